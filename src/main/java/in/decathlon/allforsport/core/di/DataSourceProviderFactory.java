/*
 * Serves as the Provider of AllForSportApiService in the network wiring. The constructor and
 * create only store the NetworkModule and the two providers; the work happens when get() or the
 * static provideDataSource runs.
 */
package in.decathlon.allforsport.core.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.core.api.AllForSportApiService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the API service from a Gson and an OkHttpClient taken from the providers.
 */
public final class DataSourceProviderFactory implements Factory<AllForSportApiService> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the OkHttpClient that is passed to provideApiService next to Gson.
   */
  private final Provider<OkHttpClient> dataProvider;

  public DataSourceProviderFactory(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> dataProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.dataProvider = dataProvider;
  }

  public static DataSourceProviderFactory create(NetworkModule module, Provider<Gson> gsonProvider,
      Provider<OkHttpClient> dataProvider) {
    return new DataSourceProviderFactory(module, gsonProvider, dataProvider);
  }

  /**
   * Passes Gson first and the client second to NetworkModule.provideApiService. A null result
   * becomes a NullPointerException with the message shown instead of being returned.
   */
  public static AllForSportApiService provideDataSource(NetworkModule module, Gson gson, OkHttpClient data) {
    return Preconditions.checkNotNull(module.provideApiService(gson, data), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AllForSportApiService get() {
    // Both providers are queried on every call, and no result is stored here.
    return provideDataSource(module, gsonProvider.get(), dataProvider.get());
  }
}
