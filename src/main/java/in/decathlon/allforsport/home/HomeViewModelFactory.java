/*
 * Builds the home-screen view models for a ViewModelProvider, handing each one the AppRepository2
 * and scheduler provider this factory was built with. The provider calls create with a requested
 * class. The first branch whose model class the request can be assigned from wins, and any other
 * class throws.
 */
package in.decathlon.allforsport.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.search.FilterViewModel;
import in.decathlon.allforsport.home.homeFeed.HomeFeedViewModel;
import in.decathlon.allforsport.home.profile.ProfileViewModel;

public final class HomeViewModelFactory implements ViewModelProvider.Factory {

	private final AppRepository2 repository;
	private final SchedulerProvider schedulers;

	public HomeViewModelFactory(AppRepository2 repository, SchedulerProvider schedulers) {
		this.repository = repository;
		this.schedulers = schedulers;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Typed as the shared base so each branch can assign its own model. The cast at the end
		// holds because the chosen class is assignable to modelClass. Branch order matters: a
		// request for ViewModel.class matches the first test and yields a HomeFeedViewModel, not a
		// HomeViewModel.
		BaseViewModel<AppRepository2> viewModel;
		if (modelClass.isAssignableFrom(HomeFeedViewModel.class)) {
			viewModel = new HomeFeedViewModel(repository, schedulers);
		}  else if (modelClass.isAssignableFrom(HomeViewModel.class)) {
			viewModel = new HomeViewModel(repository, schedulers);
		}  else if (modelClass.isAssignableFrom(FilterViewModel.class)) {
			viewModel = new FilterViewModel(repository, schedulers);
		} else if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
			viewModel = new ProfileViewModel(repository, schedulers);
		} else {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
		//noinspection unchecked
		return (T) viewModel;
	}

}
