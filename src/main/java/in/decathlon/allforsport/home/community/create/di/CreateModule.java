/*
 * Module method that builds the TribeViewModelFactory from the injected repository and scheduler
 * provider, so the create screen receives its factory through dependency injection.
 */
package in.decathlon.allforsport.home.community.create.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.create.TribeViewModelFactory;

public final class CreateModule {

    public final TribeViewModelFactory provideTribeViewModelFactory(
            TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {

                        return new TribeViewModelFactory(tribeRepository, schedulersFacade);
    }
}
