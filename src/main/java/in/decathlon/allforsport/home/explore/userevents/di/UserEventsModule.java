/*
 * Supplies the factory with a presenter, building a new UserEventsPresenter from the given view,
 * repository and schedulers on each call without caching.
 */
package in.decathlon.allforsport.home.explore.userevents.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchView;
import in.decathlon.allforsport.home.explore.userevents.UserEventsPresenter;

public class UserEventsModule {
    /**
     * Package-private, so only code in this package, such as the factory, can call it.
     */
    UserEventsPresenter createUserEvents(LocationSearchView view, AppRepository2 repository,
                                         SchedulerProvider schedulers) {
        return new UserEventsPresenter(view, repository, schedulers);
    }
}
