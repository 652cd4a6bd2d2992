package in.decathlon.allforsport.home.community.viewQuestionAnswer.di;

import g.b.Factory;
import g.b.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Dagger factory that wraps ViewQuestionAnswerModule.provideViewModelFactory.
 */
public final class ViewQuestionAnswerProvider implements Factory<ViewQuestionViewModelFactory> {

    /**
     * The method is static so callers can build the instance without creating this factory class.
     */
    public static ViewQuestionViewModelFactory createInstance(
            ViewQuestionAnswerModule module, TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
        ViewQuestionViewModelFactory instance = module.provideViewModelFactory(
            tribeRepository, schedulersFacade);
        // This turns a null result into a NullPointerException with this message. The module
        // always returns a new object, so the check always passes.
        Preconditions.checkNotNull(instance,
                "Cannot return null from a non-@Nullable @Provides method");
        return instance;
    }
}
