/*
 * Adapts FollowersModule to Dagger's Factory interface. get() takes a repository and a scheduler
 * provider from the injected providers and passes them to the module. It then checks that the
 * module's result is not null before returning it.
 */
package in.decathlon.allforsport.home.community.followers.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.followers.FollowersViewModelFactory;

import javax.inject.Provider;

public final class FollowersModuleFactory implements Factory<FollowersViewModelFactory> {
    private final FollowersModule module;
    /**
     * The providers are resolved only inside get(), never at construction, so dependencies are
     * fetched on demand.
     */
    private final Provider<TribeRepository> tribeRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersProvider;

    public FollowersModuleFactory(FollowersModule module, Provider<TribeRepository> tribeRepositoryProvider, Provider<SchedulerProvider> schedulersProvider) {
        this.module = module;
        this.tribeRepositoryProvider = tribeRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    @Override
    public FollowersViewModelFactory get() {
        // Nothing is cached here, so each call asks both providers again and yields a new
        // FollowersViewModelFactory.
        return provideFollowersViewModel(module, tribeRepositoryProvider.get(), schedulersProvider.get());
    }

    public static FollowersViewModelFactory provideFollowersViewModel(FollowersModule instance, TribeRepository tribeRepository, SchedulerProvider schedulers) {
        FollowersViewModelFactory result = instance.provideFollowersViewModel(tribeRepository, schedulers);
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
