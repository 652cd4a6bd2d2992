/*
 * Feeds a paged RecyclerView list of events, coaching and facility listings, with a loading or
 * network footer row added at the end when the base adapter reports one. Items are compared
 * through the shared DiffUtil callback of EventsData. onCreateViewHolder and onBindViewHolder
 * choose between the item row and the footer by the layout id that getItemType returns.
 * EventViewHolder.bind fills one row from an EventsData and sends taps on the row and on its like
 * checkbox to the ItemClickListener given at construction. A finished like can be pushed back
 * through notifyEventChanged, which redraws that row.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import android.animation.AnimatorInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DiffUtil;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import java.util.Arrays;
import java.util.Objects;

/**
 * The adapter's view types are layout resource ids. Both constructor arguments are kept for the
 * adapter's life and are read by every EventViewHolder through the static accessors.
 */
public final class EventsAdapter extends LoadMoreAdapter<EventsData, LoadMoreAdapter.BaseViewHolder> {

    private final ItemClickListener itemClickListener;
    private final RequestManager glideRequests;

    public EventsAdapter(ItemClickListener ionItemClicked, RequestManager glideRequest) {
        super(requireDiffCallback());
        this.itemClickListener = ionItemClicked;
        this.glideRequests = glideRequest;
    }

    /**
     * Fetches EventsData.DIFF_CALLBACK and throws at construction if it is null, so list diffing
     * never runs without an item comparator.
     */
    private static DiffUtil.ItemCallback<EventsData> requireDiffCallback() {
        DiffUtil.ItemCallback<EventsData> diffCallback = EventsData.DIFF_CALLBACK;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(diffCallback, "EventsData.DIFF_CALLBACK");
        return diffCallback;
    }

    /**
     * Static accessors let the inner EventViewHolder and its click handlers reach the enclosing
     * adapter's Glide requests and listener.
     */
    public static final RequestManager getGlideRequests(EventsAdapter receiver$0) {
        return receiver$0.glideRequests;
    }

    public static final ItemClickListener getItemClickListener(EventsAdapter receiver$0) {
        return receiver$0.itemClickListener;
    }

    @Override
    public int getItemType(int position) {
        // The footer takes the final position only while hasFooter() is true. For example, with 10
        // events plus a footer, getItemCount() is 11, so position 10 maps to network_state_item
        // and positions 0 to 9 map to view_for_your_kids.
        if (hasFooter() && position == getItemCount() - 1) return R.layout.network_state_item;
        else return R.layout.view_for_your_kids;
    }

