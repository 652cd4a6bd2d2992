/*
 * Static helper that sets BaseFragment's public @Inject AnalyticsBus field directly.
 */
package in.decathlon.allforsport.core.base;

import in.decathlon.allforsport.core.analytics.AnalyticsBus;

public final class BaseFragmentInjector {
    public static void injectAnalytics(BaseFragment instance, AnalyticsBus analytics) {
        instance.analytics = analytics;
    }
}
