/*
 * Static provider that calls BookingHistoryModule.provideBookingHistory with the given repository
 * and schedulers, then passes the result through Dagger's Preconditions.checkNotNull, which throws
 * with the given message if the module returned null.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class BookingHistoryModuleFactory {
    public static BookingHistoryViewModelFactory provideBookingHistory(
        BookingHistoryModule module, AppRepository repository,
        SchedulerProvider schedulers) {
        return Preconditions.checkNotNull(
            module.provideBookingHistory(repository, schedulers),
            "Cannot return null from a non-@Nullable @Provides method");
    }
}
