/*
 * Lists the dated classes of a class pack booking with the same card layout and view holder as
 * EventSlotAdapter. Both slot lists therefore look alike, and any change to SlotViewHolder or
 * item_booked_slot affects both.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import in.decathlon.allforsport.R;

/** The dated classes of a class pack booking, one card each: the date, then "start - end". */
public final class CoachingSlotAdapter extends RecyclerView.Adapter<EventSlotAdapter.SlotViewHolder> {
    private final ArrayList<CoachingSlotData> slots;
    private final Context context;

    public CoachingSlotAdapter(ArrayList<CoachingSlotData> slots, Context context) {
        this.slots = slots;
        this.context = context;
    }

    @Override
    public EventSlotAdapter.SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventSlotAdapter.SlotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booked_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(EventSlotAdapter.SlotViewHolder holder, int position) {
        CoachingSlotData slot = slots.get(position);
        // The second line is the start_endTime string filled with the start time and then the end
        // time.
        holder.bind(slot.getStartDate(), context.getString(R.string.start_endTime, slot.getStartTime(), slot.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }
}
