/*
 * Shows a list of ForYouData items as kids' service cards in a RecyclerView. onCreateViewHolder
 * inflates one for_your_kids_card layout per holder, and onBindViewHolder looks up the item at the
 * position and hands it to the holder's bind. bind fills in the circular image, date, name and
 * tag, then wires the click. The list, Glide request manager and click listener belong to the
 * adapter, and every holder reaches them through the inner class. The list is kept by reference,
 * so callers that change it must notify the adapter before rows update.
 */
package in.decathlon.allforsport.home.explore.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.home.explore.ForYouData;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import java.util.ArrayList;

public final class ForKidsAdapter extends RecyclerView.Adapter<ForKidsAdapter.ForKidsViewHolder> {
    /**
     * Held as given; getItemCount and onBindViewHolder both read it directly, so its size bounds
     * every position passed in.
     */
    private final ArrayList<ForYouData> kidsEvents;
    private final RequestManager glideRequests;
    private final ForKidsCardClickListener listener;

    /**
     * Inner rather than static so bind can reach the adapter's glideRequests and listener without
     * its own copies.
     */
    public final class ForKidsViewHolder extends RecyclerView.ViewHolder {
        public ForKidsViewHolder(View view) {
            super(view);
        }

        public final void bind(final ForYouData forKidsData) {
            ImageExtensionsKt.downloadImageWithCircularEdges(
                    (AppCompatImageView) itemView.findViewById(ResourceIds.imv_service), forKidsData.getServiceImage(),
                    glideRequests);
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_service_date)).setText(forKidsData.getServiceDate());
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_service_name)).setText(forKidsData.getServiceName());
            // Set again on every bind so a recycled view drops its old handler and reports the
            // item it now shows.
            itemView.setOnClickListener(v -> listener.onForKidsCardClicked(forKidsData));
            AppCompatTextView serviceTag = itemView.findViewById(ResourceIds.tv_serviceTag);
            // Type 2 gives a coaching tag, 3 a facility tag and any other value an event tag;
            // isOnline picks the online wording, e.g. type 3 online shows online_facility.
            switch (forKidsData.getServiceType()) {

                case 2:
                    serviceTag.setText(forKidsData.isOnline() ? itemView.getContext().getString(R.string.online_coaching) :
                            itemView.getContext().getString(R.string.coaching));
                    break;
                case 3:
                    serviceTag.setText(forKidsData.isOnline() ? itemView.getContext().getString(R.string.online_facility) :
                            itemView.getContext().getString(R.string.facility));
                    break;
                default:
                    serviceTag.setText(forKidsData.isOnline() ? itemView.getContext().getString(R.string.online_event) :
                            itemView.getContext().getString(R.string.event));
                    break;
            }
        }
    }

    /**
     * The context argument is not stored; only the list, request manager and listener are kept.
     */
    public ForKidsAdapter(Context context, ArrayList<ForYouData> forYourKids, RequestManager glideRequests,
                          ForKidsCardClickListener iForYourKidsCardClickLister) {
        super();
        this.kidsEvents = forYourKids;
        this.glideRequests = glideRequests;
        this.listener = iForYourKidsCardClickLister;
    }


    @Override
    public ForKidsAdapter.ForKidsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.for_your_kids_card, parent, false);
        return new ForKidsAdapter.ForKidsViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ForKidsAdapter.ForKidsViewHolder holder, int position) {
        ForYouData forKidsData = kidsEvents.get(position);
        holder.bind(forKidsData);
    }


    @Override
    public int getItemCount() {
        return kidsEvents.size();
    }
}
