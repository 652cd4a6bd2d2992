/*
 * Hands ViewModelProvider a PostReviewViewModel built on the injected repository and schedulers,
 * and refuses any other request with IllegalArgumentException.
 */
package in.decathlon.allforsport.home.profile.postReview;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/** Builds PostReviewViewModel from the repository and schedulers (PostReviewModule provides it). */
public final class DashboardViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    public DashboardViewModelFactory(AppRepository2 repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom passes for PostReviewViewModel and for any supertype of it, such as
        // ViewModel itself. A new instance is built on each call, and the provider's store decides
        // whether one is reused.
        if (modelClass.isAssignableFrom(PostReviewViewModel.class)) {
            return (T) new PostReviewViewModel(repository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
