/*
 * Hands ViewModelProvider a JuniorEditViewModel built on the injected repository and schedulers,
 * and refuses any other request with IllegalArgumentException.
 */
package in.decathlon.allforsport.home.profile.juniorEditProfile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/** Builds JuniorEditViewModel from the repository and schedulers (JuniorEditModule provides it). */
public final class JuniorEditViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    public JuniorEditViewModelFactory(AppRepository2 repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom passes for JuniorEditViewModel and for any supertype of it, such as
        // ViewModel itself, because the new instance fits either. A new instance is built on each
        // call, and the provider's store decides whether one is reused.
        if (modelClass.isAssignableFrom(JuniorEditViewModel.class)) {
            return (T) new JuniorEditViewModel(repository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
