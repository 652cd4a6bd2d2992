package in.decathlon.allforsport.juniorProfile.j;

import g.b.c;
import g.b.f_2;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.juniorProfile.JuniorProfilePresenter;
import in.decathlon.allforsport.juniorProfile.JuniorProfileView;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Static provider entry point. Creating the presenter is left to the module instance that is
 * passed in.
 */
public final class JuniorProfileModule_ProvidePresenterFactory
    implements c<JuniorProfilePresenter> {
  public static JuniorProfilePresenter providePresenter(
      JuniorProfileModule instance,
      JuniorProfileView view,
      SchedulerProvider schedulers,
      AppRepository repository) {
    JuniorProfilePresenter presenter = instance.createPresenter(view, schedulers, repository);
    // The presenter goes through f_2.c, together with the non-@Nullable @Provides message, before
    // it is returned.
    f_2.c(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
