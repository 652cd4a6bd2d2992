/*
 * Static helpers that assign BaseActivity's two @Inject fields, the dispatching injector and the
 * AnalyticsBus, directly; this works because both fields are public.
 */
package in.decathlon.allforsport.core.base;

import dagger.android.DispatchingAndroidInjector;

import in.decathlon.allforsport.core.analytics.AnalyticsBus;

public final class BaseActivityInjector {
    public static void injectAndroidInjector(BaseActivity instance,
                                             DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectAnalytics(BaseActivity instance, AnalyticsBus analytics) {
        instance.analytics = analytics;
    }
}
