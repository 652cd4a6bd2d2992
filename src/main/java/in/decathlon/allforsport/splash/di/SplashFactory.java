/*
 * Builds the splash screen's view-model factory from the app repository and scheduler provider,
 * rejecting null for either.
 */
package in.decathlon.allforsport.splash.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.splash.SplashViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class SplashFactory {

    /**
     * Returns a new SplashViewModelFactory on every call; SplashProviderFactory calls it once for
     * each get().
     */
    public final SplashViewModelFactory createViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        Intrinsics.checkParameterIsNotNull(appRepository2, "dashboardRepository");
        Intrinsics.checkParameterIsNotNull(schedulerProvider, "schedulersFacade");
        return new SplashViewModelFactory(appRepository2, schedulerProvider);
    }
}
