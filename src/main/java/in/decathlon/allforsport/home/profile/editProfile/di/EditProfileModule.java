/*
 * Builds a new edit profile view model factory from a repository and a scheduler provider. It
 * throws first if either one is null, and each call yields a separate factory.
 */
package in.decathlon.allforsport.home.profile.editProfile.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.editProfile.EditProfileViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileModule
{
    public final EditProfileViewModelFactory createFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider)
    {
        Intrinsics.checkNotNullParameter(appRepository2, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulersFacade");
        return new EditProfileViewModelFactory(appRepository2, schedulerProvider);
    }
}
