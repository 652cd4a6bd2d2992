/*
 * Writes a confirmed booking's sessions into the device calendar on a background thread and
 * reports the outcome through a Boolean LiveData. addEventsToCalendar picks a calendar with
 * findWritableCalendarId. It then inserts one event for each start/end pair, each with an alert
 * reminder a day ahead. It posts true when the work completes and false when anything in it
 * throws. The subscription is handed to the base view model's disposable collection.
 */
package in.decathlon.allforsport.bookingFlow.confirmBooking;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.bookingFlow.BookingDetails2;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Objects;
import java.util.TimeZone;

public final class ConfirmBookingViewModel extends BaseViewModel<AppRepository> {

    /**
     * Reminder lead time in minutes: 24 × 60 = 1440, so each alert is set a full day before its
     * event starts.
     */
    private static final int MINUTES_IN_DAY = 1440;

    private final SchedulerProvider schedulers;
    /**
     * Receives true when the insert action finishes and false when it throws; finishing without a
     * usable calendar or with empty time lists still counts as finishing.
     */
    private final MutableLiveData<Boolean> resultLiveData;

    public ConfirmBookingViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.schedulers = schedulers;
        this.resultLiveData = new MutableLiveData<>();
    }

    // Returns the first calendar owned by its own account, or -1 if there is none.
    private long findWritableCalendarId(ContentResolver contentResolver) {
        // Only the first three columns are read below, by index 0, 1 and 2, so their order here
        // must not change.
        String[] selectfields = {"_id", "account_name", "ownerAccount",
            "allowedReminders"};
        // Ascending _id order means the calendar returned is the matching one with the lowest id.
        Cursor calendars = contentResolver.query(Calendars.CONTENT_URI, selectfields, null, null, "_id ASC");
        ArrayList<Long> calenderIDs = new ArrayList<>();
        if (calendars != null) {
            while (calendars.moveToNext()) {
                long calId = calendars.getLong(0x00);
                String accountName = calendars.getString(0x01);
                String ownerName = calendars.getString(0x02);
                // Objects.equals treats two nulls as equal, so a calendar whose account and owner
                // columns are both null also qualifies.
                if (Objects.equals(accountName, ownerName))
                    calenderIDs.add(calId);
            }
        }
        if (calendars != null) {
            calendars.close();
        }
        // Only the first match is used; -1 tells the caller there is no calendar to write into.
        return !calenderIDs.isEmpty() ? calenderIDs.get(0) : -1L;
    }


    public final void addEventsToCalendar(final ContentResolver contentResolver, final BookingDetails2 bookingSuccessData) {

        // fromAction runs this body only when subscribed; any runtime exception from the queries
        // or inserts ends up in the error consumer below.
        Disposable disposable = Completable.fromAction(new Action() {
            @Override
            public void run() {

                long calID = findWritableCalendarId(contentResolver);
                ArrayList<Long> startTimes = bookingSuccessData.getStartDaysRange();
                ArrayList<Long> endTimes = bookingSuccessData.getEndDaysRange();
                // Inserting is skipped when no calendar was found or either list is empty; the
                // action then completes normally and true is posted.
                if (calID > -1 && !startTimes.isEmpty() && !endTimes.isEmpty()) {
                    // endTimes is read with the same index as startTimes, so it must be at least
                    // as long; otherwise get(i) throws and the failure branch posts false.
                    for (int i = 0; i < startTimes.size(); i++) {
                        ContentValues values = new ContentValues();
                        values.put(Events.CALENDAR_ID, calID);
                        values.put(Events.TITLE, bookingSuccessData.getServiceName());
                        values.put(Events.EVENT_LOCATION, bookingSuccessData.getCurrency());
                        values.put(Events.DTSTART, startTimes.get(i));
                        values.put(Events.DTEND, endTimes.get(i));
                        // DTSTART and DTEND are the list values as given, stored with the device's
                        // current time zone id.
                        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
                        values.put(Events.HAS_ALARM, true);
                        // The returned URI ends with the new event's row id; a null result skips
                        // the reminder for this event, and the loop goes on to the next pair.
                        Uri uri = contentResolver.insert(Events.CONTENT_URI, values);
                        if (uri != null) {
                            String lastPathSegment = uri.getLastPathSegment();
                            if (lastPathSegment != null) {
                                try {
                                    // A last segment that is not a number is logged, and only this
                                    // event's reminder is lost.
                                    long eventID = Long.parseLong(lastPathSegment);
                                    ContentValues reminderValues = new ContentValues();
                                    reminderValues.put(Reminders.EVENT_ID, eventID);
                                    reminderValues.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                                    reminderValues.put(Reminders.MINUTES, MINUTES_IN_DAY);
                                    // The reminder is linked to the event by its row id and uses
                                    // the alert method, MINUTES_IN_DAY minutes before the start.
                                    contentResolver.insert(Reminders.CONTENT_URI, reminderValues);
                                } catch (NumberFormatException e) {
                                    Timber.e(e);
                                }
                            }
                        }
                    }
                }
            }
        }).subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainThreadScheduler()).subscribe(new Action() {
                @Override
                public void run() {
                    // Reached once every pair has been processed, including the case where nothing
                    // was inserted.
                    getResultLiveData().postValue(true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) {
                    // Any exception from the action lands here, so observers see false and the
                    // error is logged.
                    getResultLiveData().postValue(false);
                    Timber.e(e);
                }
            });
        // The base view model's disposable collection holds the subscription.
        addDisposables(disposable);
    }

    /**
     * Observers read the calendar result here; it stays empty until addEventsToCalendar has
     * finished.
     */
    public final MutableLiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

}
