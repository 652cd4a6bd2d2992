/*
 * Injector for UserInfoDataService, with a nested factory that turns a service instance into its
 * AndroidInjector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.common.service.UserInfoDataService;

public interface UserInfoDataServiceSubcomponent extends AndroidInjector<UserInfoDataService> {

    interface UserInfoDataServiceSubcomponentBuilder extends AndroidInjector.Factory<UserInfoDataService> {}
}
