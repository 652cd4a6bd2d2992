/*
 * Wraps AppModule.provideAppDatabase as a Provider of AppDatabase. get() pulls a Context from the
 * stored provider and passes it, with the module, to the static provideAppDatabase, which turns a
 * null result into a NullPointerException.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.common.data.AppDatabase;

import javax.inject.Provider;

public final class AppDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppDatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AppDatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(AppModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppDatabase get() {
    // Nothing is stored here, so every get() runs the module again and builds a new Room database
    // object.
    return provideAppDatabase(module, contextProvider.get());
  }
}
