/*
 * Builds the VerifyContactViewModelFactory from a repository and a scheduler provider. Both
 * arguments are checked for null through the Kotlin runtime, which throws if either one is
 * missing.
 */
package in.decathlon.allforsport.login.verifyContact.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.verifyContact.VerifyContactViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyContactModule {

    public final VerifyContactViewModelFactory provideViewModelFactory(AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new VerifyContactViewModelFactory(dashboardRepository, schedulersFacade);
    }
}
