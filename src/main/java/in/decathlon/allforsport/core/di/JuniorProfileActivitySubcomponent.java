/*
 * Declares injection for JuniorProfileActivity: the nested factory turns a given activity into the
 * AndroidInjector that fills it.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivity;

public interface JuniorProfileActivitySubcomponent extends AndroidInjector<JuniorProfileActivity> {

    interface JuniorProfileActivitySubcomponentBuilder extends AndroidInjector.Factory<JuniorProfileActivity> {
    }

}
