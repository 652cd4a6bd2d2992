/*
 * Builds a new PreviewBookingViewModelFactory from a repository and a scheduler provider.
 * PreviewBookingFactory calls this method, and both arguments are checked for null first, so a
 * missing dependency fails here rather than inside the factory.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking.di;

import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewBookingModule {
  public final PreviewBookingViewModelFactory providePreviewBookingPresenter(
      AppRepository repository, SchedulerProvider schedulers) {
    Intrinsics.checkParameterIsNotNull(repository, "repository");
    Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");

    return new PreviewBookingViewModelFactory(repository, schedulers);
  }
}
