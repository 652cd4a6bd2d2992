/*
 * Creates the edit profile view model for a ViewModelProvider. It passes along the repository and
 * scheduler provider it was built with, and it refuses any class it cannot satisfy. Both
 * constructor arguments must be non-null.
 */
package in.decathlon.allforsport.home.profile.editProfile;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class EditProfileViewModelFactory implements ViewModelProvider.Factory
{
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulersFacade;

    @Override
    public <T extends ViewModel> T create(Class<T> cls)
    {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Passes for EditProfileViewModel or any of its supertypes, for example ViewModel.class
        // itself. Any other class reaches the exception below.
        if (cls.isAssignableFrom(EditProfileViewModel.class))
        {
            // Each call builds a new instance that shares this factory's repository and
            // schedulers.
            return (T) new EditProfileViewModel(this.dashboardRepository, this.schedulersFacade);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public EditProfileViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        Intrinsics.checkNotNullParameter(appRepository2, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulersFacade");
        this.dashboardRepository = appRepository2;
        this.schedulersFacade = schedulerProvider;
    }
}
