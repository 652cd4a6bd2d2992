/*
 * Wraps JuniorProfileModule.createPresenter in a static, stateless provider that checks the result
 * for null before returning it. Callers of providePresenter therefore get either a non-null
 * JuniorProfilePresenter or an exception carrying the non-@Nullable message.
 */
package in.decathlon.allforsport.juniorProfile.j;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.juniorProfile.JuniorProfilePresenter;
import in.decathlon.allforsport.juniorProfile.JuniorProfileView;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public final class JuniorProfileModule_ProvidePresenterFactory {
  /**
   * The caller supplies the module instance. Because createPresenter uses new, each call returns a
   * fresh presenter and nothing is cached here.
   */
  public static JuniorProfilePresenter providePresenter(
      JuniorProfileModule instance,
      JuniorProfileView view,
      SchedulerProvider schedulers,
      AppRepository2 repository) {
    JuniorProfilePresenter presenter = instance.createPresenter(view, schedulers, repository);
    // The presenter goes through Preconditions.checkNotNull, together with the non-@Nullable @Provides message, before
    // it is returned.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
