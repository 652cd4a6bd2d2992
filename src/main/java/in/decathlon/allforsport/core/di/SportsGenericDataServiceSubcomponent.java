/*
 * Binds SportsGenericDataService to an AndroidInjector; the nested factory creates that injector
 * from a service instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.common.service.SportsGenericDataService;

public interface SportsGenericDataServiceSubcomponent extends AndroidInjector<SportsGenericDataService> {

    interface SportsGenericDataServiceSubcomponentBuilder extends AndroidInjector.Factory<SportsGenericDataService> {}
}
