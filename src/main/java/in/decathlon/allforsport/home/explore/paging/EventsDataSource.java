/*
 * Pages recommended events, class packs or facilities from the repository into EventsData items
 * for the paging library. loadInitial resets the page counter and fetches the first batch. Each
 * successful load converts the response with toEventsData, sets hasMore from whether a full batch
 * of 20 came back, and advances page, which loadAfter uses for the next offset. Progress goes to
 * networkState on every load, and to initialState for the first load only. On failure, an error
 * handler stores a retry closure in retryData, and retry() runs it once on a background thread.
 * Every subscription goes into the shared CompositeDisposable.
 */
package in.decathlon.allforsport.home.explore.paging;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.data.apiresponse.events.RecommendedEventsResponse;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;

public final class EventsDataSource extends androidx.paging.ItemKeyedDataSource<String, EventsData> {

    /**
     * Count of batches already loaded. The next request starts at offset page * 20. loadInitial
     * resets it to 0, and each successful batch increments it.
     */
    private int page;
    /**
     * Starts false and is set only after a successful load returns exactly 20 items. Until then,
     * loadAfter does nothing.
     */
    private boolean hasMore;
    /**
     * Status of whichever load ran last, initial or later.
     */
    private MutableLiveData<NetworkState> networkState;
    /**
     * Status of the first-page load only, posted by loadInitial and InitialLoadErrorHandler.
     */
    private MutableLiveData<NetworkState> initialState;
    /**
     * Page index being requested, posted before each fetch.
     */
    private MutableLiveData<Integer> pageLiveData;
    // Repeats the last failed load when retry() is called
    private kotlin.jvm.functions.Function0<? extends Object> retryData;

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Chooses the repository endpoint. It is compared case-insensitively with "classpack" and
     * "facility_category", and any other value fetches events.
     */
    private final String serviceType;
    /**
     * Maps sport and level ids to display names for the sports line built in toEventsData.
     */
    private final ArrayMap<String, String> genericData;

    public EventsDataSource(String serviceType, ArrayMap<String, String> genericData, AppRepository2 repository,
                            SchedulerProvider schedulers, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(genericData, "genericData");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        networkState = new MutableLiveData<>();
        initialState = new MutableLiveData<>();
        pageLiveData = new MutableLiveData<>();
    }

    /**
     * Static entry point through which both error handlers store their retry action.
     */
    public static final void setRetry(EventsDataSource dataSource, kotlin.jvm.functions.Function0 retry) {
        dataSource.retryData = retry;
    }

