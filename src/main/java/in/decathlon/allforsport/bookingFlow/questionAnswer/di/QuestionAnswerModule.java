/*
 * Builds a QuestionAnswerViewModelFactory from a repository and a scheduler source; the factory
 * class above calls this method and rejects a null result.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer.di;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerModule {

        public final QuestionAnswerViewModelFactory provideQuestionAnswer(AppRepository repository, SchedulerProvider schedulers) {
            // Both arguments are checked before construction, so a null argument throws here
            // rather than later inside the view-model factory.
            Intrinsics.checkParameterIsNotNull(repository, "repository");
            Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");
            return new QuestionAnswerViewModelFactory( repository, schedulers );
        }
}
