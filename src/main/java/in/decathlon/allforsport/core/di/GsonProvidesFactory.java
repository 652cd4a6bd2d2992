package in.decathlon.allforsport.core.di;

import com.google.gson.Gson;

public final class GsonProvidesFactory implements g.b.c<Gson> {
  private final NetworkModule module;

  public GsonProvidesFactory(NetworkModule module) {
    this.module = module;
  }

  public static GsonProvidesFactory create(NetworkModule module) {
    return new GsonProvidesFactory(module);
  }

  public static Gson provideGson(NetworkModule instance) {
    Gson gson = instance.provideGson();
    g.b.f_2.c(gson, "Cannot return null from a non-@Nullable @Provides method");
    return gson;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
