/*
 * Declares the AndroidInjector for UserSportSearchFragment; its nested factory builds the injector
 * from a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.onBoarding.UserSportSearch.UserSportSearchFragment;

public interface UserSportSearchFragmentSubcomponent extends AndroidInjector<UserSportSearchFragment> {

    interface UserSportSearchFragmentSubcomponentBuilder extends AndroidInjector.Factory<UserSportSearchFragment> {}
}
