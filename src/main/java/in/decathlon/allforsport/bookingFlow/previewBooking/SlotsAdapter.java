/*
 * Lists time slots in a RecyclerView, one row per TimeSlot, each showing the slot's start time and
 * formatted total price joined by a bullet. Rows are inflated from a fixed layout. The list is
 * read directly on every bind, so changes to it appear only after the adapter is notified.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;

public final class SlotsAdapter extends RecyclerView.Adapter<SlotsAdapter.SlotViewHolder> {
    private final ArrayList<TimeSlot> slotsInfoArrayList;

    public SlotsAdapter(ArrayList<TimeSlot> slotsInfoArrayList) {
        super();
        this.slotsInfoArrayList = slotsInfoArrayList;
    }

    @Override
    public void onBindViewHolder(SlotViewHolder holder, int position) {
        // Example: a start time of 06:00 with a total price of 500 yields 06:00, then a space,
        // bullet and space, then AppUtils' currency text for 500.
        String slotPriceInfo = slotsInfoArrayList.get(position).getStartSlotTime() + " \u2022 "
                + AppUtils.formatCurrency(slotsInfoArrayList.get(position).getTotalPrice());
        View itemView = holder.itemView;
        TextView txvTextInfo = (AppCompatTextView) itemView.findViewById(ResourceIds.txvTextInfo);
        txvTextInfo.setText(slotPriceInfo);
    }

    @Override
    public SlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_preview_slots, parent, false));
    }

    @Override
    public int getItemCount() {
        return slotsInfoArrayList.size();
    }

    public final class SlotViewHolder extends RecyclerView.ViewHolder {
        public SlotViewHolder(View view) {
            super(view);
        }
    }
}
