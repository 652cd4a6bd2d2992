/*
 * Supplies Gson for injection: get passes the stored NetworkModule to the static provideGson,
 * which calls the module's provideGson and rejects a null result with a NullPointerException.
 */
package in.decathlon.allforsport.core.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvidesFactory implements Factory<Gson> {
  private final NetworkModule module;

  public GsonProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  public static GsonProvidesFactory create(NetworkModule module) {
    return new GsonProvidesFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
