/*
 * Holds the state of one questions screen: the participant rows fixed by loadQuestions, the loaded
 * questions, and a map of recorded answers. loadQuestions must run first, because answer and
 * buildParticipants both work from the participants and questions it sets. Each answer updates
 * both the map and the Question2 option flags, so what the screen shows and the final list agree.
 * buildParticipants reads only the map, checking every question for each participant.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ParticipantNameWithId;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.AnswerOption;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.ParticipantAnswers;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.Question2;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.common.data.body.QuestionAnswer;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Backs the booking questions screen: loads the service's questions, with one row of options per
 * participant, keeps each participant's answer, and turns them into the participants of the
 * booking once every mandatory question is answered for everyone.
 */
public final class QuestionAnswerViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<ArrayList<Question2>> questionsLiveData = new MutableLiveData<>();
    private final MutableLiveData<UiMessage> messageLiveData = new MutableLiveData<>();
    /**
     * The rows the questions are built for and the list buildParticipants walks; after
     * loadQuestions it is never empty.
     */
    private final ArrayList<ParticipantNameWithId> participants = new ArrayList<>();
    /** Question id → participant id → answer id. */
    private final Map<String, Map<String, String>> answers = new HashMap<>();

    public QuestionAnswerViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
    }

    /** Participants without a registered contact (a facility's booker) answer as one row with an empty id. */
    public void loadQuestions(QuestionAnswerRequest request, ArrayList<ParticipantNameWithId> attendees) {
        // Cleared first so that a second call does not add the same attendees twice.
        participants.clear();
        if (attendees != null) participants.addAll(attendees);
        if (participants.isEmpty()) participants.add(new ParticipantNameWithId("", ""));
        // The loader is shown on subscribe and hidden in doFinally, which runs on success, on
        // error and on disposal alike.
        addDisposables(repository.createQuestionAnswers(request)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(d -> getDefaultLoaderLiveData().setValue(true))
                .doFinally(() -> getDefaultLoaderLiveData().setValue(false))
                .subscribe(responses -> {
                    ArrayList<Question2> questions = new ArrayList<>();
                    for (QuestionAnswerResponse response : responses) {
                        ArrayList<ParticipantAnswers> rows = new ArrayList<>();
                        for (ParticipantNameWithId participant : participants) {
                            // Each participant gets its own option objects, so a choice in one row
                            // leaves the other rows unselected; for example, 3 options and 2
                            // attendees give 2 rows of 3 options per question.
                            ArrayList<AnswerOption> options = new ArrayList<>();
                            for (AnswersOptions option : response.getAnswers()) {
                                options.add(new AnswerOption(option.getAnswerValue(), option.getAnswerId(), false));
                            }
                            rows.add(new ParticipantAnswers(participant.getParticipantName(), participant.getParticipantId(), options));
                        }
                        // Only the mandatory flag from the response is read later, by
                        // buildParticipants; the trailing flags all start false.
                        questions.add(new Question2(response.getQuestion(), response.getQuestionId(), response.isMandatory(),
                                rows, false, false, false, false));
                    }
                    questionsLiveData.setValue(questions);
                }, error -> {
                    Timber.e(error);
                    // On failure the questions stay null, and buildParticipants then treats the
                    // screen as having no questions.
                    messageLiveData.setValue(new UiMessage(R.string.msg_something_wrong));
                }));
    }

    /** The participant's answer to the question; a later choice replaces an earlier one. */
    public void answer(Question2 question, String participantId, String answerId) {
        // The inner map for a question is created on its first answer.
        Map<String, String> byParticipant = answers.get(question.getQuestionId());
        if (byParticipant == null) {
            byParticipant = new HashMap<>();
            answers.put(question.getQuestionId(), byParticipant);
        }
        // Replaces any earlier answer this participant gave to the question.
        byParticipant.put(participantId, answerId);
        for (ParticipantAnswers row : question.getAnswers()) {
            // Every option of the matching row is reset, so only the chosen option ends selected;
            // an answerId matching no option clears them all.
            if (row.getParticipantId().equals(participantId)) {
                for (AnswerOption option : row.getOptions()) option.setSelected(option.getOptionId().equals(answerId));
            }
        }
    }

    /**
     * The participants with their answers, or null (and a message) while a mandatory question is
     * unanswered for someone.
     */
    public ArrayList<Participant> buildParticipants() {
        // Null until loading succeeds; it is then treated as an empty list of questions.
        ArrayList<Question2> questions = questionsLiveData.getValue();
        if (questions == null) questions = new ArrayList<>();
        ArrayList<Participant> result = new ArrayList<>();
        for (ParticipantNameWithId participant : participants) {
            ArrayList<QuestionAnswer> given = new ArrayList<>();
            for (Question2 question : questions) {
                Map<String, String> byParticipant = answers.get(question.getQuestionId());
                // A participant with no entry for this question gets null here.
                String answerId = byParticipant == null ? null : byParticipant.get(participant.getParticipantId());
                if (answerId != null) {
                    given.add(new QuestionAnswer(answerId, question.getQuestionId()));
                } else if (question.isMandatory()) {
                    messageLiveData.setValue(new UiMessage(R.string.select_option));
                    return null;
                }
            }
            // Participants keep their loaded order, and the fallback row yields a Participant
            // whose id is "".
            result.add(new Participant(participant.getParticipantId(), given));
        }
        return result;
    }

    public MutableLiveData<ArrayList<Question2>> getQuestionsLiveData() {
        return questionsLiveData;
    }

    public MutableLiveData<UiMessage> getMessageLiveData() {
        return messageLiveData;
    }
}
