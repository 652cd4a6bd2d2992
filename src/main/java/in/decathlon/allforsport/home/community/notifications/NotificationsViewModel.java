/*
 * Builds the paged notifications feed and exposes its list and load states to the UI. The
 * constructor calls createListing, which wires a NotificationsDataSourceFactory into
 * LivePagedListBuilder and into switchMap streams over the factory's current data source, then
 * wraps them in one Listing held in LiveData. The public getters return switchMap projections of
 * that listing, and retry forwards to the listing's retry action. The fetch executor created for
 * paging is shut down when the view model is cleared.
 */
package in.decathlon.allforsport.home.community.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import androidx.paging.PagedList;
import androidx.paging.LivePagedListBuilder;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.datasource.NotificationsDataSourceFactory;
import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ViewModel for handling notifications UI actions
 */
public final class NotificationsViewModel extends BaseViewModel<TribeRepository> {
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Holds the one Listing built at construction; retry and every exposed stream read through it.
     */
    private final LiveData<Listing<Notification>> listing;
    /**
     * Set inside createListing and owned by this view model; onCleared shuts it down.
     */
    private ExecutorService fetchExecutor;

    public final LiveData<NetworkState> getInitialLoadStateLiveData() {
        return this.initialLoadState;
    }

    public final LiveData<PagedList<Notification>> getPagedListLiveData() {
        return this.pagedList;
    }

    /**
     * Does nothing when the listing has no value or no retry action.
     */
    public final void retry() {
        Listing<Notification> currentListing = (Listing<Notification>) this.listing.getValue();
        if (currentListing != null) {
            Function0<Unit> retryAction = currentListing.getRetry();
            if (retryAction != null) {
                retryAction.invoke();
            }
        }
    }

    public final LiveData<NetworkState> getNetworkStateLiveData() {
        return this.networkState;
    }

    private final LiveData<Listing<Notification>> createListing() {
        TribeRepository tribeRepository = this.repository;
        SchedulerProvider schedulersFacade = this.schedulers;
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        final NotificationsDataSourceFactory dataSourceFactory = new NotificationsDataSourceFactory(tribeRepository, schedulersFacade, compositeDisposable);
        // Pages of 10 with a first-load hint of 10 and prefetch distance 5: with 10 items loaded,
        // touching position 5 comes within 5 of the end and requests the next 10. Placeholders are
        // enabled, so the list may hold null entries for positions not yet loaded.
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(5).setEnablePlaceholders(true).setInitialLoadSizeHint(10).build();
        // Five worker threads run page fetches off the main thread; the field keeps the executor
        // so onCleared can shut it down.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        Intrinsics.checkNotNullExpressionValue(executor, "Executors.newFixedThreadPool(5)");
        this.fetchExecutor = executor;
        LiveData pagedList = new LivePagedListBuilder<>(dataSourceFactory, config).setFetchExecutor(executor).build();
        // Each switchMap re-subscribes whenever the factory publishes a new data source, such as
        // after an invalidate, so these states belong to the current source.
        LiveData initialStateData = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), PagedInitialStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(initialStateData, "Transformations.switchMa\u2026 it.initialLoad\n        }");
        LiveData networkStateData = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), InitialLoadMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(networkStateData, "Transformations.switchMa\u2026initialLoad\n            }");
        LiveData initialLoadStateData = Transformations.switchMap(dataSourceFactory.getSourceLiveData(), NetworkStateFromSourceMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(initialLoadStateData, "Transformations.switchMa\u2026etworkState\n            }");
        // The invalidate and retry actions look up the factory's current source when they run, not
        // the source present now.
        Listing<Notification> newListing = new Listing(pagedList, networkStateData, initialLoadStateData, initialStateData, 
                new InvalidateAction(
            dataSourceFactory), new RetryAction(dataSourceFactory), null);
        return new MutableLiveData(newListing);
    }

    private final LiveData<NetworkState> initialLoadState;
    private final LiveData<NetworkState> networkState;
    private final LiveData<PagedList<Notification>> pagedList;

    /**
     * repository and schedulers must be assigned before createListing runs, since it reads them;
     * the three exposed streams are derived from the listing afterwards.
     */
    public NotificationsViewModel(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        super(tribeRepository);
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = tribeRepository;
        this.schedulers = schedulers;
        listing = createListing();
        LiveData pagedListData = Transformations.switchMap(this.listing, PagedListMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(pagedListData, "Transformations.switchMa\u2026iveData) { it.pagedList }");
        this.pagedList = pagedListData;
        // Both this stream and initialLoadState below come from the listing's
        // getInitialLoadStatus.
        LiveData networkStateData = Transformations.switchMap(this.listing, InitialLoadStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(networkStateData, "Transformations.switchMa\u2026 { it.initialLoadStatus }");
        this.networkState = networkStateData;
        LiveData initialLoadStateData = Transformations.switchMap(this.listing, NetworkStateMapper.INSTANCE::apply);
        Intrinsics.checkNotNullExpressionValue(initialLoadStateData, "Transformations.switchMa\u2026 { it.initialLoadStatus }");
        this.initialLoadState = initialLoadStateData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets already-submitted fetches finish but rejects new ones; it runs after the
        // base class cleanup.
        if (this.fetchExecutor != null) {
            this.fetchExecutor.shutdown();
        }
    }
}
