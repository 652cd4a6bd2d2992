/*
 * Loads one explore service's details and exposes them to the screen through LiveData.
 * loadServiceDetails first fetches all sports and levels together and fills an id-to-name map from
 * both. It then fetches the service itself and hands the response to buildDetails, which builds an
 * EventDetails and keeps side values such as times, holidays, images and the class schedule for
 * the getters. For types other than events, a second request loads ratings into ratingLiveData or,
 * when that gives nothing, the facility list. toggleLike reuses the id and type stored by the last
 * loadServiceDetails call, so it needs a load to have run first.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.serviceDetails.ClassDays;
import in.decathlon.allforsport.common.data.apiresponse.serviceDetails.DetailsResponse;
import in.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.HomeEventBus;
import in.decathlon.allforsport.home.HomeSearchEvents;
import in.decathlon.allforsport.home.explore.juniorexplore.EventTracker;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserExploreAnalytics;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class EventsDetailViewModel extends BaseViewModel<AppRepository2> {
    /**
     * Holds the last built EventDetails; title() and getAdditionalInfo read from it and fall back
     * to null or empty until a value has been delivered.
     */
    private final MutableLiveData<EventDetails> detailsLiveData;
    private final MutableLiveData<Boolean> loadedLiveData;
    /**
     * Carries whether the last like request succeeded, together with the like count after it.
     */
    private final MutableLiveData<ServiceStatus> likeLiveData;
    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<RatingInfo> ratingLiveData;
    private final MutableLiveData<ArrayList<FacilityData>> facilitiesLiveData;
    /**
     * Facilities keyed by id; its values are what loadFacilityReviews posts when the rating result
     * is null or the request fails.
     */
    private final ArrayMap<String, FacilityData> facilityById;

    public EventsDetailViewModel(AppRepository2 dashboardRepository, SchedulerProvider schedulers) {
        super(dashboardRepository);
        Intrinsics.checkParameterIsNotNull(dashboardRepository, "dashboardRepository");
        Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");
        this.repository = dashboardRepository;
        this.schedulers = schedulers;
        detailsLiveData = new MutableLiveData<>();
        loadedLiveData = new MutableLiveData<>();
        likeLiveData = new MutableLiveData<>();
        ratingLiveData = new MutableLiveData<>();
        facilitiesLiveData = new MutableLiveData<>();
        facilityById = new ArrayMap<>();
        // Defaults to now, so getStartTime2 has a value even when the service is not a class pack
        // or facility or gives no start timestamp.
        startTime = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Maps both sport ids and level ids to display names in one map, so a level that shares an id
     * with a sport overwrites that sport's name; it is filled before buildDetails reads it.
     */
    private final ArrayMap<String, String> sportNameById = new ArrayMap<>();

    public final String title() {
        return detailsLiveData.getValue() == null ? null : detailsLiveData.getValue().getTitle();
    }

    private final ArrayList<String> imageUrls = new ArrayList<>();
    private String mainImageUrl = "";
    private TotalReviewCount totalReviewCount;
    private ArrayList<DaySlot> classSchedules;
    /**
     * Seeded from the loaded like count and moved by one on each successful toggleLike.
     */
    private int likeCount;
    /**
     * endTime stays 0 unless a class pack or facility response carries an end timestamp.
     */
    private long startTime, endTime;
    private final ArrayList<String> holidays = new ArrayList<>();
    /**
     * Stored by loadServiceDetails for later use by toggleLike; both are empty until the first
     * load.
     */
    private String id = "", serviceType = "";

    public final void loadServiceDetails(String actual_url_slug, String type, String id) {
        Intrinsics.checkParameterIsNotNull(actual_url_slug, "serviceType");
        Intrinsics.checkParameterIsNotNull(type, "serviceTypeData");
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.serviceType = actual_url_slug;
        // Sports and levels are fetched in parallel and the zip emits one pair only when both
        // succeed; flatMap then makes the details request wait until the name map is filled,
        // because buildDetails looks names up in it.
        Disposable disposable = Single.zip(repository.getAllSports(), repository.getLevels(), ZipListsFunction.INSTANCE)
                .subscribeOn(schedulers.computationScheduler()).map(result -> {
                    kotlin.Pair lists = (kotlin.Pair) result;
                    List sports = (List) lists.getFirst();
                    // The sports list is also saved through the repository before its names are
                    // mapped.
                    repository.saveSportsLocally(sports);
                    for (SportsData sportsData : (List<SportsData>) sports) {
                        sportNameById.put(sportsData.getId(), sportsData.getSportName());
                    }
                    for (GenericData genericData : (List<GenericData>) lists.getSecond()) {
                        sportNameById.put(genericData.getId(), genericData.getName());
                    }
                    return Unit.INSTANCE;
                }).flatMap(unit -> repository.getServiceDetails(actual_url_slug, type, id))
                .observeOn(schedulers.mainThreadScheduler()).doOnSubscribe(disposable1 -> getDefaultLoaderLiveData().postValue(Boolean.TRUE))
                .doOnSuccess(response -> {
                    // Success hides the loader and marks the page loaded; the error path hides the
                    // loader and marks it not loaded.
                    getDefaultLoaderLiveData().postValue(Boolean.FALSE);
                    loadedLiveData.postValue(Boolean.TRUE);
                }).doOnError(throwable -> {
                    getDefaultLoaderLiveData().postValue(Boolean.FALSE);
                    loadedLiveData.postValue(Boolean.FALSE);
                })
                .subscribe(it -> buildDetails((DetailsResponse) it, actual_url_slug, id), throwable -> {
                    // A failure in any step, whether the sports, levels or details request or the
                    // mapping, ends here with loaded set to false.
                    loadedLiveData.postValue(Boolean.FALSE);
                    Timber.e((Throwable) throwable);
                });
        addDisposables(disposable);
    }


    /**
     * Copies response fields into EventDetails slots under other names: the description goes into
     * date, the liked flag into free, likes into quantity, rating into total price, latitude and
     * longitude into rating and discount, and the address into country. Class packs and facilities
     * also get start and end millis, holidays and a weekly schedule, while other types get only
     * formatted start and end dates. The sport and level line, images and online fields follow,
     * and the result is posted once at the end.
     */
    private void buildDetails(DetailsResponse eventDetails, String type, String id) {
        EventDetails hiStartTime;
        hiStartTime = new EventDetails();
        // Every type except events may load reviews; loadByType narrows this further.
        if (!type.equalsIgnoreCase("events")) {
            loadByType(type, id);
        }
        hiStartTime.setTitle(eventDetails.getName());
        hiStartTime.setDate(eventDetails.getDescription());
        hiStartTime.setFree(eventDetails.isLiked());
        hiStartTime.setQuantity(eventDetails.getLikes());
        hiStartTime.setTotalPrice(eventDetails.getRating());
        likeCount = eventDetails.getLikes();
        // The raw start and end timestamps are stored in the description and image-URL slots only
        // when present.
        if (eventDetails.getStartTimeStamp() != null)
            hiStartTime.setDescription(eventDetails.getStartTimeStamp());
        if (eventDetails.getEndTimeStamp() != null)
            hiStartTime.setImageUrl(eventDetails.getEndTimeStamp());
        hiStartTime.setRating(eventDetails.getLatitude());
        hiStartTime.setDiscount(eventDetails.getLongitude());
        hiStartTime.setCountry(eventDetails.getAddress());
        hiStartTime.setMinPrice(eventDetails.getMinPrice());
        hiStartTime.setMaxPrice(eventDetails.getMaxPrice());

        // Only class packs and facilities take this branch; facility_category goes to the else
        // branch with the other types.
        if (type.equals("classpacks") || type.equals("facilities")) {
            Pair<String, String> startDate = AppUtils.formatDateAndTime(eventDetails.getStartTimeStamp());
            hiStartTime.setLocation(startDate.first);
            hiStartTime.setVenue(startDate.second);
            if (!AppUtils.isNullOrBlank(eventDetails.getStartTimeStamp()))
                startTime = AppUtils.timestampToMillis(eventDetails.getStartTimeStamp());
            if (!AppUtils.isNullOrBlank(eventDetails.getEndTimeStamp()))
                endTime = AppUtils.timestampToMillis(eventDetails.getEndTimeStamp());
            Pair<String, String> startDate1;
            // Equal start and end timestamps, including both being null, clear the end date and
            // time so only one date shows.
            if (Objects.equals(eventDetails.getStartTimeStamp(), eventDetails.getEndTimeStamp())) {
                hiStartTime.setCity(null);
                hiStartTime.setAddress(null);
            } else {
                startDate1 = AppUtils.formatDateAndTime(eventDetails.getEndTimeStamp());
                hiStartTime.setAddress(startDate1.first);
                hiStartTime.setCity(startDate1.second);
            }

            ArrayList<DaySlot> timeSlots = new ArrayList<>();
            ArrayList<String> daysToSort = new ArrayList<>();
            // Holidays from the response are added to whatever the list already holds.
            if (eventDetails.getHolidays() != null)
                holidays.addAll(eventDetails.getHolidays());
            if (eventDetails.getClassDays() != null) {
                ArrayList<ClassDays> days = eventDetails.getClassDays();
                if (days.size() > 0) {
                    for (ClassDays classDays : days) {
                        // Each slot pairs the day with its start and end times joined by a hyphen.
                        timeSlots.add(new DaySlot(classDays.getDay(), AppUtils.formatTimeOfDay(classDays.getStartTime()) + "-" + AppUtils.formatTimeOfDay(classDays.getEndTime())));
                        daysToSort.add(classDays.getDay());
                    }

                    // One day shows its full name, seven days show "All Days", and any other count
                    // shows a day range; the subtitle is always the day list.
                    switch (timeSlots.size()) {
                        case 1:
                            hiStartTime.setStatus(WeekdayFormatter.INSTANCE.toFullDayName(daysToSort.get(0)));
                            hiStartTime.setSubtitle(WeekdayFormatter.INSTANCE.formatDayList(daysToSort));
                            break;
                        case 7:
                            hiStartTime.setStatus("All Days");
                            hiStartTime.setSubtitle(WeekdayFormatter.INSTANCE.formatDayList(daysToSort));
                            break;
                        default:
                            hiStartTime.setStatus(WeekdayFormatter.INSTANCE.formatDayRange(daysToSort));
                            hiStartTime.setSubtitle(WeekdayFormatter.INSTANCE.formatDayList(daysToSort));
                    }
                    daysToSort.clear();
                    ArrayList dayCheck = new ArrayList();
                    for (DaySlot slot : timeSlots) {
                        dayCheck.add(slot.getTime());
                    }
                    // Live is true when every slot has the same time text as the first; e.g. Mon
                    // and Wed at identical times give a frequency of 2 against a size of 2.
                    hiStartTime.setLive(Collections.frequency(dayCheck, dayCheck.get(0)) == timeSlots.size());
                    // The slots go through translateDays before being stored, and this translated
                    // list becomes classSchedules below.
                    hiStartTime.setDateList(WeekdayFormatter.INSTANCE.translateDays(timeSlots));
                } else {
                    // An empty class-day list is shown as every day with one shared time.
                    hiStartTime.setStatus("All Days");
                    hiStartTime.setLive(true);
                    if (!days.isEmpty())
                        timeSlots.add(new DaySlot(WeekdayFormatter.INSTANCE.toFullDayName(days.get(0).getDay()), AppUtils.formatTimeOfDay(days.get(0).getStartTime()) + " - " + AppUtils.formatTimeOfDay(days.get(0).getEndTime())));
                    hiStartTime.setDateList(timeSlots);
                }
            }
            classSchedules = hiStartTime.getDateList();
        } else {
            // Other types show only formatted start and end dates, without millis, holidays or a
            // schedule.
            Pair<String, String> startDate = AppUtils.formatDateAndTime(eventDetails.getStartTimeStamp());
            hiStartTime.setLocation(startDate.first);
            hiStartTime.setVenue(startDate.second);
            if (Objects.equals(eventDetails.getStartTimeStamp(), eventDetails.getEndTimeStamp())) {
                hiStartTime.setCity(null);
                hiStartTime.setAddress(null);
            } else {
                Pair<String, String> endDate = AppUtils.formatDateAndTime(eventDetails.getEndTimeStamp());
                hiStartTime.setAddress(endDate.first);
                hiStartTime.setCity(endDate.second);
            }
        }
        StringBuilder sportLevelBuilder = new StringBuilder();
        // The shown sport name is the one of the last sport id, or empty if it has none.
        String sportName = "";
        if (eventDetails.getSportIds() != null)
            for (String sportId : eventDetails.getSportIds()) {
                // Each id adds its name and a " • " separator; an id missing from the map adds an
                // empty name but still adds its separator.
                sportLevelBuilder.append(sportNameById.get(sportId) == null ? "" : sportNameById.get(sportId)).append(" • ");
                sportName = sportNameById.get(sportId) == null ? "" : sportNameById.get(sportId);
            }
        hiStartTime.setCode(sportName);
        // Level names follow the sport names on the same line, looked up in the same map.
        if (eventDetails.getLevelIds() != null)
            for (String id1 : eventDetails.getLevelIds()) {
                sportLevelBuilder.append(sportNameById.get(id1) == null ? "" : sportNameById.get(id1)).append(" • ");
            }
        // Cuts the last two characters, the final bullet and the space after it; e.g. "Football •
        // Beginner • " becomes "Football • Beginner " with the space before the bullet kept.
        if (sportLevelBuilder.length() > 2) {
            sportLevelBuilder.setLength(sportLevelBuilder.length() - 2);
        }
        hiStartTime.setTime(sportLevelBuilder.toString());
        ArrayList<String> imageUrl;
        // A missing or empty image list still adds one empty entry, so each call adds at least one
        // item to imageUrls.
        if ((imageUrl = eventDetails.getImageUrl()) != null) {
            if (!eventDetails.getImageUrl().isEmpty())
                imageUrls.addAll(AppUtils.toMediaUrls(imageUrl));
            else
                imageUrls.addAll(Collections.singletonList(""));
        } else
            imageUrls.addAll(Collections.singletonList(""));
        // The main image is the first URL exactly as the response gave it, taken before any
        // toMediaUrls conversion.
        mainImageUrl = imageUrl == null || imageUrl.isEmpty() ? "" : imageUrl.get(0);
        // The online flag and the link message are copied only when present, into the favorite and
        // category slots.
        if (eventDetails.getOnline() != null)
            hiStartTime.setFavorite(eventDetails.getOnline());
        if (eventDetails.getOnLineLinkMessage() != null)
            hiStartTime.setCategory(eventDetails.getOnLineLinkMessage());
        // postValue delivers on the main thread later, so getValue may still return the previous
        // details right after this call.
        detailsLiveData.postValue(hiStartTime);
    }

    /**
     * Only class packs, facility categories and facilities fetch reviews; any other type does
     * nothing here.
     */
    private void loadByType(String type, String id) {
        switch (type) {
            case "classpacks":
            case "facility_category":
            case "facilities":
                loadFacilityReviews(type, id);
                break;
        }
    }

    /**
     * Requests reviews and ratings for the service. A non-null result posts its overall rating and
     * is stored for getReviewCount; a null result or an error posts a zero rating and the facility
     * list instead.
     */
    private void loadFacilityReviews(String type, String id) {
        // A fresh list for each request, filled only on the fallback paths.
        ArrayList<FacilityData> facilities = new ArrayList<>();
        Disposable getRatingData =
                repository.getReviewsAndRatings(type, id, 10, 0)
                        .subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler())
                        .subscribe(totalReviewCount -> {
                                    if (totalReviewCount != null) {
                                        float rating = totalReviewCount.getOverallRating();
                                        ratingLiveData.postValue(new RatingInfo(rating));
                                        setReviewCount(totalReviewCount);
                                    } else {
                                        ratingLiveData.postValue(new RatingInfo(0.0F));
                                        facilities.addAll(facilityById.values());
                                        facilitiesLiveData.postValue(facilities);
                                    }
                                }, throwable -> {
                                    ratingLiveData.postValue(new RatingInfo(0.0F));
                                    facilities.addAll(facilityById.values());
                                    facilitiesLiveData.postValue(facilities);
                                }
                        );
        addDisposables(getRatingData);
    }

    /**
     * Sends a like or unlike for the service stored by the last load. On success it posts refresh
     * events to four event buses and then moves likeCount by one, e.g. 5 likes with isLiked true
     * gives 6. On failure the unchanged count is posted with a false flag.
     */
    public final void toggleLike(boolean isLiked) {
        Disposable disposable = repository.likeService(serviceType, serviceType, id, isLiked)
                .subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler())
                .subscribe(response -> {
                    HomeSearchEvents.INSTANCE.post(new HomeSearchEvents.HomeSearchEventData("refresh_home_feed", null));
                    HomeEventBus.instance.post(new HomeEventBus.HomeEvent("refresh_explore_service_list", null));
                    UserExploreAnalytics.INSTANCE.post(new UserExploreAnalytics.AnalyticsEvent("refresh_for_you_service_list", null));
                    EventTracker.INSTANCE.post(new EventTracker.TrackingEvent("refresh_kids_for_you_service_list", null));
                    likeCount = isLiked ? ++likeCount : --likeCount;
                    likeLiveData.postValue(new ServiceStatus(true, likeCount));
                }, throwable -> likeLiveData.postValue(new ServiceStatus(false, likeCount)));
        addDisposables(disposable);
    }

    public MutableLiveData<EventDetails> getDetailsLiveData() {
        return detailsLiveData;
    }

    public long getEndTime2() {
        return endTime;
    }

    public MutableLiveData<ArrayList<FacilityData>> getFacilitiesLiveData() {
        return facilitiesLiveData;
    }

    /**
     * Returns the field itself, which gathers the holidays from every load.
     */
    public ArrayList<String> getHolidays() {
        return holidays;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public MutableLiveData<ServiceStatus> getLikeLiveData() {
        return likeLiveData;
    }

    public MutableLiveData<Boolean> getLoadedLiveData() {
        return loadedLiveData;
    }

    public long getStartTime2() {
        return startTime;
    }

    public ArrayList<DaySlot> getClassSchedules() {
        return classSchedules;
    }

    /** The service's description, handed to the booking flow as a class pack's extra information. */
    public String getAdditionalInfo() {
        return detailsLiveData.getValue() == null ? "" : detailsLiveData.getValue().getDate();
    }

    /**
     * Null until a review request returns a non-null result.
     */
    public TotalReviewCount getReviewCount() {
        return totalReviewCount;
    }

    public MutableLiveData<RatingInfo> getRatingLiveData() {
        return ratingLiveData;
    }

    public void setReviewCount(TotalReviewCount reviewCount) {
        totalReviewCount = reviewCount;
    }
}
