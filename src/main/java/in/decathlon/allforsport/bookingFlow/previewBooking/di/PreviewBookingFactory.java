/*
 * Static provider that asks a PreviewBookingModule for a PreviewBookingViewModelFactory built from
 * the given repository and schedulers, and throws with Dagger's Preconditions message if the
 * module returns null.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class PreviewBookingFactory {
  public static PreviewBookingViewModelFactory providePreviewBookingPresenter(
      PreviewBookingModule instance, AppRepository repository, SchedulerProvider schedulers) {
    return Preconditions.checkNotNull(
        instance.providePreviewBookingPresenter(repository, schedulers),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
