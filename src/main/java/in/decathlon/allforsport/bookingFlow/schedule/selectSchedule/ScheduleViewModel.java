/*
 * Loads a course's schedule slots, tracks which months the user has ticked and turns the ticked
 * slots into booking items. fetchSchedules requests slots through the repository and publishes
 * them in scheduleListData. After that, each toggle should go through updateSelection, which keeps
 * scheduleMap keyed by month and posts a ScheduleStatus for the earliest selection.
 * buildBookingItems reads the same map, and because fetchSchedules clears the map, it reflects
 * only selections made since the last fetch.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ParticipantNameWithId;
import in.decathlon.allforsport.common.data.body.ScheduleBody;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Date;

public final class ScheduleViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;

    private final SchedulerProvider schedulers;

    private final MutableLiveData<ArrayList<ScheduleSlot>> scheduleListData;

    private final MutableLiveData<ArrayList<BookingData>> bookingListData;

    private final MutableLiveData<UiMessage> messageData;

    private final MutableLiveData<ScheduleStatus> statusData;

    /**
     * Holds the selected slots keyed by their month string, so two slots with the same month text
     * share one entry and the later one replaces the earlier.
     */
    private final ArrayMap<String, ScheduleSlot> scheduleMap;

    /**
     * Holds the booking timestamp from the last fetch that ran, and stays 0 until then.
     */
    private long timestamp;

    /**
     * Starts at Integer.MAX_VALUE and is only ever lowered, by buildBookingItems. Readers go
     * through getMinAvailableSlots, which caps it at 5.
     */
    private int minAvailableSlots;

    public ScheduleViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = repository;
        this.schedulers = schedulers;
        this.scheduleListData = new MutableLiveData<>();
        this.messageData = new MutableLiveData<>();
        this.statusData = new MutableLiveData<>();
        this.scheduleMap = new ArrayMap<>();
        this.bookingListData = new MutableLiveData<>();
        this.minAvailableSlots = Integer.MAX_VALUE;
    }

    /**
     * Builds one BookingData per selected slot, in the map's iteration order rather than by date,
     * and posts the list with postValue, so it may be called off the main thread. The slots'
     * durations are folded into the minimum: durations 3 and 7 leave 3, while durations 8 and 9
     * leave the cap of 5.
     */
    public final void buildBookingItems() {
        ArrayList<BookingData> bookings = new ArrayList<>();
        for (ScheduleSlot schedule : this.scheduleMap.values()) {
            bookings.add(new BookingData(schedule.getTicketId(), schedule.getMonth(), schedule.getDate(), new ArrayList<ParticipantNameWithId>(), Integer.valueOf(schedule.getCapacity()), schedule.getDate()));
            this.minAvailableSlots = Math.min(this.minAvailableSlots, schedule.getDuration());
        }
        this.minAvailableSlots = Math.min(this.minAvailableSlots, 5);
        this.bookingListData.postValue(bookings);
    }

    public final MutableLiveData<ArrayList<BookingData>> getBookingItems() {
        return this.bookingListData;
    }

    public final MutableLiveData<UiMessage> getMessage() {
        return this.messageData;
    }

    /**
     * Returns 5 before any call to buildBookingItems, because the field still holds
     * Integer.MAX_VALUE then.
     */
    public final int getMinAvailableSlots() {
        return Math.min(this.minAvailableSlots, 5);
    }

    /**
     * Scans linearly for the smallest timestamp, and on a tie keeps the first slot seen because
     * the comparison is strict. An empty map yields an empty date and Long.MAX_VALUE.
     */
    private final Pair<String, Long> findEarliestSchedule() {
        long timestamp = Long.MAX_VALUE;
        String date = "";
        for (ScheduleSlot schedule : this.scheduleMap.values()) {
            if (schedule.getTimestamp() < timestamp) {
                timestamp = schedule.getTimestamp();
                date = AppUtils.formatDateDayMonthYearFromIsoDate(schedule.getDate());
                Intrinsics.checkNotNullExpressionValue(date, "AppUtils.formatDateDayMonthYearFromIsoDate(date.date)");
            }
        }
        return new Pair<>(date, timestamp);
    }

    // Bit 8 of mask means userDate was not given and defaults to "".
    public static void fetchSchedulesWithDefaults(ScheduleViewModel viewModel, String courseId, long bookingTimestamp, boolean isChanged, String userDate, int mask, Object marker) {
        if ((mask & 8) != 0) {
            userDate = "";
        }
        viewModel.fetchSchedules(courseId, bookingTimestamp, isChanged, userDate);
    }

    /**
     * Does nothing unless isChanged is true. If bookingTimestamp is already past, the request date
     * is the current UTC time. Otherwise it is the formatted bookingTimestamp when userDate is
     * null or empty, or else userDate as given. For example, a booking timestamp one day ahead
     * with userDate "" sends that day's formatted timestamp.
     */
    public final void fetchSchedules(String courseId, long bookingTimestamp, boolean isChanged, String userDate) {
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        if (isChanged) {
            String parseDate = new Date().getTime() > bookingTimestamp ? AppUtils.formatUtcTimestampFromMillis(new Date().getTime()) : ((userDate == null || userDate.length() == 0) ? 1 : 0) != 0 ? AppUtils.formatUtcTimestamp(bookingTimestamp) : userDate;
            Intrinsics.checkNotNullExpressionValue(parseDate, "parsedDate");
            ScheduleBody body = new ScheduleBody(courseId, parseDate);
            // State is reset before the request: the map loses every selection, and status 102
            // with empty text tells observers that nothing is selected.
            this.timestamp = bookingTimestamp;
            this.scheduleMap.clear();
            this.statusData.postValue(new ScheduleStatus(102, ""));
            // The request runs on the computation scheduler and the mapper converts the response.
            // Results then switch to the main thread because LiveData's setValue must be called
            // there.
            Disposable disposable = this.repository.getScheduleTimings(body).subscribeOn(this.schedulers.computationScheduler()).map(ScheduleMapper.INSTANCE).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public final void accept(Disposable it) {
                    // The request state is published as LOADING when the request starts, as
                    // COMPLETE after the mapper succeeds, and as ERROR on any failure, including
                    // an empty response list.
                    ScheduleViewModel.this.publishRequestState(BaseViewModel.RequestState.LOADING);
                }
            }).doOnSuccess(new Consumer<ArrayList<ScheduleSlot>>() {
                @Override
                public final void accept(ArrayList<ScheduleSlot> it) {
                    ScheduleViewModel.this.publishRequestState(BaseViewModel.RequestState.COMPLETE);
                }
            }).doOnError(new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    ScheduleViewModel.this.publishRequestState(BaseViewModel.RequestState.ERROR);
                }
            }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<ArrayList<ScheduleSlot>>() {
                @Override
                public final void accept(ArrayList<ScheduleSlot> it) {
                    ScheduleViewModel.this.getScheduleList().setValue(it);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable it) {
                    // A failure is logged and replaced by a generic message, and the slot list
                    // keeps its previous value.
                    Timber.e(it);
                    UiMessage message = new UiMessage(R.string.msg_something_wrong);
                    ScheduleViewModel.this.getMessage().setValue(message);
                }
            });
            Intrinsics.checkNotNullExpressionValue(disposable, "repository.getClassPackS\u2026iError\n                })");
            // Handed to the base class's addDisposables so the subscription is kept with the view
            // model's other disposables.
            addDisposables(disposable);
        }
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final MutableLiveData<ScheduleStatus> getStatus() {
        return this.statusData;
    }

    public final MutableLiveData<ArrayList<ScheduleSlot>> getScheduleList() {
        return this.scheduleListData;
    }

    /**
     * Expects the slot after the adapter has flipped its flag. The slot is stored first, so on a
     * selection the earliest-date search includes it. On a deselection the entry is removed and
     * the search is repeated, because the first result could point at the month just dropped.
     */
    public final void updateSelection(ScheduleSlot selectedSchedule) {
        Intrinsics.checkNotNullParameter(selectedSchedule, "selectedSchedule");
        this.scheduleMap.put(selectedSchedule.getMonth(), selectedSchedule);
        Pair<String, Long> earliest = findEarliestSchedule();
        if (selectedSchedule.isSelected()) {
            // Posts status 100 when AppUtils.isSameMonth accepts the earliest timestamp, or else
            // 101. Both carry the earliest date as formatted by AppUtils.
            if (AppUtils.isSameMonth(earliest.getSecond())) {
                this.statusData.postValue(new ScheduleStatus(100, earliest.getFirst()));
            } else {
                this.statusData.postValue(new ScheduleStatus(101, earliest.getFirst()));
            }
        } else {
            this.scheduleMap.remove(selectedSchedule.getMonth());
            // Removing the last selection posts 102 with empty text, the same state a fresh fetch
            // leaves.
            if (this.scheduleMap.size() == 0) {
                this.statusData.postValue(new ScheduleStatus(102, ""));
            } else {
                Pair<String, Long> earliest2 = findEarliestSchedule();
                if (AppUtils.isSameMonth(earliest2.getSecond())) {
                    this.statusData.postValue(new ScheduleStatus(100, earliest2.getFirst()));
                } else {
                    this.statusData.postValue(new ScheduleStatus(101, earliest2.getFirst()));
                }
            }
        }
    }
}
