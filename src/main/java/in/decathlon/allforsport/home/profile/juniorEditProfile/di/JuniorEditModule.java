/*
 * Builds the view model factory for the junior edit screen from a repository and a scheduler
 * provider. JuniorEditModule_ProvidePresenterFactory.providePresenter reaches it through
 * createPresenter.
 */
package in.decathlon.allforsport.home.profile.juniorEditProfile.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class JuniorEditModule {

    public final JuniorEditViewModelFactory createPresenter(final AppRepository2 dashboardRepository, final SchedulerProvider schedulersFacade) {
        // Kotlin parameter checks throw at once if either dependency is null, so the factory is
        // never built with a null collaborator.
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new JuniorEditViewModelFactory(dashboardRepository, schedulersFacade);
    }
}
