/*
 * Shows one row per HourlySlots, filled with one text view per TimeSlot showing its start and end
 * time. Selection lives in selectedIds, keyed by slot id, so a recycled row that is bound again
 * shows the same state. setSlots replaces the hours and clears that set. A tap flips the slot's id
 * in the set, recolours the view and reports the slot to SlotSelectionListener, whose own
 * selection must flip in step to stay in sync.
 */
package in.decathlon.allforsport.bookingFlow.venue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The facility's slots of the chosen day, one row per hour; tapping a slot selects or unselects it
 * and tells the listener.
 */
public final class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.HourHolder> {

    /**
     * Called on every tap, both selecting and unselecting; the receiver tells the two apart by its
     * own state.
     */
    public interface SlotSelectionListener {
        void onSlotSelected(String slotID, TimeSlot facilitySlots);
    }

    private final String facilityName;
    private final SlotSelectionListener listener;
    private final ArrayList<HourlySlots> hours = new ArrayList<>();
    private final Set<String> selectedIds = new HashSet<>();

    public FacilityAdapter(String facilityName, SlotSelectionListener listener) {
        this.facilityName = facilityName;
        this.listener = listener;
    }

    /** A new day's slots: nothing is selected. */
    public void setSlots(ArrayList<HourlySlots> slots) {
        hours.clear();
        hours.addAll(slots);
        selectedIds.clear();
        // The whole list is replaced, so every row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    @Override
    public HourHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HourHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facility_slot_hour, parent, false));
    }

    @Override
    public void onBindViewHolder(HourHolder holder, int position) {
        HourlySlots hour = hours.get(position);
        ((AppCompatTextView) holder.itemView.findViewById(ResourceIds.txvTextInfo)).setText(hour.getHour());
        LinearLayout slotsView = holder.itemView.findViewById(ResourceIds.slotsRecycler);
        // Holders are recycled, so the slot views of the hour this row showed before must go
        // first; otherwise they would pile up.
        slotsView.removeAllViews();
        for (TimeSlot slot : hour.getSlots()) {
            AppCompatTextView slotView = new AppCompatTextView(slotsView.getContext());
            // setPadding takes pixels, so the gap is not scaled to screen density.
            slotView.setPadding(16, 16, 16, 16);
            slotView.setText(slot.getStartSlotTime() + " - " + slot.getEndSlotTime());
            // Every slot view gets the facility name as its content description, not its own
            // times.
            slotView.setContentDescription(facilityName);
            showSelection(slotView, selectedIds.contains(slot.getId()));
            slotView.setOnClickListener(v -> {
                // remove returns true when the id was present, so selected becomes false. Example:
                // id "a" in the set → remove true → selected false, nothing added. Id absent →
                // selected true → added.
                boolean selected = !selectedIds.remove(slot.getId());
                if (selected) selectedIds.add(slot.getId());
                showSelection(slotView, selected);
                listener.onSlotSelected(slot.getId(), slot);
            });
            slotsView.addView(slotView);
        }
    }

    private static void showSelection(AppCompatTextView slotView, boolean selected) {
        slotView.setSelected(selected);
        // The background colour shows the state: cool_blue when selected, light_blue_grey
        // otherwise.
        slotView.setBackgroundColor(ContextCompat.getColor(slotView.getContext(), selected ? R.color.cool_blue : R.color.light_blue_grey));
    }

    static final class HourHolder extends RecyclerView.ViewHolder {
        HourHolder(View itemView) {
            super(itemView);
        }
    }
}
