/*
 * Shows ForYouData items as service cards in a RecyclerView, using the for_you_service_view
 * layout. onCreateViewHolder inflates a card, and onBindViewHolder fetches the item at the
 * position and calls the holder's bind. bind sets the date, name, circular image and tag, then
 * attaches the click handler. The Glide request manager and listener belong to the adapter, and
 * every holder reaches them through the inner class.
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

public final class ForYouAdapter extends RecyclerView.Adapter<ForYouAdapter.ForYouViewHolder> {
    /**
     * Kept by reference and its size is the item count, so changes only appear after an adapter
     * notify call.
     */
    private final ArrayList<ForYouData> forYouEvents;
    private final RequestManager glideRequest;
    private final ForYouCardClickListener listener;

    public final class ForYouViewHolder extends RecyclerView.ViewHolder {
        public ForYouViewHolder(View view) {
            super(view);
        }

        public final void bind(final ForYouData eventsData) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_date)).setText(eventsData.getServiceDate());
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_service_name)).setText(eventsData.getServiceName());
            ImageExtensionsKt.downloadImageWithCircularEdges(
                    (AppCompatImageView) itemView.findViewById(ResourceIds.imv_service), eventsData.getServiceImage(),
                    glideRequest);
            AppCompatTextView serviceTag = itemView.findViewById(ResourceIds.tv_serviceTag);
            // Tag text: 2 means coaching, 3 facility and anything else event, each with an online
            // variant when isOnline is true; e.g. type 7 offline shows the plain event string.
            switch (eventsData.getServiceType()) {

                case 2:
                    serviceTag.setText(eventsData.isOnline() ? itemView.getContext().getString(R.string.online_coaching) :
                            itemView.getContext().getString(R.string.coaching));
                    break;
                case 3:
                    serviceTag.setText(eventsData.isOnline() ? itemView.getContext().getString(R.string.online_facility) :
                            itemView.getContext().getString(R.string.facility));
                    break;
                default:
                    serviceTag.setText(eventsData.isOnline() ? itemView.getContext().getString(R.string.online_event) :
                            itemView.getContext().getString(R.string.event));
                    break;
            }

            // Re-set on each bind so a recycled row reports its current item, not the one it
            // showed before.
            itemView.setOnClickListener(view -> listener.onForYouCardClicked(eventsData));
        }
    }

    /**
     * The context argument is accepted but not kept.
     */
    public ForYouAdapter(Context context, ArrayList<ForYouData> forYouEvents, RequestManager glideRequest,
                         ForYouCardClickListener iForYouCardClicked) {
        super();
        this.forYouEvents = forYouEvents;
        this.glideRequest = glideRequest;
        this.listener = iForYouCardClicked;
    }


    @Override
    public ForYouAdapter.ForYouViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.for_you_service_view, parent, false);
        return new ForYouAdapter.ForYouViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ForYouAdapter.ForYouViewHolder holder, int position) {
        ForYouData eventsData = forYouEvents.get(position);
        holder.bind(eventsData);
    }


    @Override
    public int getItemCount() {
        return forYouEvents.size();
    }
}
