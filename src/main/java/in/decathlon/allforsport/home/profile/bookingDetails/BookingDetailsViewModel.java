/*
 * Loads one booking together with the list of booking statuses, turns it into the display model
 * BookingHistoryDetailData, and keeps the raw response for later calls. A successful loadBooking
 * must come first. Before that, addToCalendar reports false, getServiceType and getServiceId
 * return defaults, and isEndValid and isScheduleValid return false. Results reach the screen
 * through LiveData set on the main thread scheduler, and each Rx subscription is passed to
 * addDisposables. loadRating does not depend on the booking load and reports through its own
 * loading and rating streams.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.BookingDetails;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.BookingHistoryDetailResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.ClassDays;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.ParticipantDetails;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.ServiceIndividualRating;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.utils.AppUtils;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * A booking of the history (BookingHistoryDetailFragment): the booking as shown, the user's rating
 * of it, and its reminder in the device calendar.
 */
public final class BookingDetailsViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<BookingHistoryDetailData> bookingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> bookingErrorLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> addToCalendarLiveData = new MutableLiveData<>();
    private final MutableLiveData<ServiceIndividualRating> ratingLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    /**
     * Set only by a successful loadBooking and then read by the getters and addToCalendar; null
     * until then.
     */
    private BookingHistoryDetailResponse response;

    public BookingDetailsViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
    }

    public LiveData<BookingHistoryDetailData> getBookingLiveData() {
        return bookingLiveData;
    }

    public LiveData<Boolean> getBookingErrorLiveData() {
        return bookingErrorLiveData;
    }

    public LiveData<Boolean> getAddToCalendarLiveData() {
        return addToCalendarLiveData;
    }

    public LiveData<ServiceIndividualRating> getRatingLiveData() {
        return ratingLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public void loadBooking(String bookingId) {
        // Both requests run together, and the pair arrives only when both succeed. A failure of
        // either goes to the error branch, which sets bookingErrorLiveData to true and leaves
        // bookingLiveData unchanged.
        Disposable disposable = Single.zip(repository.getBookingHistoryDetails(bookingId),
                repository.getGenericDataByType("status"), Pair::create)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(d -> publishRequestState(RequestState.LOADING))
                .doOnSuccess(result -> publishRequestState(RequestState.COMPLETE))
                .doOnError(e -> publishRequestState(RequestState.ERROR))
                .subscribe(result -> {
                    response = result.first.get(0);
                    // A booking counts as done unless its status is a failed one.
                    boolean done = true;
                    // Every status is checked, so when more than one has the booking's id the last
                    // match decides; with no match the booking stays done. Lower-casing with a
                    // fixed locale makes a name such as "Payment FAILED" contain "fail", so done
                    // becomes false.
                    for (GenericData status : result.second) {
                        if (status.getId().equals(response.getBooking_status_id())) {
                            done = !status.getName().toLowerCase(Locale.US).contains("fail");
                        }
                    }
                    // The error flag is cleared before the data is published, so the error state
                    // is already false when the booking observers run.
                    bookingErrorLiveData.setValue(false);
                    bookingLiveData.setValue(toDetailData(response, done));
                }, error -> {
                    Timber.e(error);
                    bookingErrorLiveData.setValue(true);
                });
        addDisposables(disposable);
    }

    /** The user's rating of this booking; null when there is none yet. */
    public void loadRating(int serviceType, String serviceId, String orderId) {
        // Set before the request starts. Both outcomes clear it before publishing the rating, so
        // the spinner is gone when the rating observers run.
        loadingLiveData.setValue(true);
        Disposable disposable = repository.getIndividualRating(serviceId, orderId, String.valueOf(serviceType))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(rating -> {
                    loadingLiveData.setValue(false);
                    ratingLiveData.setValue(rating);
                }, error -> {
                    loadingLiveData.setValue(false);
                    // A failed request publishes null, the same value as a booking with no rating,
                    // so observers cannot tell the two apart.
                    ratingLiveData.setValue(null);
                });
        addDisposables(disposable);
    }

    /** Adds the booking to the device's first calendar, from its start to its end. */
    public void addToCalendar(ContentResolver contentResolver, BookingHistoryDetailData booking) {
        // Any runtime failure is caught and reported as false. This includes the
        // NullPointerException when no booking has been loaded yet, and a SecurityException from
        // the provider when calendar permission is missing.
        try {
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, booking.getServiceName());
            event.put(CalendarContract.Events.EVENT_LOCATION, booking.getLocation());
            // Times come from the stored raw response, not from the display model passed in. A
            // timestamp that cannot be parsed becomes 0, the epoch.
            event.put(CalendarContract.Events.DTSTART, millis(response.getStart_timestamp()));
            event.put(CalendarContract.Events.DTEND, millis(response.getEnd_timestamp()));
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // insert returns the new event's uri, or null when the provider did not add it; only a
            // non-null uri counts as success.
            addToCalendarLiveData.setValue(contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) != null);
        } catch (RuntimeException e) {
            Timber.e(e);
            addToCalendarLiveData.setValue(false);
        }
    }

    public int getServiceType() {
        // Before loadBooking succeeds, these getters return 0 and an empty string.
        return response != null ? response.getService_type() : 0;
    }

    public String getServiceId() {
        return response != null ? response.getService_id() : "";
    }

    /** True while the booking has not ended. */
    public boolean isEndValid() {
        // Compares against the device clock in epoch milliseconds. A timestamp that fails to parse
        // gives 0, so the check is false.
        return response != null && millis(response.getEnd_timestamp()) > System.currentTimeMillis();
    }

    /** True while the booking has not started. */
    public boolean isScheduleValid() {
        return response != null && millis(response.getStart_timestamp()) > System.currentTimeMillis();
    }

    /**
     * Parses UTC timestamps of the form year-month-day, a literal T, hour:minute:second, then a
     * literal Z, with no fraction of a second. A new formatter per call means no SimpleDateFormat,
     * which is not thread-safe, is shared. Any failure returns 0, for example a null input or a
     * string with milliseconds.
     */
    private static long millis(String timestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(timestamp);
            return date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Turns null into an empty string, so display fields passed through it are never null.
     */
    private static String text(String value) {
        return value != null ? value : "";
    }

    /**
     * Builds the display model. Each booking detail adds one event slot and the names of its
     * participants. A slot is made of the detail's start date, its start time and only the time
     * part of its end. ticketName ends as the last detail's ticket, or null when there are no
     * details. Class days become both schedules and a joined label: days Mon then Wed give "Mon,
     * Wed".
     */
    private static BookingHistoryDetailData toDetailData(BookingHistoryDetailResponse booking, boolean done) {
        Pair<String, String> start = AppUtils.formatDateAndTime(booking.getStart_timestamp());
        Pair<String, String> end = AppUtils.formatDateAndTime(booking.getEnd_timestamp());
        ArrayList<String> attendees = new ArrayList<>();
        ArrayList<EventSlotData> eventSlots = new ArrayList<>();
        String ticketName = null;
        ArrayList<BookingDetails> details = booking.getBooking_details() != null ? booking.getBooking_details() : new ArrayList<>();
        for (BookingDetails detail : details) {
            ticketName = detail.getTicket_name();
            Pair<String, String> slotStart = AppUtils.formatDateAndTime(detail.getStart_timestamp());
            eventSlots.add(new EventSlotData(slotStart.first, slotStart.second,
                    AppUtils.formatDateAndTime(detail.getEnd_timestamp()).second));
            if (detail.getParticipant_details() != null) {
                for (ParticipantDetails participant : detail.getParticipant_details()) {
                    attendees.add(AppUtils.getUserName(participant.getFirst_name(), participant.getLast_name()));
                }
            }
        }
        ArrayList<ClassDaySchedule> classDays = new ArrayList<>();
        StringBuilder coachingDays = new StringBuilder();
        if (booking.getClass_days() != null) {
            for (ClassDays day : booking.getClass_days()) {
                classDays.add(new ClassDaySchedule(day.getDay(), day.getStart_time(), day.getEnd_time()));
                coachingDays.append(coachingDays.length() > 0 ? ", " : "").append(day.getDay());
            }
        }
        // Dated coaching slots are built only for service type 2; every other type gets an empty
        // list.
        ArrayList<CoachingSlotData> coachingSlots = booking.getService_type() == 2
                ? AppUtils.buildBookingSlots(details, classDays) : new ArrayList<>();
        // Only the first media url is used as the image; with no urls the image is an empty
        // string.
        String image = booking.getImage_urls() != null && !booking.getImage_urls().isEmpty()
                ? AppUtils.toMediaUrls(booking.getImage_urls()).get(0) : "";
        // The online link fields and ticketName are not passed through text, so they may be null.
        // The booked-on value keeps only its date part.
        return new BookingHistoryDetailData(image, text(booking.getService_name()), booking.getService_type(),
                text(start.first), text(start.second), text(end.first), text(end.second), text(booking.getOrder_id()),
                text(booking.getTotal_amount()), text(booking.getService_address()), attendees, booking.is_online(),
                booking.getOnline_link_msg(), booking.getOnline_link(), classDays, coachingSlots, coachingDays.toString(),
                ticketName, new ArrayList<>(), text(AppUtils.formatDateAndTime(booking.getBooked_on()).first),
                text(booking.getBase_price()), text(booking.getTotal_tax()), text(booking.getService_id()),
                done, eventSlots);
    }
}
