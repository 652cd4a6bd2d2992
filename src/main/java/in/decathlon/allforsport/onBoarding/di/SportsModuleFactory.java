/*
 * Adapts SportsModule to Dagger's Factory interface. It stores the module with providers for the
 * scheduler and the repository. get() reads both providers and routes the values through the
 * static helper, which calls the module and throws if it returns null. Instances come only from
 * create(), because the constructor is private.
 */
package in.decathlon.allforsport.onBoarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingSecondaryViewModelFactory;

import javax.inject.Provider;

/**
 * Supplies the {@link OnBoardingSecondaryViewModelFactory} built by {@link SportsModule}.
 */
public final class SportsModuleFactory implements Factory<OnBoardingSecondaryViewModelFactory> {

    @Override
    public OnBoardingSecondaryViewModelFactory get() {
        // Providers are read scheduler first, then repository, matching the module method's
        // parameter order.
        return provideSportsViewModelFactory(this.module, this.schedulersProvider.get(), this.repositoryProvider.get());
    }

    public static OnBoardingSecondaryViewModelFactory provideSportsViewModelFactory(SportsModule module, SchedulerProvider schedulers, AppRepository2 repository) {
        OnBoardingSecondaryViewModelFactory viewModelFactory = module.provideSportsViewModelFactory(schedulers, repository);
        // Throws with this message when the module yields null, so get() never returns null.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    public static SportsModuleFactory create(SportsModule module, Provider<SchedulerProvider> schedulersProvider, Provider<AppRepository2> repositoryProvider) {
        return new SportsModuleFactory(module, schedulersProvider, repositoryProvider);
    }

    private SportsModuleFactory(SportsModule module, Provider<SchedulerProvider> schedulersProvider, Provider<AppRepository2> repositoryProvider) {
        this.module = module;
        this.schedulersProvider = schedulersProvider;
        this.repositoryProvider = repositoryProvider;
    }

    private final SportsModule module;
    private final Provider<SchedulerProvider> schedulersProvider;
    private final Provider<AppRepository2> repositoryProvider;
}
