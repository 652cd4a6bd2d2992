/*
 * RecyclerView adapter that shows one text row per sport name in the list it is given. Each row
 * inflates item_sports, and ButterKnife fills the holder's text field when the holder is created,
 * so binding only sets the text for a position.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.R;

import java.util.ArrayList;

public class SportsAdapter extends RecyclerView.Adapter<SportsAdapter.SportsViewHolder> {
    /**
     * Held by reference, not copied. Changes made to the list later are not announced to the
     * RecyclerView, since this class makes no notify calls.
     */
    private final ArrayList<String> items;

    SportsAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(SportsViewHolder holder, int position) {
        holder.txvSportName.setText(items.get(position));
    }

    @Override
    public SportsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent with attach false, so layout params come from the RecyclerView while
        // the RecyclerView itself does the attaching.
        return new SportsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sports, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    class SportsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txvSportName)
        TextView txvSportName;

        SportsViewHolder(View itemView) {
            super(itemView);
            // Needs a txvSportName view in the row layout; binding throws if it is absent.
            ButterKnife.bind(this, itemView);
        }
    }
}
