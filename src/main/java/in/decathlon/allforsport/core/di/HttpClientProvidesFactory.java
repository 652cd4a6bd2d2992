/*
 * Supplies the OkHttpClient for injection from an AuthInterceptor provider and a NetworkModule.
 * The get method reads the interceptor provider and passes the value to the static
 * provideHttpClient, which calls the module and turns a null client into a NullPointerException
 * with a fixed message.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import in.decathlon.allforsport.common.config.AuthInterceptor;

import okhttp3.OkHttpClient;

public final class HttpClientProvidesFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AuthInterceptor> configProvider;

  public HttpClientProvidesFactory(NetworkModule module, Provider<AuthInterceptor> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static HttpClientProvidesFactory create(NetworkModule module,
      Provider<AuthInterceptor> configProvider) {
    return new HttpClientProvidesFactory(module, configProvider);
  }

  public static OkHttpClient provideHttpClient(NetworkModule instance, AuthInterceptor appInterceptor) {
    OkHttpClient okHttpClient = instance.provideHttpClient(appInterceptor);
    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    return okHttpClient;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is read on every call, and the module builds a new client around
    // whatever interceptor it returns.
    return provideHttpClient(module, configProvider.get());
  }
}
