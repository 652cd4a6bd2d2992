/*
 * Static helper that obtains the VerifyContactViewModelFactory from a VerifyContactModule
 * instance. Dagger's Preconditions.checkNotNull turns a null result into an exception carrying the
 * @Provides message instead of returning null.
 */
package in.decathlon.allforsport.login.verifyContact.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.login.verifyContact.VerifyContactViewModelFactory;

public final class VerifyContactProviderFactory {
    public static VerifyContactViewModelFactory provideFactory(VerifyContactModule instance, AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        VerifyContactViewModelFactory factory = instance.provideViewModelFactory(dashboardRepository, schedulersFacade);
        return (VerifyContactViewModelFactory) Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    }
}
