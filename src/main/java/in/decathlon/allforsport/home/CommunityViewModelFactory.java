/*
 * Builds the community-screen view models for a ViewModelProvider, handing each one the repository
 * and scheduler provider this factory was built with. The provider calls create with a requested
 * class. The first branch whose model class the request can be assigned from wins, and any other
 * class throws.
 */
package in.decathlon.allforsport.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.CommunityFeedViewModel;
import in.decathlon.allforsport.home.community.search.SearchViewModel;
import in.decathlon.allforsport.otherUserProfile.OtherUserProfileViewModel;

public final class CommunityViewModelFactory implements ViewModelProvider.Factory {

	private final TribeRepository repository;
	private final SchedulerProvider schedulers;

	public CommunityViewModelFactory(TribeRepository repository,
	                                 SchedulerProvider schedulers) {
		this.repository = repository;
		this.schedulers = schedulers;
	}


	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Typed as the shared base so each branch can assign its own model. The cast at the end
		// holds because the chosen class is assignable to modelClass. Branch order matters: a
		// request for ViewModel.class matches the first test and yields a CommunityFeedViewModel.
		BaseViewModel<TribeRepository> viewModel;
		if (modelClass.isAssignableFrom(CommunityFeedViewModel.class)) {
			viewModel = new CommunityFeedViewModel(repository, schedulers);
		} else if (modelClass.isAssignableFrom(OtherUserProfileViewModel.class)) {
			viewModel = new OtherUserProfileViewModel(repository, schedulers);
		}  else if (modelClass.isAssignableFrom(SearchViewModel.class)) {
			viewModel = new SearchViewModel(repository, schedulers);
		} else {
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
		//noinspection unchecked
		return (T) viewModel;
	}
}
