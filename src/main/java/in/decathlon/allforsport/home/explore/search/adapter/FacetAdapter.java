/*
 * Drives a selectable list of facet names in which one row is meant to be highlighted at a time.
 * updateFacets copies a new list in, then ensureSelection picks the first facet already marked
 * selected, or marks the first one, and tells the FacetSelectionListener when that index differs
 * from the previous one. A row tap moves the selected flag from the old index to the tapped one,
 * repaints both rows and notifies the listener. The selected flag lives on the FacetName objects,
 * selectedIndex mirrors it, and onBindViewHolder paints rows purely from those flags.
 */
package in.decathlon.allforsport.home.explore.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.home.explore.search.FacetName;

import java.util.ArrayList;

public final class FacetAdapter extends RecyclerView.Adapter<FacetAdapter.FacetViewHolder> {
    private final ArrayList<FacetName> facets;
    private final Context context;
    private final FacetSelectionListener listener;
    /**
     * Index of the highlighted facet; -1 until the first non-empty updateFacets call.
     */
    private int selectedIndex;

    public FacetAdapter(Context context, FacetSelectionListener listener) {
        this.context = context;
        this.listener = listener;
        this.facets = new ArrayList<>();
        this.selectedIndex = -1;
    }

    @Override
    public int getItemCount() {
        return facets.size();
    }

    @Override
    public void onBindViewHolder(FacetViewHolder singleViewHolder, int position) {
        FacetName facetName = facets.get(position);
        if (facetName.isSelected()) {
            singleViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            ((AppCompatImageView) singleViewHolder.itemView.findViewById(ResourceIds.arrow)).setVisibility(View.VISIBLE);
        } else {
            singleViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.filter_grey));
            ((AppCompatImageView) singleViewHolder.itemView.findViewById(ResourceIds.arrow)).setVisibility(View.GONE);
        }
        ((AppCompatTextView) singleViewHolder.itemView.findViewById(ResourceIds.txvFacetName)).setText(facetName.getModifiedName());
        // The enabled marker is shown for enabled facets and removed from layout otherwise.
        singleViewHolder.itemView.findViewById(ResourceIds.viewFacetEnabled).setVisibility(!facetName.isEnabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public FacetViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_facet_name, viewGroup, false);
        return new FacetViewHolder(view);
    }

    public final void updateFacets(ArrayList<FacetName> fn) {
        facets.clear();
        facets.addAll(fn);
        // An empty list returns here because ensureSelection reads facets.get(0); selectedIndex
        // keeps its previous value.
        if (facets.isEmpty()) {
            return;
        }
        selectedIndex = ensureSelection();
        notifyDataSetChanged();
    }

    /**
     * Selects the first index if no facet is already selected
     *
     * @return selected position
     */
    private int ensureSelection() {
        // Each unselected facet resets position to -1 and the first selected one stops the loop,
        // so [off, on, on] gives 1 and [off, off] gives -1; any later selected facets keep their
        // flag.
        int position = 0;
        for (int i = 0, facetsSize = facets.size(); i < facetsSize; i++) {
            FacetName obj = facets.get(i);
            if (obj.isSelected()) {
                position = i;
                break;
            }
            position = -1;
        }

        if (position == -1) {
            facets.get(0).setSelected(true);
            position = 0;
        }

        /*
         * The listener is only notified when the selected position differs from the current one.
         */
        if (selectedIndex != position && listener != null) {
            listener.onFacetSelected(facets.get(position));
        }

        return position;
    }

    public final class FacetViewHolder extends RecyclerView.ViewHolder {
        public FacetViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Outside a bound position getAdapterPosition reports -1, and tapping the row
                    // that is already selected does nothing.
                    int position = getAdapterPosition();
                    if (position > -1 && !facets.get(position).isSelected()) {
                        facets.get(position).setSelected(true);
                        // The old row is cleared and both rows repainted so only the tapped one
                        // shows white with the arrow; selectedIndex is updated afterwards because
                        // its old value is needed here.
                        facets.get(selectedIndex).setSelected(false);
                        notifyItemChanged(position);
                        if (selectedIndex < facets.size()) {
                            notifyItemChanged(selectedIndex);
                        }
                        selectedIndex = position;
                        if (listener != null) {
                            listener.onFacetSelected(facets.get(position));
                        }
                    }
                }
            });
        }
    }
}
