/*
 * Static-only helper that gets a ShareLinkHelper from AppModule.provideConfig and throws a
 * NullPointerException if it is null.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Preconditions;
import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ConfigFactory {
  public static ShareLinkHelper provideConfig(AppModule module) {
    return Preconditions.checkNotNull(module.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
