package in.decathlon.allforsport.home.explore.juniorexplore;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import e.r.g_2;
import e.r.j_2;
import e.r.l_2;

import i.b.o_2;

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

import j.a0;
import j.i0.d.k_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Screen state for juniors: their list, an id-to-name map for sports and levels, and a paged
 * events listing rebuilt for each selected junior. init() must run before the events getters or
 * retryEvents, which throw while their feed is unset.
 */
public final class JuniorExploreViewModel {
    public LiveData<Listing<EventsData>> eventsResultLiveData;
    public LiveData<j_2<EventsData>> eventsPageLiveData;
    public LiveData<NetworkState> networkStateLiveData;
    public LiveData<NetworkState> initialLoadStateLiveDataFeed;
    private final AppRepository2 dashboardRepository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;
    private final MutableLiveData<String> selectedSport;
    private final MutableLiveData<ArrayList<ExploreSection>> juniorListResult;
    // Display names of sports and levels, keyed by their ids.
    private final ArrayMap<String, String> idNameMap;
    private final MutableLiveData<String> selectedJuniorId;
    private final MutableLiveData<Boolean> addJuniorEnabled;

    public JuniorExploreViewModel(AppRepository2 dashboardRepository, SchedulerProvider schedulers,
            i.b.u.a compositeDisposable) {
        k_2.c(dashboardRepository, "dashboardRepository");
        k_2.c(schedulers, "schedulers");
        k_2.c(compositeDisposable, "compositeDisposable");
        this.dashboardRepository = dashboardRepository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.selectedSport = new MutableLiveData<>();
        this.juniorListResult = new MutableLiveData<>();
        this.idNameMap = new ArrayMap<>();
        this.selectedJuniorId = new MutableLiveData<>();
        // Starts false and is only updated once a non-empty junior list arrives, so adding stays
        // off until then.
        this.addJuniorEnabled = new MutableLiveData<>(Boolean.FALSE);
    }

    /**
     * Nothing pages until selectJunior sets an id. Each id becomes a new Listing, and the
     * switchMaps below move the page and state feeds onto it, so observers of these feeds need not
     * resubscribe.
     */
    public final void init() {
        loadJuniors();
        loadSportsAndGenericNames();
        // Every new id builds its own data source factory, so paging for the previous junior is no
        // longer followed.
        LiveData it = Transformations.map(selectedJuniorId, new Function<String, Listing<EventsData>>() {
            @Override
            public final Listing<EventsData> apply(String it) {
                return createEventsResult(it);
            }
        });
        k_2.b(it, "Transformations.map(juni…uDataResult(it)\n        }");
        this.eventsResultLiveData = it;
        if (this.eventsResultLiveData != null) {
            LiveData it2 = Transformations.switchMap(this.eventsResultLiveData, PagedListSelector.INSTANCE);
            k_2.b(it2, "Transformations.switchMa…iveData) { it.pagedList }");
            this.eventsPageLiveData = it2;
            if (this.eventsResultLiveData != null) {
                LiveData it3 = Transformations.switchMap(this.eventsResultLiveData, InitialLoadStatusSelector.INSTANCE);
                k_2.b(it3, "Transformations.switchMa… { it.initialLoadStatus }");
                this.initialLoadStateLiveDataFeed = it3;
                if (this.eventsResultLiveData != null) {
                    LiveData it4 = Transformations.switchMap(this.eventsResultLiveData, NetworkStateSelector.INSTANCE);
                    k_2.b(it4, "Transformations.switchMa…Data) { it.networkState }");
                    this.networkStateLiveData = it4;
                    if (this.eventsResultLiveData != null) {
                        LiveData it5 = Transformations.switchMap(this.eventsResultLiveData, RefreshStateSelector.INSTANCE);
                        k_2.b(it5, "Transformations.switchMa…Data) { it.refreshState }");
                        return;
                    }
                    k_2.j("eventsResultLiveData");
                    throw null;
                }
                k_2.j("eventsResultLiveData");
                throw null;
            }
            k_2.j("eventsResultLiveData");
            throw null;
        }
        k_2.j("eventsResultLiveData");
        throw null;
    }


