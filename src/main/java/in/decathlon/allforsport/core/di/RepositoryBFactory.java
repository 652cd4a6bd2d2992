/*
 * Provides AppRepository2 by collecting preferences, API service, database and encryptor from four
 * providers and passing them to RepositoryModule.provideRepositoryB. The constructor and create
 * only store the module and the providers. get() reads them in argument order, and the static
 * provideRepositoryB forwards them and turns a null result into a NullPointerException with the
 * message shown.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import javax.inject.Provider;

public final class RepositoryBFactory implements Factory<AppRepository2> {
  private final RepositoryModule repositoryModule;

  private final Provider<AppPreferences> cacheProvider;

  /**
   * Despite its name, this provider yields the AllForSportApiService, the second constructor
   * argument.
   */
  private final Provider<AllForSportApiService> gsonProvider;

  private final Provider<AppDatabase> databaseProvider;

  /**
   * Yields the CacheEncryptor that goes in as the fourth argument.
   */
  private final Provider<CacheEncryptor> configProvider;

  public RepositoryBFactory(RepositoryModule repositoryModule, Provider<AppPreferences> cacheProvider,
      Provider<AllForSportApiService> gsonProvider, Provider<AppDatabase> databaseProvider,
      Provider<CacheEncryptor> configProvider) {
    this.repositoryModule = repositoryModule;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.databaseProvider = databaseProvider;
    this.configProvider = configProvider;
  }

  public static RepositoryBFactory create(RepositoryModule repositoryModule,
      Provider<AppPreferences> cacheProvider, Provider<AllForSportApiService> gsonProvider,
      Provider<AppDatabase> databaseProvider, Provider<CacheEncryptor> configProvider) {
    return new RepositoryBFactory(repositoryModule, cacheProvider, gsonProvider, databaseProvider, configProvider);
  }

  public static AppRepository2 provideRepositoryB(RepositoryModule repositoryModule,
      AppPreferences preferences, AllForSportApiService ds, AppDatabase db, CacheEncryptor cryptor) {
    return Preconditions.checkNotNull(repositoryModule.provideRepositoryB(preferences, ds, db, cryptor), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppRepository2 get() {
    // Every call pulls fresh values from all four providers and runs the module method again; no
    // instance is kept.
    return provideRepositoryB(repositoryModule, cacheProvider.get(), gsonProvider.get(), databaseProvider.get(), configProvider.get());
  }
}
