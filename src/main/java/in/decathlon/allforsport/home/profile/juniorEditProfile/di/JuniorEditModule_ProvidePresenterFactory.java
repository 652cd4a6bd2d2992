/*
 * Static provider entry point that hands the repository and schedulers to
 * JuniorEditModule.createPresenter and null-checks what comes back.
 */
package in.decathlon.allforsport.home.profile.juniorEditProfile.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditViewModelFactory;

public final class JuniorEditModule_ProvidePresenterFactory {
  public static JuniorEditViewModelFactory providePresenter(
      final JuniorEditModule module, final AppRepository2 repository, final SchedulerProvider schedulers) {
    final JuniorEditViewModelFactory presenter = module.createPresenter(repository, schedulers);
    // Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if the
    // module returns null, since the provision is not marked nullable.
    return Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
  }
}
