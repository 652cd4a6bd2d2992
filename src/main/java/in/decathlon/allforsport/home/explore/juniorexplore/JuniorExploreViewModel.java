/*
 * Backs the junior explore screen by loading the user's juniors into sections, filling one
 * id-to-name map with sports and levels, and building a paged events listing for whichever junior
 * is selected. init must run first, since it starts both loads and wires eventsResultLiveData. The
 * paged list, initial-load and network-state feeds come from that LiveData through switchMap, so
 * they move to each new listing. selectJunior drives everything downstream, while retryEvents and
 * the bus handler started by subscribeToBus refresh the current listing. Every Rx subscription
 * joins the injected CompositeDisposable, so disposing that composite stops all of them.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import androidx.paging.PagedList;
import androidx.paging.LivePagedListBuilder;

import io.reactivex.Single;

import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.juniorexplore.datasource.JuniorEventsDataSource;
import in.decathlon.allforsport.home.explore.juniorexplore.datasource.JuniorEventsDataSourceFactory;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public final class JuniorExploreViewModel {
    /**
     * Holds one Listing for each junior id that is set. It is assigned only in init, so reading it
     * before then throws.
     */
    public LiveData<Listing<EventsData>> eventsResultLiveData;
    public LiveData<PagedList<EventsData>> eventsPageLiveData;
    public LiveData<NetworkState> networkStateLiveData;
    /**
     * Follows the initial-load status of whichever listing is current. Read it through
     * getInitialLoadStateLiveData.
     */
    public LiveData<NetworkState> initialLoadStateLiveDataFeed;
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulers;
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    private final MutableLiveData<String> selectedSport;
    /**
     * Only ever set to a non-empty list, so observers never get an empty list from this class.
     */
    private final MutableLiveData<ArrayList<ExploreSection>> juniorListResult;
    // Display names of sports and levels, keyed by their ids.
    private final ArrayMap<String, String> idNameMap;
    /**
     * Feeds every events listing. Each value that is set, even a repeated id, builds a new listing
     * through init's map.
     */
    private final MutableLiveData<String> selectedJuniorId;
    /**
     * Starts false, so adding stays off until the junior list has first loaded.
     */
    private final MutableLiveData<Boolean> addJuniorEnabled;
    // shared by every events listing
    private final java.util.concurrent.ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);

    public JuniorExploreViewModel(AppRepository2 dashboardRepository, SchedulerProvider schedulers,
            io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        // Null dependencies fail here at construction instead of later inside a subscription.
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.dashboardRepository = dashboardRepository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.selectedSport = new MutableLiveData<>();
        this.juniorListResult = new MutableLiveData<>();
        this.idNameMap = new ArrayMap<>();
        this.selectedJuniorId = new MutableLiveData<>();
        this.addJuniorEnabled = new MutableLiveData<>(Boolean.FALSE);
    }

    /**
     * Call this before any event-feed getter, which throws until these fields are assigned.
     * Calling it again restarts both loads and replaces the feeds with new LiveData, which leaves
     * earlier observers on the old ones.
     */
    public final void init() {
        loadJuniors();
        loadSportsAndGenericNames();
        // Transformations.map is lazy: createEventsResult runs only while the result is observed,
        // once for each id that reaches selectedJuniorId.
        LiveData it = Transformations.map(selectedJuniorId, this::createEventsResult);
        Intrinsics.checkNotNullExpressionValue(it, "Transformations.map(juni…uDataResult(it)\n        }");
        this.eventsResultLiveData = it;
        if (this.eventsResultLiveData != null) {
            // switchMap drops the previous listing's paged list when a new junior is selected, so
            // the screen never mixes events from two juniors.
            LiveData it2 = Transformations.switchMap(this.eventsResultLiveData, PagedListSelector.INSTANCE::apply);
            Intrinsics.checkNotNullExpressionValue(it2, "Transformations.switchMa…iveData) { it.pagedList }");
            this.eventsPageLiveData = it2;
            if (this.eventsResultLiveData != null) {
                LiveData it3 = Transformations.switchMap(this.eventsResultLiveData, InitialLoadStatusSelector.INSTANCE::apply);
                Intrinsics.checkNotNullExpressionValue(it3, "Transformations.switchMa… { it.initialLoadStatus }");
                this.initialLoadStateLiveDataFeed = it3;
                if (this.eventsResultLiveData != null) {
                    LiveData it4 = Transformations.switchMap(this.eventsResultLiveData, NetworkStateSelector.INSTANCE::apply);
                    Intrinsics.checkNotNullExpressionValue(it4, "Transformations.switchMa…Data) { it.networkState }");
                    this.networkStateLiveData = it4;
                    if (this.eventsResultLiveData != null) {
                        LiveData it5 = Transformations.switchMap(this.eventsResultLiveData, RefreshStateSelector.INSTANCE::apply);
                        Intrinsics.checkNotNullExpressionValue(it5, "Transformations.switchMa…Data) { it.refreshState }");
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("eventsResultLiveData");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("eventsResultLiveData");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("eventsResultLiveData");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("eventsResultLiveData");
        throw null;
    }


    public final MutableLiveData<String> getSelectedSport() {
        return this.selectedSport;
    }

    /**
     * init does not start this, so the caller must. Events arrive on the main thread, where
     * retryEvents can touch LiveData, and the subscription lasts until the shared composite is
     * cleared or disposed.
     */
    public final void subscribeToBus() {
        io.reactivex.disposables.Disposable[] disposableArr = new io.reactivex.disposables.Disposable[1];
        io.reactivex.disposables.Disposable disposable = EventTracker.INSTANCE.toFlowable().observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<EventTracker.TrackingEvent>() {
            @Override
            public final void accept(EventTracker.TrackingEvent it) {
                JuniorExploreViewModel juniorExploreViewModel = JuniorExploreViewModel.this;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                juniorExploreViewModel.onBusEvent(it);
            }
        }, EventsErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "KidsForYouBus.events\n   …(it) }, { Timber.e(it) })");
        disposableArr[0] = disposable;
        addDisposables(disposableArr);
    }

    private final void onBusEvent(EventTracker.TrackingEvent event) {
        String str = event.getEventName();
        // Only this event name does anything; every other event is dropped.
        if (str.equals("refresh_kids_for_you_service_list")) {
            retryEvents();
        }
    }

    /**
     * A new data source factory is built for every call, so no paging state carries over from one
     * junior to the next.
     */
    private final Listing<EventsData> createEventsResult(String id) {
        final JuniorEventsDataSourceFactory sourceFactory = new JuniorEventsDataSourceFactory(id, this.idNameMap, this.dashboardRepository, this.schedulers, this.compositeDisposable);
        // Pages hold 20 items and the first load also asks for 20. With a prefetch distance of 15,
        // reading near position 5 of a 20-item list already requests the next page. All listings
        // share fetchExecutor's five threads.
        LiveData pagedList = new LivePagedListBuilder<>(sourceFactory, new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(15)
                .setEnablePlaceholders(true).setInitialLoadSizeHint(20).build()).setFetchExecutor(this.fetchExecutor).build();
        // Each state feed follows whichever source getSourceLiveData holds at the moment and
        // switches when that changes.
        LiveData<NetworkState> pageState = Transformations.switchMap(sourceFactory.getSourceLiveData(), PagedStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(pageState, "Transformations.switchMa… it.initialLoad\n        }");
        LiveData initialLoadState = Transformations.switchMap(sourceFactory.getSourceLiveData(), InitialLoadStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(initialLoadState, "Transformations.switchMa…initialLoad\n            }");
        LiveData refreshState = Transformations.switchMap(sourceFactory.getSourceLiveData(), NetworkStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(refreshState, "Transformations.switchMa…etworkState\n            }");
        // The arguments are, in order: the paged list, the initial-load state, the source's
        // network state, the state from PagedStateMapper, a refresh action, a retry action and
        // null.
        return new Listing<>(pagedList, initialLoadState, refreshState, pageState, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public final kotlin.Unit invoke() {
                // Reads the current source when invoked, not when the listing is built. Before any
                // source exists this is null and nothing happens. Invalidating makes the paged
                // list builder request a fresh source and reload.
                JuniorEventsDataSource juniorEventsDataSource = (JuniorEventsDataSource) sourceFactory.getSourceLiveData().getValue();
                if (juniorEventsDataSource != null) {
                    juniorEventsDataSource.invalidate();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public final kotlin.Unit invoke() {
                // Like refresh, this does nothing until the factory holds a source.
                JuniorEventsDataSource juniorEventsDataSource = (JuniorEventsDataSource) sourceFactory.getSourceLiveData().getValue();
                if (juniorEventsDataSource != null) {
                    juniorEventsDataSource.retry();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, null);
    }

    private final void addDisposables(io.reactivex.disposables.Disposable... disposables) {
        // The varargs array is copied before it is handed to addAll.
        this.compositeDisposable.addAll(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * zip emits only after both requests succeed. If either fails, the error goes to
     * SportsErrorLogger and the map is left as it was.
     */
    private final void loadSportsAndGenericNames() {
        io.reactivex.disposables.Disposable disposable = Single.zip(this.dashboardRepository.getAllSports(), this.dashboardRepository.getLevels(), ZipSportsAndGenericFunction.INSTANCE).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<Pair<List<SportsData>, List<GenericData>>>() {
            @Override
            public final void accept(Pair<List<SportsData>, List<GenericData>> it) {
                // Sports are saved locally before any names are mapped.
                JuniorExploreViewModel.this.dashboardRepository.saveSportsLocally(it.first);
                for (SportsData sport : it.first) {
                    JuniorExploreViewModel.this.idNameMap.put(sport.getId(), sport.getSportName());
                }
                // Levels go into the same map after sports, so a level that shares an id with a
                // sport replaces that sport's name. For example, sport "x" named "A" followed by
                // level "x" named "B" leaves "B".
                for (GenericData it2 : it.second) {
                    JuniorExploreViewModel.this.idNameMap.put(it2.getId(), it2.getName());
                }
            }
        }, SportsErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "Single.zip<List<SportsDa…     }, { Timber.e(it) })");
        addDisposables(disposable);
    }

    /**
     * A null result leaves both the junior list and the add flag unchanged, and an empty one leaves
     * the list. Each junior becomes a section titled with its id and subtitled with its first
     * name, in list order.
     */
    public final void loadJuniors() {
        // Delivery on the main thread is what makes the setValue call below legal.
        io.reactivex.disposables.Disposable disposable = this.dashboardRepository.getAllJuniorInfo().subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new io.reactivex.functions.Consumer<List<? extends JuniorInfo>>() {
            @Override
            public final void accept(List<? extends JuniorInfo> list) {
                if (list != null) {
                    // Adding a junior stays enabled while fewer than five are registered.
                    JuniorExploreViewModel.this.getAddJuniorEnabled().postValue(list.size() < 5);
                    if (!list.isEmpty()) {
                        ArrayList<ExploreSection> sections = new ArrayList<>();
                        for (JuniorInfo juniorInfo : list) {
                            ExploreSection section = new ExploreSection(2);
                            section.setTitle(juniorInfo.getId());
                            section.setSubtitle(juniorInfo.getFirstName());
                            sections.add(section);
                        }
                        // Each delivery replaces the whole list; nothing is merged into it.
                        JuniorExploreViewModel.this.getJuniorListResult().setValue(sections);
                    }
                }
            }
        }, JuniorErrorLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(disposable, "dashboardRepository.allJ…     }, { Timber.e(it) })");
        addDisposables(disposable);
    }

    /**
     * This and the next two getters throw until init has assigned their feed.
     */
    public final LiveData<NetworkState> getNetworkStateLiveData() {
        LiveData<NetworkState> liveData = this.networkStateLiveData;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("networkStateLiveData");
        throw null;
    }

    public final LiveData<PagedList<EventsData>> getEventsPageLiveData() {
        LiveData<PagedList<EventsData>> liveData = this.eventsPageLiveData;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("eventsPageLiveData");
        throw null;
    }

    public final LiveData<NetworkState> getInitialLoadStateLiveData() {
        LiveData<NetworkState> liveData = this.initialLoadStateLiveDataFeed;
        if (liveData != null) {
            return liveData;
        }
        Intrinsics.throwUninitializedPropertyAccessException("initialLoadStateLiveDataFeed");
        throw null;
    }

    public final MutableLiveData<Boolean> getAddJuniorEnabled() {
        return this.addJuniorEnabled;
    }

    /**
     * Runs the refresh callback of the current listing. It does nothing when there is no listing
     * yet, for example before a junior is selected or while the feed is unobserved. It throws if
     * init has not run.
     */
    public final void retryEvents() {
        kotlin.jvm.functions.Function0<kotlin.Unit> function0;
        LiveData<Listing<EventsData>> liveData = this.eventsResultLiveData;
        if (liveData != null) {
            Listing<EventsData> result = liveData.getValue();
            if (result != null && (function0 = result.getRefresh()) != null) {
                function0.invoke();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("eventsResultLiveData");
            throw null;
        }
    }

    public final MutableLiveData<ArrayList<ExploreSection>> getJuniorListResult() {
        return this.juniorListResult;
    }

    /**
     * setValue must be called on the main thread. Setting the same id again still emits, which
     * rebuilds the listing and reloads it from scratch.
     */
    public final void selectJunior(String juniorID) {
        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
        this.selectedJuniorId.setValue(juniorID);
    }
}
