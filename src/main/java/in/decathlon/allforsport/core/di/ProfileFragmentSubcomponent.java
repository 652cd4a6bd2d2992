/*
 * Injector for ProfileFragment; its nested factory builds the AndroidInjector from a given
 * fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.ProfileFragment;

public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

    interface ProfileFragmentSubcomponentBuilder extends AndroidInjector.Factory<ProfileFragment> {}

}
