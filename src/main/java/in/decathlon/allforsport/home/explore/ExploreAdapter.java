/*
 * Paged RecyclerView adapter for the explore service list, built on LoadMoreAdapter with
 * EventsData.DIFF_CALLBACK so list diffs follow eventId. Each position gets a card view type,
 * except the last one when a footer is present, which becomes the network-state row with a retry
 * action. Card taps, like taps and retry taps all go out through one ExploreItemListener. A like
 * tap disables its checkbox until the row is bound again, and bind re-enables it. Constructor
 * flags decide whether the rating, the service tag and the like box appear.
 */
package in.decathlon.allforsport.home.explore;

import android.animation.AnimatorInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExploreAdapter extends LoadMoreAdapter<EventsData, LoadMoreAdapter.BaseViewHolder> {
  private final ExploreItemListener itemClickListener;
  /**
   * When false, the rating text is hidden on every card, whatever the service type.
   */
  private final boolean showRating;
  /**
   * Controls only whether the tag is visible; bind still sets the tag's text for every card.
   */
  private final boolean showServiceTag;
  private final boolean showLike;
  /**
   * Passed to the image extension, which loads each card's thumbnail with rounded edges.
   */
  private final RequestManager glideRequestManager;

  // Bits 0x10 and 0x20 of defaultsMask select the defaults for showTag (false) and showLike (true).
  public ExploreAdapter(ExploreItemListener itemClicked, boolean non_home_screen, boolean showRating, RequestManager glideRequest, boolean showTag, boolean showLike, int defaultsMask, DefaultConstructorMarker marker) {
    // Mask bits other than 0x10 and 0x20 are ignored, so the other flags pass through as given,
    // and the marker argument is never read. For example, mask 0x30 makes showTag false and
    // showLike true, whatever values were passed.
    this(itemClicked,non_home_screen,showRating,glideRequest,(defaultsMask & 0x10) != 0 ? false : showTag,(defaultsMask & 0x20) != 0 ? true : showLike);
  }

  /**
   * With a footer present and getItemCount returning 10, position 9 is the network-state type and
   * positions 0 to 8 are cards; without a footer, every position is a card. The layout ids also
   * serve as view-type ids, and both create and bind switch on them.
   */
  @Override
  public int getItemType(int position) {
    return hasFooter() && position == (getItemCount() - 1)
        ? R.layout.network_state_item
        : R.layout.view_service_lisitng_card;
  }

  /**
   * Does not put eventsData into the list. It only signals a change at this position, with
   * eventsData as the payload, so the rebind reads whatever the list holds there.
   */
  public final void updateEvent(final int position, EventsData eventsData) {
    Intrinsics.checkNotNullParameter(eventsData, "eventData");
    notifyItemChanged(position, eventsData);
  }

  /** Shows the like state of every row of the service with this id. */
  public final void updateEvent(String eventId, Boolean liked) {
    // Returns without work when the adapter has no current list.
    if (getCurrentList() == null) {
      return;
    }
    // Scans the whole list instead of stopping at the first match, because the same id can appear
    // in more than one row. Each match is changed in place and redrawn with itself as the payload.
    for (int i = 0; i < getCurrentList().size(); i++) {
      EventsData item = getCurrentList().get(i);
      // Null slots are skipped. The eventId argument must not be null, since equals is called on
      // it.
      if (item != null && eventId.equals(item.getEventId())) {
        // liked is unboxed here, so a null Boolean throws.
        item.setLiked(liked);
        notifyItemChanged(i, item);
      }
    }
  }

  /**
   * Dispatches on the same layout-id view type that getItemType reports. When getItem returns null
   * for a card position, binding is skipped and the view is left as it is.
   */
  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    final int viewType = getItemType(position);
    switch (viewType) {
      case R.layout.view_service_lisitng_card:
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        EventsData eventsData = getItem(position);

        if (eventsData != null) {
          eventViewHolder.bind(eventsData);
        }

        break;
      case R.layout.network_state_item:
        bindFooter(holder);
        break;

      default:
        break;
    }
  }

  /**
   * Only the card layout gets an EventViewHolder; every other view type, including the
   * network-state footer, gets the retry footer holder.
   */
  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    BaseViewHolder baseViewHolder;
    switch (viewType) {
      case R.layout.view_service_lisitng_card:
        final View view =
            LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_service_lisitng_card, parent, false);
        baseViewHolder = new EventViewHolder(view);
        break;
      default:
        // Zero-argument function object handed to the footer. Each invoke forwards to the
        // listener's onRetryClicked and returns Unit.
        final class RetryAction extends Lambda implements Function0 {
          @Override
          public Object invoke() {
            invokeRetry();
            return Unit.INSTANCE;
          }

          public final void invokeRetry() {
            itemClickListener.onRetryClicked();
                }

          RetryAction() {
            // Passes the function's arity, zero, to the Lambda base class.
            super(0);
          }
        }
        baseViewHolder = createRetryFooterViewHolder(parent, new RetryAction());
        break;
    }
    return baseViewHolder;
  }

  public ExploreAdapter(ExploreItemListener itemClicked, boolean non_home_screen, boolean showRating, RequestManager glideRequest, boolean showTag, boolean showLike) {
    // DIFF_CALLBACK goes to LoadMoreAdapter first, because the superclass call must come before
    // any other statement. The checks that follow reject a null listener or a null Glide manager.
    super(EventsData.DIFF_CALLBACK);
    Intrinsics.checkNotNullParameter(itemClicked, "itemClicked");
    Intrinsics.checkNotNullParameter(glideRequest, "glideRequest");
    Intrinsics.checkNotNullExpressionValue(
        EventsData.DIFF_CALLBACK, "EventsData.DIFF_CALLBACK");

    this.itemClickListener = itemClicked;
    this.showRating = showRating;
    glideRequestManager = glideRequest;
    showServiceTag = showTag;
    this.showLike = showLike;
  }
  /**
   * Inner, non-static holder, so bind and its listeners read the adapter's flags, its Glide
   * manager and its listener directly.
   */
  public final class EventViewHolder extends BaseViewHolder {

    public EventViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");

      view.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
              // A holder whose row has been removed, or is not yet laid out, reports NO_POSITION;
              // a click is then ignored rather than reading a wrong index.
              if (EventViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {

                final EventsData eventsData = getOuterAdapter().getItem(EventViewHolder.this.getAdapterPosition());

                      if (eventsData != null) {
                          String eventId = eventsData.getEventId();
                          // An item with a null eventId throws here, before the listener is
                          // called.
                          Intrinsics.checkNotNullExpressionValue(eventId, "it.eventId");
                          itemClickListener.onItemClicked(
                                  eventId,
                                  eventsData.getServiceType(),
                                  eventsData,
                                  EventViewHolder.this.getAdapterPosition());
              }
            }
          }
          });
    }

    /**
     * Sets the views again on each call, because a recycled holder keeps the previous row's text,
     * visibility and listeners. Fixed defaults come first, then the service-type switch overrides
     * the parts that differ, then rating and like state are applied.
     */
    public final void bind(EventsData eventsData) {
      Intrinsics.checkNotNullParameter(eventsData, "eventsData");
      View itemView=this.itemView;
        AppCompatTextView tvServiceName;
      AppCompatTextView mDate;

      final AppCompatImageView imvService = (AppCompatImageView)
        itemView.findViewById(ResourceIds.imv_service);
      Intrinsics.checkNotNullExpressionValue(imvService, "imv_service");

      // Loads the card image from the item's URL through the adapter's Glide manager, with rounded
      // edges.
      ImageExtensionsKt.downloadImageWithCircularEdges(imvService, eventsData.getImageURL(), glideRequestManager);

      tvServiceName = (AppCompatTextView)
        itemView.findViewById(ResourceIds.tv_service_name);
      Intrinsics.checkNotNullExpressionValue(tvServiceName, "tv_service_name");
      tvServiceName.setText(eventsData.getTitle());

      final AppCompatTextView tvPrice = (AppCompatTextView)
        itemView.findViewById(ResourceIds.tv_price);
      Intrinsics.checkNotNullExpressionValue(tvPrice, "tv_price");
      // A minPrice of zero or below shows the free label; 0 shows free, while 499.0 goes through
      // AppUtils.formatCurrency. Coaching and event cards keep this text, but facility cards
      // overwrite it further down.
      tvPrice.setText(
          eventsData.getMinPrice() <= 0
              ? itemView.getContext().getString(R.string.free)
              : AppUtils.formatCurrency(eventsData.getMinPrice()));


      mDate = (AppCompatTextView)
        itemView.findViewById(ResourceIds.tv_date);
      Intrinsics.checkNotNullExpressionValue(mDate, "tv_date");
      // Default time range, for example "10:00 - 11:00". Every branch of the switch below sets
      // this text again.
      mDate.setText(eventsData.getStartTime() + " - " + eventsData.getEndTime());

      final AppCompatTextView tvServiceTag = (AppCompatTextView)
        itemView.findViewById(ResourceIds.tv_serviceTag);
      Intrinsics.checkNotNullExpressionValue(tvServiceTag, "tv_serviceTag");
      tvServiceTag.setVisibility(showServiceTag ? View.VISIBLE : View.GONE);

      CheckBox tvLike = (AppCompatCheckBox)
              itemView.findViewById(ResourceIds.tv_event_like);
      Intrinsics.checkNotNullExpressionValue(tvLike, "tv_event_like");
      tvLike.setVisibility(showLike ? View.VISIBLE : View.GONE);

      // Service type 2 is coaching, 3 is a facility, anything else is an event.
      switch (eventsData.getServiceType()) {
        case 2:

          tvServiceTag.setText(
              eventsData.isOnline()
                  ? itemView.getContext().getString(R.string.online_coaching)
                  : itemView.getContext().getString(R.string.coaching));

          // Coaching cards show the class days in place of the time range.
          mDate.setText(eventsData.getClassDays());
          AppCompatTextView tvAddress = (AppCompatTextView)
                  this.itemView.findViewById(ResourceIds.tv_addressHeader);

          tvAddress.setVisibility(View.VISIBLE);
          // Online services show the link message in the address slot, and others show the
          // location; all three branches do the same.
          tvAddress.setText(
              eventsData.isOnline() ? eventsData.getOnlineLinkMessage() : eventsData.getLocation());
          break;

        case 3:
          tvServiceTag.setText(
              eventsData.isOnline()
                  ? itemView.getContext().getString(R.string.online_facility)
                  : itemView.getContext().getString(R.string.facility));

          mDate.setText(eventsData.getStartTime() + " - " + eventsData.getEndTime());

          AppCompatTextView tvPrice2 = (AppCompatTextView)
                  this.itemView.findViewById(ResourceIds.tv_price);
          // The facility price replaces the earlier text. Zero or below stays free; otherwise
          // per_slot wraps the formatted amount, so 250 becomes the per-slot string built around
          // formatCurrency(250).
          tvPrice2.setText(eventsData.getMinPrice() <= 0 ? tvPrice2.getContext().getString(R.string.free)
              : tvPrice2.getContext().getString(R.string.per_slot, AppUtils.formatCurrency(eventsData.getMinPrice())));

          AppCompatTextView tvAddress3 = (AppCompatTextView)
                  this.itemView.findViewById(ResourceIds.tv_addressHeader);

          tvAddress3.setVisibility(View.VISIBLE);
          tvAddress3.setText(eventsData.isOnline()
              ? eventsData.getOnlineLinkMessage()
              : eventsData.getLocation());

          break;
        default:
          AppCompatTextView textView = (AppCompatTextView)
              this.itemView.findViewById(ResourceIds.tv_addressHeader);

          textView.setVisibility(View.VISIBLE);
          textView.setText(
              eventsData.isOnline() ? eventsData.getOnlineLinkMessage() : eventsData.getLocation());

          tvServiceTag.setText(
              eventsData.isOnline()
                  ? itemView.getContext().getString(R.string.online_event)
                  : itemView.getContext().getString(R.string.event));

          // Single-day events show the start date, a bullet and the start time; multi-day events
          // show the start date, a dash and the end date. areEqual treats two null dates as equal,
          // which takes the single-day form.
          mDate.setText(
              Intrinsics.areEqual(eventsData.getStartDate(), eventsData.getEndDate())
                  ? eventsData.getStartDate() + " \u2022 " + eventsData.getStartTime()
                  : eventsData.getStartDate() + " - " + eventsData.getEndDate());
      }

      if (showRating) {

        // Type 1 never shows a rating, even when showRating is true. The separator is made
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (eventsData.getServiceType() == 1) {
          ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setVisibility(View.GONE);
          itemView.findViewById(ResourceIds.view_separator).setVisibility(View.INVISIBLE);

        } else {
          itemView.findViewById(ResourceIds.view_separator).setVisibility(View.VISIBLE);
          ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setVisibility(View.VISIBLE);
          ((AppCompatTextView)itemView.findViewById(ResourceIds.tv_rating)).setCompoundDrawablesWithIntrinsicBounds(0, 0, eventsData.getRatingIcon(), 0);
          ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setText(
              eventsData.getOverallRating() > 0
                  ? String.valueOf(AppUtils.roundToOneDecimal(eventsData.getOverallRating()))
                  : "");

          // Colour bands use the rounded rating: a rounded 2.9 uses error_color, 3.0 to 3.9 use
          // dusty_orange, and 4.0 and above use green. The last test, above 3.9, is only reached
          // when the rounded value is 4 or more.
          if (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) < 3) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setTextColor(
                androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.error_color));
          } else if (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) >= 3
              && AppUtils.roundToOneDecimal(eventsData.getOverallRating()) < 4) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setTextColor(
                androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.dusty_orange));
          } else if (AppUtils.roundToOneDecimal(eventsData.getOverallRating()) > 3.9F) {
            ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setTextColor(
                androidx.core.content.ContextCompat.getColor(itemView.getContext(), R.color.green));
          }
        }
      } else {
        ((AppCompatTextView) itemView.findViewById(ResourceIds.tv_rating)).setVisibility(View.GONE);
      }

      // The count appears only when it is positive, so zero likes leave the label empty.
      tvLike.setText(
          eventsData.getLikesCount() > 0 ? String.valueOf(eventsData.getLikesCount()) : "");
      // Re-enabled on every bind, undoing the disable that a like tap makes below.
      tvLike.setEnabled(true);
      tvLike.setChecked(eventsData.isLiked());

      ((AppCompatCheckBox) itemView.findViewById(ResourceIds.tv_event_like)).setOnClickListener(
              new View.OnClickListener() {
                  @Override
                  public final void onClick(View v) {

                      AppCompatCheckBox tvEventLike = itemView.findViewById(ResourceIds.tv_event_like);
                      Intrinsics.checkNotNullExpressionValue(tvEventLike, "tv_event_like");
                      // Loads the mark animator and sets it on the like box each time the box is
                      // tapped.
                      tvEventLike.setStateListAnimator(AnimatorInflater.loadStateListAnimator(itemView.getContext(), R.animator.mark_animator));
                      CheckBox tvEventLike1 = (AppCompatCheckBox)
                              itemView.findViewById(ResourceIds.tv_event_like);
                      Intrinsics.checkNotNullExpressionValue(tvEventLike1, "tv_event_like");
                      // Further taps are ignored until the row is bound again, and that bind
                      // re-enables the box.
                      tvEventLike1.setEnabled(false);
                      // Sends the eventsData captured at bind time, not a fresh getItem lookup. By
                      // the time this runs, the checkbox has already toggled its own checked
                      // state.
                      getOuterAdapter().itemClickListener.onLikeToggled(getAdapterPosition(),eventsData);
                  }
              });
    }

    /**
     * Gives the anonymous listeners a named route to the enclosing adapter.
     */
    final ExploreAdapter getOuterAdapter() {
      return ExploreAdapter.this;
    }
  }
}
