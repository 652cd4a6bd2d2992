/*
 * Static-only helper that gets a LocationTracker for a Context through
 * AppModule.providePreferences and throws a NullPointerException when the module returns null.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Preconditions;
import in.decathlon.allforsport.utils.LocationTracker;

public final class PreferencesFactory {
  public static LocationTracker providePreferences(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.providePreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
