/*
 * Builds QuestionAnswerViewModel from the repository and scheduler provider given at construction;
 * any other requested class throws IllegalArgumentException.
 */
package in.decathlon.allforsport.home.community.viewQuestionAnswer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

/**
 * Makes the question details screen's view model (written for ViewQuestionAnswerModule and the
 * screen, which name it).
 */
public final class ViewQuestionViewModelFactory implements ViewModelProvider.Factory {
    private final TribeRepository tribeRepository;
    private final SchedulerProvider schedulers;

    public ViewQuestionViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and the unchecked
        // cast holds for those too.
        if (modelClass.isAssignableFrom(QuestionAnswerViewModel.class)) {
            return (T) new QuestionAnswerViewModel(tribeRepository, schedulers);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
