/*
 * Declares a Dagger Android injector for VerifyContactActivity, with a Factory that creates one
 * per activity instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.login.verifyContact.VerifyContactActivity;

public interface VerifyContactSubcomponent extends AndroidInjector<VerifyContactActivity> {
    public interface Factory extends AndroidInjector.Factory<VerifyContactActivity> {}
}
