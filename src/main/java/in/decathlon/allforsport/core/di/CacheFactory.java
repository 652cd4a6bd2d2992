package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import javax.inject.Provider;

/**
 * Builds AppPreferences from the EncryptedPreferences store and the context through
 * provideLocalStore.
 */
public final class CacheFactory implements Factory<AppPreferences> {
  private final AppModule module;

  private final Provider<EncryptedPreferences> storeProvider;

  private final Provider<Context> contextProvider;

  public CacheFactory(AppModule module, Provider<EncryptedPreferences> storeProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
    this.contextProvider = contextProvider;
  }

  public static CacheFactory create(AppModule module, Provider<EncryptedPreferences> storeProvider,
      Provider<Context> contextProvider) {
    return new CacheFactory(module, storeProvider, contextProvider);
  }

  public static AppPreferences provideCache(AppModule module, EncryptedPreferences helper,
      Context context) {
    // A null from the module fails here with NullPointerException.
    return Preconditions.checkNotNull(module.provideLocalStore(helper, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppPreferences get() {
    // Store first, then context, matching the order of provideLocalStore's parameters; each call
    // asks the module again.
    return provideCache(module, storeProvider.get(), contextProvider.get());
  }
}
