/*
 * Assigns the dagger.android dispatcher to the activity's package-visible field during member
 * injection.
 */
package in.decathlon.allforsport.juniorProfile;

import dagger.android.DispatchingAndroidInjector;

public final class JuniorProfileActivityInjector {
    public static void injectEventBus(JuniorProfileActivity activity, DispatchingAndroidInjector<Object> injector) {
        activity.injector = injector;
    }
}
