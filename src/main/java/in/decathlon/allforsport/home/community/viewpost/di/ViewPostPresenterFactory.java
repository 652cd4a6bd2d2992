/*
 * Static provider that asks a ViewPostModule for its view-model factory and refuses a null result,
 * so the injection graph never receives null.
 */
package in.decathlon.allforsport.home.community.viewpost.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.viewpost.ViewPostViewModelFactory;

public final class ViewPostPresenterFactory {

  public static ViewPostViewModelFactory providePresenter(
      ViewPostModule instance,
      TribeRepository tribeRepository,
      SchedulerProvider schedulersFacade) {
    ViewPostViewModelFactory factory = instance.provideViewModelFactory(tribeRepository, schedulersFacade);
    // The module already rejects null arguments; this check guards the returned value instead, and
    // it throws with this message if the value is ever null.
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
