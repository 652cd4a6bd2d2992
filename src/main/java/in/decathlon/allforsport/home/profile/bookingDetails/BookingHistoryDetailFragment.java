/*
 * Shows the details of one past booking and lets the user rate it, add it to the calendar, book
 * again, email the organizer or open its location on a map. onCreate reads the event id from the
 * arguments and asks the view model to load the booking. onViewCreated sets up the toolbar,
 * registers the LiveData observers, requests the existing rating and attaches the click listeners.
 * The booking observer fills the screen in one of three ways chosen by service type, and it stores
 * the booking in a field that the click handlers read later. Views are looked up through
 * findViewCached, whose map is emptied in onDestroyView so lookups do not return views from a
 * destroyed hierarchy.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.ServiceIndividualRating;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.profile.postReview.RatingsData;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.PermissionUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Binds a BookingDetailsViewModel to the booking details layout. All view access goes through
 * findViewCached, which returns null when getView is null, that is before onCreateView has
 * returned or after the view is destroyed.
 */
public final class BookingHistoryDetailFragment extends BaseFragment {

    /**
     * Event id of the booking shown. It starts empty and is replaced in onCreate from the
     * "event_id" argument, which gives null if the key is absent. Retry, fetchRating and the
     * rating bundle reuse it.
     */
    private String eventId = "";
    /**
     * Latest booking emitted by the view model, null until the first emission. The calendar
     * handler checks for null; the book-again and map handlers pass null on in that case.
     */
    private BookingHistoryDetailData booking;

    // the view model is created on first use
    private final Lazy viewModel = LazyKt.lazy(new Function0<BookingDetailsViewModel>() {
        @Override
        public BookingDetailsViewModel invoke() {
            // The provider is scoped to this fragment, so every call within the fragment's
            // lifetime gets the same view model. Building it reads getViewModelFactory, which
            // throws if injection has not set viewModelFactory before the first getViewModel call.
            return new ViewModelProvider(BookingHistoryDetailFragment.this, getViewModelFactory())
                    .get(BookingDetailsViewModel.class);
        }
    });

    /**
     * Opens a chooser of mail apps. If no app resolves the mailto intent, the toast is shown. The
     * catch also shows it when startActivity fails after resolution.
     */
    private void sendEmailToOrganizer() {
        final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("text/plain");
        // The recipient is given twice: as the EXTRA_EMAIL array here and as the mailto data set
        // below.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@organizer.example" });
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:support@organizer.example"));
        try {
            if (emailIntent.resolveActivity(requireContext().getPackageManager()) != null) {
                // createChooser makes the system show the app picker each time instead of using a
                // default mail app.
                startActivity(Intent.createChooser(emailIntent, getString(R.string.send_email_using)));
            } else {
                showToast(R.string.no_email_clients);
            }
        } catch (ActivityNotFoundException ex) {
            showToast(R.string.no_email_clients);
        }
    }

    /**
     * Asks the view model for the user's existing rating, keyed by service type, service id and
     * eventId. A service type of 0 sends no request. Results come back through getRatingLiveData
     * and getLoadingLiveData, which observeViewModel registers just before this call in
     * onViewCreated.
     */
    private void fetchRating() {
            if (getViewModel().getServiceType() != 0) {
                getViewModel().loadRating(
                        getViewModel().getServiceType(),
                        getViewModel().getServiceId(),
                        eventId);
            }
        }

    /**
     * Sets the toolbar title and back icon. Tapping back hides the soft keyboard and pops one
     * destination off the navigation stack.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewCached(ResourceIds.toolbar);
        toolbar.setTitle(R.string.booking_details);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the keyboard before leaving the screen, using this fragment's root view.
                AppUtils.hideKeyboard(requireContext(), getView());
                NavHostFragment.findNavController(BookingHistoryDetailFragment.this).navigateUp();
            }
        });
    }

    /**
     * Passes the loaded booking and the content resolver to the view model, which writes the
     * calendar entry. It does nothing until a booking has arrived. The outcome is reported through
     * getAddToCalendarLiveData.
     */
    private  void addReminderToCalendar(){
        if(booking != null) {
            getViewModel().addToCalendar(requireContext().getContentResolver(),booking);
        }

    }

    /**
     * Opens the details destination with the bundle built by the book-again handler, which holds
     * the service type and event id.
     */
    private void navigateToDetails(Bundle bundle) {
        NavHostFragment.findNavController(this)
                .navigate(R.id.action_bookingHistoryDetailFragment_to_detailsFragment,
                        bundle);
    }

