/*
 * Static wrapper that obtains a BookingSlotViewModelFactory from a BookingFlowModule and rejects a
 * null result before handing it back.
 */
package in.decathlon.allforsport.bookingFlow.i;


import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.BookingSlotViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class BookingFlowModuleProvider {

    public static BookingSlotViewModelFactory provideBooking(BookingFlowModule module, AppRepository repository,
                                                             SchedulerProvider schedulersFacade) {
        BookingSlotViewModelFactory factory = module.provideBooking(repository, schedulersFacade);
        // Fails fast with a NullPointerException and this message if the module returned null, so
        // callers never receive a null factory.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
