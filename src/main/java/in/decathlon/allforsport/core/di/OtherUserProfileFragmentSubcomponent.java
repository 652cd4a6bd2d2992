/*
 * Declares a Dagger Android injector for OtherUserProfileFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragment;

public interface OtherUserProfileFragmentSubcomponent extends AndroidInjector<OtherUserProfileFragment> {
    public interface Factory extends AndroidInjector.Factory<OtherUserProfileFragment> {}
}
