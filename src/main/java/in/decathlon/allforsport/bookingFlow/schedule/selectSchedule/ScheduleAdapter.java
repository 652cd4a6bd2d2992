/*
 * Shows one card per schedule slot in a RecyclerView and reports checkbox taps back to a
 * ScheduleSelectionListener. The adapter keeps its own list of slots, refilled by updateSchedules.
 * onCreateViewHolder inflates item_schedule_list. onBindViewHolder paints the month, the class
 * count, the checked state and either an enabled or a greyed-out look, chosen from the slot's
 * capacity and duration. The holder's click handler flips the slot's selected flag in that same
 * list and passes the slot to the listener, so the list, the checkbox and the listener agree
 * without a rebind.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Told about each toggled slot only after its flag has been flipped in scheduleList.
     */
    private final ScheduleSelectionListener listener;

    /**
     * Owned by the adapter: the slot objects are shared with callers, but the list itself is
     * private, so changes to a caller's list do not reach the screen until updateSchedules runs
     * again.
     */
    private final ArrayList<ScheduleSlot> scheduleList;

    public ScheduleAdapter(ScheduleSelectionListener iOnScheduleSelected) {
        Intrinsics.checkNotNullParameter(iOnScheduleSelected, "iOnScheduleSelected");
        this.listener = iOnScheduleSelected;
        this.scheduleList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.scheduleList.size();
    }

    /**
     * Replaces every row at once, and notifyDataSetChanged rebinds all visible holders, so passing
     * an empty list clears the screen.
     */
    public final void updateSchedules(ArrayList<ScheduleSlot> scheduleList) {
        Intrinsics.checkNotNullParameter(scheduleList, "scheduleList");
        this.scheduleList.clear();
        this.scheduleList.addAll(scheduleList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ScheduleViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        AppCompatTextView txvMonthView = (AppCompatTextView) view.findViewById(ResourceIds.txvMonthView);
        Intrinsics.checkNotNullExpressionValue(txvMonthView, "txvMonthView");
        txvMonthView.setText(this.scheduleList.get(position).getMonth());
        AppCompatTextView txvRemainingClasses = (AppCompatTextView) view.findViewById(ResourceIds.txvRemainingClasses);
        Intrinsics.checkNotNullExpressionValue(txvRemainingClasses, "txvRemainingClasses");
        // The slot's capacity is the format argument of the classes_out_of string resource, so a
        // capacity of 4 fills its placeholder with 4.
        txvRemainingClasses.setText(view.getContext().getString(R.string.classes_out_of, this.scheduleList.get(position).getCapacity()));
        AppCompatCheckBox select = (AppCompatCheckBox) view.findViewById(ResourceIds.select);
        Intrinsics.checkNotNullExpressionValue(select, "select");
        // The checked state comes from the slot and not from the view, so a recycled checkbox does
        // not carry another row's tick.
        select.setChecked(this.scheduleList.get(position).isSelected());
        // A slot is selectable only while it has remaining classes and free slots; otherwise it is greyed out.
        if (this.scheduleList.get(position).getCapacity() > 0) {
            // The enabled look is applied first: a white, raised card with a usable checkbox. The
            // duration check below may still turn it grey.
            CardView cardView = (CardView) view.findViewById(ResourceIds.cardView);
            cardView.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
            CardView cardView2 = (CardView) view.findViewById(ResourceIds.cardView);
            Intrinsics.checkNotNullExpressionValue(cardView2, "cardView");
            cardView2.setCardElevation(5.0f);
            AppCompatCheckBox select2 = (AppCompatCheckBox) view.findViewById(ResourceIds.select);
            Intrinsics.checkNotNullExpressionValue(select2, "select");
            select2.setEnabled(true);
            // A capacity above zero is not enough on its own; the duration must also be above
            // zero. For example, capacity 3 with duration 0 takes the else branch and shows the
            // all-filled label.
            if (this.scheduleList.get(position).getDuration() > 0) {
                CardView cardView3 = (CardView) view.findViewById(ResourceIds.cardView);
                cardView3.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.white));
                CardView cardView4 = (CardView) view.findViewById(ResourceIds.cardView);
                Intrinsics.checkNotNullExpressionValue(cardView4, "cardView");
                cardView4.setCardElevation(5.0f);
                AppCompatCheckBox select3 = (AppCompatCheckBox) view.findViewById(ResourceIds.select);
                Intrinsics.checkNotNullExpressionValue(select3, "select");
                select3.setEnabled(true);
                AppCompatTextView txvAllSlotsFilled = (AppCompatTextView) view.findViewById(ResourceIds.txvAllSlotsFilled);
                Intrinsics.checkNotNullExpressionValue(txvAllSlotsFilled, "txvAllSlotsFilled");
                // The value 8 is View.GONE, so the all-filled label is hidden.
                txvAllSlotsFilled.setVisibility(8);
                AppCompatTextView txvRemainingClasses2 = (AppCompatTextView) view.findViewById(ResourceIds.txvRemainingClasses);
                Intrinsics.checkNotNullExpressionValue(txvRemainingClasses2, "txvRemainingClasses");
                txvRemainingClasses2.setVisibility(View.VISIBLE);
            } else {
                // A greyed, flat card shows the all-filled label and hides the class count, and
                // its checkbox is disabled so this slot cannot be toggled.
                CardView cardView5 = (CardView) view.findViewById(ResourceIds.cardView);
                cardView5.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.light_blue_grey));
                CardView cardView6 = (CardView) view.findViewById(ResourceIds.cardView);
                Intrinsics.checkNotNullExpressionValue(cardView6, "cardView");
                cardView6.setCardElevation(0.0f);
                AppCompatTextView txvAllSlotsFilled2 = (AppCompatTextView) view.findViewById(ResourceIds.txvAllSlotsFilled);
                Intrinsics.checkNotNullExpressionValue(txvAllSlotsFilled2, "txvAllSlotsFilled");
                txvAllSlotsFilled2.setVisibility(View.VISIBLE);
                AppCompatTextView txvRemainingClasses3 = (AppCompatTextView) view.findViewById(ResourceIds.txvRemainingClasses);
                Intrinsics.checkNotNullExpressionValue(txvRemainingClasses3, "txvRemainingClasses");
                txvRemainingClasses3.setVisibility(View.GONE);
                AppCompatCheckBox select7 = (AppCompatCheckBox) view.findViewById(ResourceIds.select);
                Intrinsics.checkNotNullExpressionValue(select7, "select");
                select7.setEnabled(false);
            }
        } else {
            // A capacity of zero or below gives the same greyed state, whatever the duration.
            CardView cardView7 = (CardView) view.findViewById(ResourceIds.cardView);
            cardView7.setCardBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.light_blue_grey));
            CardView cardView8 = (CardView) view.findViewById(ResourceIds.cardView);
            Intrinsics.checkNotNullExpressionValue(cardView8, "cardView");
            cardView8.setCardElevation(0.0f);
            AppCompatTextView txvAllSlotsFilled3 = (AppCompatTextView) view.findViewById(ResourceIds.txvAllSlotsFilled);
            Intrinsics.checkNotNullExpressionValue(txvAllSlotsFilled3, "txvAllSlotsFilled");
            txvAllSlotsFilled3.setVisibility(View.VISIBLE);
            AppCompatTextView txvRemainingClasses4 = (AppCompatTextView) view.findViewById(ResourceIds.txvRemainingClasses);
            Intrinsics.checkNotNullExpressionValue(txvRemainingClasses4, "txvRemainingClasses");
            txvRemainingClasses4.setVisibility(View.GONE);
            AppCompatCheckBox select8 = (AppCompatCheckBox) view.findViewById(ResourceIds.select);
            Intrinsics.checkNotNullExpressionValue(select8, "select");
            select8.setEnabled(false);
        }
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params come from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_list, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(pare\u2026dule_list, parent, false)");
        return new ScheduleViewHolder(view);
    }

    /**
     * Declared inner, not static, so the click handler can reach the adapter's scheduleList and
     * listener.
     */
    public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public ScheduleViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            ((AppCompatCheckBox) view.findViewById(ResourceIds.select)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while a row has no
                    // position, for example during removal, and such clicks are ignored.
                    if (getAdapterPosition() > -1) {
                        ScheduleSlot scheduleSlot = scheduleList.get(getAdapterPosition());
                        Intrinsics.checkNotNullExpressionValue(scheduleSlot, "scheduleList[adapterPosition]");
                        ScheduleSlot schedule = scheduleSlot;
                        // The flag is flipped on the shared slot object. The checkbox has already
                        // toggled itself on the click, so no notify call is needed.
                        schedule.setSelected(!schedule.isSelected());
                        scheduleList.set(getAdapterPosition(), schedule);
                        // The listener receives the slot with its new flag, so a tick on an
                        // unticked box arrives with isSelected true.
                        listener.onScheduleSelected(scheduleList.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
