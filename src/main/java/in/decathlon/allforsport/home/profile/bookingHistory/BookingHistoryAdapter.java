/*
 * Renders a paged list of booking-history cards in a RecyclerView, plus an optional trailing
 * network-state footer row managed by the LoadMoreAdapter base. onCreateViewHolder picks a holder
 * from the view type that getItemType returns. onBindViewHolder tints each card with a color
 * cycled from a resource array, then hands the item to BookingHistoryViewHolder.bind. bind fills
 * the card's text and shows or hides its date, ticket and action views according to service type,
 * booking status and the adapter's currentTab. Taps go to the BookingHistoryListener passed in at
 * construction, and currentTab is shared state that the owner sets and that both binding and click
 * handlers read.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import in.decathlon.allforsport.R;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.core.base.LoadMoreAdapter;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item identity and content comparison for list diffing come from
 * BookingHistoryListResponse.diffCallBack, which is handed to the base constructor.
 */
public final class BookingHistoryAdapter extends LoadMoreAdapter<BookingHistoryListResponse, LoadMoreAdapter.BaseViewHolder> {
    private final BookingHistoryListener clickListener;
    /**
     * Card accent colors, read once from R.array.colors_array and indexed by adapter position in
     * pickColor.
     */
    private final int[] colors;
    /**
     * Tab index set by the owner. On tab 1 event cards hide both action buttons, and on tab 0 a
     * confirmed booking shows the share button. Click handlers read it at tap time, so a change
     * reaches handlers at once but reaches visible buttons only after a rebind.
     */
    private int currentTab = 0;
    private final RequestManager glideRequest;

