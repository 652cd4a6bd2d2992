/*
 * Backs a RecyclerView with a list of SportsItem entries, showing each in a SportsItemView inside
 * a row inflated from the adapter layout. updateSportsData replaces the whole list and rebinds
 * every row. When a row's view reports a click, the item's checked flag is set in the list first
 * and the listener is then called with isUserAction true. That list is the state shared by binding
 * and the click callback.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.view.SportsItemView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Adapter for populating the list of selectable sports items
 *
 */
public final class SportsCategoryAdapter extends RecyclerView.Adapter<SportsCategoryAdapter.SportViewHolder> {

    private final SportSelectedListener listener;
    /**
     * The adapter keeps its own list, so later changes to the caller's list do not show until
     * updateSportsData is called again.
     */
    private final ArrayList<SportsItem> sportsData = new ArrayList();

    public SportsCategoryAdapter(SportSelectedListener sportSelectedListener) {
        Intrinsics.checkNotNullParameter(sportSelectedListener, "iSportSelectedListener");
        listener = sportSelectedListener;
    }

    @Override
    public int getItemCount() {
        return sportsData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final SportViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final SportsItemView sportsItemView = holder.itemView.findViewById(ResourceIds.sportItem);
        sportsItemView.setText(sportsData.get(position).getSportsName());
        sportsItemView.setImage(sportsData.get(position).getDrawableId());
        sportsItemView.setItem(sportsData.get(position).isChecked());
        // The click listener is replaced on every bind, so a recycled row reports clicks for the
        // item it now shows; the item is updated before the listener runs, so the listener already
        // sees the new checked state.
        sportsItemView.setItemClickListener(isChecked -> {
            sportsData.get(position).setChecked(isChecked);
            listener.onSportSelected(isChecked, sportsData.get(position), true);
        });

    }

    @NonNull
    @Override
    public SportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new SportViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.adapter_sports_by_categories, parent, false));
    }

    /**
     * Clearing before adding makes the rows match the argument exactly; an empty list removes
     * every row, and notifyDataSetChanged rebinds everything.
     */
    public final void updateSportsData(@NonNull List<SportsItem> sportsData) {
        Intrinsics.checkNotNullParameter(sportsData, "sportsData");
        this.sportsData.clear();
        this.sportsData.addAll(sportsData);
        notifyDataSetChanged();
    }

    public interface SportSelectedListener {
        /**
         * isUserAction is always true for calls made from this adapter's click handler.
         */
        void onSportSelected(boolean selected, SportsItem sportsItem, boolean isUserAction);
    }

    public final class SportViewHolder extends RecyclerView.ViewHolder {

        public SportViewHolder(@NonNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }
}
