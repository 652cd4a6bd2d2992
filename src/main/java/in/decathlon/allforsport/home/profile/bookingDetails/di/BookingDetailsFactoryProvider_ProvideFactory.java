/*
 * Dagger factory that supplies a BookingDetailsViewModelFactory. Each get() pulls a repository and
 * a scheduler source from the two providers and passes them to the module's provide method. The
 * static provideFactory does the same with values the caller has already resolved.
 */
package in.decathlon.allforsport.home.profile.bookingDetails.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.bookingDetails.BookingDetailsViewModelFactory;

import javax.inject.Provider;

public final class BookingDetailsFactoryProvider_ProvideFactory implements Factory<BookingDetailsViewModelFactory> {
  private final BookingDetailsFactoryProvider module;

  private final Provider<AppRepository> bookingDetailsRepositoryProvider;

  private final Provider<SchedulerProvider> schedulersFacadeProvider;

  public BookingDetailsFactoryProvider_ProvideFactory(BookingDetailsFactoryProvider module,
      Provider<AppRepository> bookingDetailsRepositoryProvider,
      Provider<SchedulerProvider> schedulersFacadeProvider) {
    this.module = module;
    this.bookingDetailsRepositoryProvider = bookingDetailsRepositoryProvider;
    this.schedulersFacadeProvider = schedulersFacadeProvider;
  }

  @Override
  public BookingDetailsViewModelFactory get() {
    // Both providers are asked again on every call, and provide builds a new factory each time.
    return provideFactory(module, bookingDetailsRepositoryProvider.get(), schedulersFacadeProvider.get());
  }

  public static BookingDetailsViewModelFactory provideFactory(
      BookingDetailsFactoryProvider module, AppRepository bookingDetailsRepository,
      SchedulerProvider schedulersFacade) {
    // A null from the module throws a NullPointerException carrying this message, instead of being
    // handed on to the graph.
    return Preconditions.checkNotNull(module.provide(bookingDetailsRepository, schedulersFacade), "Cannot return null from a non-@Nullable @Provides method");
  }
}
