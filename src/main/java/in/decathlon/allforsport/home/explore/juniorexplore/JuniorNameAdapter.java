/*
 * A RecyclerView adapter that shows each ExploreSection's subtitle as a row in which at most one
 * row is selected at a time. selectedPosition is the only selection state: binding styles a row as
 * selected or unselected from it, and a click toggles it, reports the change to
 * OnJuniorClickListener, then rebinds every row. setItems replaces the whole list and redraws. The
 * adapter takes a Context only to load the two background drawables.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.ArrayList;

public final class JuniorNameAdapter extends RecyclerView.Adapter<JuniorNameAdapter.BaseHolder> {
    private final OnJuniorClickListener listener;
    // position of the selected junior, -1 when none is selected
    private int selectedPosition;
    private final ArrayList<ExploreSection> items;
    private final Context context;

    public JuniorNameAdapter(Context context,OnJuniorClickListener onJuniorDataClicked) {
        this.context = context;
        this.listener = onJuniorDataClicked;
        items = new ArrayList<>();
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // The view type comes from the item, but onCreateViewHolder ignores it and always builds a
        // NameHolder, so the cast in onBindViewHolder always holds.
        return items.get(i).getType();
    }

    @Override
    public void onBindViewHolder(JuniorNameAdapter.BaseHolder baseHolder, int i) {
        // BaseHolder only exists as the adapter's generic type; every holder this adapter creates
        // is a NameHolder.
        NameHolder nameAdapter = (NameHolder) baseHolder;
        AppCompatTextView appCompatTextView = nameAdapter.itemView.findViewById(ResourceIds.kidsName);
        appCompatTextView.setText(items.get(i).getSubtitle());
        // if the item is being selected or not
            if (selectedPosition == i) {
                AppCompatTextView appCompatTextView1 = nameAdapter.itemView.findViewById(ResourceIds.kidsName);
                TextViewCompat.setTextAppearance(appCompatTextView1, R.style.purple_16sp_redHat_black);
                AppCompatTextView appCompatTextView2 = nameAdapter.itemView.findViewById(ResourceIds.kidsName);
                appCompatTextView2.setBackground(ContextCompat.getDrawable(context,R.drawable.background_white_filled_corner_radius_10));

            } else {
                AppCompatTextView appCompatTextView1 = nameAdapter.itemView.findViewById(ResourceIds.kidsName);
                TextViewCompat.setTextAppearance(appCompatTextView1, R.style.grey_16sp_redHat_medium);
                AppCompatTextView appCompatTextView2 = nameAdapter.itemView.findViewById(ResourceIds.kidsName);
                appCompatTextView2.setBackground(ContextCompat.getDrawable(context,R.drawable.background_light_grey_corner_radius_10));

            }
        // The listener captures the position i from this bind. Every change this adapter makes
        // (setItems and each click) calls notifyDataSetChanged, which rebinds all rows and so
        // refreshes each captured position.
        nameAdapter.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (selectedPosition == i) {
                    // Null selection
                    selectedPosition = -1;
                    // Tapping the selected row again clears the selection and reports two empty
                    // strings rather than null.
                    listener.onJuniorClicked("","");
                } else {

                    // For example, with row 0 selected, tapping row 2 sets selectedPosition to 2
                    // and reports row 2's title and subtitle; the rebind below then turns row 0
                    // grey and row 2 purple.
                    selectedPosition = i;

                    OnJuniorClickListener onJuniorClickListener = listener;
                    String str = items.get(i).getTitle();
                    String str2 = items.get(i).getSubtitle();
                    onJuniorClickListener.onJuniorClicked(str, str2);
                }
                // A full rebind is needed because the previously selected row, not just the tapped
                // one, must be restyled.
                JuniorNameAdapter.this.notifyDataSetChanged();
            }
        });

    }

    @Override
    public JuniorNameAdapter.BaseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_junior_name, viewGroup,false);
        return new JuniorNameAdapter.NameHolder(view);
    }

    /**
     * Copies the given entries into the adapter's own list, so later additions to or removals from
     * the caller's list do not reach the adapter until setItems is called again.
     */
    public final void setItems(ArrayList<ExploreSection> arrayList) {
        items.clear();
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View view) {
            super(view);
        }
    }

    public static final class NameHolder extends BaseHolder {

        public NameHolder(View view) {
            super(view);
        }
    }

    /**
     * The adapter passes the item's title as juniorId and its subtitle as juniorName, or two empty
     * strings when the selection is cleared.
     */
    public interface OnJuniorClickListener {
        void onJuniorClicked(String juniorId, String juniorName);
    }
}
