/*
 * Pages recommended events for an explore list through the AndroidX Paging item-keyed contract,
 * asking the repository for 20 items per request: all recommendations, or only one sport's when a
 * sport id is set. loadInitial resets the page counter and cancels any initial request still
 * pending, and loadAfter fetches the next page only while the last response was full. Each
 * response is fetched on the computation scheduler, then turned into display rows by toEventsData
 * on the main thread and passed to the Paging callback. Progress and failures are posted to two
 * LiveData states. On failure the error handlers store a retry action, which retry() runs once on
 * a fresh single-thread executor.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore.datasource;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import io.reactivex.Single;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class EventsForYouDataSource extends ItemKeyedDataSource<String, EventsData> {
    /**
     * Used both for the offset and for the end-of-list test: page n starts at n * 20, so the third
     * request (pageIndex 2) asks for offset 40 with limit 20.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * State of the first load. loadAfter also posts running and success here for later pages, but
     * a failed later page is posted only to afterLoadState.
     */
    private final MutableLiveData<NetworkState> initialLoadState;
    /**
     * State for the list footer. loadInitial sets it to running and then success, loadAfter sets
     * success, and either error handler sets failure.
     */
    private final MutableLiveData<NetworkState> afterLoadState;

    /**
     * Maps both sport ids and level ids to display names; toEventsData reads both kinds from this
     * one map.
     */
    private final ArrayMap<String, String> sportsNames;
    private final AppRepository2 repository;
    /**
     * Comes from outside and is shared with every source built by the same factory. Each
     * subscription is added here, and loadInitial removes the one it replaces.
     */
    private final CompositeDisposable compositeDisposable;
    private final SchedulerProvider schedulers;

    private final String sportId;
    /**
     * Number of pages loaded so far. It is reset in loadInitial and incremented only after a
     * successful response, so a retry requests the failed page again at the same offset.
     */
    private int pageIndex;
    /**
     * Set by the error handlers to re-run the failed load, cleared by every success and taken by
     * retry(); null means there is nothing to retry.
     */
    private Function0<?> retryAction;
    /**
     * Subscription of the latest initial load, disposed when a new initial load starts so that a
     * late response from the old one never reaches its callback.
     */
    private Disposable pendingRequest;
    /**
     * False until the first full response, so loadAfter does nothing before an initial page has
     * arrived.
     */
    private boolean hasNextPage;
    private final String TAG = EventsForYouDataSource.class.getSimpleName();
    public EventsForYouDataSource(String sportId, ArrayMap<String, String> genericData, AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        super();
        this.sportId = sportId;
        this.sportsNames = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.initialLoadState = new MutableLiveData<>();
        this.afterLoadState = new MutableLiveData<>();
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams<String> params,
                            final ItemKeyedDataSource.LoadInitialCallback<EventsData> callback) {
        // Starts again at offset 0, so the third repository argument, pageIndex <= 0, is true
        // here; in loadAfter it is false, because pageIndex is at least 1 by then.
        pageIndex = 0;
        initialLoadState.postValue(NetworkState.runningState);
        afterLoadState.postValue(NetworkState.runningState);
        // Cancels the previous initial load and drops it from the composite, so a refresh or retry
        // leaves a single initial request running.
        if (pendingRequest != null) {
            pendingRequest.dispose();
            compositeDisposable.delete(pendingRequest);
        }

        Single<ArrayList<Recommendations>> recommendedEvents;
        // A null or blank sport id selects the unfiltered recommendations; any other id filters by
        // that sport.
        if (AppUtils.isNullOrBlank(sportId)) {
            recommendedEvents = repository.getEventsForYou(pageIndex * PAGE_SIZE, PAGE_SIZE, pageIndex <= 0);
        } else {
            recommendedEvents = repository.getFilteredEvents(sportId, pageIndex * PAGE_SIZE, PAGE_SIZE, pageIndex <= 0);
        }

        // The request runs on the computation scheduler, while the mapping below and the callback
        // run on the main-thread scheduler.
        Disposable subscribe = recommendedEvents
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map(new Function<ArrayList<Recommendations>, ArrayList<EventsData>>() {
                    @Override
                    public ArrayList<EventsData> apply(final ArrayList<Recommendations> it) {
                        // A successful response discards any stored retry.
                        retryAction = null;
                        // A response of exactly PAGE_SIZE items means more may follow. A shorter
                        // response, including an empty one, stops further loads.
                        hasNextPage = it.size() == PAGE_SIZE;
                        final ArrayList<EventsData> eventsDataList = toEventsData(it);
                        pageIndex++;
                        // Both states carry the number of converted rows. This can be less than
                        // the response size, because service type 0 items are dropped.
                        initialLoadState.postValue(NetworkState.Companion.success(eventsDataList.size(), ""));
                        afterLoadState.postValue(NetworkState.Companion.success(eventsDataList.size(), ""));
                        return eventsDataList;
                    }
                })
                .subscribe(new Consumer<ArrayList<EventsData>>() {
                    @Override
                    public final void accept(ArrayList<EventsData> eventsDataList) {
                        callback.onResult(eventsDataList);
                    }
                }, new LoadInitialErrorHandler<ArrayList<EventsData>>(this, params, callback));
        // Kept so that the next loadInitial can cancel this request.
        pendingRequest = subscribe;
        if (pendingRequest != null) addDisposables(subscribe);

    }

    private void addDisposables(Disposable... subscribe) {
        compositeDisposable.addAll(subscribe);
    }

    /**
     * Loading before the first item is not supported: the callback is never called, so no earlier
     * pages are added.
     */
    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams<String> params,
                  ItemKeyedDataSource.LoadCallback<EventsData> callback) {
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams<String> params,
                  final ItemKeyedDataSource.LoadCallback<EventsData> callback) {
        // Without a full previous page there is nothing more to request, so the call returns
        // without posting any state.
        if (hasNextPage) {
            initialLoadState.postValue(NetworkState.runningState);
            timber.log.Timber.tag(TAG).d(sportId);
            Single<ArrayList<Recommendations>> recommendedEvents;
            if (AppUtils.isNullOrBlank(sportId)) {
                // Same source choice as in loadInitial, at offset pageIndex * PAGE_SIZE, for
                // example 20 after the first page.
                recommendedEvents = repository.getEventsForYou(pageIndex * PAGE_SIZE, PAGE_SIZE, pageIndex <= 0);
            } else {
                recommendedEvents = repository.getFilteredEvents(sportId, pageIndex * PAGE_SIZE, PAGE_SIZE, pageIndex <= 0);
            }
            // Unlike the initial load, this subscription is not stored in pendingRequest, so a new
            // loadInitial does not cancel it.
            Disposable subscribe = recommendedEvents
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .map(new Function<ArrayList<Recommendations>, ArrayList<EventsData>>() {
                        @Override
                        public ArrayList<EventsData> apply(final ArrayList<Recommendations> it) {
                            retryAction = null;
                            // Progress for later pages is reported on initialLoadState; a success
                            // also clears a failed page from afterLoadState, the footer's state.
                            initialLoadState.postValue(NetworkState.successState);
                            afterLoadState.postValue(NetworkState.successState);
                            // Same end test as for the first page: for example, a 7-item response
                            // sets this false and later loadAfter calls stop.
                            hasNextPage = it.size() == PAGE_SIZE;
                            ArrayList<EventsData> eventsDataList = toEventsData(it);
                            pageIndex++;
                            return eventsDataList;
                        }
                    })
                    .subscribe(new Consumer<ArrayList<EventsData>>() {
                        @Override
                        public final void accept(ArrayList<EventsData> eventsDataList) {
                            callback.onResult(eventsDataList);
                        }
                    }, new LoadAfterErrorHandler<ArrayList<EventsData>>(this, params, callback));
            addDisposables(subscribe);
        }
    }

    /**
     * Items are keyed by the id that toEventsData sets: the event id, class pack id or facility
     * id, depending on the service type.
     */
    @Override
    public String getKey(EventsData item) {
        String eventId = item.getEventId();
        return eventId;
    }

    /**
     * Exposed as mutable so that the error handlers can post to it.
     */
    public final MutableLiveData<NetworkState> getInitialLoadState() {
        return initialLoadState;
    }

    public final MutableLiveData<NetworkState> getAfterLoadState() {
        return afterLoadState;
    }

    /**
     * The stored action is taken and cleared first, so two quick calls re-run the failed load only
     * once; with nothing stored, nothing happens. The load runs on a new single-thread executor,
     * away from the calling thread, and shutdown lets that one task finish before the thread ends.
     */
    public final void retry() {
        final Function0<?> prevRetry = retryAction;
        retryAction = null;
        if (prevRetry != null) {
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new InvokeRunnable(prevRetry));
            executor.shutdown();
        }
    }

    /**
     * Lets the error handlers in this package set the private retry field.
     */
    static void setRetryAction(EventsForYouDataSource dataSource, Function0<?> retryAction) {
        dataSource.retryAction = retryAction;
    }

    /**
     * Builds one display row per recommendation in response order and skips service type 0. Fields
     * shared by all types are copied first. The id, prices and date or time texts then depend on
     * the type: 1 uses the event id, 2 the class pack id, and every other type the facility id.
     */
    private final ArrayList<EventsData> toEventsData(ArrayList<Recommendations> recommendationsArrayList) {
        ArrayList<EventsData> eventsDataArrayList = new ArrayList<>();
        for (Recommendations recommendations : recommendationsArrayList) {

            int serviceType = recommendations.getServiceType();

            // Dropped items make the result shorter than the response, but the response size is
            // what gets compared with PAGE_SIZE.
            if (serviceType == 0) continue;

            final EventsData eventsData = new EventsData();

            eventsData.setTitle(recommendations.getTitle());

            Collection<String> recommendationsImageURL = recommendations.getImageURL();
            // The image is the first media URL built from the list, or an empty string when the
            // list is null or empty.
            boolean isNullOrEmpty = recommendationsImageURL == null || recommendationsImageURL.isEmpty();
            eventsData.setImageURL(isNullOrEmpty ? "" : AppUtils.toMediaUrls(recommendations.getImageURL()).get(0));
            eventsData.setServiceType(recommendations.getServiceType());
            eventsData.setOverallRating(recommendations.getOverallRating());
            eventsData.setLocation(recommendations.getAddress());
            eventsData.setLiked(recommendations.isLiked());
            eventsData.setLikesCount(recommendations.getTotal_likes());
            eventsData.setOnline(recommendations.isOnline());
            eventsData.setOnlineLinkMessage(recommendations.getOnlineMessage());

            switch (serviceType) {
                case 1:
                    // Each timestamp becomes a date text (first) and a time text (second), which
                    // go to the date and time fields.
                    final Pair<String, String> startTime = AppUtils.formatDateAndTime(recommendations.getStartTime());
                    final Pair<String, String> endTime = AppUtils.formatDateAndTime(recommendations.getEndTime());

                    eventsData.setEventId(recommendations.getEventId());
                    eventsData.setMinPrice(recommendations.getMinPrice());
                    eventsData.setMaxPrice(recommendations.getMaxPrice());
                    eventsData.setStartDate(startTime.first);
                    eventsData.setStartTime(startTime.second);
                    eventsData.setEndDate(endTime.first);
                    eventsData.setEndTime(endTime.second);
                    break;

                case 2:
                    eventsData.setEventId(recommendations.getClassPackId());
                    eventsData.setMinPrice(recommendations.getMinPrice());
                    eventsData.setMaxPrice(recommendations.getMaxPrice());

                    // Class days are formatted only when the list exists; otherwise the field is
                    // left unset.
                    final ArrayList<String> classDays = recommendations.getClassDays();
                    if (classDays != null) {
                        eventsData.setClassDays(WeekdayFormatter.INSTANCE.formatDayRange(classDays));
                    }
                    // Builds the text stored as the start date: a term or date range followed by "
                    // • ", then the days of the first class. For example, term length 3 and term
                    // type months give "3 months • " before the days.
                    final StringBuilder startClassPackTime = new StringBuilder();
                    /*
                     * For ongoing set "TermLength" and "TermType" otherwise set "startDate" and "endDate"
                     */
                    if (StringsKt.equals(recommendations.getClassPackType(), "ongoing", true)) {
                        // If either term value is blank, no term text is added.
                        if (!AppUtils.isNullOrBlank(recommendations.getTermLength())
                                && !AppUtils.isNullOrBlank(recommendations.getTermType())) {
                            String selectedSlotText = recommendations.getTermLength() +
                                    " " + recommendations.getTermType() + " \u2022 ";
                            startClassPackTime.append(selectedSlotText);
                        }
                    } else {
                        // Only the first part of each formatted pair is used for the range.
                        String formatedStartDate = AppUtils.formatMonthDayAndTime(recommendations.getStartDate()).first;
                        String formatedEndDate = AppUtils.formatMonthDayAndTime(recommendations.getEndDate()).first;
                        startClassPackTime.append(formatedStartDate).append(" - ").append(formatedEndDate).append(" \u2022 ");
                    }
                    final ArrayList<in.decathlon.allforsport.common.data.apiresponse.events.Class> classArrayList = recommendations.getClassArrayList();
                    // Only the first class supplies the days and the start and end times. Without
                    // classes the text keeps its trailing " • ", or stays empty for an ongoing
                    // pack without a term.
                    if (classArrayList != null && !classArrayList.isEmpty()) {
                        final in.decathlon.allforsport.common.data.apiresponse.events.Class aClass = classArrayList.get(0);

                        startClassPackTime.append(WeekdayFormatter.INSTANCE.formatDayRange(aClass.getDaysOfWeek()));
                        eventsData.setStartTime(AppUtils.formatTimeOfDay(aClass.getStartTime()));
                        eventsData.setEndTime(AppUtils.formatTimeOfDay(aClass.getEndTime()));
                    }
                    eventsData.setStartDate(startClassPackTime.toString());

                    break;

                default:
                    eventsData.setEventId(recommendations.getFacilityID());
                    eventsData.setMinPrice(recommendations.getMinPrice());
                    eventsData.setMaxPrice(recommendations.getMaxPrice());
                    eventsData.setStartTime(AppUtils.formatTimeFromTimestamp(recommendations.getOpenTime()));
                    eventsData.setEndTime(AppUtils.formatTimeFromTimestamp(recommendations.getCloseTime()));

                    // Facility names joined with ", ": names A and B give "A, B", which is stored
                    // in the start date field.
                    final StringBuilder startSlot = new StringBuilder();
                    if (recommendations.getFacilitiesInfoArrayList() != null
                            && !recommendations.getFacilitiesInfoArrayList().isEmpty()) {
                        for (FacilitiesInfo facilitiesInfo : recommendations.getFacilitiesInfoArrayList()) {
                            startSlot.append(facilitiesInfo.getName()).append(", ");
                        }
                    }
                    // Removes the final ", "; the length check stops an empty builder from being
                    // cut.
                    if (startSlot.length() > 2) {
                        startSlot.setLength(startSlot.length() - 2);
                    }
                    eventsData.setStartDate(startSlot.toString());
                    break;
            }

            // Sport names, then level names, joined with " • ", for example "Football • Beginner".
            // Sport and level ids without a name are skipped.
            final StringBuilder sportsBuilder = new StringBuilder();
            if (recommendations.getSportsIDs() != null && !recommendations.getSportsIDs().isEmpty()) {
                // With several sports, each named sport is followed by " • " and the last
                // separator is removed afterwards; a single sport adds only its name.
                if (recommendations.getSportsIDs().size() > 1) {
                    for (String key : recommendations.getSportsIDs()) {
                        if (!AppUtils.isNullOrBlank(sportsNames.get(key))) {
                            sportsBuilder.append(sportsNames.get(key)).append(" \u2022 ");
                        }
                    }
                    boolean showSeparated = sportsBuilder.length() > 0;
                    if (showSeparated) {
                        // Three characters is the length of " • ", so only the final separator is
                        // removed.
                        sportsBuilder.setLength(sportsBuilder.length() - 3);
                    }
                } else if (!AppUtils.isNullOrBlank(sportsNames.get(recommendations.getSportsIDs().get(0)))) {
                    sportsBuilder.append(sportsNames.get(recommendations.getSportsIDs().get(0)));
                }
            }
            if (recommendations.getLevelIDs() != null && !recommendations.getLevelIDs().isEmpty()) {
                for (String key : recommendations.getLevelIDs()) {
                    if (AppUtils.isNullOrBlank(sportsNames.get(key))) continue;
                    // A separator goes before a level name only when text already precedes it, so
                    // a row with no sport name starts with the first level name.
                    boolean showBullet = sportsBuilder.length() > 0;
                    if (showBullet) {
                        sportsBuilder.append(" \u2022 ");
                    }
                    sportsBuilder.append(sportsNames.get(key));
                }
            }
            eventsData.setSports(sportsBuilder.toString());
            eventsDataArrayList.add(eventsData);
        }
        return eventsDataArrayList;
    }
}
