/*
 * Binds each answer to a CheckBox row and keeps the checked ids in the adapter itself, so a row's
 * state survives view recycling. Each toggle updates that set and then reports the id, the new
 * state and the answer text to the listener.
 */
package in.decathlon.allforsport.home.profile.postReview;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.Answers;

/** The answers of the rating question, each one a toggle that tells the listener. */
public final class AnswersAdapter extends RecyclerView.Adapter<AnswersAdapter.AnswerViewHolder> {
    private final ArrayList<Answers> answers;
    private final ReviewAnswersSelectedListener listener;
    /**
     * Ids of the checked answers. This set, not the box, decides each row's state when it is
     * rebound, because a recycled CheckBox still shows whatever it showed last.
     */
    private final Set<Object> selectedIds = new HashSet<>();

    public AnswersAdapter(ArrayList<Answers> answers, ReviewAnswersSelectedListener listener) {
        this.answers = answers;
        this.listener = listener;
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a CheckBox, or this cast throws.
        return new AnswerViewHolder((CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        Answers answer = answers.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The old listener is removed first because a recycled box still carries the listener of
        // the answer it showed before. Without this, setChecked below would fire that listener,
        // changing the other answer's id and reporting a change the user never made.
        box.setOnCheckedChangeListener(null);
        box.setChecked(selectedIds.contains(answer.getId()));
        box.setText(answer.getValue());
        box.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                selectedIds.add(answer.getId());
            } else {
                selectedIds.remove(answer.getId());
            }
            listener.onAnswerSelected(answer.getId(), checked, answer.getValue());
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        AnswerViewHolder(CheckBox view) {
            super(view);
        }
    }
}
