/*
 * Fetches the questions for one service type, then for a star count posts a colour and icon plus
 * the matching question with its title and star text. The screen reads these through the LiveData
 * getters. Picked answer ids gather in an ordered set that is emptied whenever a new question is
 * posted. submitReview sends those ids with the shown question's id, the text and the service type
 * saved by loadQuestions. Each request publishes LOADING, COMPLETE or ERROR and is added to the
 * base class's disposables.
 */
package in.decathlon.allforsport.home.profile.postReview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.QuestionAndAnswer;
import in.decathlon.allforsport.common.data.body.reviewsAnsRatings.PostReviewRatingRequest;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Rating a booking (PostRatingFragment): the question and answers asked for the chosen number of
 * stars, its colour and face, and the submitted rating.
 */
public final class PostReviewViewModel extends BaseViewModel<AppRepository2> {
    /**
     * Indexed by service type: 2 picks the class title, 3 the facility title, and every other
     * value the event title.
     */
    private static final int[] TITLES = {R.string.how_is_the_event, R.string.how_is_the_class, R.string.how_is_the_facility};
    /**
     * Indexed by rating minus one, so 1 star gives rating_1 and 5 stars give rating_5.
     */
    private static final int[] STAR_TEXTS = {R.string.rating_1, R.string.rating_2, R.string.rating_3, R.string.rating_4, R.string.rating_5};

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<QuestionAndAnswer> answerLiveData = new MutableLiveData<>();
    private final MutableLiveData<ColorSmileyData> ratingStyleLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> postResultLiveData = new MutableLiveData<>();
    /**
     * LinkedHashSet drops a repeated id and keeps pick order, which is the order the ids are sent
     * in.
     */
    private final LinkedHashSet<String> selectedAnswers = new LinkedHashSet<>();
    /**
     * Null until loadQuestions succeeds; until then applyRatingStyle only sets the colour and
     * icon.
     */
    private ArrayList<QuestionAndAnswer> questions;
    /**
     * Saved by loadQuestions and reused by submitReview; it is 0 if no load was started.
     */
    private int serviceType;

    public PostReviewViewModel(AppRepository2 repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
    }

    public LiveData<QuestionAndAnswer> getAnswerLiveData() {
        return answerLiveData;
    }

    public LiveData<ColorSmileyData> getRatingStyleLiveData() {
        return ratingStyleLiveData;
    }

    public LiveData<Boolean> getPostResultLiveData() {
        return postResultLiveData;
    }

    public void setAnswerSelected(String answerId, boolean active) {
        if (active) selectedAnswers.add(answerId);
        else selectedAnswers.remove(answerId);
    }

    /** Loads the service type's questions, then shows the one asked for this many stars. */
    public void loadQuestions(int serviceType, int rating) {
        this.serviceType = serviceType;
        Disposable disposable = repository.getQuestionsAndAnswers(String.valueOf(serviceType))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(list -> publishRequestState(RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(RequestState.ERROR))
                .subscribe(list -> {
                    questions = list;
                    applyRatingStyle(rating, serviceType);
                }, Timber::e);
        addDisposables(disposable);
    }

    /** The colour and face for this many stars, and the question asked for it (answers picked so far are dropped). */
    public void applyRatingStyle(int rating, int serviceType) {
        // 1 or 2 stars, or anything lower, give the error colour, 3 gives orange, and 4 or more
        // give green.
        ratingStyleLiveData.setValue(rating <= 2 ? new ColorSmileyData(R.color.error_color, R.drawable.ic_star_pink_red)
                : rating == 3 ? new ColorSmileyData(R.color.dusty_orange, R.drawable.ic_star_orange)
                : new ColorSmileyData(R.color.green, R.drawable.ic_star_green));
        if (questions == null) return;
        for (QuestionAndAnswer question : questions) {
            // Only a question whose rating equals the stars is posted. If several match, each is
            // posted in turn and the last one stays as the value.
            if (question.getRating() == rating) {
                selectedAnswers.clear();
                question.setRatingtitle(TITLES[serviceType == 2 ? 1 : serviceType == 3 ? 2 : 0]);
                // Reached only for a question with this rating, which must then be 1 to 5, or the
                // index falls outside STAR_TEXTS.
                question.setRatingSubTitle(STAR_TEXTS[rating - 1]);
                answerLiveData.setValue(question);
            }
        }
    }

    /** Sends the rating of the booking (eventId is its order id) with the picked answers and the text. */
    public void submitReview(int rating, String eventId, String serviceId, String review) {
        // The question currently shown; if none has been posted yet, the request carries a null
        // question id.
        QuestionAndAnswer question = answerLiveData.getValue();
        PostReviewRatingRequest request = new PostReviewRatingRequest(eventId, rating, review,
                question != null ? question.getQuestionID() : null, new ArrayList<>(selectedAnswers));
        Disposable disposable = repository.giveRatings(String.valueOf(serviceType), serviceId, request)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(body -> publishRequestState(RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(RequestState.ERROR))
                .subscribe(body -> postResultLiveData.setValue(true), error -> {
                    Timber.e(error);
                    postResultLiveData.setValue(false);
                });
        addDisposables(disposable);
    }
}
