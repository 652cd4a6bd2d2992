/*
 * AndroidInjector for JuniorEditFragment, with a nested factory whose create takes the fragment
 * and returns its injector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditFragment;

public interface JuniorEditFragmentSubcomponent extends AndroidInjector<JuniorEditFragment> {

    interface JuniorEditFragmentSubcomponentBuilder extends AndroidInjector.Factory<JuniorEditFragment> {
    }
}