    public final MutableLiveData<String> getSelectedSport() {
        return this.selectedSport;
    }

    /**
     * Events are delivered on the main thread and the subscription joins the shared composite.
     * Each call adds one more subscription, so one bus event then refreshes once per call.
     */
    public final void subscribeToBus() {
        i.b.u.b[] disposableArr = new i.b.u.b[1];
        i.b.u.b disposable = KidsForYouBus.INSTANCE.getEvents().k(this.schedulers.mainThreadScheduler()).r(new i.b.w.d_2<KidsForYouBus.Event>() {
            @Override
            public final void d(KidsForYouBus.Event it) {
                JuniorExploreViewModel juniorExploreViewModel = JuniorExploreViewModel.this;
                k_2.b(it, "it");
                juniorExploreViewModel.onBusEvent(it);
            }
        }, EventsErrorLogger.INSTANCE);
        k_2.b(disposable, "KidsForYouBus.events\n   …(it) }, { Timber.e(it) })");
        disposableArr[0] = disposable;
        addDisposables(disposableArr);
    }

    /**
     * Only this action refreshes the events; any other action is ignored.
     */
    private final void onBusEvent(KidsForYouBus.Event event) {
        String str = event.getAction();
        if (str.equals("refresh_kids_for_you_service_list")) {
            retryEvents();
        }
    }

    /**
     * Page, initial-load and refresh states all read whichever data source the factory currently
     * publishes. This keeps them correct when that source is replaced.
     */
    private final Listing<EventsData> createEventsResult(String id) {
        final JuniorEventsDataSourceFactory sourceFactory = new JuniorEventsDataSourceFactory(id, this.idNameMap, this.dashboardRepository, this.schedulers, this.compositeDisposable);
        LiveData pagedList = g_2.d(sourceFactory, l_2.b(20, 15, true, 20, 0, 16, null), null, null, Executors.newFixedThreadPool(5), 6, null);
        LiveData<NetworkState> pageState = Transformations.switchMap(sourceFactory.getSourceLiveData(), PagedStateMapper.INSTANCE);
        k_2.b(pageState, "Transformations.switchMa… it.initialLoad\n        }");
        LiveData initialLoadState = Transformations.switchMap(sourceFactory.getSourceLiveData(), InitialLoadStateMapper.INSTANCE);
        k_2.b(initialLoadState, "Transformations.switchMa…initialLoad\n            }");
        LiveData refreshState = Transformations.switchMap(sourceFactory.getSourceLiveData(), NetworkStateMapper.INSTANCE);
        k_2.b(refreshState, "Transformations.switchMa…etworkState\n            }");
        return new Listing<>(pagedList, initialLoadState, refreshState, pageState, new j.i0.c.a<a0>() {
            @Override
            public final a0 invoke() {
                // Does nothing until the factory has produced a data source.
                JuniorEventsDataSource juniorEventsDataSource = (JuniorEventsDataSource) sourceFactory.getSourceLiveData().getValue();
                if (juniorEventsDataSource != null) {
                    juniorEventsDataSource.b();
                }
                return a0.a;
            }
        }, new j.i0.c.a<a0>() {
            @Override
            public final a0 invoke() {
                // Retries on the current data source; before one exists this is a no-op.
                JuniorEventsDataSource juniorEventsDataSource = (JuniorEventsDataSource) sourceFactory.getSourceLiveData().getValue();
                if (juniorEventsDataSource != null) {
                    juniorEventsDataSource.retry();
                }
                return a0.a;
            }
        }, null);
    }

