/*
 * Module method that builds a ViewQuestionViewModelFactory from a repository and a scheduler
 * provider.
 */
package in.decathlon.allforsport.home.community.viewQuestionAnswer.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionViewModelFactory;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewQuestionAnswerModule {
    public final ViewQuestionViewModelFactory provideViewModelFactory(TribeRepository tribeRepository,
                                                                      SchedulerProvider schedulersFacade) {
        // Both arguments are checked first, so a null one throws at this call rather than later
        // inside the view model factory.
        Intrinsics.checkParameterIsNotNull(tribeRepository, "tribeRepository");
        Intrinsics.checkParameterIsNotNull(schedulersFacade, "schedulersFacade");
        return new ViewQuestionViewModelFactory(tribeRepository, schedulersFacade);
    }
}
