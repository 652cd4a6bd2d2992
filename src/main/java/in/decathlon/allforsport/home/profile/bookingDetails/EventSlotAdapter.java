/*
 * Shows the event slots built in BookingDetailsViewModel.toDetailData, one card per booking
 * detail, in list order. The list is kept by reference in a final field, so the item count and
 * binding follow whatever that list holds.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.decathlon.allforsport.R;

/** The booked slots of an event, one card each: the date, then "start - end". */
public final class EventSlotAdapter extends RecyclerView.Adapter<EventSlotAdapter.SlotViewHolder> {
    private final ArrayList<EventSlotData> slots;
    private final Context context;

    public EventSlotAdapter(ArrayList<EventSlotData> slots, Context context) {
        this.slots = slots;
        this.context = context;
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booked_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, int position) {
        EventSlotData slot = slots.get(position);
        // The end time is only the time part of the detail's end, so the card shows no end date.
        holder.bind(slot.getStartDate(), context.getString(R.string.start_endTime, slot.getStartTime(), slot.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /** A booked slot's card (also used by CoachingSlotAdapter). */
    static final class SlotViewHolder extends RecyclerView.ViewHolder {
        SlotViewHolder(View view) {
            super(view);
        }

        /**
         * Both adapters call this, so item_booked_slot must keep tv_slotDate and tv_slotTime.
         */
        void bind(String date, String time) {
            ((TextView) itemView.findViewById(R.id.tv_slotDate)).setText(date);
            ((TextView) itemView.findViewById(R.id.tv_slotTime)).setText(time);
        }
    }
}
