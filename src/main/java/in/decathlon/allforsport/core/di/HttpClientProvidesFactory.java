package in.decathlon.allforsport.core.di;

import javax.inject.Provider;

import in.decathlon.allforsport.common.config.AuthInterceptor;

public final class HttpClientProvidesFactory implements g.b.c<l.d0> {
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

  public static l.d0 provideHttpClient(NetworkModule instance, AuthInterceptor appInterceptor) {
    l.d0 okHttpClient = instance.provideHttpClient(appInterceptor);
    g.b.f_2.c(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
    return okHttpClient;
  }

  @Override
  public l.d0 get() {
    return provideHttpClient(module, configProvider.get());
  }
}
