/*
 * Calls the module's provider method and passes its factory on. A null result throws a
 * NullPointerException with the given message, because the provision is not marked nullable.
 */
package in.decathlon.allforsport.home.community.create.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.create.TribeViewModelFactory;

public final class CreateModule_ProvideTribeViewModelFactoryFactory {

    public static TribeViewModelFactory proxyProvideTribeViewModelFactory(
            CreateModule instance, TribeRepository tribeRepository,
            SchedulerProvider schedulersFacade) {

        TribeViewModelFactory factory = instance
                .provideTribeViewModelFactory(tribeRepository, schedulersFacade);
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
