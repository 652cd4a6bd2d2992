/*
 * Holds only a static helper that gets the HomeViewModelFactory from
 * AppModule.provideHomePresenter, given a repository and a SchedulerProvider, and throws a
 * NullPointerException if the module returns null.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Preconditions;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class HomeProvidesFactory {
  public static HomeViewModelFactory provideHome(AppModule instance, AppRepository2 repository, SchedulerProvider schedulers) {
    HomeViewModelFactory homeViewModelFactory = instance.provideHomePresenter(repository, schedulers);
    Preconditions.checkNotNull(homeViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
    return homeViewModelFactory;
  }
}
