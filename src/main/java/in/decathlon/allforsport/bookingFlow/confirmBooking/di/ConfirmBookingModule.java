/*
 * Dagger module that supplies the confirm-booking view model factory, built from the repository
 * and scheduler provider available in the graph.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking.di;

import dagger.Module;
import dagger.Provides;

import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

@Module
public final class ConfirmBookingModule {

    @Provides
    public final ConfirmBookingViewModelFactory provideConfirmBookingViewModelFactory(
        AppRepository repository,
        SchedulerProvider schedulers
    ) {
        // With no scope annotation, Dagger calls this for every request, so each injection gets a
        // new factory.
        return new ConfirmBookingViewModelFactory(repository, schedulers);
    }

}
