/*
 * ViewModel factory that keeps one repository and one scheduler provider and hands both to every
 * ReviewRatingViewmodel it builds.
 */
package in.decathlon.allforsport.common.data.body.reviewRating;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class ReviewRatingViewModelProvider implements ViewModelProvider.Factory {

  private final AppRepository2 repository;
  private final SchedulerProvider schedulers;

  public ReviewRatingViewModelProvider(AppRepository2 repository, SchedulerProvider schedulers) {
    this.repository = repository;
    this.schedulers = schedulers;
  }

  @SuppressWarnings("unchecked")
  @Override
  public  <T extends ViewModel> T create(Class<T> modelClass) {
    // The check passes for ReviewRatingViewmodel and for any of its supertypes, ViewModel
    // included, because it asks whether the requested class can hold that type. Any other class
    // falls to the exception.
    if (modelClass.isAssignableFrom(ReviewRatingViewmodel.class)) {
      return (T) new ReviewRatingViewmodel(
              repository,
              schedulers);
    } else {
      throw new IllegalArgumentException("Unknown ViewModel class");
    }
  }
}
