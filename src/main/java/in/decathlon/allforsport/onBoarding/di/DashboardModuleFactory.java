/*
 * Adapts DashboardModule to Dagger's Factory interface. An instance holds the module and providers
 * for the repository and the scheduler. Each get() reads fresh values from those providers and
 * passes them to the static helper. The helper calls the module and rejects a null result, so
 * get() returns either a factory or an exception. Instances come only from create(), because the
 * constructor is private.
 */
package in.decathlon.allforsport.onBoarding.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.onBoarding.OnBoardingViewModelFactory;

import javax.inject.Provider;

/**
 * Supplies the {@link OnBoardingViewModelFactory} built by {@link DashboardModule}.
 */
public final class DashboardModuleFactory implements Factory<OnBoardingViewModelFactory> {

    @Override
    public OnBoardingViewModelFactory get() {
        // Both providers are read again on every call, so whether the repository and scheduler are
        // shared is decided by those providers, not here.
        return provideDashboardViewModel(this.module, (AppRepository2)this.dashboardRepositoryProvider.get(),
                (SchedulerProvider)this.schedulersProvider.get());
    }

    public static OnBoardingViewModelFactory provideDashboardViewModel(DashboardModule module, AppRepository2 dashboardRepository,
                                                                   SchedulerProvider schedulersFacade) {
        OnBoardingViewModelFactory viewModelFactory = module.provideDashboardViewModel(dashboardRepository, schedulersFacade);
        // A null from the module throws here with this message instead of reaching the caller.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    public static DashboardModuleFactory create(DashboardModule module, Provider<AppRepository2> dashboardRepositoryProvider, Provider<SchedulerProvider> schedulersProvider) {
        return new DashboardModuleFactory(module, dashboardRepositoryProvider, schedulersProvider);
    }

    private DashboardModuleFactory(DashboardModule module, Provider<AppRepository2> dashboardRepositoryProvider, Provider<SchedulerProvider> schedulersProvider) {
        this.module = module;
        this.dashboardRepositoryProvider = dashboardRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }

    private final DashboardModule module;
    private final Provider<AppRepository2> dashboardRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersProvider;
}
