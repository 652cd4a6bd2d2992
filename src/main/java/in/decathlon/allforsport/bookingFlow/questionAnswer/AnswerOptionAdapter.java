/*
 * Shows a list of AnswerOption items as radio buttons in a RecyclerView and reports an option's id
 * when its button becomes checked. ListAdapter diffs each submitted list with DIFF_CALLBACK,
 * matching rows by option id and redrawing a row only when its selected flag changes. Each bind
 * first clears the button's checked listener, then sets the checked state and label, then attaches
 * a new listener, so setting the state from data never fires a click callback.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.AnswerOption;

import kotlin.jvm.internal.Intrinsics;

public final class AnswerOptionAdapter extends ListAdapter<AnswerOption, AnswerOptionAdapter.AnswerOptionViewHolder> {
  private final OnOptionClickListener optionClickListener;
  /**
   * Two rows are the same item when their option ids match, even if their names differ. Content
   * counts as unchanged when isSelected matches, so a changed name alone does not trigger a
   * rebind.
   */
  private static DiffUtil.ItemCallback<AnswerOption> DIFF_CALLBACK = new DiffUtil.ItemCallback<AnswerOption>() {
    @Override
    public boolean areContentsTheSame(AnswerOption oldItem, AnswerOption newItem) {
      Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
      Intrinsics.checkParameterIsNotNull(newItem, "newItem");
        return oldItem.isSelected() == newItem.isSelected();
    }

    @Override
    public boolean areItemsTheSame(AnswerOption oldItem, AnswerOption newItem) {
        Intrinsics.checkParameterIsNotNull(oldItem, "oldItem");
        Intrinsics.checkParameterIsNotNull(newItem, "newItem");
      return Intrinsics.areEqual(oldItem.getOptionId(), newItem.getOptionId());
    }
  };


  public AnswerOptionAdapter(OnOptionClickListener onOptionClicked, int selectedPosition) {
    super(DIFF_CALLBACK);
    Intrinsics.checkParameterIsNotNull(onOptionClicked, "onOptionClicked");
    this.optionClickListener = onOptionClicked;
   }

  @Override
  public AnswerOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkParameterIsNotNull(parent, "parent");
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_option_layout, parent, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026      false\n            )");
    return new AnswerOptionViewHolder(view);
  }

  @Override
  public void onBindViewHolder(AnswerOptionViewHolder holder, int position) {
    Intrinsics.checkParameterIsNotNull(holder, "holder");
    AnswerOption option = getItem(position);
    View itemView = holder.itemView;
    RadioButton rBtn_answerOption = itemView.findViewById(
        ResourceIds.rBtn_answerOption);
    Intrinsics.checkExpressionValueIsNotNull(rBtn_answerOption, "rBtn_answerOption");
    // The listener is removed before setChecked so that restoring a recycled row's state, such as
    // re-checking option 2 on rebind, does not call optionClickListener as if the user had tapped
    // it.
    rBtn_answerOption.setOnCheckedChangeListener(null);
    rBtn_answerOption.setChecked(option.isSelected());
    RadioButton tv_answerOption = itemView.findViewById(
        ResourceIds.rBtn_answerOption);
    Intrinsics.checkExpressionValueIsNotNull(tv_answerOption, "rBtn_answerOption");
    tv_answerOption.setText(option.getOptionName());
    RadioButton answerButton = itemView.findViewById(
        ResourceIds.rBtn_answerOption);
    // Only a change to checked is reported, and unchecking is ignored. The id is looked up through
    // getOptionAt(position) when the click happens, using the position captured at bind time.
    answerButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
        optionClickListener.onOptionClick(getOptionAt(position).getOptionId());}
      }
    });
  }

  public final AnswerOption getOptionAt(int position) {
    return getItem(position);
  }

  public final class AnswerOptionViewHolder extends RecyclerView.ViewHolder {

    public AnswerOptionViewHolder(View view) {
      super(view);
      Intrinsics.checkParameterIsNotNull(view, "view");
    }
  }

}