    private final void addDisposables(i.b.u.b... disposables) {
        this.compositeDisposable.d(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Zip emits only after both sports and levels succeed; if either fails, nothing is saved or
     * mapped and the error is only logged. The map is written on the main thread. Levels are
     * written after sports, so an id present in both keeps the level's name.
     */
    private final void loadSportsAndGenericNames() {
        i.b.u.b disposable = o_2.u(this.dashboardRepository.getAllSports(), this.dashboardRepository.getLevels(), ZipSportsAndGenericFunction.INSTANCE).r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).p(new i.b.w.d_2<Pair<List<SportsData>, List<GenericData>>>() {
            @Override
            public final void d(Pair<List<SportsData>, List<GenericData>> it) {
                JuniorExploreViewModel.this.dashboardRepository.saveSportsLocally(it.first);
                for (SportsData sport : it.first) {
                    JuniorExploreViewModel.this.idNameMap.put(sport.getId(), sport.getSportName());
                }
                for (GenericData it2 : it.second) {
                    JuniorExploreViewModel.this.idNameMap.put(it2.getId(), it2.getName());
                }
            }
        }, SportsErrorLogger.INSTANCE);
        k_2.b(disposable, "Single.zip<List<SportsDa…     }, { Timber.e(it) })");
        addDisposables(disposable);
    }

    /**
     * A null or empty result leaves both the junior list and the add flag unchanged. Each junior
     * becomes a section titled with its id and subtitled with its first name, in list order.
     */
    public final void loadJuniors() {
        i.b.u.b disposable = this.dashboardRepository.getAllJuniorInfo().r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).p(new i.b.w.d_2<List<? extends JuniorInfo>>() {
            @Override
            public final void d(List<? extends JuniorInfo> list) {
                if (list != null) {
                    if (!list.isEmpty()) {
                        ArrayList<ExploreSection> sections = new ArrayList<>();
                        for (JuniorInfo juniorInfo : list) {
                            ExploreSection section = new ExploreSection(2);
                            section.setTitle(juniorInfo.getId());
                            section.setSubtitle(juniorInfo.getFirstName());
                            sections.add(section);
                        }
                        // Adding a junior stays enabled while fewer than five are registered.
                        JuniorExploreViewModel.this.getAddJuniorEnabled().k(list.size() < 5);
                        JuniorExploreViewModel.this.getJuniorListResult().n(sections);
                    }
                }
            }
        }, JuniorErrorLogger.INSTANCE);
        k_2.b(disposable, "dashboardRepository.allJ…     }, { Timber.e(it) })");
        addDisposables(disposable);
    }

    /**
     * Throws if called before init().
     */
    public final LiveData<NetworkState> getNetworkStateLiveData() {
        LiveData<NetworkState> liveData = this.networkStateLiveData;
        if (liveData != null) {
            return liveData;
        }
        k_2.j("networkStateLiveData");
        throw null;
    }

    /**
     * Throws if called before init().
     */
    public final LiveData<j_2<EventsData>> getEventsPageLiveData() {
        LiveData<j_2<EventsData>> liveData = this.eventsPageLiveData;
        if (liveData != null) {
            return liveData;
        }
        k_2.j("eventsPageLiveData");
        throw null;
    }

    /**
     * Throws if called before init().
     */
    public final LiveData<NetworkState> getInitialLoadStateLiveData() {
        LiveData<NetworkState> liveData = this.initialLoadStateLiveDataFeed;
        if (liveData != null) {
            return liveData;
        }
        k_2.j("initialLoadStateLiveDataFeed");
        throw null;
    }

    public final MutableLiveData<Boolean> getAddJuniorEnabled() {
        return this.addJuniorEnabled;
    }

    /**
     * Refreshes the listing of the current junior. Nothing happens before a junior is selected;
     * before init() this throws.
     */
    public final void retryEvents() {
        j.i0.c.a<a0> function0;
        LiveData<Listing<EventsData>> liveData = this.eventsResultLiveData;
        if (liveData != null) {
            Listing<EventsData> result = liveData.getValue();
            if (result != null && (function0 = result.getRefresh()) != null) {
                function0.invoke();
            }
        } else {
            k_2.j("eventsResultLiveData");
            throw null;
        }
    }

    public final MutableLiveData<ArrayList<ExploreSection>> getJuniorListResult() {
        return this.juniorListResult;
    }

    /**
     * Each value set here rebuilds the events listing through the mapping made in init().
     */
    public final void selectJunior(String juniorID) {
        k_2.c(juniorID, "juniorID");
        this.selectedJuniorId.n(juniorID);
    }
}
