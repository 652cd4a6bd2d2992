/*
 * Declares the AndroidInjector for LocationSearchActivity, plus a nested factory that builds the
 * injector from an activity instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity;

public interface LocationSearchActivitySubcomponent extends AndroidInjector<LocationSearchActivity> {

    interface LocationSearchActivitySubcomponentBuilder extends AndroidInjector.Factory<LocationSearchActivity> {
    }

}
