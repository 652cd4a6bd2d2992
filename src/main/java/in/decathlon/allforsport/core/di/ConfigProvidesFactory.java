/*
 * Builds the AuthInterceptor for injection by passing an AppPreferences and a CacheEncryptor to
 * NetworkModule.provideConfig. The get method reads both providers and hands their values, with
 * the stored module, to the static provideConfig, so injected and direct calls share one path.
 * That static method turns a null result into a NullPointerException with a fixed message, and
 * create is only a shortcut for the constructor.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import in.decathlon.allforsport.common.config.AuthInterceptor;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

public final class ConfigProvidesFactory implements Factory<AuthInterceptor> {
  private final NetworkModule module;

  private final Provider<AppPreferences> sourceProvider;

  private final Provider<CacheEncryptor> dependencyProvider;

  public ConfigProvidesFactory(NetworkModule module, Provider<AppPreferences> sourceProvider,
      Provider<CacheEncryptor> dependencyProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.dependencyProvider = dependencyProvider;
  }

  public static ConfigProvidesFactory create(NetworkModule module,
      Provider<AppPreferences> sourceProvider, Provider<CacheEncryptor> dependencyProvider) {
    return new ConfigProvidesFactory(module, sourceProvider, dependencyProvider);
  }

  public static AuthInterceptor provideConfig(NetworkModule instance, AppPreferences source,
      CacheEncryptor secretConfig) {
    AuthInterceptor authInterceptor = instance.provideConfig(source, secretConfig);
    Preconditions.checkNotNull(authInterceptor, "Cannot return null from a non-@Nullable @Provides method");
    return authInterceptor;
  }

  @Override
  public AuthInterceptor get() {
    // Both providers are read on every call, before the module method runs, and the module builds
    // a new AuthInterceptor each time.
    return provideConfig(module, sourceProvider.get(), dependencyProvider.get());
  }
}
