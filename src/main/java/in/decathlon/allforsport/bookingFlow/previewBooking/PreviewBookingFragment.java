/*
 * Drives the booking preview screen from fragment arguments and a fragment-scoped view model.
 * onCreate reads the header slot and data lists from the arguments, asks the view model to load
 * pricing, and subscribes it to booking events. onViewCreated fills the header views, wires the
 * click handlers, and registers observers on the view model's LiveData. A confirm click creates
 * the booking. The confirm response then either confirms directly or posts a payment-launch event,
 * and the booking result or outcome sends analytics and then navigates or shows an error dialog.
 * Slot type 3 selects the facility branch, 2 the coaching branch, and any other value the event
 * branch.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.BookingDetails2;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.bookingFlow.LoginEvents;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.common.view.WebViewActivity;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.events.CoachingEvents;
import in.decathlon.allforsport.core.analytics.events.EventEvents;
import in.decathlon.allforsport.core.analytics.events.FacilityEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.explore.eventsdetail.DateTimeAdapter;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public final class PreviewBookingFragment extends BaseFragment {

    /**
     * Injected factory used to build the view model. It must be set before the view model is first
     * read in onCreate, otherwise getViewModelFactory throws.
     */
    @Inject
    public PreviewBookingViewModelFactory viewModelFactory;

    /**
     * Header slot from the "booking_header_data" argument. It stays null when absent, and its slot
     * type chooses the title, schedule layout and analytics branch.
     */
    private BookingSlot bookingHeader;

    /**
     * Booking lines from the "booking_data" argument. When arguments exist this list must be
     * present, or onCreate throws before pricing is loaded.
     */
    private ArrayList<BookingData> bookingData;

    /**
     * Date and time rows for the schedule list. onViewCreated substitutes an empty list when this
     * is null.
     */
    private ArrayList<DaySlot> timingData;

    private ArrayList<Participant> participants;

    /**
     * Extra slots passed with the arguments. They are sorted by time in place before being handed
     * to each new TicketAdapter.
     */
    private ArrayList<TimeSlot> slotsExtra;

    /**
     * Every pricing emission is appended here and the list is never cleared in this class. It is
     * only read back through getPreviewList.
     */
    private ArrayList<TicketData> previewList = new ArrayList<>();

    /**
     * Starts false, so the first toggle shows the schedule list.
     */
    private boolean scheduleVisible;

    /**
     * Set in onAttach. onViewCreated throws if it is still unset when the header image is loaded.
     */
    private Context mContext;
    /**
     * Stored only when a confirm response carries a non-blank rzp order id, and later handed to
     * the purchase analytics. It stays null when the booking was confirmed without that step.
     */
    private BookingConfirmResponse bookingConfirmResponse;

    /**
     * Created on first getValue, scoped to this fragment through the injected factory, and reused
     * afterwards. The first read happens in onCreate.
     */
    private final Lazy<BookingPreviewViewModel> viewModel = LazyKt.lazy(new Function0<BookingPreviewViewModel>() {
        @Override
        public final BookingPreviewViewModel invoke() {
            return new ViewModelProvider(PreviewBookingFragment.this, PreviewBookingFragment.this.getViewModelFactory()).get(BookingPreviewViewModel.class);
        }
    });

    /**
     * Registers every observer against the view lifecycle owner, so it must run after the view
     * exists. onViewCreated calls it after the views are wired, and the observers detach when the
     * view is destroyed.
     */
    private void observeViewModel() {
        getViewModel().getPricingLinesLiveData().observe(getViewLifecycleOwner(), (new Observer<ArrayList<TicketData>>() {
            @Override
            public final void onChanged(ArrayList<TicketData> it) {
                // Each pricing emission resets the layout manager, appends to previewList and
                // replaces the adapter with one built from the freshly sorted lists.
                RecyclerView recyclerView = (RecyclerView) PreviewBookingFragment.this.findCachedView(ResourceIds.preview_recyclerview);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "preview_recyclerview");
                RecyclerView recyclerView2 = (RecyclerView) PreviewBookingFragment.this.findCachedView(ResourceIds.preview_recyclerview);
                Intrinsics.checkNotNullExpressionValue(recyclerView2, "preview_recyclerview");
                Context context = recyclerView2.getContext();
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                PreviewBookingFragment.getPreviewList(PreviewBookingFragment.this).addAll(it);
                RecyclerView recyclerView3 = (RecyclerView) PreviewBookingFragment.this.findCachedView(ResourceIds.preview_recyclerview);
                Intrinsics.checkNotNullExpressionValue(recyclerView3, "preview_recyclerview");
                // The sort runs after addAll, so previewList keeps the order in which items were
                // emitted while the adapter receives them sorted by month.
                AppUtils.sortBookingsByMonth(it);
                Intrinsics.checkNotNullExpressionValue(it, "AppUtils.sortBasedOnMonth(it)");
                ArrayList slotsExtra = PreviewBookingFragment.getSlotsExtra(PreviewBookingFragment.this);
                AppUtils.sortVenueSlotsByTime(slotsExtra);
                recyclerView3.setAdapter(new TicketAdapter(it, slotsExtra));
            }
        }));
        getViewModel().getPriceSummaryLiveData().observe(getViewLifecycleOwner(), (new Observer<PriceSummary>() {
            @Override
            public final void onChanged(PriceSummary priceSummary) {
                // Taxes and total are formatted as currency on every summary update.
                TextView textView = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.taxes_amount);
                Intrinsics.checkNotNullExpressionValue(textView, "taxes_amount");
                textView.setText(AppUtils.formatCurrency(priceSummary.getTaxes()));
                TextView confirm = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.total_amount);
                Intrinsics.checkNotNullExpressionValue(confirm, "total_amount");
                confirm.setText(AppUtils.formatCurrency(priceSummary.getTotal()));
                AppCompatTextView confirm1 = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.confirm);
                Intrinsics.checkNotNullExpressionValue(confirm1, "confirm");
                // The button label depends on the total: a total of 250.0 shows the pay label,
                // while 0.0 or any negative value shows the confirm label.
                if (priceSummary.getTotal() > 0) {
                    confirm1.setText(PreviewBookingFragment.this.getString(R.string.proceed_to_pay));
                } else {
                    confirm1.setText(PreviewBookingFragment.this.getString(R.string.confirm_booking));
                }
            }
        }));
        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), (new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean it) {
                PreviewBookingFragment previewBookingFragment = PreviewBookingFragment.this;
                // A null loading flag would make this check throw before showLoading is reached.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                previewBookingFragment.showLoading(it.booleanValue());
            }
        }));
        getViewModel().getErrorLiveData().observe(getViewLifecycleOwner(), (new Observer<UiMessage>() {
            @Override
            public final void onChanged(UiMessage it) {
                // A positive resource id takes priority and shows a toast. Otherwise the plain
                // message is shown as error text, with null replaced by an empty string.
                if (it.getMessageResId() > 0) {
                    PreviewBookingFragment.this.showToast(it.getMessageResId());
                    return;
                }
                PreviewBookingFragment previewBookingFragment = PreviewBookingFragment.this;
                String a = it.getMessage();
                if (a == null) {
                    a = "";
                }
                previewBookingFragment.showErrorText(a);
            }
        }));
        getViewModel().getBookingConfirmLiveData().observe(getViewLifecycleOwner(), (new Observer<BookingConfirmResponse>() {
            @Override
            public final void onChanged(BookingConfirmResponse it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // A blank rzp order id means there is no payment step, so the booking is confirmed
                // straight through the view model.
                if (AppUtils.isNullOrBlank(it.getRzpOrderId())) {
                    PreviewBookingFragment.getViewModelFor(PreviewBookingFragment.this).confirmBooking();
                } else {
                    // Stored before the payment event is posted, so a later booking result can
                    // pass the response to the purchase analytics.
                    PreviewBookingFragment.setBookingConfirmResponse(PreviewBookingFragment.this, it);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", it.getUserName());
                    bundle.putString("email", it.getEmail());
                    bundle.putString("contact", it.getContactNo());
                    bundle.putString("booking_id", it.getBookingID());
                    bundle.putString("order_id", it.getRzpOrderId());
                    // The payment launch bundle carries name, email, contact, booking_id and
                    // order_id taken from the response.
                    LoginEvents.INSTANCE.post(new LoginEvents.BookingEvent("launch_payment", bundle));
                }
            }
        }));
        getViewModel().getBookingResultLiveData().observe(getViewLifecycleOwner(), (new Observer<BookingDetails2>() {
            @Override
            public final void onChanged(BookingDetails2 it) {
                AnalyticsEvent analyticsEvent;
                Bundle bundle = new Bundle();
                BookingSlot header = PreviewBookingFragment.getBookingHeader(PreviewBookingFragment.this);
                // A missing header gives null here, which falls through to the event branch.
                Integer valueOf = header != null ? Integer.valueOf(header.getSlotType()) : null;
                if (valueOf != null && valueOf.intValue() == 3) {
                    AppCompatTextView appCompatTextView = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.txvSubSchedule);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView, "txvSubSchedule");
                    // For slot type 3 the schedule recorded on the result is the sub-schedule text
                    // currently displayed.
                    it.setSchedule(appCompatTextView.getText().toString());
                    PreviewBookingFragment previewBookingFragment = PreviewBookingFragment.this;
                    analyticsEvent = FacilityEvents.facilityBookingConfirmed(it.getOrderID(), it.getTotalAmount());
                    Intrinsics.checkNotNullExpressionValue(analyticsEvent, "BookFacility.slotsConfir….orderID, it.totalAmount)");
                    previewBookingFragment.sendCleverTapEvent(analyticsEvent);
                } else if (valueOf != null && valueOf.intValue() == 2) {
                    // Batch name and timing are joined with ';'; for example a name "Morning" and
                    // timing "6-7" become "Morning;6-7". The schedule is copied from the main
                    // schedule text.
                    it.setBatchDetails(it.getBatchName() + ';' + it.getBatchTiming());
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.txvSchedule);
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "txvSchedule");
                    it.setSchedule(appCompatTextView2.getText().toString());
                    PreviewBookingFragment previewBookingFragment2 = PreviewBookingFragment.this;
                    analyticsEvent = CoachingEvents.coachingBookingConfirmed(it.getTotalAmount(), it.getOrderID(), it.getBatchName(), it.getBatchTiming());
                    Intrinsics.checkNotNullExpressionValue(analyticsEvent, "BookCoaching.classPackBo…                        )");
                    previewBookingFragment2.sendCleverTapEvent(analyticsEvent);
                } else {
                    PreviewBookingFragment previewBookingFragment3 = PreviewBookingFragment.this;
                    analyticsEvent = EventEvents.eventBookingConfirmed(it.getTotalAmount(), it.getOrderID());
                    Intrinsics.checkNotNullExpressionValue(analyticsEvent, "BookEvent.confirmedBooki….totalAmount, it.orderID)");
                    previewBookingFragment3.sendCleverTapEvent(analyticsEvent);
                }
                PreviewBookingFragment previewBookingFragment4 = PreviewBookingFragment.this;
                // The purchase event is built from the preview state, the result and the stored
                // confirm response, which is null when no payment step occurred.
                Pair<String, Bundle> k = AnalyticsEvents.ecommercePurchase(PreviewBookingFragment.getViewModelFor(previewBookingFragment4).getPreviewState(), it, PreviewBookingFragment.getBookingConfirmResponse(PreviewBookingFragment.this));
                Intrinsics.checkNotNullExpressionValue(k, "CleverTapEvent.bookingCo…, bookingConfirmResponse)");
                previewBookingFragment4.logFirebaseEvent(k);
                // The result travels to the confirmation destination under "booking_success_data".
                bundle.putParcelable("booking_success_data", it);
                NavHostFragment.findNavController(PreviewBookingFragment.this).navigate(R.id.action_events_booking_preview_Navigation_to_confirmedEventBookingFragment, bundle);
            }
        }));
        getViewModel().getBookingOutcomeLiveData().observe(getViewLifecycleOwner(), (new Observer<Pair<String, Double>>() {
            @Override
            public final void onChanged(Pair<String, Double> it) {
                // The first element of the pair is both the dialog message and the failure
                // analytics message. The second is read as a number and converted to a double.
                ErrorMessageDialogFragment newInstance = ErrorMessageDialogFragment.FACTORY.newInstance(it.getFirst());
                newInstance.show(PreviewBookingFragment.this.getChildFragmentManager(), "ErrorDialogFragment");
                BookingSlot header = PreviewBookingFragment.getBookingHeader(PreviewBookingFragment.this);
                // Uses the same slot type branching as the success path, with a missing header
                // landing in the event branch.
                Integer valueOf = header != null ? Integer.valueOf(header.getSlotType()) : null;
                if (valueOf != null && valueOf.intValue() == 3) {
                    PreviewBookingFragment previewBookingFragment = PreviewBookingFragment.this;
                    AnalyticsEvent c = FacilityEvents.facilityBookingFailed((String) it.getFirst(), ((Number) it.getSecond()).doubleValue());
                    Intrinsics.checkNotNullExpressionValue(c, "BookFacility.slotsBookin…iled(it.first, it.second)");
                    previewBookingFragment.sendCleverTapEvent(c);
                } else if (valueOf != null && valueOf.intValue() == 2) {
                    PreviewBookingFragment previewBookingFragment1 = PreviewBookingFragment.this;
                    AnalyticsEvent b = CoachingEvents.coachingBookingFailed((String) it.getFirst(), ((Number) it.getSecond()).doubleValue());
                    Intrinsics.checkNotNullExpressionValue(b, "BookCoaching.bookingFail…Data(it.first, it.second)");
                    previewBookingFragment1.sendCleverTapEvent(b);
                } else {
                    PreviewBookingFragment previewBookingFragment2 = PreviewBookingFragment.this;
                    AnalyticsEvent b = EventEvents.eventBookingFailed((String) it.getFirst(), ((Number) it.getSecond()).doubleValue());
                    Intrinsics.checkNotNullExpressionValue(b, "BookEvent.bookingFailedData(it.first, it.second)");
                    previewBookingFragment2.sendCleverTapEvent(b);
                }
            }
        }));
    }

    /**
     * Reading the lazy value builds the view model on first use.
     */
    private final BookingPreviewViewModel getViewModel() {
        return (BookingPreviewViewModel) viewModel.getValue();
    }

    private final void toggleScheduleVisibility() {
        // The flag is flipped first. Hiding the list points the arrow to 90 degrees, and showing
        // it rotates the arrow to 270 degrees.
        boolean flag = !this.scheduleVisible;
        this.scheduleVisible = flag;
        if (!flag) {
            RecyclerView scheduleList = (RecyclerView) findCachedView(ResourceIds.scheduleList);
            Intrinsics.checkNotNullExpressionValue(scheduleList, "scheduleList");
            scheduleList.setVisibility(View.GONE);
            ImageView arrow = (AppCompatImageView) findCachedView(ResourceIds.arrow);
            Intrinsics.checkNotNullExpressionValue(arrow, "arrow");
            arrow.setRotation(90.0F);
            return;
        }
        RecyclerView scheduleList2 = (RecyclerView) findCachedView(ResourceIds.scheduleList);
        Intrinsics.checkNotNullExpressionValue(scheduleList2, "scheduleList");
        scheduleList2.setVisibility(View.VISIBLE);
        ImageView arrow2 = (AppCompatImageView) findCachedView(ResourceIds.arrow);
        Intrinsics.checkNotNullExpressionValue(arrow2, "arrow");
        arrow2.setRotation(270.0F);
    }

    /**
     * Throws if injection has not set the factory yet, which would surface on the first view model
     * read.
     */
    public final PreviewBookingViewModelFactory getViewModelFactory() {
        PreviewBookingViewModelFactory viewModelPreviewEventBookingViewModelFactory = this.viewModelFactory;
        if (viewModelPreviewEventBookingViewModelFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelPreviewEventBookingViewModelFactory");
            throw null;
        }
        return viewModelPreviewEventBookingViewModelFactory;
    }


    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Kept so onViewCreated can build the image loader from this context.
        mContext = context;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them no fields are filled and no pricing is requested,
        // but booking events are still subscribed.
        Bundle intent = getArguments();
        if (intent != null) {
            this.bookingHeader = intent.getParcelable("booking_header_data");
            this.bookingData = intent.getParcelableArrayList("booking_data");
            this.timingData = intent.getParcelableArrayList("timing_data");
            this.participants = intent.getParcelableArrayList("participant_data");
            this.slotsExtra = intent.getParcelableArrayList("slots_extra");
            String category = intent.getString("sports_category", "");

            BookingPreviewViewModel viewModel = getViewModel();
            BookingSlot bookingSlot = this.bookingHeader;
            // The service id comes from the header id, falling back to "" when the header or its
            // id is null.
            String serviceId = bookingSlot != null ? bookingSlot.getId() : null;
            if (serviceId == null) {
                serviceId = "";
            }
            BookingSlot bookingSlot2 = this.bookingHeader;

            // With no header the type defaults to 1, which the view model receives as the slot
            // type.
            int type = bookingSlot2 != null ? bookingSlot2.getSlotType() : 1;
            ArrayList<BookingData> arrayList = this.bookingData;
            // A null booking list throws a NullPointerException here instead of loading pricing.
            if (arrayList != null) {
                BookingSlot bookingSlot3 = this.bookingHeader;
                // The center id is the header's location, with "" used when missing.
                String centerId = bookingSlot3 != null ? bookingSlot3.getLocation() : null;
                if (centerId == null) {
                    centerId = "";
                }
                viewModel.loadPricing(serviceId, type, arrayList, centerId, this.timingData, this.slotsExtra, this.bookingHeader, category);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Runs on every onCreate, whether or not arguments were supplied.
        getViewModel().subscribeBookingEvents();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, so the container only supplies layout parameters.
        View inflate = inflater.inflate(R.layout.fragment_preview_booking, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…ooking, container, false)");
        return inflate;
    }

    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        BookingSlot header = this.bookingHeader;
        // The header image, name and both schedule texts are only filled when a header exists.
        if (header != null) {
            AppCompatImageView imvServiceEvents = (AppCompatImageView) findCachedView(ResourceIds.imvServiceEvents);
            Intrinsics.checkNotNullExpressionValue(imvServiceEvents, "imvServiceEvents");
            String circularEdges = header.getImageUrl();
            Context context = mContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }

            ImageExtensionsKt.downloadImageWithCircularEdges(imvServiceEvents, circularEdges, GlideUtils.withContext(context));

            TextView serviceName = (AppCompatTextView) findCachedView(ResourceIds.txvName);
            Intrinsics.checkNotNullExpressionValue(serviceName, "txvName");
            serviceName.setText(header.getName());

            // Only slot type 3 reformats the schedule with a weekday; every other type shows the
            // raw schedule string.
            if (header.getSlotType() == 3 ) {
                TextView textvSchedule = (AppCompatTextView) findCachedView(ResourceIds.txvSchedule);
                Intrinsics.checkNotNullExpressionValue(textvSchedule, "txvSchedule");
                textvSchedule.setText(AppUtils.formatDateWithWeekday(header.getSchedule()));
            } else {
                TextView textvSchedule = (AppCompatTextView) findCachedView(ResourceIds.txvSchedule);
                Intrinsics.checkNotNullExpressionValue(textvSchedule, "txvSchedule");
                textvSchedule.setText(header.getSchedule());
            }

            TextView textvSubSchedule = (AppCompatTextView) findCachedView(ResourceIds.txvSubSchedule);
            Intrinsics.checkNotNullExpressionValue(textvSubSchedule, "txvSubSchedule");
            textvSubSchedule.setText(header.getSubSchedule());
        }

        BookingSlot bookingSlot = this.bookingHeader;

        // The slot type is boxed and never null here. A missing header becomes -1, which selects
        // the event title.
        Integer valueOf = bookingSlot != null ? bookingSlot.getSlotType() : -1;
        if (valueOf != null && valueOf.intValue() == 3) {
            Toolbar toolbar = (Toolbar) findCachedView(ResourceIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            toolbar.setTitle(getString(R.string.book_facility));

        } else if (valueOf != null && valueOf.intValue() == 2) {
            Toolbar toolbar = (Toolbar) findCachedView(ResourceIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            toolbar.setTitle(getString(R.string.book_coaching));

        } else {
            Toolbar toolbar = (Toolbar) findCachedView(ResourceIds.toolbar);
            Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
            toolbar.setTitle(getString(R.string.book_event));

        }
        BookingSlot bookingSlot2 = this.bookingHeader;

        Integer valueOf2 = bookingSlot2 != null ? bookingSlot2.getSlotType() : -1;
        // Only coaching (type 2) shows the arrow and lets the sub-schedule text toggle the list.
        // Every other type hides both the list and the arrow and removes that click handler.
        if (valueOf2 != null && valueOf2.intValue() == 2) {
            AppCompatImageView arrowView = (AppCompatImageView) findCachedView(ResourceIds.arrow);
            Intrinsics.checkNotNullExpressionValue(arrowView, "arrow");
            setViewsVisibility(View.VISIBLE, arrowView);
            AppCompatTextView txvSubSchedule = (AppCompatTextView) findCachedView(ResourceIds.txvSubSchedule);
            txvSubSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    PreviewBookingFragment.toggleSchedule(PreviewBookingFragment.this);
                }
            });
        } else {
            RecyclerView scheduleListView = (RecyclerView) findCachedView(ResourceIds.scheduleList);
            Intrinsics.checkNotNullExpressionValue(scheduleListView, "scheduleList");
            AppCompatImageView arrowView = (AppCompatImageView) findCachedView(ResourceIds.arrow);
            Intrinsics.checkNotNullExpressionValue(arrowView, "arrow");
            setViewsVisibility(View.GONE, scheduleListView, arrowView);
            AppCompatTextView txvSubSchedule2 = (AppCompatTextView) findCachedView(ResourceIds.txvSubSchedule);
            txvSubSchedule2.setOnClickListener(null);
        }

        // The schedule list gets its layout manager and a DateTimeAdapter for every slot type,
        // even when the list is hidden.
        RecyclerView scheduleList = (RecyclerView) findCachedView(ResourceIds.scheduleList);
        Intrinsics.checkNotNullExpressionValue(scheduleList, "scheduleList");
        RecyclerView scheduleList2 = (RecyclerView) findCachedView(ResourceIds.scheduleList);
        Intrinsics.checkNotNullExpressionValue(scheduleList2, "scheduleList");
        Context context2 = scheduleList2.getContext();
        scheduleList.setLayoutManager(new LinearLayoutManager(context2));
        RecyclerView scheduleList3 = (RecyclerView) findCachedView(ResourceIds.scheduleList);
        Intrinsics.checkNotNullExpressionValue(scheduleList3, "scheduleList");
        ArrayList arrayList = this.timingData;
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        scheduleList3.setAdapter(new DateTimeAdapter(arrayList));
        ImageView arrow = (AppCompatImageView) findCachedView(ResourceIds.arrow);
        // The arrow also toggles the list; for types other than 2 it is hidden, so this handler
        // cannot be tapped.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PreviewBookingFragment.toggleSchedule(PreviewBookingFragment.this);
            }
        });
        Toolbar toolbar = (Toolbar) findCachedView(ResourceIds.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The toolbar back icon pops one step up the navigation graph.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NavHostFragment.findNavController(PreviewBookingFragment.this).navigateUp();
            }
        });
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) findCachedView(ResourceIds.checkBoxProceed);
        // The confirm button's enabled state follows the checkbox. Its state before the first
        // check change comes from the layout.
        appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppCompatTextView confirm = (AppCompatTextView) PreviewBookingFragment.this.findCachedView(ResourceIds.confirm);
                Intrinsics.checkNotNullExpressionValue(confirm, "confirm");
                confirm.setEnabled(isChecked);
            }
        });
        // Observers are registered after the views are wired, so any emission already held by the
        // LiveData finds its views ready.
        observeViewModel();

        AppCompatTextView confirm = (AppCompatTextView) findCachedView(ResourceIds.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Creates the booking with the participants from the arguments, then logs a
                // begin-checkout event from the same preview state. The results arrive through the
                // confirm, result and outcome observers.
                PreviewBookingFragment.getViewModelFor(PreviewBookingFragment.this).createBooking(PreviewBookingFragment.getParticipants(PreviewBookingFragment.this));
                PreviewBookingFragment previewBookingFragment = PreviewBookingFragment.this;
                Pair<String, Bundle> r = AnalyticsEvents.beginCheckout(PreviewBookingFragment.getViewModelFor(previewBookingFragment).getPreviewState());
                Intrinsics.checkNotNullExpressionValue(r, "CleverTapEvent.confirmBo…Model.getPreviewState())");
                previewBookingFragment.logFirebaseEvent(r);
            }
        });

        AppCompatTextView termsAndConditions = (AppCompatTextView) findCachedView(ResourceIds.termsAndConditions);
        termsAndConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The terms page opens in a web view only when the network is connected; otherwise
                // the no-internet error dialog is shown.
                if (AppUtils.isNetworkConnected(getContext())) {
                    startActivity(WebViewActivity.createIntent(getContext(), "https://www.booking-portal.example/TermsAndConditions"));
                    return;
                }
                showErrorDialog(R.string.no_internet_connected);
            }
        });
        AppCompatTextView txvCancellationPolicies = (AppCompatTextView) findCachedView(ResourceIds.txvCancellationPolicies);
        txvCancellationPolicies.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Shows the cancellation-policy message with a close label and two empty strings.
                // Its listener ignores both button callbacks.
                CustomDialogWithOkOnly dialog = CustomDialogWithOkOnly
                        .newInstance(getString(R.string.we_are_not_allowing), getString(R.string.close), "", "");
                dialog.setListener(new CancellationDialogListener());
                dialog.show(getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
            }
        });
        // A screen view is logged each time the view is created.
        Pair<String, Bundle> screenView = AnalyticsEvents.screenView("Preview_Booking");
        Intrinsics.checkNotNullExpressionValue(screenView, "CleverTapEvent.screenVie…Defaults.PREVIEW_BOOKING)");
        logFirebaseEvent(screenView);

    }

    
    /**
     * These static accessors let the anonymous listeners above reach the fragment's private
     * members and methods.
     */
    public static final void toggleSchedule(PreviewBookingFragment previewBookingFragment) {
        previewBookingFragment.toggleScheduleVisibility();
    }

    
    public static final BookingPreviewViewModel getViewModelFor(PreviewBookingFragment previewBookingFragment) {
        return previewBookingFragment.getViewModel();
    }

    public static final ArrayList getPreviewList(PreviewBookingFragment $this) {
        return $this.previewList;
    }

    public static final ArrayList getSlotsExtra(PreviewBookingFragment $this) {
        return $this.slotsExtra;
    }

    public static final ArrayList getParticipants(PreviewBookingFragment $this) {
        return $this.participants;
    }

    public static final BookingSlot getBookingHeader(PreviewBookingFragment $this) {
        return $this.bookingHeader;
    }
    public static final BookingConfirmResponse getBookingConfirmResponse(PreviewBookingFragment $this) {
        return $this.bookingConfirmResponse;
    }

    public static final void setBookingConfirmResponse(PreviewBookingFragment $this, BookingConfirmResponse bookingConfirmResponse) {
        $this.bookingConfirmResponse = bookingConfirmResponse;
    }

    /**
     * Maps view ids to views found in the current root view. Entries persist until clearViewCache
     * runs.
     */
    private HashMap _$_findViewCache;

    /**
     * The map is created lazily. On a miss the id is looked up in the current root view and the
     * result stored, and a null root returns null. Callers' not-null checks then throw when the
     * view is gone.
     */
    public View findCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache ensures lookups after the next onCreateView do not return views from
        // the destroyed layout.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {

        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
