package in.decathlon.allforsport.home.community.viewpost.di;

import in.decathlon.allforsport.home.explore.eventsdetail.Factory;
import g.b.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.viewpost.ViewPostViewModelFactory;

public final class ViewPostPresenterFactory implements Factory<ViewPostViewModelFactory> {

  public static ViewPostViewModelFactory providePresenter(
      ViewPostModule instance,
      TribeRepository tribeRepository,
      SchedulerProvider schedulersFacade) {
    ViewPostViewModelFactory factory = instance.provideViewModelFactory(tribeRepository, schedulersFacade);
    Preconditions.c(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
