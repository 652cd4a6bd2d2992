/*
 * Shows an event's day slots as a list, inflating each row from time_list_view and filling it with
 * that slot's day and time text.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.ArrayList;

public final class DateTimeAdapter extends RecyclerView.Adapter<DateTimeAdapter.DateTimeViewHolder> {
    /**
     * The adapter keeps the caller's list rather than a copy, so getItemCount always reports its
     * current size, and changes to it show on screen only after the adapter is notified.
     */
    private final ArrayList<DaySlot> dateList;

    public final class DateTimeViewHolder extends RecyclerView.ViewHolder {
        public DateTimeViewHolder(View view) {
            super(view);

        }
    }

    @Override
    public void onBindViewHolder(DateTimeViewHolder holder, int position) {
        // Both text views are looked up on every bind because the holder caches no views; position
        // indexes dateList directly, so it must be below the list's size.
        View itemView = holder.itemView;
        AppCompatTextView appCompatTextView = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_days);
        appCompatTextView.setText(this.dateList.get(position).getDay());
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) itemView.findViewById(ResourceIds.tv_time);
        appCompatTextView2.setText(this.dateList.get(position).getTime());
    }

    @Override
    public DateTimeAdapter.DateTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_list_view, parent, false);
        return new DateTimeViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.dateList.size();
    }

    public DateTimeAdapter(ArrayList<DaySlot> dateListData) {
        super();
        this.dateList = dateListData;
    }
}
