/*
 * Supplies a QuestionAnswerViewModelFactory to a Dagger graph by pulling an AppRepository and a
 * SchedulerProvider from their providers and handing them to QuestionAnswerModule. The instance
 * get() and the static provideQuestionAnswer share one path, so both apply the same null check on
 * the module's result.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import javax.inject.Provider;

public final class QuestionAnswerFactory implements Factory<QuestionAnswerViewModelFactory> {
  private final QuestionAnswerModule module;
  private final Provider<AppRepository> repositoryProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  public QuestionAnswerFactory(QuestionAnswerModule module, Provider<AppRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public QuestionAnswerViewModelFactory get() {
    // Each call asks both providers afresh and builds through the module, so nothing is cached
    // here; any reuse depends on the providers passed in.
    return provideQuestionAnswer(module, repositoryProvider.get(), schedulersProvider.get());
  }

  public static QuestionAnswerViewModelFactory provideQuestionAnswer(QuestionAnswerModule instance,
      AppRepository repository, SchedulerProvider schedulers) {
    return Preconditions.checkNotNull(instance.provideQuestionAnswer(repository, schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
