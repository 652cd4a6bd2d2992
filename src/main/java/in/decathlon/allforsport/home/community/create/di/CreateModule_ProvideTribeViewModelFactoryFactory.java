package in.decathlon.allforsport.home.community.create.di;

import g.b.c;
import g.b.f_2;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.create.TribeViewModelFactory;

public final class CreateModule_ProvideTribeViewModelFactoryFactory implements
                                                                   c<TribeViewModelFactory> {

    /**
     * Calls the module's provider method directly; the result must be non-null, and a null is
     * reported with the message below rather than handed out.
     */
    public static TribeViewModelFactory proxyProvideTribeViewModelFactory(
            CreateModule instance, TribeRepository tribeRepository,
            SchedulerProvider schedulersFacade) {

        TribeViewModelFactory factory = instance
                .provideTribeViewModelFactory(tribeRepository, schedulersFacade);
        f_2.c(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
