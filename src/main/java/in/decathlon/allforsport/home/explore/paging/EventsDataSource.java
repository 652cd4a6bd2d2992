package in.decathlon.allforsport.home.explore.paging;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.u;

import i.b.o_2;
import i.b.w.d_2;

import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.data.apiresponse.events.RecommendedEventsResponse;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.Utils;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;

import j.i0.d.k_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.Executors;

/**
 * Pages recommendations of one service type in blocks of 20, keyed by event id, and reports
 * progress through networkState, initialState and pageLiveData.
 */
public final class EventsDataSource extends e.r.e_2<String, EventsData> {

    /**
     * Zero-based index of the next page to request. The offset sent is page * 20, so page 2 asks
     * for items 40 to 59.
     */
    private int page;
    /**
     * Starts false, so l does nothing until n has succeeded. It stays true only while the last
     * page gave exactly 20 items.
     */
    private boolean hasMore;
    private u<NetworkState> networkState;
    private u<NetworkState> initialState;
    private u<Integer> pageLiveData;
    // Repeats the last failed load when retry() is called
    private j.i0.c.a<? extends Object> retryData;

    private final AppRepository2 repository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;
    private final String serviceType;
    private final ArrayMap<String, String> genericData;

    public EventsDataSource(String serviceType, ArrayMap<String, String> genericData, AppRepository2 repository,
                            SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        k_2.c(serviceType, "serviceType");
        k_2.c(genericData, "genericData");
        k_2.c(repository, "repository");
        k_2.c(schedulers, "schedulers");
        k_2.c(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.genericData = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        networkState = new u();
        initialState = new u();
        pageLiveData = new u();
    }

    /**
     * Static so the error handlers in this package can store their retry action. Any earlier
     * pending action is replaced.
     */
    public static final void setRetry(EventsDataSource dataSource, j.i0.c.a retry) {
        dataSource.retryData = retry;
    }

    private final void addDisposables(i.b.u.b... disposables) {
        compositeDisposable.d(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Loads the page after those already delivered. serviceType picks the repository call:
     * classpack, facility_category, or anything else for events.
     */
    @Override
    public void l(e.r.e_2.f_2<String> params, e.r.e_2.a<EventsData> callback) {
        k_2.c(params, "params");
        k_2.c(callback, "callback");
        // When hasMore is false the callback is never invoked, so no further page is requested.
        if (hasMore) {
            o_2<RecommendedEventsResponse> recommendedEvents;
            networkState.k(NetworkState.runningState);
            // Publishes the index being requested. page is advanced only after the response
            // arrives.
            pageLiveData.k(Integer.valueOf(page));
            if (j.o0.k_2.q("classpack", serviceType, true)) {
                // page <= 0 is always false here, since page is at least 1 once hasMore can be
                // true.
                recommendedEvents = this.repository.getRecommendedEventsPage(page * 20, 20, page <= 0, "classpacks");
            } else if (j.o0.k_2.q("facility_category", serviceType, true)) {
                recommendedEvents = this.repository.getRecommendedEventsList(page * 20, 20, page <= 0, "facilities");
            } else {
                recommendedEvents = this.repository.getRecommendedEvents(page * 20, 20, page <= 0, "events");
            }
            i.b.u.b disposable = recommendedEvents.r(this.schedulers.computationScheduler()).n(this.schedulers.computationScheduler()).p(new d_2<RecommendedEventsResponse>() {
                @Override
                public final void d(RecommendedEventsResponse recommendedEventsResponse) {
                    u<NetworkState> state = EventsDataSource.this.networkState;
                    state.k(NetworkState.successState);
                    k_2.b(recommendedEventsResponse, "data");
                    ArrayList events = EventsDataSource.this.toEventsData(recommendedEventsResponse.getRecommendationsResponse());
                    // A page with fewer than 20 items marks the end. The next l call then returns
                    // without loading.
                    EventsDataSource.this.hasMore = events.size() == 20;
                    // Advanced only on success, so a retry after a failure requests the same page
                    // again.
                    EventsDataSource.this.page = EventsDataSource.this.page + 1;
                    callback.a(events);
                }
            }, new AfterLoadErrorHandler<>(this, params, callback));
            k_2.b(disposable, "recommendedEvents.subscr\u2026 )\n                    })");
            addDisposables(disposable);
        }
    }

    /**
     * Loading before the first key is not supported: the callback is never invoked, so the list
     * only grows forward.
     */
    @Override
    public void m(e.r.e_2.f_2<String> params, e.r.e_2.a<EventsData> callback) {
        k_2.c(params, "params");
        k_2.c(callback, "callback");
    }

    /**
     * First load. Resets page to 0, so the offset is 0 and the first-page flag is true, and
     * reports running on both state holders.
     */
    @Override
    public void n(e.r.e_2.e_3<String> params, e.r.e_2.c<EventsData> callback) {
        k_2.c(params, "params");
        k_2.c(callback, "callback");
        this.page = 0;
        this.networkState.k(NetworkState.runningState);
        this.initialState.k(NetworkState.runningState);
        this.pageLiveData.k(Integer.valueOf(this.page));
        o_2<RecommendedEventsResponse> recommendedEvents;
        if (j.o0.k_2.q("classpack", this.serviceType, true)) {
            recommendedEvents = this.repository.getRecommendedEventsPage(this.page * 20, 20, this.page <= 0, "classpacks");
        } else if (j.o0.k_2.q("facility_category", this.serviceType, true)) {
            recommendedEvents = this.repository.getRecommendedEventsList(this.page * 20, 20, this.page <= 0, "facilities");
        } else {
            recommendedEvents = this.repository.getRecommendedEvents(this.page * 20, 20, this.page <= 0, "events");
        }
        i.b.u.b disposable = recommendedEvents.r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).p(new d_2<RecommendedEventsResponse>() {
            @Override
            public final void d(RecommendedEventsResponse recommendedEventsResponse) {
                // A successful first load discards any pending retry, so retry() does nothing
                // until another failure.
                EventsDataSource.this.retryData = null;
                k_2.b(recommendedEventsResponse, "data");
                ArrayList events = EventsDataSource.this.toEventsData(recommendedEventsResponse.getRecommendationsResponse());
                EventsDataSource.this.hasMore = events.size() == 20;
                // Carries the item count, so observers can tell an empty first page (dataSize 0)
                // from a filled one.
                EventsDataSource.this.networkState.k(NetworkState.Companion.success(events.size(), ""));
                EventsDataSource.this.initialState.k(NetworkState.Companion.success(events.size(), ""));
                EventsDataSource.this.page = EventsDataSource.this.page + 1;
                callback.a(events);
            }
        }, new InitialLoadErrorHandler<>(this, params, callback));
        k_2.b(disposable, "recommendedEvents.subscr\u2026error)\n                })");
        addDisposables(disposable);
    }

    /**
     * The key of an item is its event id. toEventsData fills it from the class pack id, the
     * facility id or the event id, depending on the service type.
     */
    @Override
    public String k(EventsData eventsData) {
        k_2.c(eventsData, "item");
        String eventId = eventsData.getEventId();
        k_2.b(eventId, "item.eventId");
        return eventId;
    }

    public final u<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final u<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final u<Integer> getPageLiveData() {
        return this.pageLiveData;
    }

    /**
     * Takes and clears the stored action first, so a second call before another failure does
     * nothing. Each call starts a new single-thread executor.
     */
    public final void retry() {
        j.i0.c.a<? extends Object> retry = this.retryData;
        this.retryData = null;
        if (retry != null) {
            Executors.newSingleThreadExecutor().execute(new RetryRunnable(retry));
        }
    }

    /**
     * Maps API recommendations to list items and skips those with service type 0 or below.
     * recommendationsList must not be null, or the for loop throws.
     */
    private final ArrayList<EventsData> toEventsData(ArrayList<Recommendations> recommendationsList) {
        ArrayList<EventsData> eventsList = new ArrayList();
        for (Recommendations recommendations : recommendationsList) {
            k_2.b(recommendations, "recommendations");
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
                // Only the first media URL is used. A null or empty image list gives "".
                eventsData.setImageURL(notEmpty ? (String) Utils.toMediaUrls(recommendations.getImageURL()).get(0) : "");
                eventsData.setServiceType(recommendations.getServiceType());
                eventsData.setOverallRating(recommendations.getOverallRating());
                eventsData.setLocation(recommendations.getAddress());
                eventsData.setLiked(recommendations.isLiked());
                eventsData.setLikesCount(recommendations.getTotal_likes());
                if (recommendations.getClassDays() != null)
                    eventsData.setClassDays(WeekdayFormatter.instance.formatDayRange(recommendations.getClassDays()));
                // 2: class pack, 3: facility, anything else: event
                switch (recommendations.getServiceType()) {
                    case 2:
                        eventsData.setEventId(recommendations.getClassPackId());
                        eventsData.setMinPrice(recommendations.getMinPrice());
                        eventsData.setMaxPrice(recommendations.getMaxPrice());
                        StringBuilder sb = new StringBuilder();
                        // Class pack label. With no end date it is "<length> <type> • ", and only
                        // when both parts are present. Otherwise it is "<start> - <end> • ".
                        if (Utils.isNullOrBlank(recommendations.getEndDate())) {
                            if (!Utils.isNullOrBlank(recommendations.getTermLength()) && !Utils.isNullOrBlank(recommendations.getTermType())) {
                                sb.append(recommendations.getTermLength());
                                sb.append(" ");
                                sb.append(recommendations.getTermType());
                                sb.append(" \u2022 ");
                            }
                        } else {
                            String startDate = (String) Utils.formatMonthDayAndTime(recommendations.getStartDate()).first;
                            String endDate = (String) Utils.formatMonthDayAndTime(recommendations.getEndDate()).first;
                            sb.append(startDate);
                            sb.append(" - ");
                            sb.append(endDate);
                            sb.append(" \u2022 ");
                        }
                        ArrayList<in.decathlon.allforsport.common.data.apiresponse.events.Class> classArrayList = recommendations.getClassArrayList();
                        // Only the first class supplies the weekdays and the start and end times.
                        // With no classes the label keeps its trailing " • ".
                        if (classArrayList != null && !classArrayList.isEmpty()) {
                            in.decathlon.allforsport.common.data.apiresponse.events.Class aClass = classArrayList.get(0);
                            WeekdayFormatter weekdayFormatter = WeekdayFormatter.instance;
                            k_2.b(aClass, "aClass");
                            sb.append(weekdayFormatter.formatDayRange(aClass.getDaysOfWeek()));
                            eventsData.setStartTime(Utils.formatTimeOfDay(aClass.getStartTime()));
                            eventsData.setEndTime(Utils.formatTimeOfDay(aClass.getEndTime()));
                        }
                        eventsData.setStartDate(sb.toString());
                        eventsData.setActualStartDate(recommendations.getStartDate());
                        eventsData.setActualEndDate(recommendations.getEndDate());
                        break;
                    case 3:
                        eventsData.setEventId(recommendations.getFacilityID());
                        eventsData.setMinPrice(recommendations.getMinPrice());
                        eventsData.setMaxPrice(recommendations.getMaxPrice());
                        eventsData.setStartTime(Utils.formatTimeFromTimestamp(recommendations.getOpenTime()));
                        eventsData.setEndTime(Utils.formatTimeFromTimestamp(recommendations.getCloseTime()));
                        ArrayList<FacilitiesInfo> facilitiesInfoArrayList = recommendations.getFacilitiesInfoArrayList();
                        if (facilitiesInfoArrayList != null) {
                            StringBuilder facilitiesBuilder = new StringBuilder();
                            for (FacilitiesInfo facilitiesInfo : facilitiesInfoArrayList) {
                                k_2.b(facilitiesInfo, "facilitiesInfo");
                                facilitiesBuilder.append(facilitiesInfo.getName());
                                facilitiesBuilder.append(", ");
                            }
                            // Drops the trailing ", ", so "Pool, Gym, " becomes "Pool, Gym". An
                            // empty list gives "", and a null list leaves startDate unset.
                            if (facilitiesBuilder.length() > 2) {
                                facilitiesBuilder.setLength(facilitiesBuilder.length() - 2);
                            }
                            eventsData.setStartDate(facilitiesBuilder.toString());
                        }
                        eventsData.setActualStartDate(recommendations.getOpenTime());
                        eventsData.setActualEndDate(recommendations.getCloseTime());
                        break;
                    default:
                        Pair startDateTime = Utils.formatDateAndTime(recommendations.getStartTime());
                        Pair endDateTime = Utils.formatDateAndTime(recommendations.getEndTime());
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
                // Sports line. Names are looked up in genericData by id and joined with " • ".
                // When there are several ids, any with a missing or blank name are skipped.
                StringBuilder sportsBuilder = new StringBuilder();
                if (!(recommendations.getSportsIDs() == null || recommendations.getSportsIDs().isEmpty())) {
                    if (recommendations.getSportsIDs().size() > 1) {
                        for (String sportId : recommendations.getSportsIDs()) {
                            if (!Utils.isNullOrBlank(this.genericData.get(sportId))) {
                                sportsBuilder.append(this.genericData.get(sportId));
                                sportsBuilder.append(" \u2022 ");
                            }
                        }
                        if (sportsBuilder.length() > 2) {
                            sportsBuilder.delete(sportsBuilder.length() - 2, sportsBuilder.length() - 1);
                        }
                    } else {
                        sportsBuilder.append(this.genericData.get(recommendations.getSportsIDs().get(0)));
                    }
                }
                // Level names follow the sports, each prefixed with " • " whenever the line
                // already has text.
                if (!(recommendations.getLevelIDs() == null || recommendations.getLevelIDs().isEmpty())) {
                    for (String levelId : recommendations.getLevelIDs()) {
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
                eventsData.setSports(sportsBuilder.toString());
                eventsList.add(eventsData);
            }
        }
        return eventsList;
    }
}
