/*
 * Declares a Dagger Android injector for EditProfileFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.editProfile.EditProfileFragment;

public interface EditProfileFragmentSubcomponent extends AndroidInjector<EditProfileFragment> {
    public interface Factory extends AndroidInjector.Factory<EditProfileFragment> {}
}
