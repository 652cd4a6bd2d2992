/*
 * Gives ViewModelProvider a QuestionAnswerViewModel built from the repository and scheduler
 * provider passed to the constructor, whatever class is asked for.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/** Builds the booking questions screen's view model. */
public final class QuestionAnswerViewModelFactory implements ViewModelProvider.Factory {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;

    public QuestionAnswerViewModelFactory(AppRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Each call builds a new view model. modelClass.cast throws ClassCastException when the
        // requested class is neither QuestionAnswerViewModel nor one of its supertypes.
        return modelClass.cast(new QuestionAnswerViewModel(repository, schedulers));
    }
}
