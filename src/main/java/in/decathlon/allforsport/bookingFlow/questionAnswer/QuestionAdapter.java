/*
 * Lists one row per participant, each holding a nested RecyclerView of answer options, and passes
 * a chosen option to OnAnswerSelectedListener together with that participant's id. Each bind makes
 * a fresh AnswerOptionAdapter whose callback closes over the row's ParticipantAnswers, so an
 * option click is tied to the participant shown when the row was bound. The expanded flag limits
 * the visible row count, and setExpanded changes it and forces a full rebind.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.ParticipantAnswers;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAdapter extends ListAdapter<ParticipantAnswers, QuestionAdapter.QuestionViewHolder> {

  /**
   * Items match by participant id, but their contents are never reported as the same, so every
   * matched row is rebound on each submitted list, which rebuilds its nested adapter.
   */
  private static DiffUtil.ItemCallback<ParticipantAnswers> DIFF_CALLBACK = new DiffUtil.ItemCallback<ParticipantAnswers>() {

    @Override
    public boolean areContentsTheSame(ParticipantAnswers oldItem,
        ParticipantAnswers newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return false;
    }

    @Override
    public boolean areItemsTheSame(ParticipantAnswers oldItem,
        ParticipantAnswers newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return Intrinsics.areEqual(oldItem.getParticipantId(), newItem.getParticipantId());
    }
  };
  private final OnAnswerSelectedListener onOptionClicked;

  /**
   * When false, getItemCount reports 1 instead of the list size. It can be changed later through
   * setExpanded.
   */
  private boolean expanded;

  public QuestionAdapter(OnAnswerSelectedListener mListener, boolean expanded) {
    super(DIFF_CALLBACK);
    Intrinsics.checkParameterIsNotNull(mListener, "onOptionClicked");
    this.onOptionClicked = mListener;
    this.expanded = expanded;
  }

  @Override
  public void onBindViewHolder(final QuestionViewHolder holder,
      int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    final ParticipantAnswers participantAnswers = getItem(position);
    TextView tv_optionsFor = (AppCompatTextView) holder.itemView.findViewById(ResourceIds.tv_optionsForAttendees);
    Intrinsics.checkExpressionValueIsNotNull(tv_optionsFor, "tv_optionsForAttendees");
    // The header text depends on getItemCount, not on the list size. When collapsed, or with a
    // single participant, it shows the generic select_option string; with three participants
    // expanded, each row shows its participant's name.
    tv_optionsFor.setText(getItemCount()
        == 1 ? tv_optionsFor.getContext().getString(R.string.select_option)
        : participantAnswers.getParticipantName());
    final AnswerOptionAdapter answerOptionAdapter = new AnswerOptionAdapter(
        new OnOptionClickListener() {
          @Override
          public void onOptionClick(String answerId) {
            Intrinsics.checkParameterIsNotNull(answerId, "answerId");
            onOptionClicked
                .onAnswerSelected(participantAnswers.getParticipantId(),
                    answerId);
          }
        }, position);
    RecyclerView rv_options = holder.itemView.findViewById(ResourceIds.rv_options);
    Intrinsics.checkExpressionValueIsNotNull(rv_options, "rv_options");
    rv_options.setAdapter(answerOptionAdapter);
    // The nested list comes from the item at this position, and each option's selected flag
    // decides which radio button is checked.
    answerOptionAdapter.submitList(getItem(position).getOptions());
  }

  // When collapsed, only a single row is shown.
  @Override
  public int getItemCount() {
    if (expanded) {
      return super.getItemCount();
    } else {
      return 1;
    }
  }

  @Override
  public QuestionViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view = LayoutInflater.from(parent.getContext()).inflate(
        R.layout.option_selection_layout, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026      false\n            )");
    return new QuestionViewHolder(view);
  }

  public final void setExpanded(boolean expanded) {
    this.expanded = expanded;
    // notifyDataSetChanged is needed because the count changes without a new list being submitted,
    // which ListAdapter's diff would not notice.
    notifyDataSetChanged();
  }

  public final class QuestionViewHolder extends RecyclerView.ViewHolder {

    public QuestionViewHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }
  }
}
