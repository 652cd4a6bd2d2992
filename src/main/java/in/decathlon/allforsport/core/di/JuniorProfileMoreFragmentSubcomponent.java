/*
 * Injector type for JuniorProfileMoreFragment; its nested AndroidInjector.Factory returns an
 * injector for each fragment passed to create.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragment;

public interface JuniorProfileMoreFragmentSubcomponent extends AndroidInjector<JuniorProfileMoreFragment> {
    interface
    JuniorProfileMoreFragmentSubcomponentBuilder extends AndroidInjector.Factory<JuniorProfileMoreFragment> {}
}