    /**
     * Each argument is checked and throws if null. The color array is read here, so the context
     * itself is not kept.
     */
    public BookingHistoryAdapter(RequestManager glideRequestManager, Context context, BookingHistoryListener ionHistoryCardClickListener) {
        super(BookingHistoryListResponse.diffCallBack.INSTANCE);
        Intrinsics.checkNotNullParameter(glideRequestManager, "glideRequest");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ionHistoryCardClickListener, "ionHistoryCardClickListener");
        this.glideRequest = glideRequestManager;
        this.clickListener = ionHistoryCardClickListener;
        int[] intArray = context.getResources().getIntArray(R.array.colors_array);
        Intrinsics.checkNotNullExpressionValue(intArray, "context.resources.getInt\u2026ray(R.array.colors_array)");
        this.colors = intArray;
    }

    /**
     * Cycles through the colors by position modulo array length, so with 5 colors position 7 gets
     * index 2. The resource array must be non-empty, or the modulo divides by zero.
     */
    private final int pickColor(int i2) {
        int[] iArr = this.colors;
        return iArr[i2 % iArr.length];
    }

    @Override
    public int getItemType(int i2) {
        // The last position is the footer only while the base reports hasFooter(). Every other
        // position, and the last one when there is no footer, is a booking card.
        return hasFooter() && i2 == getItemCount() - 1 ? R.layout.network_state_item : R.layout.booking_history_list_card_view;
    }

    public final int getCurrentTab() {
        return this.currentTab;
    }

    @Override
    public void onBindViewHolder(LoadMoreAdapter.BaseViewHolder baseViewHolder, int i2) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        // Dispatches on the same type that getItemType gives, and any type other than the two
        // known layouts binds nothing.
        int itemType = getItemType(i2);
        if (itemType != R.layout.booking_history_list_card_view) {
            if (itemType == R.layout.network_state_item) {
                bindFooter(baseViewHolder);
                return;
            }
            return;
        }
        // The cast holds because onCreateViewHolder builds a BookingHistoryViewHolder for exactly
        // this view type.
        BookingHistoryViewHolder bookingHistoryViewHolder = (BookingHistoryViewHolder) baseViewHolder;
        View view = bookingHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        // The tint and onItemClick are applied before the null check, so a position whose item is
        // not yet available still gets its color.
        view.findViewById(R.id.color_view).setBackgroundColor(pickColor(i2));
        View view2 = bookingHistoryViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "bookingHistoryViewHolder.itemView");
        // bind later sets its own click listener on this same itemView. A view keeps only the last
        // listener set on it, so if onItemClick sets one on itemView, bind's listener replaces it.
        onItemClick(view2, i2);
        // When getItem returns null, bind is skipped, so a recycled holder can keep the text and
        // visibility of the row it showed before.
        BookingHistoryListResponse item = getItem(i2);
        if (item != null) {
            bookingHistoryViewHolder.bind(item);
        }
    }

    @Override
    public LoadMoreAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Every view type other than the card layout gets the base's retry footer holder, wired to
        // a callback that does nothing on retry.
        if (i2 != R.layout.booking_history_list_card_view) {
            return createRetryFooterViewHolder(viewGroup, NoOpCallback.INSTANCE);
        }
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.booking_history_list_card_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "itemView");
        return new BookingHistoryViewHolder(inflate);
    }

    /**
     * Only stores the value and does not notify or rebind, so cards already on screen keep their
     * buttons until they are bound again.
     */
    public final void setCurrentTab(int i2) {
        this.currentTab = i2;
    }

    /**
     * Inner (non-static) holder, so bind can reach the adapter's Glide request manager, its
     * listener and the current tab.
     */
    public final class BookingHistoryViewHolder extends LoadMoreAdapter.BaseViewHolder {
        public BookingHistoryViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * Chooses between the share and book-again buttons. A status exactly equal to "Confirmed"
         * on tab 0 shows share and hides book-again. A confirmed booking on any other tab, or any
         * other status including null, shows book-again and hides share. Both views are set every
         * time because holders are recycled and may carry the previous row's state.
         */
        private final void updateActionButtons(String str, int i2) {
            if (Intrinsics.areEqual(str, "Confirmed")) {
                if (i2 == 0) {
                    View view = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                    AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_shareService);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "itemView.tv_shareService");
                    appCompatTextView.setVisibility(0);
                    View view2 = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view2.findViewById(R.id.tv_book_again);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "itemView.tv_book_again");
                    appCompatTextView2.setVisibility(8);
                    return;
                }
                View view3 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "itemView");
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) view3.findViewById(R.id.tv_shareService);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "itemView.tv_shareService");
                appCompatTextView3.setVisibility(8);
                View view4 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(view4, "itemView");
                AppCompatTextView appCompatTextView4 = (AppCompatTextView) view4.findViewById(R.id.tv_book_again);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "itemView.tv_book_again");
                appCompatTextView4.setVisibility(0);
                return;
            }
            View view5 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view5, "itemView");
            AppCompatTextView appCompatTextView5 = (AppCompatTextView) view5.findViewById(R.id.tv_shareService);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "itemView.tv_shareService");
            appCompatTextView5.setVisibility(8);
            View view6 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view6, "itemView");
            AppCompatTextView appCompatTextView6 = (AppCompatTextView) view6.findViewById(R.id.tv_book_again);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "itemView.tv_book_again");
            appCompatTextView6.setVisibility(0);
        }

        /**
         * Fills one card from a booking and runs on every rebind of a reused holder. For that
         * reason the visibility of each date view and action button is set explicitly on every
         * path instead of relying on layout defaults.
         */
        public final void bind(BookingHistoryListResponse bookingHistoryListResponse) {
            String string;
            Context context;
            int i2;
            Intrinsics.checkNotNullParameter(bookingHistoryListResponse, "bookingHistoryListResponse");
            View view = this.itemView;
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.imv_service);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imv_service");
            // Only the first image URL is shown, so the list needs at least one entry. Loading
            // goes through the adapter's shared Glide RequestManager with a rectangular
            // placeholder.
            ImageExtensionsKt.downloadImageRectanglePlaceholder(appCompatImageView, bookingHistoryListResponse.getImage_urls().get(0), BookingHistoryAdapter.this.glideRequest);
            AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.txvTypeTag);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "txvTypeTag");
            // Service type 2 reads as coaching, 3 as facility, and any other value falls through
            // to the event strings. is_online picks the online variant of each label.
            int service_type = bookingHistoryListResponse.getService_type();
            if (service_type == 2) {
                string = bookingHistoryListResponse.is_online() ? view.getContext().getString(R.string.online_coaching) : view.getContext().getString(R.string.coaching);
            } else if (service_type != 3) {
                if (bookingHistoryListResponse.is_online()) {
                    context = view.getContext();
                    i2 = R.string.online_event;
                } else {
                    context = view.getContext();
                    i2 = R.string.event;
                }
                string = context.getString(i2);
            } else {
                string = bookingHistoryListResponse.is_online() ? view.getContext().getString(R.string.online_facility) : view.getContext().getString(R.string.facility);
            }
            appCompatTextView.setText(string);
            // Tapping the whole card or the booking-details text sends the same values. These are
            // the order id, the start and end timestamps, the tab current at tap time, whether the
            // status equals "Confirmed", and the service id and type.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    BookingHistoryAdapter.this.clickListener.onBookingDetailRequested(bookingHistoryListResponse.getOrder_id(), bookingHistoryListResponse.getStart_timestamp(), bookingHistoryListResponse.getEnd_timestamp(), BookingHistoryAdapter.this.getCurrentTab(), Intrinsics.areEqual(bookingHistoryListResponse.getBookingStatus(), "Confirmed"), bookingHistoryListResponse.getService_id(), bookingHistoryListResponse.getService_type());
                }
            });
            ((AppCompatTextView) view.findViewById(R.id.tv_booking_details)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    BookingHistoryAdapter.this.clickListener.onBookingDetailRequested(bookingHistoryListResponse.getOrder_id(), bookingHistoryListResponse.getStart_timestamp(), bookingHistoryListResponse.getEnd_timestamp(), BookingHistoryAdapter.this.getCurrentTab(), Intrinsics.areEqual(bookingHistoryListResponse.getBookingStatus(), "Confirmed"), bookingHistoryListResponse.getService_id(), bookingHistoryListResponse.getService_type());
                }
            });
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txvServiceName);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "txvServiceName");
            appCompatTextView2.setText(bookingHistoryListResponse.getService_name());
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.tv_amountPaid);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView3, "tv_amountPaid");
            // A positive total is shown through String.valueOf inside the amountPaid string, so
            // 499.0 appears as "499.0". A total of zero or less shows the free label instead.
            appCompatTextView3.setText(bookingHistoryListResponse.getTotal_amount() > 0.0d ? view.getContext().getString(R.string.amountPaid, String.valueOf(bookingHistoryListResponse.getTotal_amount())) : view.getContext().getString(R.string.free));
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) view.findViewById(R.id.tv_shareService);
            Intrinsics.checkNotNullExpressionValue(appCompatTextView4, "tv_shareService");
            int service_type2 = bookingHistoryListResponse.getService_type();
            // The share label follows the same type mapping as the tag: 2 is coaching, 3 is
            // facility, and anything else is event.
            appCompatTextView4.setText(service_type2 != 2 ? service_type2 != 3 ? view.getContext().getString(R.string.share_event) : view.getContext().getString(R.string.share_facility) : view.getContext().getString(R.string.share_coaching));
            // Only an exact "Confirmed" status shows the ticket count. Any other status hides the
            // count and shows the failure text in its place.
            if (Intrinsics.areEqual(bookingHistoryListResponse.getBookingStatus(), "Confirmed")) {
                AppCompatTextView appCompatTextView5 = (AppCompatTextView) view.findViewById(R.id.tvBookingFailure);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView5, "tvBookingFailure");
                appCompatTextView5.setVisibility(8);
                AppCompatTextView appCompatTextView6 = (AppCompatTextView) view.findViewById(R.id.tvTickets);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "tvTickets");
                appCompatTextView6.setVisibility(0);
                int service_type3 = bookingHistoryListResponse.getService_type();
                if (service_type3 == 2) {
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "tvTickets");
                    // The plural string is used only when the quantity is above 1, so 0 and 1 both
                    // get the singular. Coaching formats getClasses() rather than the quantity.
                    appCompatTextView6.setText(bookingHistoryListResponse.getTicket_quantity() > 1 ? view.getContext().getString(R.string.classes, bookingHistoryListResponse.getClasses()) : view.getContext().getString(R.string.single_class, bookingHistoryListResponse.getClasses()));
                } else if (service_type3 != 3) {
                    // Events count tickets: quantity 3 formats the tickets string with 3, while
                    // quantity 1 formats the ticket string with 1.
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "tvTickets");
                    appCompatTextView6.setText(bookingHistoryListResponse.getTicket_quantity() > 1 ? view.getContext().getString(R.string.tickets, Integer.valueOf(bookingHistoryListResponse.getTicket_quantity())) : view.getContext().getString(R.string.ticket, Integer.valueOf(bookingHistoryListResponse.getTicket_quantity())));
                } else {
                    // Facilities count slots with the same plural rule.
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView6, "tvTickets");
                    appCompatTextView6.setText(bookingHistoryListResponse.getTicket_quantity() > 1 ? view.getContext().getString(R.string.slots, Integer.valueOf(bookingHistoryListResponse.getTicket_quantity())) : view.getContext().getString(R.string.slot, Integer.valueOf(bookingHistoryListResponse.getTicket_quantity())));
                }
            } else {
                AppCompatTextView appCompatTextView7 = (AppCompatTextView) view.findViewById(R.id.tvBookingFailure);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView7, "tvBookingFailure");
                appCompatTextView7.setVisibility(0);
                AppCompatTextView appCompatTextView8 = (AppCompatTextView) view.findViewById(R.id.tvTickets);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView8, "tvTickets");
                appCompatTextView8.setVisibility(8);
            }
            ((AppCompatTextView) view.findViewById(R.id.tv_shareService)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    // Share passes the type, id, name and start date and time, whereas book-again
                    // below passes only the type and id to onDetailsRequested.
                    BookingHistoryAdapter.this.clickListener.onShareRequested(bookingHistoryListResponse.getService_type(), bookingHistoryListResponse.getService_id(), bookingHistoryListResponse.getService_name(), bookingHistoryListResponse.getStartDate(), bookingHistoryListResponse.getStartTime());
                }
            });
            ((AppCompatTextView) view.findViewById(R.id.tv_book_again)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    BookingHistoryAdapter.this.clickListener.onDetailsRequested(bookingHistoryListResponse.getService_type(), bookingHistoryListResponse.getService_id());
                }
            });
            // This block also decides the action buttons. Coaching and facility always go through
            // updateActionButtons, while events on tab 1 hide both buttons.
            int service_type4 = bookingHistoryListResponse.getService_type();
            if (service_type4 == 2) {
                AppCompatTextView appCompatTextView9 = (AppCompatTextView) view.findViewById(R.id.tvStartDate);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView9, "tvStartDate");
                // Coaching shows only a date range in tvStartDate, joining the start and end dates
                // through the start_endTime format. The time, end-date and separator views are
                // hidden.
                appCompatTextView9.setText(view.getContext().getString(R.string.start_endTime, bookingHistoryListResponse.getStartDate(), bookingHistoryListResponse.getEndDate()));
                AppCompatTextView appCompatTextView10 = (AppCompatTextView) view.findViewById(R.id.tv_endTime);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "tv_endTime");
                appCompatTextView10.setVisibility(8);
                AppCompatTextView appCompatTextView11 = (AppCompatTextView) view.findViewById(R.id.tvEndDate);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView11, "tvEndDate");
                appCompatTextView11.setVisibility(8);
                AppCompatTextView appCompatTextView12 = (AppCompatTextView) view.findViewById(R.id.separation);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView12, "separation");
                appCompatTextView12.setVisibility(8);
                AppCompatTextView appCompatTextView13 = (AppCompatTextView) view.findViewById(R.id.tv_startTime);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView13, "tv_startTime");
                appCompatTextView13.setVisibility(8);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "tv_endTime");
                appCompatTextView10.setText(bookingHistoryListResponse.getEndTime());
                updateActionButtons(bookingHistoryListResponse.getBookingStatus(), BookingHistoryAdapter.this.getCurrentTab());
            } else if (service_type4 != 3) {
                // A one-day event shows its date once with a combined start–end time. A multi-day
                // event shows both dates, both times and the separator.
                if (Intrinsics.areEqual(bookingHistoryListResponse.getStartDate(), bookingHistoryListResponse.getEndDate())) {
                    AppCompatTextView appCompatTextView14 = (AppCompatTextView) view.findViewById(R.id.tvStartDate);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView14, "tvStartDate");
                    appCompatTextView14.setText(bookingHistoryListResponse.getStartDate());
                    AppCompatTextView appCompatTextView15 = (AppCompatTextView) view.findViewById(R.id.tv_startTime);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView15, "tv_startTime");
                    appCompatTextView15.setVisibility(0);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView15, "tv_startTime");
                    appCompatTextView15.setText(view.getContext().getString(R.string.start_endTime, bookingHistoryListResponse.getStartTime(), bookingHistoryListResponse.getEndTime()));
                    AppCompatTextView appCompatTextView16 = (AppCompatTextView) view.findViewById(R.id.tv_endTime);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView16, "tv_endTime");
                    appCompatTextView16.setVisibility(8);
                    AppCompatTextView appCompatTextView17 = (AppCompatTextView) view.findViewById(R.id.tvEndDate);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView17, "tvEndDate");
                    appCompatTextView17.setVisibility(8);
                    AppCompatTextView appCompatTextView18 = (AppCompatTextView) view.findViewById(R.id.separation);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView18, "separation");
                    appCompatTextView18.setVisibility(8);
                } else {
                    AppCompatTextView appCompatTextView19 = (AppCompatTextView) view.findViewById(R.id.tvStartDate);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView19, "tvStartDate");
                    appCompatTextView19.setText(bookingHistoryListResponse.getStartDate());
                    AppCompatTextView appCompatTextView20 = (AppCompatTextView) view.findViewById(R.id.tvEndDate);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView20, "tvEndDate");
                    appCompatTextView20.setText(bookingHistoryListResponse.getEndDate());
                    AppCompatTextView appCompatTextView21 = (AppCompatTextView) view.findViewById(R.id.tv_endTime);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView21, "tv_endTime");
                    appCompatTextView21.setVisibility(0);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView20, "tvEndDate");
                    appCompatTextView20.setVisibility(0);
                    AppCompatTextView appCompatTextView22 = (AppCompatTextView) view.findViewById(R.id.separation);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView22, "separation");
                    appCompatTextView22.setVisibility(0);
                    AppCompatTextView appCompatTextView23 = (AppCompatTextView) view.findViewById(R.id.tv_startTime);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView23, "tv_startTime");
                    appCompatTextView23.setVisibility(0);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView23, "tv_startTime");
                    appCompatTextView23.setText(bookingHistoryListResponse.getStartTime());
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView21, "tv_endTime");
                    appCompatTextView21.setText(bookingHistoryListResponse.getEndTime());
                }
                // On tab 1 an event card shows neither share nor book-again, whatever its status,
                // and returns before updateActionButtons runs.
                if (BookingHistoryAdapter.this.getCurrentTab() == 1) {
                    View view2 = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view2, "itemView");
                    AppCompatTextView appCompatTextView24 = (AppCompatTextView) view2.findViewById(R.id.tv_shareService);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView24, "itemView.tv_shareService");
                    appCompatTextView24.setVisibility(8);
                    View view3 = this.itemView;
                    Intrinsics.checkNotNullExpressionValue(view3, "itemView");
                    AppCompatTextView appCompatTextView25 = (AppCompatTextView) view3.findViewById(R.id.tv_book_again);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView25, "itemView.tv_book_again");
                    appCompatTextView25.setVisibility(8);
                    return;
                }
                updateActionButtons(bookingHistoryListResponse.getBookingStatus(), BookingHistoryAdapter.this.getCurrentTab());
            } else {
                // A facility shows one date with its start–end time in a single string, laid out
                // like a one-day event, with no end date or separator.
                AppCompatTextView appCompatTextView26 = (AppCompatTextView) view.findViewById(R.id.tvStartDate);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView26, "tvStartDate");
                appCompatTextView26.setText(bookingHistoryListResponse.getStartDate());
                AppCompatTextView appCompatTextView27 = (AppCompatTextView) view.findViewById(R.id.tv_startTime);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView27, "tv_startTime");
                appCompatTextView27.setVisibility(0);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView27, "tv_startTime");
                appCompatTextView27.setText(view.getContext().getString(R.string.start_endTime, bookingHistoryListResponse.getStartTime(), bookingHistoryListResponse.getEndTime()));
                AppCompatTextView appCompatTextView28 = (AppCompatTextView) view.findViewById(R.id.tv_endTime);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView28, "tv_endTime");
                appCompatTextView28.setVisibility(8);
                AppCompatTextView appCompatTextView29 = (AppCompatTextView) view.findViewById(R.id.tvEndDate);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView29, "tvEndDate");
                appCompatTextView29.setVisibility(8);
                AppCompatTextView appCompatTextView30 = (AppCompatTextView) view.findViewById(R.id.separation);
                Intrinsics.checkNotNullExpressionValue(appCompatTextView30, "separation");
                appCompatTextView30.setVisibility(8);
                updateActionButtons(bookingHistoryListResponse.getBookingStatus(), BookingHistoryAdapter.this.getCurrentTab());
            }
        }
    }
}
