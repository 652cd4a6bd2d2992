/*
 * Supplies a BookingSlotViewModelFactory built from the given repository and scheduler provider,
 * creating a new factory on every call; BookingFlowModuleProvider calls it.
 */
package in.decathlon.allforsport.bookingFlow.i;

import in.decathlon.allforsport.bookingFlow.BookingSlotViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class BookingFlowModule {

    public final BookingSlotViewModelFactory provideBooking(AppRepository repository, SchedulerProvider schedulersFacade) {
        return new BookingSlotViewModelFactory(repository, schedulersFacade);
    }
}
