/*
 * Module method that turns a repository and a scheduler source into a
 * BookingDetailsViewModelFactory, building a new factory on every call.
 */
package in.decathlon.allforsport.home.profile.bookingDetails.di;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingDetailsViewModelFactory;

public final class BookingDetailsFactoryProvider {

    public final BookingDetailsViewModelFactory provide(AppRepository bookingDetailsRepository,
            SchedulerProvider schedulersFacade) {
        return new BookingDetailsViewModelFactory(bookingDetailsRepository, schedulersFacade);
    }
}
