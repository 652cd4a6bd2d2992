/*
 * Supplies the view-model factory for the booking history screen: the provider method rejects a
 * null repository or scheduler provider, then passes both into a new
 * BookingHistoryViewModelFactory.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.di;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class BookingHistoryModule {

    public final BookingHistoryViewModelFactory provideBookingHistory(AppRepository repository, SchedulerProvider schedulers){
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "facade");
        return new BookingHistoryViewModelFactory(repository, schedulers);
    }

}
