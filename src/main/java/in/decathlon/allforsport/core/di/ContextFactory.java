/*
 * Turns a Provider of App into a Provider of Context. get() takes the App, and the static
 * provideContext asks AppModule.provideContext for its application context, throwing a
 * NullPointerException on null.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.App;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public ContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  public static ContextFactory create(AppModule module, Provider<App> appProvider) {
    return new ContextFactory(module, appProvider);
  }

  public static Context provideContext(AppModule module, App app) {
    return Preconditions.checkNotNull(module.provideContext(app), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Context get() {
    // The App provider is read on every call; no Context is kept in this object.
    return provideContext(module, appProvider.get());
  }
}
