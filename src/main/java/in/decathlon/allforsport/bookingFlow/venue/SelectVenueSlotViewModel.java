/*
 * loadFacilitySlots clears the picks, then either reports a holiday or fetches the day's slots and
 * publishes them grouped by groupByHour. toggleSlot keeps picks in an insertion-ordered map keyed
 * by slot id and publishes their count and list. bookSlots turns those picks into the BookingData
 * of the next step. checkQuestionAnswers sets the flag that shouldSkipQuestions returns. Each Rx
 * call subscribes on the computation scheduler, delivers on the main thread, and is passed to
 * addDisposables.
 */
package in.decathlon.allforsport.bookingFlow.venue;

import androidx.lifecycle.MutableLiveData;

import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import timber.log.Timber;

/**
 * Backs the facility slot screen: loads the day's slots grouped by hour (none on a holiday), keeps
 * the slots the user picks, and turns them into the booking items of the next step. Whether the
 * facility asks questions is checked up front.
 */
public final class SelectVenueSlotViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Holds null after a failed slot request, so observers must handle null.
     */
    private final MutableLiveData<ArrayList<HourlySlots>> slotsWithHoursLiveData = new MutableLiveData<>();
    /**
     * First value is "Holiday" or "No slots"; second is the formatted date.
     */
    private final MutableLiveData<Pair<String, String>> errorLiveData = new MutableLiveData<>();
    /**
     * First value says whether any slot is picked; second is how many.
     */
    private final MutableLiveData<Pair<Boolean, Integer>> selectedCountLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<BookingData>> facilitiesLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<TimeSlot>> slotsLiveData = new MutableLiveData<>();
    /**
     * Insertion order keeps the picks in the order they were tapped, and that order carries into
     * bookSlots.
     */
    private final Map<String, TimeSlot> selectedSlots = new LinkedHashMap<>();
    private final ArrayList<Participant> attendeesList = new ArrayList<>();
    /**
     * Starts true, so questions are skipped until checkQuestionAnswers gets an answer that says
     * otherwise.
     */
    private boolean skipQuestions = true;

    public SelectVenueSlotViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
    }

    public void loadFacilitySlots(String id, long dateMillis, String weekdays, ArrayList<String> holidays) {
        // Holidays are matched by string equality, so their entries must use the same format this
        // call produces.
        String date = AppUtils.formatIsoDate(dateMillis);
        // The previous day's picks are dropped before anything else, publishing (false, 0) and an
        // empty list even when the day turns out to be a holiday.
        selectedSlots.clear();
        selectedCountLiveData.setValue(new Pair<>(false, 0));
        slotsLiveData.setValue(new ArrayList<>());
        // On a holiday no request is sent and the slot groups are not republished; observers keep
        // their last value.
        if (holidays != null && holidays.contains(date)) {
            errorLiveData.setValue(new Pair<>("Holiday", date));
            return;
        }
        // The loader turns on at subscribe and off in doFinally, which runs after success, error
        // or disposal alike.
        addDisposables(repository.getFacilitySlots(new FacilitySlotsDetailRequest(id, date))
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe(d -> getDefaultLoaderLiveData().setValue(true))
                .doFinally(() -> getDefaultLoaderLiveData().setValue(false))
                .subscribe(response -> {
                    ArrayList<TimeSlot> slots = response.getTicket_slots();
                    // A missing or empty slot list is reported as an error and leaves the slot
                    // groups untouched.
                    if (slots == null || slots.isEmpty()) {
                        errorLiveData.setValue(new Pair<>("No slots", date));
                    } else {
                        slotsWithHoursLiveData.setValue(groupByHour(slots));
                    }
                }, error -> {
                    Timber.e(error);
                    slotsWithHoursLiveData.setValue(null);
                }));
    }

    /** Slots in their order, one group per hour of their start ("06:30 AM" goes under "06 AM"). */
    static ArrayList<HourlySlots> groupByHour(ArrayList<TimeSlot> slots) {
        // A LinkedHashMap keeps hours in first-seen order. A later slot with an hour already seen
        // joins that earlier group, even if other hours came between.
        Map<String, HourlySlots> hours = new LinkedHashMap<>();
        for (TimeSlot slot : slots) {
            // A null start time becomes the empty key, so all such slots share one group.
            String start = slot.getStartSlotTime() == null ? "" : slot.getStartSlotTime();
            // Example: "06:30 AM" has 8 characters, giving substring(0,2) = "06" and substring(5)
            // = " AM", so the key is "06 AM". "6:30 AM", with 7 characters, stays whole as its own
            // key.
            String hour = start.length() >= 8 ? start.substring(0, 2) + start.substring(5) : start;
            HourlySlots group = hours.get(hour);
            if (group == null) {
                group = new HourlySlots(hour);
                hours.put(hour, group);
            }
            group.getSlots().add(slot);
        }
        return new ArrayList<>(hours.values());
    }

    public void checkQuestionAnswers(QuestionAnswerRequest request) {
        // Questions are shown only when the list is non-empty and its first entry has status 0.
        // Later entries are not looked at, and an error also skips.
        addDisposables(repository.createQuestionAnswers(request)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(questions -> skipQuestions = questions.isEmpty() || questions.get(0).getStatus() != 0,
                        error -> {
                            Timber.e(error);
                            skipQuestions = true;
                        }));
    }

    public boolean shouldSkipQuestions() {
        return skipQuestions;
    }

    /** Selects the slot, or unselects it when it was selected. */
    public void toggleSlot(String slotID, TimeSlot slot) {
        // remove returns null when the id was absent, and only then is the slot stored. Example:
        // picking slot "x" twice adds it, then removes it.
        if (selectedSlots.remove(slotID) == null) {
            selectedSlots.put(slotID, slot);
        }
        // Both values are republished after every toggle, so observers always see the current
        // picks.
        selectedCountLiveData.setValue(new Pair<>(!selectedSlots.isEmpty(), selectedSlots.size()));
        slotsLiveData.setValue(new ArrayList<>(selectedSlots.values()));
    }

    /** One booking item per selected slot: its id, its times, and its date (the slot's, else the day's). */
    public void bookSlots(String date, BookingSlot header) {
        // Items follow the map's insertion order. With nothing picked, an empty list is still
        // published.
        ArrayList<BookingData> facilities = new ArrayList<>();
        for (TimeSlot slot : selectedSlots.values()) {
            String slotDate = slot.getTimeStamp() != null ? slot.getTimeStamp() : date;
            facilities.add(new BookingData(slot.getId(), slot.getStartSlotTime() + " - " + slot.getEndSlotTime(), slotDate));
        }
        facilitiesLiveData.setValue(facilities);
    }

    /**
     * Returns the list itself, so changes made by callers stay in the view model.
     */
    public ArrayList<Participant> getAttendeesList() {
        return attendeesList;
    }

    public MutableLiveData<ArrayList<HourlySlots>> getSlotsWithHoursLiveData() {
        return slotsWithHoursLiveData;
    }

    public MutableLiveData<Pair<String, String>> getErrorLiveData() {
        return errorLiveData;
    }

    public MutableLiveData<Pair<Boolean, Integer>> getSelectedCountLiveData() {
        return selectedCountLiveData;
    }

    public MutableLiveData<ArrayList<BookingData>> getFacilitiesLiveData() {
        return facilitiesLiveData;
    }

    public MutableLiveData<ArrayList<TimeSlot>> getSlotsLiveData() {
        return slotsLiveData;
    }
}
