/*
 * Declares a Dagger Android injector for JuniorProfileFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.juniorProfile.juniorInfo.JuniorProfileFragment;

public interface JuniorProfileFragmentSubcomponent extends AndroidInjector<JuniorProfileFragment> {
    public interface Factory extends AndroidInjector.Factory<JuniorProfileFragment> {}
}
