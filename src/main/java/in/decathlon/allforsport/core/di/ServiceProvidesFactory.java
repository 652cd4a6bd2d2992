/*
 * Holds only a static helper that gets an AnalyticsBus from AppModule.provideWorkManagerHelper for
 * a Context and throws a NullPointerException if the module returns null.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Preconditions;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;

public final class ServiceProvidesFactory {
  public static AnalyticsBus provideService(AppModule instance, Context context) {
    AnalyticsBus analyticsBus = instance.provideWorkManagerHelper(context);
    Preconditions.checkNotNull(analyticsBus, "Cannot return null from a non-@Nullable @Provides method");
    return analyticsBus;
  }
}
