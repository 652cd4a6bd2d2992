/*
 * Supplies the CacheEncryptor for injection. The get method passes the stored AppModule to the
 * static provideSettings, which calls provideSessionInfo and turns a null result into a
 * NullPointerException with a fixed message.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.security.CacheEncryptor;

public final class SettingsProvidesFactory implements Factory<CacheEncryptor> {
  private final AppModule module;

  public SettingsProvidesFactory(AppModule module) {
    this.module = module;
  }

  public static SettingsProvidesFactory create(AppModule module) {
    return new SettingsProvidesFactory(module);
  }

  public static CacheEncryptor provideSettings(AppModule instance) {
    CacheEncryptor cacheEncryptor = instance.provideSessionInfo();
    Preconditions.checkNotNull(cacheEncryptor, "Cannot return null from a non-@Nullable @Provides method");
    return cacheEncryptor;
  }

  @Override
  public CacheEncryptor get() {
    // The module is called again on every get, because nothing here keeps the result.
    return provideSettings(module);
  }
}
