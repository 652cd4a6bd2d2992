/*
 * Supplies ViewQuestionViewModelFactory instances to Dagger by pulling a repository and a
 * scheduler provider from their Providers and passing them to ViewQuestionAnswerModule. get()
 * delegates to the static createInstance, which can also be called directly with dependencies
 * already in hand.
 */
package in.decathlon.allforsport.home.community.viewQuestionAnswer.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import javax.inject.Provider;

public final class ViewQuestionAnswerProvider implements Factory<ViewQuestionViewModelFactory> {
    private final ViewQuestionAnswerModule module;
    private final Provider<TribeRepository> tribeRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    public ViewQuestionAnswerProvider(ViewQuestionAnswerModule module, Provider<TribeRepository> tribeRepositoryProvider,
            Provider<SchedulerProvider> schedulersFacadeProvider) {
        this.module = module;
        this.tribeRepositoryProvider = tribeRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }

    @Override
    public ViewQuestionViewModelFactory get() {
        // Both Providers are queried on every get(), and the module builds a new factory each
        // time, so no instance is cached here.
        return createInstance(module, tribeRepositoryProvider.get(), schedulersFacadeProvider.get());
    }

    public static ViewQuestionViewModelFactory createInstance(
            ViewQuestionAnswerModule module, TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        ViewQuestionViewModelFactory instance = module.provideViewModelFactory(
            tribeRepository, schedulersFacade);
        // Enforces the module's non-nullable contract: a null result throws a NullPointerException
        // with this message.
        Preconditions.checkNotNull(instance,
                "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
