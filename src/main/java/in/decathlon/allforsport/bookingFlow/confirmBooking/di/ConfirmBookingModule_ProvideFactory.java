/*
 * Static helper that calls ConfirmBookingModule's provider method on a given module instance and
 * checks the result before returning it.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking.di;


import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class ConfirmBookingModule_ProvideFactory {

  public static ConfirmBookingViewModelFactory proxyProvideConfirmBookingViewModelFactory(
      ConfirmBookingModule instance, AppRepository repository, SchedulerProvider schedulers) {
        ConfirmBookingViewModelFactory factory = instance.provideConfirmBookingViewModelFactory(repository, schedulers);
        // The provider method is not marked nullable, so a null factory stops here with a
        // NullPointerException carrying this message.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
      }
}
