/*
 * Dagger factory that delays building the splash view-model factory until get() is called. At that
 * point it reads the repository and scheduler from their providers and hands them to
 * SplashFactory.createViewModelFactory. It caches nothing, so each get() builds a fresh instance.
 */
package in.decathlon.allforsport.splash.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.splash.SplashViewModelFactory;

import javax.inject.Provider;

public final class SplashProviderFactory implements Factory<SplashViewModelFactory> {

    private final SplashFactory module;
    private final Provider<AppRepository2> dashboardRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    public SplashProviderFactory(SplashFactory module, Provider<AppRepository2> dashboardRepositoryProvider, Provider<SchedulerProvider> schedulersFacadeProvider) {
        this.module = module;
        this.dashboardRepositoryProvider = dashboardRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }

    /**
     * Static entry point that needs no provider instance; a null result from the module makes
     * Dagger's checkNotNull throw NullPointerException.
     */
    public static SplashViewModelFactory provideSplashViewModelFactory(SplashFactory splashFactory, AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        SplashViewModelFactory createViewModelFactory = splashFactory.createViewModelFactory(appRepository2, schedulerProvider);
        Preconditions.checkNotNull(createViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return createViewModelFactory;
    }

    @Override
    public SplashViewModelFactory get() {
        // The providers are read in argument order, repository first and scheduler second, on
        // every call.
        return provideSplashViewModelFactory(module, dashboardRepositoryProvider.get(), schedulersFacadeProvider.get());
    }
}
