/*
 * Static-only helper that passes a TribeRepository and a SchedulerProvider to
 * AppModule.provideHomeEntity. It returns the CommunityViewModelFactory and throws a
 * NullPointerException if it is null.
 */
package in.decathlon.allforsport.core.di;

import dagger.internal.Preconditions;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.CommunityViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class HomeEntityFactory {
  public static CommunityViewModelFactory provideHomeEntity(AppModule module,
      TribeRepository repository, SchedulerProvider schedulers) {
    return Preconditions.checkNotNull(module.provideHomeEntity(repository, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