    public final void notifyEventChanged(int position, EventsData eventData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventData, "eventData");
        // Passes the updated event as the change payload so the row at that position is redrawn,
        // for example after a like is handled and the checkbox needs re-enabling through bind.
        notifyItemChanged(position, eventData);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
        // Uses getItemType, the same rule that picked the view type in onCreateViewHolder, so the
        // cast below only happens on event rows.
        int itemType = getItemType(position);
        if (itemType == R.layout.network_state_item) {
            bindFooter(holder);
        } else {
            EventViewHolder viewHolder = (EventViewHolder) holder;
            EventsData item = getItem(position);
            // A null item leaves the row's earlier contents in place rather than binding.
            if (item != null) viewHolder.bind(item);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        BaseViewHolder holder;
        // Any view type other than the event row layout, including network_state_item, gets the
        // base class footer holder.
        switch (viewType) {
            case R.layout.view_for_your_kids:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_for_your_kids, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "itemView");
                holder = new EventViewHolder(view);
                break;

            default:
                holder = createFooterViewHolder(parent);
                break;
        }
        return holder;
    }

    public final class EventViewHolder extends BaseViewHolder {

        public EventViewHolder(View view) {
            super(view);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * Sets every field of the row on each call, because recycled views keep whatever an
         * earlier event set. Text written to txvDate and price_range early on may be replaced
         * further down according to service type.
         */
        public final void bind(final EventsData eventsData) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventsData, "eventsData");
            final View itemView = this.itemView;
            final AppCompatImageView imageView = (AppCompatImageView) itemView.findViewById(ResourceIds.imgKidsEvent);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "imgKidsEvent");
            RequestManager glideRequests = getGlideRequests(EventsAdapter.this);
            ImageExtensionsKt.downloadImageWithCircularEdges(imageView, eventsData.getImageURL(), glideRequests);
            AppCompatTextView appCompatTextView = (AppCompatTextView) itemView.findViewById(
                    ResourceIds.txvJuniorEvent);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView, "txvJuniorEvent");
            appCompatTextView.setText(eventsData.getTitle());
            AppCompatTextView appCompatTextView1 = (AppCompatTextView) itemView.findViewById(ResourceIds.txvAddress);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView1, "txvAddress");
            // Online events show their online-link message in the address slot instead of a
            // location.
            appCompatTextView1.setText(eventsData.isOnline() ? eventsData.getOnlineLinkMessage(): eventsData.getLocation());

            // Builds the price text. When max is above zero and differs from min, it is a range:
            // min 200 and max 500 gives the two formatted amounts joined by " - ". Otherwise a min
            // of 0 or below reads as free, and min 300 with max 300 (or max 0) shows just the
            // formatted min.
            final StringBuilder pricePerHour = new StringBuilder();
            if (eventsData.getMaxPrice()>0 && eventsData.getMinPrice() != eventsData.getMaxPrice()) {
                pricePerHour.append(AppUtils.formatCurrency(eventsData.getMinPrice()));
                pricePerHour.append(" - ");
                pricePerHour.append(AppUtils.formatCurrency(eventsData.getMaxPrice()));
            } else {
                if(eventsData.getMinPrice()<=0 )  pricePerHour.append(itemView.getContext().getString(R.string.free));
                else pricePerHour.append(AppUtils.formatCurrency(eventsData.getMinPrice()));
            }

            AppCompatTextView price_range = itemView.findViewById(ResourceIds.price_range);
            price_range.setText(pricePerHour.toString());

            AppCompatTextView tv_date = itemView.findViewById(ResourceIds.txvDate);
            // Writes start and end times as "start - end"; service types 2 and 3 overwrite this
            // below.
            tv_date.setText(String.format("%s - %s",
                    Arrays.copyOf(new Object[]{eventsData.getStartTime(), eventsData.getEndTime()}, 2)));

            // Service type 2 is tagged as coaching and type 3 as a facility, each with an online
            // variant; any other value is tagged as an event.
            if (eventsData.getServiceType() == 2) {
                AppCompatTextView tv_time = itemView.findViewById(ResourceIds.txvDate);
                tv_time.setText(eventsData.getClassDays());

                AppCompatTextView serviceTag = itemView.findViewById(ResourceIds.tv_serviceTag);
                serviceTag.setText(itemView.getContext().getString(eventsData.isOnline() ? R.string.online_coaching : R.string.coaching));
            } else if (eventsData.getServiceType() == 3) {
                AppCompatTextView tv_time = itemView.findViewById(ResourceIds.txvDate);
                tv_time.setText(eventsData.getStartDate());

                AppCompatTextView serviceTag = itemView.findViewById(ResourceIds.tv_serviceTag);
                serviceTag.setText(itemView.getContext().getString(eventsData.isOnline() ? R.string.online_facility : R.string.facility));

            } else {
                // Rows that are neither coaching nor facility rewrite price_range with the same
                // price string built above.
                AppCompatTextView tv_time = itemView.findViewById(ResourceIds.price_range);
                tv_time.setText(pricePerHour.toString());

                AppCompatTextView tv_time2 = itemView.findViewById(ResourceIds.txvDate);
                tv_time2.setText(eventsData.getStartDate());

                AppCompatTextView serviceTag = itemView.findViewById(ResourceIds.tv_serviceTag);
                serviceTag.setText(itemView.getContext().getString(eventsData.isOnline() ? R.string.online_event : R.string.event));
            }



            // Runs after the block above, so for each service type the text left in txvDate, and
            // for facilities in price_range, is what this switch sets.
            switch(eventsData.getServiceType()) {
                case  2 ://coaching
                    AppCompatTextView tv_coaching = itemView.findViewById(ResourceIds.txvDate);
                    tv_coaching.setText(eventsData.getClassDays());
                    break;
                case 3: //facility
                    AppCompatTextView tv_facility = itemView.findViewById(ResourceIds.txvDate);
                    tv_facility.setText(eventsData.getStartTime() + " - " + eventsData.getEndTime());

                    AppCompatTextView price_range2 = itemView.findViewById(ResourceIds.price_range);
                    // Facilities price per slot from the min price alone. For example, min 150
                    // gives the per_slot string with the formatted 150, while 0 or below gives
                    // free, replacing any range set earlier.
                    double pricefacility = eventsData.getMinPrice();
                    price_range2.setText(pricefacility <= 0 ? itemView.getContext().getString(R.string.free) : itemView.getContext().getString(R.string.per_slot, AppUtils.formatCurrency(eventsData.getMinPrice())));
                    break;

                default:
                    AppCompatTextView tv_time3 = itemView.findViewById(ResourceIds.txvDate);
                    // Single-day events show date and start time: equal dates give "startDate •
                    // startTime", while different dates show the date span. Objects.equals also
                    // treats two null dates as equal.
                    if (Objects.equals(eventsData.getStartDate(), eventsData.getEndDate())) {
                        tv_time3.setText(eventsData.getStartDate() + " • " + eventsData.getStartTime());
                    } else {
                        tv_time3.setText(eventsData.getStartDate() + " - " + eventsData.getEndDate());
                    }
            }

            AppCompatTextView tv_rating = itemView.findViewById(ResourceIds.tv_rating);

            tv_rating.setCompoundDrawablesWithIntrinsicBounds(0, 0, eventsData.getRatingIcon(),0);

            // The rating is hidden for service type 1 and shown for all other types, with its icon
            // drawn at the end of the text.
            if (eventsData.getServiceType() == 1){
                tv_rating.setVisibility(View.GONE);
            }else {
                tv_rating.setVisibility(View.VISIBLE);
                tv_rating.setCompoundDrawablesWithIntrinsicBounds(0, 0, eventsData.getRatingIcon(),0);
                // A rating of zero or less leaves the text empty. The colour comes from the value
                // rounded to one decimal: below 3 uses the error colour, 3 up to under 4 uses
                // yellow, and above 3.9 uses green.
                tv_rating.setText(eventsData.getOverallRating() > 0 ? String.valueOf(AppUtils.roundToOneDecimal(eventsData.getOverallRating())) : "");
                if (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) < 3) {
                    tv_rating.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.error_color));
                } else if ((AppUtils.roundToOneDecimal(eventsData.getOverallRating()) >= 3) && (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) < 4)) {
                    tv_rating.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.yellow_alpha));
                } else if (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) > 3.9F) {
                    tv_rating.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.green));
                }
            }

            final AppCompatCheckBox box = itemView.findViewById(ResourceIds.acb_like);
            String s = "";
            // The likes count shows only when it is positive, so zero likes leave the checkbox
            // without a label.
            if (eventsData.getLikesCount() > 0) s = String.valueOf(eventsData.getLikesCount());
            box.setText(s);
            // Re-enabled on every bind, which undoes the disable done on click once the row is
            // rebound.
            box.setEnabled(true);
            box.setChecked(eventsData.isLiked());
            box.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // Disabling the box blocks repeated taps while the like is handled. The
                    // listener gets the current adapter position so it can later call
                    // notifyEventChanged for that row.
                    box.setStateListAnimator(AnimatorInflater.loadStateListAnimator(box.getContext(), R.animator.mark_animator));
                    box.setEnabled(false);
                    getItemClickListener(EventsAdapter.this).onLikeClicked(getAdapterPosition(), eventsData);
                }
            });
            // The transition name is the event id, so a shared-element transition can start from
            // this image.
            ViewCompat.setTransitionName((AppCompatImageView) itemView.findViewById(ResourceIds.imgKidsEvent), eventsData.getEventId());
            this.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    ItemClickListener itemListener = getItemClickListener(EventsAdapter.this);
                    String eventId = eventsData.getEventId();
                    // Row taps pass the id, the service type and the full event; a null event id
                    // throws here before the listener is called.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(eventId, "eventId");
                    itemListener.onEventClicked(eventId, eventsData.getServiceType(), eventsData);
                }
            });
        }
    }

    /**
     * Callbacks for row and like taps, called from view click handlers on the main thread.
     */
    public interface ItemClickListener {

        void onEventClicked(String eventId, int serviceType, EventsData eventData);

        void onLikeClicked(int position, EventsData data);
    }
}
