/*
 * Builds the questions screen by hand, adding to one LinearLayout a title view and a RecyclerView
 * of per-participant option rows for each question. The view model is created in onCreate and
 * loads the questions once, reading the attendees from the first booking item. The view then
 * observes the view model's loader, message and question LiveData. A tap on an option goes to the
 * view model, which records the answer and marks the chosen option. Next asks the view model for
 * the participants and moves on only when it returns a list.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ParticipantNameWithId;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.Question2;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Asks the service's questions before the preview: each question with one row of options per
 * participant. Next goes to the preview with the participants and their answers, once every
 * mandatory question is answered. The other arguments are passed on as they came.
 */
public final class QuestionAnswerFragment extends BaseFragment {

    @Inject
    public QuestionAnswerViewModelFactory questionAnswerViewModelFactory;

    private QuestionAnswerViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the fragment, so the loaded questions and recorded answers survive recreation
        // of the fragment.
        viewModel = new ViewModelProvider(this, questionAnswerViewModelFactory).get(QuestionAnswerViewModel.class);
        Bundle arguments = requireArguments();
        BookingSlot header = arguments.getParcelable("booking_header_data");
        ArrayList<BookingData> bookingData = arguments.getParcelableArrayList("booking_data");
        // Only the first booking item's attendees are used; with no items the view model falls
        // back to a single row with an empty id.
        ArrayList<ParticipantNameWithId> attendees = bookingData == null || bookingData.isEmpty()
                ? new ArrayList<>() : bookingData.get(0).getAttendees();
        // Skips the request when questions are already held, for example after a configuration
        // change, so the screen is not reloaded and its selections are kept.
        if (viewModel.getQuestionsLiveData().getValue() == null) {
            viewModel.loadQuestions(new QuestionAnswerRequest(header.getSlotType(), header.getId()), attendees);
        }
        logFirebaseEvent(AnalyticsEvents.screenView("Additional_Info"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_answer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(R.string.booking_questions));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> NavHostFragment.findNavController(this).navigateUp());
        viewModel.getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), this::showLoading);
        // Only the message's resource id is shown here.
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), message -> showToast(message.getMessageResId()));
        viewModel.getQuestionsLiveData().observe(getViewLifecycleOwner(), questions -> showQuestions(view, questions));
        view.findViewById(ResourceIds.next).setOnClickListener(v -> {
            ArrayList<Participant> participants = viewModel.buildParticipants();
            if (participants != null) {
                // Copies the incoming arguments, so the booking header and data reach the preview
                // unchanged, with the participants added under their own key.
                Bundle bundle = new Bundle(requireArguments());
                bundle.putParcelableArrayList("participant_data", participants);
                NavHostFragment.findNavController(this)
                        .navigate(R.id.action_questionAnswerFragment_to_events_booking_preview_Navigation, bundle);
            }
        });
    }

    private void showQuestions(View view, ArrayList<Question2> questions) {
        LinearLayout list = view.findViewById(R.id.questionsList);
        // Cleared first because the observer fires again with the same list when the view is
        // recreated, which would otherwise add every question twice.
        list.removeAllViews();
        for (Question2 question : questions) {
            AppCompatTextView title = new AppCompatTextView(requireContext());
            title.setPadding(16, 24, 16, 8);
            title.setText(question.getQuestionName());
            list.addView(title);
            RecyclerView answers = new RecyclerView(requireContext());
            answers.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The one-element array lets the click lambda refer to the adapter it is being passed
            // to, which a local variable could not do before it is assigned.
            QuestionAdapter[] adapter = new QuestionAdapter[1];
            adapter[0] = new QuestionAdapter((participantId, answerId) -> {
                viewModel.answer(question, participantId, answerId);
                // Deferred with post so the list is redrawn after the click handling returns; the
                // view model has already updated the selected flags in place.
                answers.post(adapter[0]::notifyDataSetChanged);
            }, true);
            answers.setAdapter(adapter[0]);
            // The rows are the question's own ParticipantAnswers objects, the same ones whose
            // options answer() marks as selected.
            adapter[0].submitList(question.getAnswers());
            list.addView(answers);
        }
    }
}
