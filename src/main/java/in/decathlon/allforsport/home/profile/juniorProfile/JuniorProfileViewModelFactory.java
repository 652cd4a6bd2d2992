/*
 * Builds JuniorProfileViewModel instances for ViewModelProvider, passing each one the repository
 * and scheduler provider given to this factory.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class JuniorProfileViewModelFactory implements ViewModelProvider.Factory {

	private final AppRepository2 repository;
	private final SchedulerProvider schedulers;

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Matches when the requested class is JuniorProfileViewModel or one of its supertypes; any
		// other class throws IllegalArgumentException.
		if (modelClass.isAssignableFrom(JuniorProfileViewModel.class)) {
			return (T) new JuniorProfileViewModel(repository, schedulers);
		} else {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
	}

	public JuniorProfileViewModelFactory(AppRepository2 repository, SchedulerProvider schedulers) {
		this.repository = repository;
		this.schedulers = schedulers;
	}
}
