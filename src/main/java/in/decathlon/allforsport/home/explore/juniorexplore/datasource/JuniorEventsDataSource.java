/*
 * An ItemKeyedDataSource for the paging library that loads junior events 20 at a time from
 * AppRepository2. It asks for all junior events when sportId is blank, or for one sport's events
 * otherwise. The offset is pageIndex * 20, and the last flag is true only for the first page. Each
 * response is turned into EventsData by toEventsList, which uses sportNames to label sports and
 * levels. Progress and failures go to two LiveData fields. A failed load stores a retryAction that
 * reruns the same load, and retry() runs it on a background thread. Each subscription is added to
 * a CompositeDisposable supplied by the caller.
 */
package in.decathlon.allforsport.home.explore.juniorexplore.datasource;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import in.decathlon.allforsport.WeekdayFormatter;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class JuniorEventsDataSource extends ItemKeyedDataSource<String, EventsData> {
    /**
     * Starts false, so loadAfter does nothing until a load has returned a full page of 20.
     */
    private boolean hasMorePages;
    /**
     * Set by the error consumers to rerun the failed load. It is cleared when a load succeeds and
     * when retry() takes it.
     */
    private Function0<? extends Object> retryAction;
    /**
     * Only loadInitial and its error path write this; later page loads do not.
     */
    private final MutableLiveData<NetworkState> networkState;
    /**
     * Written by both the initial load and every later page load and its errors.
     */
    private final MutableLiveData<NetworkState> initialLoadState;
    private final SchedulerProvider schedulers;
    private final AppRepository2 repository;
    /**
     * Maps ids to display names. It is looked up for both sport ids and level ids when building
     * the sports label.
     */
    private final ArrayMap<String, String> sportNames;
    private final String sportId;
    /**
     * Counts the pages loaded so far. It only increases on success, so a retried page is asked for
     * at the same offset.
     */
    private int pageIndex;
    /**
     * Supplied and owned by the caller; this class only adds subscriptions to it.
     */
    private final CompositeDisposable compositeDisposable;

    @Override
    public void loadInitial(final ItemKeyedDataSource.LoadInitialParams<String> params, final ItemKeyedDataSource.LoadInitialCallback<EventsData> callback) {
        // Resetting here lets a retry of the initial load start again from offset 0.
        pageIndex = 0;
        initialLoadState.postValue(NetworkState.runningState);
        networkState.postValue(NetworkState.runningState);
        Timber.tag("sportID").d(this.sportId);
        Single<ArrayList<Recommendations>> single;
        // On the first load pageIndex is 0, so the request is offset 0, count 20, with the last
        // flag true.
        if (AppUtils.isNullOrBlank(this.sportId)) {
            single = this.repository.getAllJuniorEvents(this.pageIndex * 20, 20, this.pageIndex <= 0);
        } else {
            single = this.repository.getJuniorEvents(this.pageIndex * 20, 20, this.sportId, this.pageIndex <= 0);
        }

        // The request is subscribed on the computation scheduler, and map runs on the main thread,
        // so the state fields are updated there.
        Disposable disposable = single.subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((new Function<ArrayList<Recommendations>, ArrayList<EventsData>>() {
            @Override
            public final ArrayList<EventsData> apply(ArrayList<Recommendations> it) {
                // A successful load clears any pending retry.
                retryAction = null;
                ArrayList<EventsData> eventsList = toEventsList(it);
                // Exactly 20 items means another page may follow, and fewer ends paging. The count
                // is taken on the response, so dropped recommendations do not end paging.
                hasMorePages = it.size() == 20;
                // The success state carries the count of converted events, which can be below the
                // response size when entries are dropped.
                networkState.postValue(NetworkState.Companion.success(eventsList.size(), ""));
                initialLoadState.postValue(NetworkState.Companion.success(eventsList.size(), ""));
                // After the first page this is 1, so the next loadAfter asks for offset 20.
                pageIndex = pageIndex + 1;
                return eventsList;
            }
        })).subscribe(new InitialLoadSuccess<>(callback), new InitialLoadError<>(params, callback));
        addDisposable(disposable);
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    @Override
    public String getKey(EventsData item) {
        String eventId = item.getEventId();
        return eventId;
    }

    public final MutableLiveData<NetworkState> getInitialLoadState() {
        return this.initialLoadState;
    }

    private final void addDisposable(Disposable... disposables) {
        this.compositeDisposable.addAll(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Only recommendations with serviceType > 0 are kept. Type 1 takes the event id and formatted
     * start and end date and time. Type 2 takes the class pack id and a schedule text. Any other
     * type takes the facility id, opening hours and facility names. Every kept item also gets a
     * sports label.
     */
    private final ArrayList<EventsData> toEventsList(ArrayList<Recommendations> recommendationsList) {
        ArrayList<EventsData> eventsDataList = new ArrayList<>();

        for (Recommendations it : recommendationsList) {
            if (it.getServiceType() > 0) {
                EventsData event = new EventsData();
                event.setTitle(it.getTitle());
                // Uses an empty URL when the image URL is null or empty, and otherwise the first
                // entry that AppUtils.toMediaUrls returns.
                event.setImageURL((it.getImageURL() != null && !it.getImageURL().isEmpty() ? 0 : 1) != 0 ? "" : (String)AppUtils.toMediaUrls(it.getImageURL()).get(0));
                event.setServiceType(it.getServiceType());
                event.setOverallRating(it.getOverallRating());
                event.setLocation(it.getAddress());
                event.setLiked(it.isLiked());
                event.setLikesCount(it.getTotal_likes());
                event.setOnline(it.isOnline());
                event.setOnlineLinkMessage(it.getOnlineMessage());
                switch(it.getServiceType()) {
                    case 1:
                        // The code reads the Pair as a formatted date in first and a formatted
                        // time in second.
                        Pair startDateTime = AppUtils.formatDateAndTime(it.getStartTime());
                        Pair endDateTime = AppUtils.formatDateAndTime(it.getEndTime());
                        event.setEventId(it.getEventId());
                        event.setMinPrice(it.getMinPrice());
                        event.setMaxPrice(it.getMaxPrice());
                        event.setStartDate((String)startDateTime.first);
                        event.setStartTime((String)startDateTime.second);
                        event.setEndDate((String)endDateTime.first);
                        event.setEndTime((String)endDateTime.second);
                        break;
                    case 2:
                        event.setEventId(it.getClassPackId());
                        event.setMinPrice(it.getMinPrice());
                        event.setMaxPrice(it.getMaxPrice());
                        // Builds text such as "start - end • Mon, Tue". The day names come from
                        // the first class only, and the start and end times come from that class
                        // too. With no classes, the text ends in " • " and no start or end time is
                        // set.
                        StringBuilder classTime = new StringBuilder();
                        String startDate = AppUtils.formatTimeFromTimestamp(it.getStartDate());
                        String endDate = AppUtils.formatTimeFromTimestamp(it.getEndDate());
                        classTime.append(startDate).append(" - ").append(endDate).append(" • ");
                        if (it.getClassArrayList() != null) {
                            Collection classArrayList = it.getClassArrayList();
                            if (!classArrayList.isEmpty()) {
                                in.decathlon.allforsport.common.data.apiresponse.events.Class aClass = (in.decathlon.allforsport.common.data.apiresponse.events.Class)it.getClassArrayList().get(0);

                                for (String day : aClass.getDaysOfWeek()) {
                                    classTime.append(AppUtils.toTitleCase(day)).append(", ");
                                }

                                // drop the trailing ", "
                                classTime.setLength(classTime.length() - 2);
                                event.setStartTime((String)AppUtils.formatDateAndTime(aClass.getStartTime()).second);
                                event.setEndTime((String)AppUtils.formatDateAndTime(aClass.getEndTime()).second);
                            }
                        }

                        WeekdayFormatter weekdayFormatter = WeekdayFormatter.INSTANCE;
                        ArrayList<String> classDays = it.getClassDays();
                        // The class days are formatted separately by WeekdayFormatter into their
                        // own field.
                        event.setClassDays(weekdayFormatter.formatDayRange(classDays));
                        // For class packs the start date field holds the schedule text, not a
                        // date.
                        event.setStartDate(classTime.toString());
                        break;
                    default:
                        event.setEventId(it.getFacilityID());
                        event.setMinPrice(it.getMinPrice());
                        event.setMaxPrice(it.getMaxPrice());
                        event.setStartTime((String)AppUtils.formatDateAndTime(it.getOpenTime()).second);
                        event.setEndTime((String)AppUtils.formatDateAndTime(it.getCloseTime()).second);
                        // For facilities the start date field holds the facility names joined by
                        // ", ".
                        StringBuilder facilityInfo = new StringBuilder();
                        if (it.getFacilitiesInfoArrayList() != null) {
                            Collection facilitiesInfoArrayList = it.getFacilitiesInfoArrayList();
                            if (!facilitiesInfoArrayList.isEmpty()) {
                                for (FacilitiesInfo facilitiesInfo : it.getFacilitiesInfoArrayList()) {
                                    facilityInfo.append(facilitiesInfo.getName()).append(", ");
                                }
                            }
                        }

                        // Trims the trailing ", " only when a name was added. For example, "Pool,
                        // Gym, " becomes "Pool, Gym", while an empty builder stays empty.
                        if (facilityInfo.length() > 2) {
                            facilityInfo.setLength(facilityInfo.length() - 2);
                        }

                        event.setStartDate(facilityInfo.toString());
                }

                // With several sport ids, the names that are not blank are joined by " • ", and
                // ids with no name are skipped. With one id, its name is used if it is not blank.
                StringBuilder sports = new StringBuilder();
                if (it.getSportsIDs() != null) {
                    Collection sportsIDs = it.getSportsIDs();
                    if (!sportsIDs.isEmpty()) {
                        if (it.getSportsIDs().size() > 1) {
                            for (String sportsId : it.getSportsIDs()) {
                                if (!AppUtils.isNullOrBlank(this.sportNames.get(sportsId))) {
                                    sports.append(this.sportNames.get(sportsId)).append(" • ");
                                }
                            }

                            // Removes the trailing " • " (3 characters). The length check skips
                            // this when no name was added.
                            if (sports.length() >= 2) {
                                sports.setLength(sports.length() - 3);
                            }
                        } else if (!AppUtils.isNullOrBlank(this.sportNames.get(it.getSportsIDs().get(0)))) {
                            sports.append(this.sportNames.get(it.getSportsIDs().get(0)));
                        }
                    }
                }

                // Level names are looked up in the same map and added after the sport names. " • "
                // goes before a level only when the label is already non-empty, so sports
                // "Football" and level "Beginner" give "Football • Beginner".
                if (it.getLevelIDs() != null) {
                    Collection levelIDs = it.getLevelIDs();
                    if (!levelIDs.isEmpty()) {
                        for (String levelId : it.getLevelIDs()) {
                            if (AppUtils.isNullOrBlank(this.sportNames.get(levelId))) {
                                continue;
                            }
                            if (sports.length() > 0) {
                                sports.append(" • ");
                            }

                            sports.append(this.sportNames.get(levelId));
                        }
                    }
                }

                event.setSports(sports.toString());
                eventsDataList.add(event);
            }
        }

        return eventsDataList;
    }

    @Override
    public void loadAfter(final ItemKeyedDataSource.LoadParams<String> params, final ItemKeyedDataSource.LoadCallback<EventsData> callback) {
        // When the last response had fewer than 20 entries nothing is requested and the callback
        // is never called, which stops further appends.
        if (this.hasMorePages) {
            initialLoadState.postValue(NetworkState.runningState);
            Timber.tag("sportID").d(this.sportId);
            Single<ArrayList<Recommendations>> single;
            if (AppUtils.isNullOrBlank(this.sportId)) {
                // After one page pageIndex is 1, so this asks for offset 20, count 20, with the
                // last flag false.
                single = this.repository.getAllJuniorEvents(this.pageIndex * 20, 20, this.pageIndex <= 0);
            } else {
                single = this.repository.getJuniorEvents(this.pageIndex * 20, 20, this.sportId, this.pageIndex <= 0);
            }

            Disposable disposable = single.subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((new Function<ArrayList<Recommendations>, ArrayList<EventsData>>() {
                @Override
                public final ArrayList<EventsData> apply(ArrayList<Recommendations> it) {
                    retryAction = null;
                    // Later pages report success only on initialLoadState; networkState keeps the
                    // value set by the initial load.
                    getInitialLoadState().postValue(NetworkState.successState);
                    ArrayList<EventsData> eventsList = toEventsList(it);
                    hasMorePages = it.size() == 20;
                    pageIndex = pageIndex + 1;
                    return eventsList;
                }
            })).subscribe(new PageLoadSuccess<>(callback), new PageLoadError<>(params, callback));
            addDisposable(disposable);
        }

    }

    /**
     * Loading only goes forward, so this does nothing.
     */
    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<EventsData> callback) {
    }

    /**
     * Both LiveData fields start with no value until a load posts one.
     */
    public JuniorEventsDataSource(String sportId, ArrayMap<String, String> genericData, AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        super();
        this.sportId = sportId;
        this.sportNames = genericData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.initialLoadState = new MutableLiveData<>();
        this.networkState = new MutableLiveData<>();
    }

    /**
     * Taking and clearing the action first means a second call before a new failure does nothing.
     */
    public final void retry() {
        Function0<? extends Object> action = this.retryAction;
        this.retryAction = null;
        if (action != null) {
            // A new single-thread executor runs the one retry. shutdown lets that task finish and
            // then ends the thread. The retried load still subscribes its request on the
            // computation scheduler.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new JuniorEventsDataSource.RetryRunnable(action));
            executor.shutdown();
        }

    }

    /**
     * Handles a failed later page: it logs the error, stores a retry of the same page, and posts
     * the failure to initialLoadState only.
     */
    final class PageLoadError<T> implements Consumer<Throwable> {
        final ItemKeyedDataSource.LoadParams<String> params;
        final ItemKeyedDataSource.LoadCallback<EventsData> callback;

        @Override
        public final void accept(Throwable it) {
            Timber.e(it);
            retryAction = new RetryPageLoad();
            String message = it.getMessage();
            NetworkState errorState = NetworkState.Companion.failed(message == null ? "unknown error" : message);
            getInitialLoadState().postValue(errorState);
        }

        PageLoadError(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<EventsData> callback) {
            this.params = params;
            this.callback = callback;
        }

        /**
         * Reruns loadAfter with the original params and callback. Because pageIndex was not
         * advanced, the same offset is requested again.
         */
        final class RetryPageLoad extends Lambda<Object> implements Function0<Object> {

            @Override
            public final Object invoke() {
                loadAfter(params, callback);
                return Unit.INSTANCE;
            }

            RetryPageLoad() {
                super(0);
            }
        }
    }

    /**
     * Hands each converted page to the paging callback.
     */
    final class PageLoadSuccess<T> implements Consumer<ArrayList<EventsData>> {
        final ItemKeyedDataSource.LoadCallback<EventsData> callback;

        @Override
        public final void accept(ArrayList<EventsData> list) {
            this.callback.onResult(list);
        }

        PageLoadSuccess(ItemKeyedDataSource.LoadCallback<EventsData> callback) {
            this.callback = callback;
        }
    }

    /**
     * Handles a failed first load by posting the failure to both LiveData fields and storing a
     * retry of the initial load.
     */
    final class InitialLoadError<T> implements Consumer<Throwable> {
        final ItemKeyedDataSource.LoadInitialParams<String> params;
        final ItemKeyedDataSource.LoadInitialCallback<EventsData> callback;

        @Override
        public final void accept(Throwable it) {
            Timber.e(it);
            retryAction = new RetryInitialLoad();
            String message = it.getMessage();
            NetworkState errorState = NetworkState.Companion.failed(message == null ? "unknown error" : message);
            getInitialLoadState().postValue(errorState);
            getNetworkState().postValue(errorState);
        }

        InitialLoadError(ItemKeyedDataSource.LoadInitialParams<String> params, ItemKeyedDataSource.LoadInitialCallback<EventsData> callback) {
            this.params = params;
            this.callback = callback;
        }

        /**
         * Reruns loadInitial with the original params and callback, which resets pageIndex to 0.
         */
        final class RetryInitialLoad extends Lambda<Object> implements Function0<Object> {

            @Override
            public final Object invoke() {
                loadInitial(params, callback);
                return Unit.INSTANCE;
            }

            RetryInitialLoad() {
                super(0);
            }
        }
    }

    final class InitialLoadSuccess<T> implements Consumer<ArrayList<EventsData>> {
        final ItemKeyedDataSource.LoadInitialCallback<EventsData> callback;

        @Override
        public final void accept(ArrayList<EventsData> list) {
            this.callback.onResult(list);
        }

        InitialLoadSuccess(ItemKeyedDataSource.LoadInitialCallback<EventsData> callback) {
            this.callback = callback;
        }
    }

    /**
     * Adapts the stored Function0 retry action to a Runnable so it can run on an executor.
     */
    final class RetryRunnable implements Runnable {
        final Function0<? extends Object> action;

        @Override
        public final void run() {
            this.action.invoke();
        }

        RetryRunnable(Function0<? extends Object> action) {
            this.action = action;
        }
    }
}
