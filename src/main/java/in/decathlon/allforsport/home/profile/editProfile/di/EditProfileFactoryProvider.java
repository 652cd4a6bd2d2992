/*
 * Gets the edit profile view model factory from the module and throws a NullPointerException with
 * the given message if the module returns null. This follows Dagger's pattern for provider methods
 * that must not return null.
 */
package in.decathlon.allforsport.home.profile.editProfile.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.editProfile.EditProfileViewModelFactory;

public final class EditProfileFactoryProvider {

    public static EditProfileViewModelFactory provideFactory(EditProfileModule editProfileModule, AppRepository2 appRepository2, SchedulerProvider schedulerProvider) {
        EditProfileViewModelFactory createFactory = editProfileModule.createFactory(appRepository2, schedulerProvider);
        Preconditions.checkNotNull(createFactory, "Cannot return null from a non-@Nullable @Provides method");
        return createFactory;
    }

}
