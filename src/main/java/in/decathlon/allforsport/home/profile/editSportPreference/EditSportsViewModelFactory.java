/*
 * Creates the sports preference view model for a ViewModelProvider. It passes along the repository
 * and schedulers it was built with. Both constructor arguments must be non-null.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class EditSportsViewModelFactory implements ViewModelProvider.Factory
{
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;

    @Override
    public <T extends ViewModel> T create(Class<T> cls)
    {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // Passes for EditSportPreferenceViewModel or any of its supertypes, such as
        // ViewModel.class; every other class reaches the exception.
        if (cls.isAssignableFrom(EditSportPreferenceViewModel.class))
        {
            // A new view model per call, all sharing this factory's repository and schedulers.
            return (T) new EditSportPreferenceViewModel(this.repository, this.schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public EditSportsViewModelFactory(AppRepository2 appRepository2, SchedulerProvider schedulerProvider)
    {
        Intrinsics.checkNotNullParameter(appRepository2, "repository");
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulers");

        this.repository = appRepository2;
        this.schedulers = schedulerProvider;
    }
}
