package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class HomeProvidesFactory implements g.b.c<HomeViewModelFactory> {
  /**
   * Repository and schedulers go straight to the module; this class only adds the non-null result
   * check.
   */
  public static HomeViewModelFactory provideHome(AppModule instance, AppRepository2 repository, SchedulerProvider schedulers) {
    HomeViewModelFactory homeViewModelFactory = instance.provideHomePresenter(repository, schedulers);
    g.b.f_2.c(homeViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return homeViewModelFactory;
  }
}
