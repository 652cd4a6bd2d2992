/*
 * Adapts GroupModule to Dagger's Factory interface. Each get() reads the repository and scheduler
 * values from the injected Providers, passes them to the module's createGroup, and rejects a null
 * result. The static provideGroup holds that logic, so it can be called without a factory
 * instance.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import javax.inject.Provider;

public final class GroupModule_ProvideGroupFactory implements Factory<GroupOnboardingViewModelFactory> {
    private final GroupModule module;
    private final Provider<TribeRepository> tribeRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    public GroupModule_ProvideGroupFactory(GroupModule module, Provider<TribeRepository> tribeRepositoryProvider,
            Provider<SchedulerProvider> schedulersFacadeProvider) {
        this.module = module;
        this.tribeRepositoryProvider = tribeRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }

    @Override
    public GroupOnboardingViewModelFactory get() {
        // The Providers are read on every call, so whether the dependencies are shared depends on
        // how those Providers are scoped.
        return provideGroup(module, tribeRepositoryProvider.get(), schedulersFacadeProvider.get());
    }

    public static GroupOnboardingViewModelFactory provideGroup(GroupModule instance,
            TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        GroupOnboardingViewModelFactory factory = instance.createGroup(tribeRepository, schedulersFacade);
        // Throws if the module returned null, because this binding is not marked nullable.
        Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
        return factory;
    }
}
