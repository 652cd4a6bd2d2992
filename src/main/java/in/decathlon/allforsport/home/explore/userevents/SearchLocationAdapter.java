/*
 * Lists location rows with a primary and secondary address and routes a tap to one of two listener
 * calls. Rows without a place id carry their own coordinates and go straight to
 * onLocationSelected; rows with a place id only send that id to onPlaceSelected so details can be
 * fetched. updateLocations replaces the whole list and redraws every row.
 */
package in.decathlon.allforsport.home.explore.userevents;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.R;

import java.util.ArrayList;

public class SearchLocationAdapter extends RecyclerView.Adapter<SearchLocationAdapter.SearchLocationViewHolder> {

    private final LocationSelectionListener listener;
    /**
     * Owned copy; updateLocations copies into it, so later changes to the caller's list don't show
     * until the next update.
     */
    private final ArrayList<LocationItem> locations = new ArrayList<>();

    interface LocationSelectionListener {
        void onLocationSelected(double latitude, double longitude, String primaryAddress, String secondaryAddress);

        void onPlaceSelected(String placeId);
    }

    class SearchLocationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subLocalityName)
        TextView subLocalityName;
        @BindView(R.id.localityName)
        TextView localityName;

        /**
         * ButterKnife fills both text fields from the row view during construction.
         */
        SearchLocationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public SearchLocationAdapter(LocationSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public void onBindViewHolder(SearchLocationViewHolder holder, int position) {
        holder.subLocalityName.setText(locations.get(position).getPrimaryAddress());
        holder.localityName.setText(locations.get(position).getSecondaryAddress());
        // An empty or null place id both count as missing, because TextUtils.isEmpty treats them
        // alike.
        if (TextUtils.isEmpty(locations.get(position).getPlaceId())) {
            holder.itemView.setOnClickListener(view -> listener.onLocationSelected(locations.get(position).getLatitude(),
                    locations.get(position).getLongitude(), locations.get(position).getPrimaryAddress(), locations.get(position).getSecondaryAddress()));
        } else {
            holder.itemView.setOnClickListener(view -> listener.onPlaceSelected(locations.get(position).getPlaceId()));
        }
    }

    @Override
    public SearchLocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchLocationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_search_location_item, parent, false));
    }

    public void updateLocations(ArrayList<LocationItem> l) {
        this.locations.clear();
        this.locations.addAll(l);
        notifyDataSetChanged();
    }
}