    /**
     * Handles a rating-bar change. Programmatic changes (fromUser false) are ignored. A user
     * change is raised to at least 1, written back to the bar, and sent to the post-rating
     * destination together with the booking identifiers and the schedule text shown on screen.
     */
    private void submitRating(boolean fromUser,
                              String locationForRating, int rating,
                              RatingBar ratingBar, String andActivityNameForRating) {
        if (fromUser) {
            // The rating arrives as an int cut down from the bar's float. A 0.5 tap therefore
            // becomes 0 and is raised to 1 here, and a 3.5 tap becomes 3.
            if (rating <= 0) {
                rating = 1;
            }
            // The bar is set to the whole number actually submitted, for example 3 after a 3.5
            // tap.
            ratingBar.setRating(rating);
            Bundle bundle = new Bundle();
            bundle.putString("eventId",eventId);
            bundle.putInt("extra_service_type",getViewModel().getServiceType());
            bundle.putInt("extra_rating_by_user",rating);
            bundle.putBoolean("is_from_manage",true);
            String date;
            String bothDate;
            String time;
            // The date is rebuilt from the views the booking observer filled, not from the booking
            // itself. If the end-date view's text is empty, only the start date is used. Otherwise
            // the two are joined, so "A" and "B" give "A - B".
            if(Intrinsics.areEqual(((AppCompatTextView)findViewCached(ResourceIds.tv_endDate)).getText().toString(),"")){
                date = ((AppCompatTextView)findViewCached(ResourceIds.tv_startDate)).getText().toString();
            }
            else{
                bothDate = ((AppCompatTextView)findViewCached(ResourceIds.tv_startDate)).getText() + " - " + ((AppCompatTextView)findViewCached(ResourceIds.tv_endDate)).getText();
                date=bothDate;
            }
            // The time uses the same rule on the start-time and end-time views. For the coaching
            // layout these views hold the coaching days and the starts-from text, so those texts
            // become the date and time.
            if(Intrinsics.areEqual(((AppCompatTextView)findViewCached(ResourceIds.tv_endTime)).getText().toString(),"")){
                time = ((AppCompatTextView)findViewCached(ResourceIds.tv_startTime)).getText().toString();
            }
            else{
                bothDate = ((AppCompatTextView)findViewCached(ResourceIds.tv_startTime)).getText() + " - " + ((AppCompatTextView)findViewCached(ResourceIds.tv_endTime)).getText();
                time=bothDate;
            }
            // The listener in onViewCreated passes the view model's service id as
            // locationForRating. The second field of RatingsData is always empty from this screen.
            bundle.putParcelable("extra_ratings_data",
                    new RatingsData(locationForRating, "",
                            andActivityNameForRating, date,
                            time));
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_bookingHistoryDetailFragment_to_navigatePostRating,
                            bundle);
        }
    }

    /**
     * Registers every observer against the view lifecycle owner. It therefore has to run once the
     * view exists, as it does in onViewCreated, and the observers are dropped when the view is
     * destroyed.
     */
    private void observeViewModel() {

        getViewModel().getBookingLiveData().observe(getViewLifecycleOwner(), new Observer<BookingHistoryDetailData>() {
            @Override
            public void onChanged(BookingHistoryDetailData booking) {
                AppCompatImageView ivServiceImage;
                String string;
                int serviceType;
                boolean isLinkEmpty;
                int schedulesList;
                // On each emission the header and toolbar are made visible, which undoes the
                // hidden header left by the error observer.
                findViewCached(ResourceIds.bookingHistoryHeaderView).setVisibility(View.VISIBLE);
                ((Toolbar) findViewCached(ResourceIds.toolbar)).setVisibility(View.VISIBLE);
                ivServiceImage = (AppCompatImageView) findViewCached(ResourceIds.iv_serviceImage);
                String imageUrl = booking.getImageUrl();
                // Glide.with(this fragment) ties the image request to the fragment's lifecycle.
                RequestManager glideRequestManager = com.bumptech.glide.Glide.with(BookingHistoryDetailFragment.this);
                ImageExtensionsKt.downloadImageRectanglePlaceholder(ivServiceImage, imageUrl, glideRequestManager);
                // Stored here for the click handlers set in onViewCreated, which read this field
                // rather than the LiveData.
                BookingHistoryDetailFragment.this.booking = booking;
                // Visibility by status runs first. A failed booking hides the location, rating,
                // calendar and class-schedule sections. For a successful booking, if isEndValid is
                // false, the rating card shows and the calendar sections hide. The per-type block
                // that follows can set some of the same views again.
                if (!booking.isBookingStatus()) {
                    ((CardView) findViewCached(ResourceIds.cv_bookingFailedCard)).setVisibility(View.VISIBLE);
                    ((CardView) findViewCached(ResourceIds.locationCard)).setVisibility(View.GONE);
                    ((AppCompatTextView) findViewCached(ResourceIds.tv_locationHeader)).setVisibility(View.GONE);
                    ((CardView) findViewCached(ResourceIds.cv_ratingCard)).setVisibility(View.GONE);
                    findViewCached(ResourceIds.calendar_headerView).setVisibility(View.GONE);
                    ((CardView) findViewCached(ResourceIds.cv_addToCalendarCard)).setVisibility(View.GONE);
                    ((AppCompatTextView) findViewCached(ResourceIds.tv_classScheduleHeader)).setVisibility(View.GONE);
                } else if (!getViewModel().isEndValid()) {
                    ((CardView) findViewCached(ResourceIds.cv_ratingCard)).setVisibility(View.VISIBLE);
                    ((AppCompatTextView) findViewCached(ResourceIds.tv_ratingHeader)).setVisibility(View.VISIBLE);
                    findViewCached(ResourceIds.calendar_headerView).setVisibility(View.GONE);
                    ((CardView) findViewCached(ResourceIds.cv_addToCalendarCard)).setVisibility(View.GONE);
                }
                // service type 2 is coaching, 3 is a facility, anything else an event
                serviceType = booking.getServiceType();
                // Event path, for any type other than 2 or 3: it shows attendees and the ticket
                // and hides the class-schedule card, list and header.
                if (serviceType != 2) {
                    if (serviceType != 3) {
                        if (booking.isOnline()) {
                            AppCompatTextView tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                            Context context = getContext();
                            // getContext is null once the fragment is detached. In that case the
                            // text is cleared instead of calling getString on null.
                            tv_serviceType.setText(context != null ? context.getString(R.string.online_event) : null);
                        } else {
                            AppCompatTextView tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                            Context context = getContext();
                            tv_serviceType.setText(context != null ? context.getString(R.string.event) : null);
                        }
                        // For a booking that starts and ends on the same date, only the start date
                        // shows. The start-time view gets the combined start_endTime string, and
                        // the end date, end time and separator are hidden. Otherwise both dates
                        // and both times show, with the separator between them.
                        if (Intrinsics.areEqual(booking.getStartDate(), booking.getEndDate())) {
                            final AppCompatTextView tv_startDate = (AppCompatTextView) findViewCached(ResourceIds.tv_startDate);
                            tv_startDate.setText(booking.getStartDate());
                            final AppCompatTextView tv_startTime = (AppCompatTextView) findViewCached(ResourceIds.tv_startTime);
                            Context context = getContext();
                            tv_startTime.setText(context != null ? context.getString(R.string.start_endTime, booking.getStartTime(), booking.getEndTime()) : null);
                            final AppCompatTextView tv_endTime = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime.setVisibility(View.GONE);
                            final AppCompatTextView tv_endDate = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate.setVisibility(View.GONE);
                            final AppCompatTextView tv_separation = (AppCompatTextView) findViewCached(ResourceIds.tv_separation);
                            tv_separation.setVisibility(View.GONE);
                        } else {
                            final AppCompatTextView tv_startDate = (AppCompatTextView) findViewCached(ResourceIds.tv_startDate);
                            tv_startDate.setText(booking.getStartDate());
                            final AppCompatTextView tv_endDate = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate.setText(booking.getEndDate());
                            final AppCompatTextView tv_endTime = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_endDate2 = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate2.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_separation = (AppCompatTextView) findViewCached(ResourceIds.tv_separation);
                            tv_separation.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_startTime = (AppCompatTextView) findViewCached(ResourceIds.tv_startTime);
                            tv_startTime.setText(booking.getStartTime());
                            final AppCompatTextView tv_endTime2 = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime2.setText(booking.getEndTime());
                        }
                        ArrayList<String> attendeesList = booking.getAttendeesList();
                        Context requireContext = requireContext();
                        // The adapter and the vertical LinearLayoutManager are replaced on every
                        // emission, so a reload shows only the new attendee list.
                        AttendeesAdapter attendeesAdapter = new AttendeesAdapter(attendeesList, requireContext);
                        RecyclerView rv_attendees = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                        RecyclerView rv_attendees2 = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                        Context context = rv_attendees2.getContext();
                        rv_attendees.setLayoutManager(new LinearLayoutManager(context));
                        RecyclerView rv_attendees3 = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                        rv_attendees3.setAdapter(attendeesAdapter);
                        // A null ticket name hides the ticket view; a non-null name is shown as
                        // is.
                        if (booking.getTicketName() != null) {
                            final AppCompatTextView tv_ticketName = (AppCompatTextView) findViewCached(ResourceIds.tv_ticketName);
                            tv_ticketName.setText(booking.getTicketName());
                        } else {
                            final AppCompatTextView tv_ticketName = (AppCompatTextView) findViewCached(ResourceIds.tv_ticketName);
                            tv_ticketName.setVisibility(View.GONE);
                        }
                        ((CardView) findViewCached(ResourceIds.cv_classScheduleCard)).setVisibility(View.GONE);
                        RecyclerView rv_classScheduler = (RecyclerView) findViewCached(ResourceIds.rv_classScheduler);
                        rv_classScheduler.setVisibility(View.GONE);
                        ((AppCompatTextView) findViewCached(ResourceIds.tv_classScheduleHeader)).setVisibility(View.GONE);
                    } else {
                        ((CardView) findViewCached(ResourceIds.cv_attendeesCard)).setVisibility(View.GONE);
                        ((AppCompatTextView) findViewCached(ResourceIds.tv_attendeesHeader)).setVisibility(View.GONE);
                        // Facility path (type 3): the attendees card and header are hidden, and
                        // booked event slots are shown in place of a class schedule.
                        if (booking.isOnline()) {
                            AppCompatTextView tv_serviceType;
                            Context context;

                            tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                            context = getContext();
                            tv_serviceType.setText(context != null ? context.getString(R.string.online_facility) : null);
                        } else {
                            final AppCompatTextView tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                            Context context = getContext();
                            tv_serviceType.setText(context != null ? context.getString(R.string.facility) : null);
                        }
                        // Same date rule as the event path: on a single day the end views are
                        // hidden and start_endTime fills the start-time view.
                        if (Intrinsics.areEqual(booking.getStartDate(), booking.getEndDate())) {
                            final AppCompatTextView tv_startDate = (AppCompatTextView) findViewCached(ResourceIds.tv_startDate);
                            tv_startDate.setText(booking.getStartDate());
                            final AppCompatTextView tv_startTime = (AppCompatTextView) findViewCached(ResourceIds.tv_startTime);
                            Context context = getContext();
                            tv_startTime.setText(context != null ? context.getString(R.string.start_endTime, booking.getStartTime(), booking.getEndTime()) : null);
                            final AppCompatTextView tv_endTime = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime.setVisibility(View.GONE);
                            final AppCompatTextView tv_endDate = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate.setVisibility(View.GONE);
                            final AppCompatTextView tv_separation = (AppCompatTextView) findViewCached(ResourceIds.tv_separation);
                            tv_separation.setVisibility(View.GONE);
                        } else {
                            final AppCompatTextView tv_startDate = (AppCompatTextView) findViewCached(ResourceIds.tv_startDate);
                            tv_startDate.setText(booking.getStartDate());
                            final AppCompatTextView tv_endDate = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate.setText(booking.getEndDate());
                            final AppCompatTextView tv_endTime = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_endDate2 = (AppCompatTextView) findViewCached(ResourceIds.tv_endDate);
                            tv_endDate2.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_separation = (AppCompatTextView) findViewCached(ResourceIds.tv_separation);
                            tv_separation.setVisibility(View.VISIBLE);
                            final AppCompatTextView tv_startTime = (AppCompatTextView) findViewCached(ResourceIds.tv_startTime);
                            tv_startTime.setText(booking.getStartTime());
                            final AppCompatTextView tv_endTime2 = (AppCompatTextView) findViewCached(ResourceIds.tv_endTime);
                            tv_endTime2.setText(booking.getEndTime());
                        }
                        // The class-schedule header is reused here and relabelled as booked slots.
                        AppCompatTextView tv_classScheduleHeader = (AppCompatTextView) findViewCached(ResourceIds.tv_classScheduleHeader);
                        Context context = getContext();
                        tv_classScheduleHeader.setText(context != null ? context.getString(R.string.slots_booked) : null);
                        AppCompatTextView tv_eventSlots = (AppCompatTextView) findViewCached(ResourceIds.tv_eventSlots);
                        // More than one slot uses the plural string, and 0 or 1 slots use the
                        // singular one. Each is formatted with the count, so 3 slots give the
                        // plural with 3 and 1 slot gives the singular with 1.
                        if (booking.getEventSlots().size() > 1) {
                            Context context2 = getContext();
                            if (context2 != null) {
                                string = context2.getString(R.string.slots, booking.getEventSlots().size());
                            } else {
                                string = null;
                            }
                        } else {
                            Context context2 = getContext();
                            if (context2 != null) {
                                string = context2.getString(R.string.slot, booking.getEventSlots().size());
                            } else {
                                string = null;
                            }
                        }
                        tv_eventSlots.setText(string);
                        ArrayList<EventSlotData> eventSlots = booking.getEventSlots();
                        Context requireContext = requireContext();
                        EventSlotAdapter eventSlotAdapter = new EventSlotAdapter(eventSlots, requireContext);
                        // A one-row horizontal StaggeredGridLayoutManager lays the slots side by
                        // side in a single scrolling row.
                        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL);
                        RecyclerView rv_eventSlots = (RecyclerView) findViewCached(ResourceIds.rv_eventSlots);
                        rv_eventSlots.setLayoutManager(staggeredGridLayout);
                        RecyclerView rv_eventSlots2 = (RecyclerView) findViewCached(ResourceIds.rv_eventSlots);
                        rv_eventSlots2.setAdapter(eventSlotAdapter);
                    }
                } else {
                    // Coaching path (type 2): the layout depends on whether the booking has ended
                    // according to isEndValid.
                    AppCompatTextView tv_serviceType;
                    RecyclerView rvClassScheduler;
                    // An ended coaching booking shows the finished-on date in the error colour,
                    // the calendar card and book-again, and it hides the schedule list. An ongoing
                    // one shows the starts-from date and the schedule list. It also shows the
                    // rating card when the booking succeeded and isScheduleValid is false.
                    if (!getViewModel().isEndValid()) {
                        ((CardView) findViewCached(ResourceIds.cv_addToCalendarCard)).setVisibility(View.VISIBLE);
                        final AppCompatTextView tv_book_again = (AppCompatTextView) findViewCached(ResourceIds.tv_book_again);
                        tv_book_again.setVisibility(View.VISIBLE);
                        rvClassScheduler = (RecyclerView) findViewCached(ResourceIds.rv_classScheduler);
                        rvClassScheduler.setVisibility(View.GONE);
                        ((CardView) findViewCached(ResourceIds.cv_classScheduleCard)).setVisibility(View.VISIBLE);
                        findViewCached(ResourceIds.coachingSlotHeaderView).setVisibility(View.VISIBLE);
                        AppCompatTextView tv_classStartDate = (AppCompatTextView) findViewCached(ResourceIds.tv_classStartDate);
                        Context context = getContext();
                        tv_classStartDate.setText(context != null ? context.getString(R.string.finishedOn, booking.getEndDate()) : null);
                        ((AppCompatTextView) findViewCached(ResourceIds.tv_classStartDate)).setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color));
                    } else {
                        if (booking.isBookingStatus()) {
                            if (!getViewModel().isScheduleValid()) {
                                ((CardView) findViewCached(ResourceIds.cv_ratingCard)).setVisibility(View.VISIBLE);
                            }
                        }
                        AppCompatTextView tv_classStartDate = (AppCompatTextView) findViewCached(ResourceIds.tv_classStartDate);
                        Context context = getContext();
                        tv_classStartDate.setText(context != null ? context.getString(R.string.startsFrom, booking.getStartDate()) : null);
                        rvClassScheduler = (RecyclerView) findViewCached(ResourceIds.rv_classScheduler);
                        rvClassScheduler.setVisibility(View.VISIBLE);
                        findViewCached(ResourceIds.coachingSlotHeaderView).setVisibility(View.VISIBLE);
                        ArrayList<CoachingSlotData> coachingSlots = booking.getCoachingSlotData();
                        Context requireContext = requireContext();
                        CoachingSlotAdapter coachingSlotAdapter = new CoachingSlotAdapter(coachingSlots, requireContext);
                        StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(1, RecyclerView.HORIZONTAL);
                        RecyclerView rv_classScheduler = (RecyclerView) findViewCached(ResourceIds.rv_classScheduler);
                        rv_classScheduler.setLayoutManager(staggeredGridLayout);
                        RecyclerView rv_classScheduler2 = (RecyclerView) findViewCached(ResourceIds.rv_classScheduler);
                        rv_classScheduler2.setAdapter(coachingSlotAdapter);
                    }
                    AppCompatTextView tv_classSchedule = (AppCompatTextView) findViewCached(ResourceIds.tv_classSchedule);
                    // The class count chooses the string: more than 1 uses classes, so 4 gives
                    // classes with 4. A count of 0 or 1 uses single_class with that count.
                    if (booking.getCoachingSlotData().size() > 1) {
                        Context context = getContext();
                        if (context != null) {
                            schedulesList = booking.getCoachingSlotData().size();
                            string = context.getString(R.string.classes, schedulesList);
                        } else {
                            string = null;
                        }
                    } else {
                        Context context = getContext();
                        if (context != null) {
                            schedulesList = booking.getCoachingSlotData().size();
                            string = context.getString(R.string.single_class, schedulesList);
                        } else {
                            string = null;
                        }
                    }
                    tv_classSchedule.setText(string);
                    if (booking.isOnline()) {
                        tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                        Context context = getContext();
                        tv_serviceType.setText(context != null ? context.getString(R.string.online_coaching) : null);
                    } else {
                        tv_serviceType = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceType);
                        Context context = getContext();
                        tv_serviceType.setText(context != null ? context.getString(R.string.coaching) : null);
                    }
                    // For coaching, the start-date view holds the coaching days and the start-time
                    // view holds the starts-from date. submitRating later reads these same texts
                    // as the date and time.
                    AppCompatTextView tv_startDate = (AppCompatTextView) findViewCached(ResourceIds.tv_startDate);
                    tv_startDate.setText(booking.getCoachingDays());
                    AppCompatTextView tv_startTime = (AppCompatTextView) findViewCached(ResourceIds.tv_startTime);
                    Context context2 = getContext();
                    tv_startTime.setText(context2 != null ? context2.getString(R.string.startsFrom, booking.getStartDate()) : null);
                    ArrayList<String> attendeesList2 = booking.getAttendeesList();
                    Context requireContext2 = requireContext();
                    AttendeesAdapter attendeesAdapter2 = new AttendeesAdapter(attendeesList2, requireContext2);
                    RecyclerView rv_attendees = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                    RecyclerView rv_attendees2 = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                    Context context3 = rv_attendees2.getContext();
                    rv_attendees.setLayoutManager(new LinearLayoutManager(context3));
                    RecyclerView rv_attendees3 = (RecyclerView) findViewCached(ResourceIds.rv_attendees);
                    rv_attendees3.setAdapter(attendeesAdapter2);
                    if (booking.getTicketName() != null) {
                        final AppCompatTextView tv_ticketName = (AppCompatTextView) findViewCached(ResourceIds.tv_ticketName);
                        tv_ticketName.setText(booking.getTicketName());
                    } else {
                        final AppCompatTextView tv_ticketName = (AppCompatTextView) findViewCached(ResourceIds.tv_ticketName);
                        tv_ticketName.setVisibility(View.GONE);
                    }
                    // The event-slot text and list belong to the facility layout and are hidden
                    // for coaching.
                    final AppCompatTextView tv_eventSlots = (AppCompatTextView) findViewCached(ResourceIds.tv_eventSlots);
                    tv_eventSlots.setVisibility(View.GONE);
                    RecyclerView rvEventSlots = (RecyclerView) findViewCached(ResourceIds.rv_eventSlots);
                    rvEventSlots.setVisibility(View.GONE);
                }
                final AppCompatTextView tv_serviceName = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceName);
                tv_serviceName.setText(booking.getServiceName());
                final AppCompatTextView tv_bookingId = (AppCompatTextView) findViewCached(ResourceIds.tv_bookingId);
                tv_bookingId.setText(booking.getBookingId());
                // Payment details show unless the total is exactly the string "0.0". The first
                // line formats the base price with amountPaid, and the grand total formats the
                // total paid with the same resource.
                if (!Intrinsics.areEqual(booking.getTotalAmountPaid(), "0.0")) {
                    AppCompatTextView tv_totalAmount = (AppCompatTextView) findViewCached(ResourceIds.tv_totalAmount);
                    Context context = getContext();
                    tv_totalAmount.setText(context != null ? context.getString(R.string.amountPaid, booking.getBasePrice()) : null);
                    final AppCompatTextView tv_taxes = (AppCompatTextView) findViewCached(ResourceIds.tv_taxes);
                    Context context2 = getContext();
                    tv_taxes.setText(context2 != null ? context2.getString(R.string.taxes, booking.getTaxes()) : null);
                    AppCompatTextView tv_grandTotal = (AppCompatTextView) findViewCached(ResourceIds.tv_grandTotal);
                    Context context3 = getContext();
                    tv_grandTotal.setText(context3 != null ? context3.getString(R.string.amountPaid, booking.getTotalAmountPaid()) : null);
                } else {
                    AppCompatTextView tv_paymentDetailsText = (AppCompatTextView) findViewCached(ResourceIds.tv_paymentDetailsText);
                    tv_paymentDetailsText.setVisibility(View.GONE);
                    CardView payment_detail_card = (CardView) findViewCached(ResourceIds.payment_detail_card);
                    payment_detail_card.setVisibility(View.GONE);
                }
                AppCompatTextView tv_bookingDate = (AppCompatTextView) findViewCached(ResourceIds.tv_bookingDate);
                // Fields set for every service type: name, booking id, payment and booked-on date.
                tv_bookingDate.setText(booking.getBookedOn());
                // Online bookings hide the address and map views and show the link. Offline
                // bookings show the address and map and hide the online views. The map view's
                // visibility set here is what the location-card click checks.
                if (booking.isOnline()) {
                    CharSequence onlineLink = booking.getOnlineLink();
                    // A null or zero-length link counts as empty. In that case a fixed resource
                    // message replaces the booking's message and the meeting view is hidden.
                    if (onlineLink == null || onlineLink.length() == 0) {
                        isLinkEmpty = true;
                    } else {
                        isLinkEmpty = false;
                    }
                    if (isLinkEmpty) {
                        AppCompatTextView tv_onlineServiceMessage = (AppCompatTextView) findViewCached(ResourceIds.tv_onlineServiceMessage);
                        tv_onlineServiceMessage.setText(getString(R.string.online_link_message));
                        setViewsVisibility(View.GONE, findViewCached(ResourceIds.online_meeting_view));
                    } else {
                        AppCompatTextView tv_onlineServiceMessage2 = (AppCompatTextView) findViewCached(ResourceIds.tv_onlineServiceMessage);
                        tv_onlineServiceMessage2.setText(booking.getOnlineServiceMessage());
                        setViewsVisibility(View.VISIBLE, findViewCached(ResourceIds.tv_onlineServiceMessage),
                                findViewCached(ResourceIds.online_meeting_view));
                    }
                    setViewsVisibility(View.GONE,
                            findViewCached(ResourceIds.tv_addressHeader),
                            findViewCached(ResourceIds.addressDetails),
                            findViewCached(ResourceIds.mapLocation));
                    AppCompatTextView tv_serviceLink = (AppCompatTextView) findViewCached(ResourceIds.tv_serviceLink);
                    tv_serviceLink.setText(booking.getOnlineLink());
                    AppCompatTextView tv_locationHeader = (AppCompatTextView) findViewCached(ResourceIds.tv_locationHeader);
                    Context context4 = getContext();
                    // For online bookings the location header is relabelled as details, because it
                    // no longer introduces an address.
                    tv_locationHeader.setText(context4 != null ? context4.getString(R.string.details) : null);
                } else {
                    setViewsVisibility(View.VISIBLE,
                            findViewCached(ResourceIds.tv_addressHeader),
                            findViewCached(ResourceIds.addressDetails),
                            findViewCached(ResourceIds.mapLocation));
                    setViewsVisibility(View.GONE,
                            findViewCached(ResourceIds.tv_onlineServiceMessage),
                            findViewCached(ResourceIds.online_meeting_view));
                    // The location is split on every comma. Part 0 becomes the address header and
                    // part 1, if present, the details, so "X, Y, Z" shows "X" and " Y" (leading
                    // space kept) and leaves out "Z". With no comma only the header is set, and
                    // the details keep their previous text.
                    List areas = StringsKt.split(booking.getLocation(), new String[] {","}, false, 0);
                    AppCompatTextView tv_addressHeader = (AppCompatTextView) findViewCached(ResourceIds.tv_addressHeader);
                    tv_addressHeader.setText((CharSequence) areas.get(0));
                    if (areas.size() > 1) {
                        AppCompatTextView addressDetails = (AppCompatTextView) findViewCached(ResourceIds.addressDetails);
                        addressDetails.setText((CharSequence) areas.get(1));
                    }
                }
            }});

        // True shows the error layout, hides the booking header and plays the error animation.
        // False hides the error layout and shows the header again.
        getViewModel().getBookingErrorLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                View view;
                if (aBoolean) {
                    ConstraintLayout errorLayout = (ConstraintLayout) findViewCached(ResourceIds.errorLayout);
                    errorLayout.setVisibility(View.VISIBLE);
                    view = findViewCached(ResourceIds.bookingHistoryHeaderView);
                    view.setVisibility(View.GONE);
                    ((LottieAnimationView) findViewCached(ResourceIds.errorView)).playAnimation();
                } else {
                    ConstraintLayout errorLayout = (ConstraintLayout) findViewCached(ResourceIds.errorLayout);
                    errorLayout.setVisibility(View.GONE);
                    view = findViewCached(ResourceIds.bookingHistoryHeaderView);
                    view.setVisibility(View.VISIBLE);
                }
            }});

        // True means the reminder was written: the calendar card hides and a success message
        // shows. False shows a generic error message. Both go through showErrorText.
        getViewModel().getAddToCalendarLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    ((CardView) findViewCached(ResourceIds.cv_addToCalendarCard)).setVisibility(View.GONE);
                    showErrorText(getString(R.string.succesfully_added_reminder));
                }else{
                    showErrorText(getString(R.string.msg_something_wrong));
                }
            }
        });

        // Drives the screen-wide loader through BaseFragment's showLoading, separately from the
        // rating spinner.
        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
               showLoading(show);
            }
        });

        getViewModel().getRatingLiveData().observe
                (getViewLifecycleOwner(), new Observer<ServiceIndividualRating>() {
            @Override
            public void onChanged(ServiceIndividualRating serviceRatingApi) {
                ((ProgressBar) findViewCached(ResourceIds.ratingLoader)).setVisibility(View.GONE);
                // A non-null rating shows the stored stars as read-only. The change listener is
                // removed before setRating and the bar becomes an indicator, so neither this
                // programmatic update nor later touches reach submitRating.
                if (serviceRatingApi != null) {
                    setViewsVisibility(View.VISIBLE,
                            findViewCached(ResourceIds.ratingBar),
                            findViewCached(ResourceIds.ratingReviewDivider));
                    ((AppCompatTextView) findViewCached(ResourceIds.ratingHeader)).setText(getString(R.string.you_rated));
                    ((AppCompatRatingBar) findViewCached(ResourceIds.ratingBar)).setOnRatingBarChangeListener(null);
                    ((AppCompatRatingBar) findViewCached(ResourceIds.ratingBar)).setRating((float) serviceRatingApi.getRating());
                    ((AppCompatRatingBar) findViewCached(ResourceIds.ratingBar)).setIsIndicator(true);
                    // Answers are shown as non-clickable, non-checkable chips. Old chips are
                    // removed first, so each emission rebuilds the group instead of appending to
                    // it.
                    if (!serviceRatingApi.getAnswers().isEmpty()) {
                        setViewsVisibility(View.VISIBLE,
                                findViewCached(ResourceIds.chipGroupForAnswers),
                                findViewCached(ResourceIds.horizontalScrollViewForRating));
                        setViewsVisibility(View.GONE,
                                findViewCached(ResourceIds.txvReviewByUser));
                        ((ChipGroup) findViewCached(ResourceIds.chipGroupForAnswers)).removeAllViews();
                        for (String answer : serviceRatingApi.getAnswers()) {
                            Chip chip = new Chip(((ChipGroup) findViewCached(ResourceIds.chipGroupForAnswers)).getContext());
                            chip.setText(answer);
                            chip.setClickable(false);
                            chip.setCheckable(false);
                            chip.setChipBackgroundColor(ColorStateList
                                    .valueOf(ContextCompat.getColor(requireContext()
                                            , R.color.light_blue_grey)));
                            // The icon follows the rating: 2 or less gets thumbs down, above 3
                            // gets thumbs up, and a rating of exactly 3 (anything above 2 and up
                            // to 3) gets no icon.
                            chip.setChipIcon(
                                    serviceRatingApi.getRating() <= 2
                                            ? ContextCompat.getDrawable(
                                            requireContext(),
                                            R.drawable.ic_thumbs_down)
                                            : serviceRatingApi.getRating() > 3 ?
                                            ContextCompat.getDrawable(
                                                    requireContext(),
                                                    R.drawable.ic_thumbs_up) : null);
                            ((ChipGroup) findViewCached(ResourceIds.chipGroupForAnswers))
                                    .addView(chip);
                        }
                    }
                    // The written review shows only when it is neither null nor blank; otherwise
                    // its view is hidden.
                    if (!AppUtils.isNullOrBlank(serviceRatingApi.getReview())) {
                        setViewsVisibility(View.VISIBLE,
                                findViewCached(ResourceIds.txvReviewByUser));
                        ((AppCompatTextView) findViewCached(ResourceIds.txvReviewByUser))
                                .setText(serviceRatingApi.getReview());
                    } else {
                        setViewsVisibility(View.GONE,
                                findViewCached(ResourceIds.txvReviewByUser));
                    }
                } else {
                    // No stored rating: the bar and prompt show, the divider and answer chips
                    // hide, and the prompt text is chosen by the view model's service type using
                    // the same 2 and 3 mapping as the booking observer.
                    setViewsVisibility(View.VISIBLE,
                            findViewCached(ResourceIds.ratingBar),
                            findViewCached(ResourceIds.ratingHeader));
                    setViewsVisibility(View.GONE,
                            findViewCached(ResourceIds.ratingReviewDivider),
                            findViewCached(ResourceIds.chipGroupForAnswers),
                            findViewCached(ResourceIds.horizontalScrollViewForRating));
                    ((AppCompatTextView) findViewCached(ResourceIds.tv_ratingHeader))
                            .setText(getString(R.string.give_rating));
                    int serviceType = getViewModel().getServiceType();
                    ((AppCompatTextView) findViewCached(ResourceIds.ratingHeader))
                            .setText(serviceType != 2
                                    ? serviceType != 3 ? getString(R.string.how_is_the_event)
                                    : getString(R.string.how_is_the_facility)
                                    : getString(R.string.how_is_the_class));
                }
            }});

        getViewModel().getLoadingLiveData().observe(getViewLifecycleOwner(),
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isLoading) {
                        // While loading, the spinner shows and all rating views hide. When loading
                        // ends, the bar and header show and the bar is reset to 0 stars.
                        if (isLoading) {
                            ((ProgressBar) findViewCached(ResourceIds.ratingLoader))
                                    .setVisibility(View.VISIBLE);
                            setViewsVisibility(View.GONE,
                                    findViewCached(ResourceIds.ratingBar),
                                    findViewCached(ResourceIds.ratingHeader),
                                    findViewCached(ResourceIds.ratingReviewDivider),
                                    findViewCached(ResourceIds.horizontalScrollViewForRating),
                                    findViewCached(ResourceIds.txvReviewByUser));
                        } else {
                            ((ProgressBar) findViewCached(ResourceIds.ratingLoader))
                                    .setVisibility(View.GONE);
                            setViewsVisibility(View.VISIBLE,
                                    findViewCached(ResourceIds.ratingBar),
                                    findViewCached(ResourceIds.ratingHeader));
                            ((AppCompatRatingBar) findViewCached(ResourceIds.ratingBar))
                                    .setRating(0f);
                        }
                    }
                });
    }

    /**
     * Checks READ_CALENDAR first and requests it if missing. WRITE_CALENDAR is checked and
     * requested only once read is granted. The reminder is added only when both are already
     * granted, so a call that requests a permission does not add it.
     */
    private void checkCalendarPermissions(){
        final String permissionNeededForCalendar = Manifest.permission.READ_CALENDAR;
        final String permissionNeededForWriteCalendar = Manifest.permission.WRITE_CALENDAR;

        final boolean isReadCalendarPermissionGranted =
                PermissionUtils.hasPermission(requireContext(),permissionNeededForCalendar);

        if(!isReadCalendarPermissionGranted){
            PermissionUtils.requestPermissionWithRationale(this,
                    4,permissionNeededForCalendar);
        }else {
            final boolean isWriteCalendarPermissionGranted =
                    PermissionUtils.hasPermission(requireContext(), permissionNeededForWriteCalendar);

            if (!isWriteCalendarPermissionGranted ){
                PermissionUtils.requestPermissionWithRationale(this,
                        4,permissionNeededForWriteCalendar);
            }
            else{
                // Both calendar permissions are held, so the entry can be written now.
                addReminderToCalendar();
            }
        }
    }

    /**
     * Set by dependency injection. getViewModelFactory throws if it is read before that has
     * happened.
     */
    @Inject
    public BookingDetailsViewModelFactory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posts a HomeFeedEvents event named hide_bottom_navigation with no payload.
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation",null));
        Bundle bundle = getArguments();
        // Without arguments no load starts and eventId stays empty.
        if(bundle!=null){
            eventId = bundle.getString("event_id");
            // The load starts before the view exists. The view model's LiveData holds the latest
            // value until the observers attach in onViewCreated.
            getViewModel().loadBooking(bundle.getString("event_id"));
        }
        // Logs a screen-view analytics event for this screen.
        logFirebaseEvent(AnalyticsEvents.screenView("Booking_History_Detail"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater
                .inflate(R.layout.fragment_booking_history_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup order: toolbar, then observers, then the rating request, then the click listeners.
        // All of them use findViewCached, which needs the view created above.
        setupToolbar();
        observeViewModel();
        fetchRating();
        findViewCached(ResourceIds.calendar_headerView).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the calendar header goes through the permission check before any
                        // calendar write.
                        checkCalendarPermissions();
                    }
                });
        ((AppCompatTextView)findViewCached(ResourceIds.tv_book_again)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The service type is stored as a String, so type 2 becomes "2". With no booking
                // loaded, String.valueOf receives a null Integer and the stored value is the text
                // "null".
                bundle.putString("extra_service_type",String.valueOf(booking!=null?Integer.valueOf(booking.getServiceType()):null));
                bundle.putString("event_id",booking!=null?booking.getEventId():null);
                navigateToDetails(bundle);
            }
        });
        ((CardView)findViewCached(ResourceIds.cv_contactAFSOrganizer)).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the contact card opens the mail chooser.
                        sendEmailToOrganizer();
                    }
                });
        ((AppCompatRatingBar) findViewCached(ResourceIds.ratingBar))
                .setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // Passes the view model's service id as locationForRating and the
                        // displayed service name as the activity name. The float rating is
                        // truncated to an int.
                        submitRating(fromUser,
                                getViewModel()
                                        .getServiceId(), (int) rating, ratingBar,
                                ((AppCompatTextView)findViewCached(ResourceIds.tv_serviceName)).getText().toString());
                    }
                });
        ((CardView)findViewCached(ResourceIds.locationCard)).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map opens only when the map view is visible, which the booking
                        // observer arranges for offline bookings. The location is URL-encoded into
                        // a map search query.
                        if(((AppCompatImageView)findViewCached(ResourceIds.mapLocation)).getVisibility()==View.VISIBLE){
                            String uri = "http://maps.google.co.in/maps?q=" +
                                    Uri.encode(booking!=null?booking.getLocation():null);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                            startActivity(intent);
                        }
                    }
                });
        (((AppCompatTextView)findViewCached(ResourceIds.retry))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry hides the error layout and reloads with the stored eventId. The error and
                // booking observers then update the views from the new result.
                ConstraintLayout errorLayout = (ConstraintLayout) findViewCached(ResourceIds.errorLayout);
                errorLayout.setVisibility(View.GONE);
                getViewModel().loadBooking(eventId);
            }
        });
    }

    /**
     * Forces the lazy value and casts it, since the Lazy field is untyped. The first call builds
     * the view model through the factory.
     */
    private BookingDetailsViewModel getViewModel() {
        return ((BookingDetailsViewModel)viewModel.getValue());
    }

    /**
     * Returns the injected factory, or throws an uninitialized-property exception when injection
     * has not run.
     */
    public final BookingDetailsViewModelFactory getViewModelFactory() {
        BookingDetailsViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            // The helper above already throws, so this throw only ends the path for the compiler.
            throw null;
        }
        return factory;
    }

    /**
     * Maps view id to view for the current view hierarchy. It is created on the first lookup and
     * emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view for resId, or finds it under the root view and caches it. When
     * getView is null, null is returned and nothing is cached. An id that is not found is stored
     * as null, so the next call searches again.
     */
    public View findViewCached(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(resId);
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(resId);
            this.viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here means that once a new view is created, lookups find its views
        // instead of ones from the destroyed hierarchy.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        // Does nothing when no lookup has created the map yet.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
