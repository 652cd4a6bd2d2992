/*
 * Binds OnBoardingActivity to an AndroidInjector, created by the nested factory from a given
 * activity instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

public interface OnBoardingActivitySubcomponent extends AndroidInjector<OnBoardingActivity> {

    interface OnBoardingActivitySubcomponentBuilder extends AndroidInjector.Factory<OnBoardingActivity> {}
}
