/*
 * Shows sort options as rows of a name and a checkbox, checking the row whose index name equals
 * selectedValue. The list reference passed to the constructor is kept as is, not copied. A row tap
 * only reports its index name to the SortingListener; the caller has to call setSelectedValue and
 * refresh the rows for the checkbox to move.
 */
package in.decathlon.allforsport.home.explore.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.explore.search.SortIndex;

import java.util.ArrayList;
import java.util.Objects;

public final class SortingAdapter extends RecyclerView.Adapter<SortingAdapter.SortingViewHolder> {
    private final Context context;
    private final SortingListener listener;
    private final ArrayList<SortIndex> sortingIndex;
    private String selectedValue = "";

    public SortingAdapter(Context context,
                          SortingListener listener,
                          ArrayList<SortIndex> sortingIndex) {
        this.context = context;
        this.listener = listener;
        this.sortingIndex = sortingIndex;
    }

    @Override
    public int getItemCount() {
        return sortingIndex.size();
    }


    /**
     * Objects.equals lets either the index name or selectedValue be null without throwing, and two
     * nulls count as a match.
     */
    @Override
    public void onBindViewHolder(SortingViewHolder holder, int position) {
        ((AppCompatTextView) holder.itemView.findViewById(ResourceIds.tv_indexName)).setText(sortingIndex.get(position).getIndexDisplayName());
        ((AppCompatCheckBox) holder.itemView.findViewById(ResourceIds.cb_checkBox)).setChecked(Objects.equals(sortingIndex.get(position).getIndexName(), selectedValue));

        // The click handler is replaced on every bind and uses the position passed in for this
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSortingSelected(sortingIndex.get(position).getIndexName());
                }
            }
        });
    }

    @Override
    public SortingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(context).inflate(R.layout.sorting_index_view, parent, false);

        SortingViewHolder sortingViewHolder = new SortingViewHolder(parentView);
        return sortingViewHolder;
    }

    /**
     * Stores the value only; rows already on screen keep their checkbox state until they are bound
     * again.
     */
    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public final class SortingViewHolder extends RecyclerView.ViewHolder {
        public SortingViewHolder(final View itemView) {
            super(itemView);
        }
    }


}