    /**
     * Hands a copy of the varargs array to addAll, so disposing the composite cancels these
     * requests.
     */
    private final void addDisposables(io.reactivex.disposables.Disposable... disposables) {
        compositeDisposable.addAll(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Fetches the next batch only while hasMore is set. Otherwise it returns without calling
     * callback, which ends the list. The position comes from page alone; the key in params is not
     * read.
     */
    @Override
    public void loadAfter(androidx.paging.ItemKeyedDataSource.LoadParams<String> params, androidx.paging.ItemKeyedDataSource.LoadCallback<EventsData> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (hasMore) {
            Single<RecommendedEventsResponse> recommendedEvents;
            // Posted before the request so observers see RUNNING while it is in flight.
            networkState.postValue(NetworkState.runningState);
            pageLiveData.postValue(Integer.valueOf(page));
            if (kotlin.text.StringsKt.equals("classpack", serviceType, true)) {
                // On page 2 this asks for 20 items starting at offset 40. The third argument is
                // true only for page 0. Here it is false, because hasMore is only set by a load
                // that also advanced page.
                recommendedEvents = this.repository.getRecommendedEventsPage(page * 20, 20, page <= 0, "classpacks");
            } else if (kotlin.text.StringsKt.equals("facility_category", serviceType, true)) {
                recommendedEvents = this.repository.getRecommendedEventsList(page * 20, 20, page <= 0, "facilities");
            } else {
                recommendedEvents = this.repository.getRecommendedEvents(page * 20, 20, page <= 0, "events");
            }
            // Both subscribeOn and observeOn use the computation scheduler, so the result handler
            // and callback.onResult run off the main thread.
            io.reactivex.disposables.Disposable disposable = recommendedEvents.subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.computationScheduler()).subscribe(new Consumer<RecommendedEventsResponse>() {
                @Override
                public final void accept(RecommendedEventsResponse recommendedEventsResponse) {
                    MutableLiveData<NetworkState> state = EventsDataSource.this.networkState;
                    state.postValue(NetworkState.successState);
                    Intrinsics.checkNotNullExpressionValue(recommendedEventsResponse, "data");
                    ArrayList events = EventsDataSource.this.toEventsData(recommendedEventsResponse.getRecommendationsResponse());
                    // A full batch means more may exist. For example, 20 items keep hasMore true,
                    // while 7 items clear it and make the next loadAfter a no-op.
                    EventsDataSource.this.hasMore = recommendedEventsResponse.getRecommendationsResponse().size() == 20;
                    // page advances only on success, so a retry after a failure requests the same
                    // offset again.
                    EventsDataSource.this.page = EventsDataSource.this.page + 1;
                    callback.onResult(events);
                }
            }, new AfterLoadErrorHandler<>(this, params, callback));
            Intrinsics.checkNotNullExpressionValue(disposable, "recommendedEvents.subscr\u2026 )\n                    })");
            addDisposables(disposable);
        }
    }

    /**
     * Does nothing and never calls callback, so the list is never extended toward the front.
     */
    @Override
    public void loadBefore(androidx.paging.ItemKeyedDataSource.LoadParams<String> params, androidx.paging.ItemKeyedDataSource.LoadCallback<EventsData> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    /**
     * Restarts from page 0 and fetches the first 20 items. Unlike loadAfter, it runs regardless of
     * hasMore. It posts RUNNING to all three LiveData before the request.
     */
    @Override
    public void loadInitial(androidx.paging.ItemKeyedDataSource.LoadInitialParams<String> params, androidx.paging.ItemKeyedDataSource.LoadInitialCallback<EventsData> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.page = 0;
        this.networkState.postValue(NetworkState.runningState);
        this.initialState.postValue(NetworkState.runningState);
        this.pageLiveData.postValue(Integer.valueOf(this.page));
        Single<RecommendedEventsResponse> recommendedEvents;
        if (kotlin.text.StringsKt.equals("classpack", this.serviceType, true)) {
            recommendedEvents = this.repository.getRecommendedEventsPage(this.page * 20, 20, this.page <= 0, "classpacks");
        } else if (kotlin.text.StringsKt.equals("facility_category", this.serviceType, true)) {
            recommendedEvents = this.repository.getRecommendedEventsList(this.page * 20, 20, this.page <= 0, "facilities");
        } else {
            recommendedEvents = this.repository.getRecommendedEvents(this.page * 20, 20, this.page <= 0, "events");
        }
        // Unlike loadAfter, results are observed on the main-thread scheduler.
        io.reactivex.disposables.Disposable disposable = recommendedEvents.subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<RecommendedEventsResponse>() {
            @Override
            public final void accept(RecommendedEventsResponse recommendedEventsResponse) {
                // A successful first load discards any pending retry, so retry() afterwards does
                // nothing until another failure.
                EventsDataSource.this.retryData = null;
                Intrinsics.checkNotNullExpressionValue(recommendedEventsResponse, "data");
                ArrayList events = EventsDataSource.this.toEventsData(recommendedEventsResponse.getRecommendationsResponse());
                EventsDataSource.this.hasMore = recommendedEventsResponse.getRecommendationsResponse().size() == 20;
                // Both states carry the converted count, which can be smaller than the raw
                // response size because toEventsData drops items with serviceType 0 or below. For
                // example, 20 raw items with 3 dropped post 17, while hasMore is still true.
                EventsDataSource.this.networkState.postValue(NetworkState.Companion.success(events.size(), ""));
                EventsDataSource.this.initialState.postValue(NetworkState.Companion.success(events.size(), ""));
                EventsDataSource.this.page = EventsDataSource.this.page + 1;
                callback.onResult(events);
            }
        }, new InitialLoadErrorHandler<>(this, params, callback));
        Intrinsics.checkNotNullExpressionValue(disposable, "recommendedEvents.subscr\u2026error)\n                })");
        addDisposables(disposable);
    }

    /**
     * Each item's key is its event id. toEventsData fills it with the class pack id, facility id
     * or event id depending on serviceType. A null id fails the check here.
     */
    @Override
    public String getKey(EventsData eventsData) {
        Intrinsics.checkNotNullParameter(eventsData, "item");
        String eventId = eventsData.getEventId();
        Intrinsics.checkNotNullExpressionValue(eventId, "item.eventId");
        return eventId;
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final MutableLiveData<Integer> getPageLiveData() {
        return this.pageLiveData;
    }

    /**
     * Takes the stored action and clears it before running, so a second call before a new failure
     * does nothing. The action runs on a fresh single-thread executor. shutdown() lets that one
     * queued task finish and then lets the thread end.
     */
    public final void retry() {
        kotlin.jvm.functions.Function0<? extends Object> retry = this.retryData;
        this.retryData = null;
        if (retry != null) {
            java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new RetryRunnable(retry));
            executor.shutdown();
        }
    }

    /**
     * Converts each recommendation with serviceType above 0 into an EventsData, in input order,
     * and skips the rest. Common fields are set first. The switch then fills the id, prices and
     * date or time fields by type, and finally a sports line is built from the sport and level
     * names.
     */
    private final ArrayList<EventsData> toEventsData(ArrayList<Recommendations> recommendationsList) {
        ArrayList<EventsData> eventsList = new ArrayList();
        for (Recommendations recommendations : recommendationsList) {
            Intrinsics.checkNotNullExpressionValue(recommendations, "recommendations");
            if (recommendations.getServiceType() > 0) {
                EventsData eventsData = new EventsData();
                eventsData.setOnline(recommendations.isOnline());
                eventsData.setOnlineLinkMessage(recommendations.getOnlineMessage());
                eventsData.setTitle(recommendations.getTitle());
                Collection imageURL = recommendations.getImageURL();
                boolean notEmpty = true;
                if (imageURL == null || imageURL.isEmpty()) {
                    notEmpty = false;
                }
                // Uses the first URL returned by AppUtils.toMediaUrls. A null or empty image list
                // gives an empty string.
                eventsData.setImageURL(notEmpty ? (String) AppUtils.toMediaUrls(recommendations.getImageURL()).get(0) : "");
                eventsData.setServiceType(recommendations.getServiceType());
                eventsData.setOverallRating(recommendations.getOverallRating());
                eventsData.setLocation(recommendations.getAddress());
                eventsData.setLiked(recommendations.isLiked());
                eventsData.setLikesCount(recommendations.getTotal_likes());
                // Class days are formatted only when present; otherwise they are left unset.
                if (recommendations.getClassDays() != null)
                    eventsData.setClassDays(WeekdayFormatter.INSTANCE.formatDayRange(recommendations.getClassDays()));
                // 2: class pack, 3: facility, anything else: event
                switch (recommendations.getServiceType()) {
                    case 2:
                        eventsData.setEventId(recommendations.getClassPackId());
                        eventsData.setMinPrice(recommendations.getMinPrice());
                        eventsData.setMaxPrice(recommendations.getMaxPrice());
                        // With no end date, the line starts with "<termLength> <termType> • " when
                        // both are non-blank, and is empty otherwise. With an end date, it starts
                        // with "<start> - <end> • ", using the first part of formatMonthDayAndTime
                        // for each.
                        StringBuilder sb = new StringBuilder();
                        if (AppUtils.isNullOrBlank(recommendations.getEndDate())) {
                            if (!AppUtils.isNullOrBlank(recommendations.getTermLength()) && !AppUtils.isNullOrBlank(recommendations.getTermType())) {
                                sb.append(recommendations.getTermLength());
                                sb.append(" ");
                                sb.append(recommendations.getTermType());
                                sb.append(" \u2022 ");
                            }
                        } else {
                            String startDate = (String) AppUtils.formatMonthDayAndTime(recommendations.getStartDate()).first;
                            String endDate = (String) AppUtils.formatMonthDayAndTime(recommendations.getEndDate()).first;
                            sb.append(startDate);
                            sb.append(" - ");
                            sb.append(endDate);
                            sb.append(" \u2022 ");
                        }
                        ArrayList<in.decathlon.allforsport.common.data.apiresponse.events.Class> classArrayList = recommendations.getClassArrayList();
                        // Only the first class supplies the day range and the start and end times.
                        // With no classes, the line keeps only its date part, which can end in " •
                        // ".
                        if (classArrayList != null && !classArrayList.isEmpty()) {
                            in.decathlon.allforsport.common.data.apiresponse.events.Class aClass = classArrayList.get(0);
                            WeekdayFormatter weekdayFormatter = WeekdayFormatter.INSTANCE;
                            Intrinsics.checkNotNullExpressionValue(aClass, "aClass");
                            sb.append(weekdayFormatter.formatDayRange(aClass.getDaysOfWeek()));
                            eventsData.setStartTime(AppUtils.formatTimeOfDay(aClass.getStartTime()));
                            eventsData.setEndTime(AppUtils.formatTimeOfDay(aClass.getEndTime()));
                        }
                        // The class pack summary is stored in startDate, while the raw start and
                        // end dates go to the actual-date fields.
                        eventsData.setStartDate(sb.toString());
                        eventsData.setActualStartDate(recommendations.getStartDate());
                        eventsData.setActualEndDate(recommendations.getEndDate());
                        break;
                    case 3:
                        eventsData.setEventId(recommendations.getFacilityID());
                        eventsData.setMinPrice(recommendations.getMinPrice());
                        eventsData.setMaxPrice(recommendations.getMaxPrice());
                        // Facility hours come from the open and close timestamps.
                        eventsData.setStartTime(AppUtils.formatTimeFromTimestamp(recommendations.getOpenTime()));
                        eventsData.setEndTime(AppUtils.formatTimeFromTimestamp(recommendations.getCloseTime()));
                        ArrayList<FacilitiesInfo> facilitiesInfoArrayList = recommendations.getFacilitiesInfoArrayList();
                        if (facilitiesInfoArrayList != null) {
                            StringBuilder facilitiesBuilder = new StringBuilder();
                            for (FacilitiesInfo facilitiesInfo : facilitiesInfoArrayList) {
                                Intrinsics.checkNotNullExpressionValue(facilitiesInfo, "facilitiesInfo");
                                facilitiesBuilder.append(facilitiesInfo.getName());
                                facilitiesBuilder.append(", ");
                            }
                            // Drops the trailing ", ", so "Pool, Gym, " becomes "Pool, Gym".
                            if (facilitiesBuilder.length() > 2) {
                                facilitiesBuilder.setLength(facilitiesBuilder.length() - 2);
                            }
                            // For facilities, startDate holds the joined facility names. When the
                            // list is null, startDate is left unset.
                            eventsData.setStartDate(facilitiesBuilder.toString());
                        }
                        eventsData.setActualStartDate(recommendations.getOpenTime());
                        eventsData.setActualEndDate(recommendations.getCloseTime());
                        break;
                    default:
                        // Each pair holds the date text first and the time text second. They fill
                        // the event's start and end date and time.
                        Pair startDateTime = AppUtils.formatDateAndTime(recommendations.getStartTime());
                        Pair endDateTime = AppUtils.formatDateAndTime(recommendations.getEndTime());
                        eventsData.setEventId(recommendations.getEventId());
                        eventsData.setMinPrice(recommendations.getMinPrice());
                        eventsData.setMaxPrice(recommendations.getMaxPrice());
                        eventsData.setStartDate((String) startDateTime.first);
                        eventsData.setStartTime((String) startDateTime.second);
                        eventsData.setEndDate((String) endDateTime.first);
                        eventsData.setEndTime((String) endDateTime.second);
                        eventsData.setActualStartDate(recommendations.getStartTime());
                        eventsData.setActualEndDate(recommendations.getEndTime());
                        break;
                }
                // The sports line joins sport names, then level names, with " • ". Ids without a
                // non-blank name in genericData are skipped.
                StringBuilder sportsBuilder = new StringBuilder();
                if (!(recommendations.getSportsIDs() == null || recommendations.getSportsIDs().isEmpty())) {
                    // With several sport ids, each name gets " • " appended and the final 3
                    // characters are cut. For example, Football and Tennis give "Football •
                    // Tennis".
                    if (recommendations.getSportsIDs().size() > 1) {
                        for (String sportId : recommendations.getSportsIDs()) {
                            if (!AppUtils.isNullOrBlank(this.genericData.get(sportId))) {
                                sportsBuilder.append(this.genericData.get(sportId));
                                sportsBuilder.append(" \u2022 ");
                            }
                        }
                        if (sportsBuilder.length() > 2) {
                            sportsBuilder.setLength(sportsBuilder.length() - 3);
                        }
                    } else if (!AppUtils.isNullOrBlank(this.genericData.get(recommendations.getSportsIDs().get(0)))) {
                        sportsBuilder.append(this.genericData.get(recommendations.getSportsIDs().get(0)));
                    }
                }
                if (!(recommendations.getLevelIDs() == null || recommendations.getLevelIDs().isEmpty())) {
                    for (String levelId : recommendations.getLevelIDs()) {
                        if (AppUtils.isNullOrBlank(this.genericData.get(levelId))) {
                            continue;
                        }
                        // notEmpty is reused as a flag: a separator goes before a level name only
                        // when text already precedes it. For example, "Tennis" plus level
                        // "Beginner" gives "Tennis • Beginner", and no sports gives just
                        // "Beginner".
                        if (sportsBuilder.length() > 0) {
                            notEmpty = true;
                        } else {
                            notEmpty = false;
                        }
                        if (notEmpty) {
                            sportsBuilder.append(" \u2022 ");
                        }
                        sportsBuilder.append(this.genericData.get(levelId));
                    }
                }
                // Empty when no sport or level id has a name.
                eventsData.setSports(sportsBuilder.toString());
                eventsList.add(eventsData);
            }
        }
        return eventsList;
    }
}
