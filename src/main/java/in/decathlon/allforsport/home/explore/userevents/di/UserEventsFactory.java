/*
 * Builds the user-events presenter by delegating to the module and refuses a null result. A caller
 * of provideUserEvents therefore gets either a presenter or an exception from the precondition
 * check.
 */
package in.decathlon.allforsport.home.explore.userevents.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchView;
import in.decathlon.allforsport.home.explore.userevents.UserEventsPresenter;

/**
 * Static provider entry point; the static method below does the construction.
 */
public final class UserEventsFactory {
    public static UserEventsPresenter provideUserEvents(UserEventsModule userEventsModule,
                                                        LocationSearchView locationSearchView, AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        UserEventsPresenter presenter = userEventsModule.createUserEvents(locationSearchView, appRepository2, schedulerProvider);
        // The Dagger precondition throws a NullPointerException with this message if the module
        // returned null.
        Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
        return presenter;
    }
}
