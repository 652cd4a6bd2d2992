/*
 * Wraps AppModule.provideStoreHelper as a Provider of EncryptedPreferences. get() fetches a
 * Context, and the static provideStore builds the store from it and throws a NullPointerException
 * if the module returns null.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;

import javax.inject.Provider;

public final class StoreFactory implements Factory<EncryptedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public StoreFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static StoreFactory create(AppModule module, Provider<Context> contextProvider) {
    return new StoreFactory(module, contextProvider);
  }

  public static EncryptedPreferences provideStore(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.provideStoreHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EncryptedPreferences get() {
    // The Context provider is read on every call, and a new EncryptedPreferences is built each
    // time.
    return provideStore(module, contextProvider.get());
  }
}
