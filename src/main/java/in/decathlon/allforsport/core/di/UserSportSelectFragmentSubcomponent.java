/*
 * AndroidInjector for UserSportSelectFragment; the nested factory's create receives the fragment
 * and returns the injector filling it.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.onBoarding.userSportSelect.UserSportSelectFragment;

public interface UserSportSelectFragmentSubcomponent extends AndroidInjector<UserSportSelectFragment> {

    interface UserSportSelectFragmentSubcomponentBuilder extends AndroidInjector.Factory<UserSportSelectFragment> {}
}
