/*
 * Binds HomeViewModelActivity to an AndroidInjector; the nested factory creates that injector from
 * an activity instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.HomeViewModelActivity;

public interface HomeViewModelActivitySubcomponent extends AndroidInjector<HomeViewModelActivity> {

    interface HomeViewModelActivitySubcomponentBuilder extends AndroidInjector.Factory<HomeViewModelActivity> {
    }

}
