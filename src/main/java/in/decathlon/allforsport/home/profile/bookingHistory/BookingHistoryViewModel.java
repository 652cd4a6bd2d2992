/*
 * Holds paged booking history for a chosen booking type. A new type goes into bookingTypeData, and
 * a map transformation turns it into a fresh Listing built around a
 * BookingHistoryDataSourceFactory. switchMap transformations then expose that Listing's paged
 * list, initial-load state and range network state to observers. A status id-to-name map is filled
 * from the repository's "status" generic data and passed to every data source factory. Setting the
 * current type again runs the current Listing's refresh action instead, and onCleared shuts down
 * the shared fetch pool.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.profile.bookingHistory.paging.BookingHistoryDataSource;
import in.decathlon.allforsport.home.profile.bookingHistory.paging.BookingHistoryDataSourceFactory;

import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import timber.log.Timber;

public final class BookingHistoryViewModel extends BaseViewModel<AppRepository> {
    /**
     * The Listing for the current type. It stays null until a type is set and some derived
     * LiveData is observed, because the map transformation only runs while active.
     */
    private LiveData<Listing<BookingHistoryListResponse>> bookingHistoryListResultLiveData;
    public LiveData<PagedList<BookingHistoryListResponse>> eventsPageLiveData;
    public LiveData<NetworkState> initialEventsLoadStateLiveData;
    public LiveData<NetworkState> networkStateLiveData;
    private final AppRepository repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<String> bookingTypeData;
    /**
     * Filled by loadStatusNames and passed to each data source factory created afterwards.
     */
    private final ArrayMap<String, String> statusNameMap;
    /**
     * Five threads shared by every Listing this model builds, released in onCleared.
     */
    private final ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);

    public BookingHistoryViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        bookingTypeData = new MutableLiveData<>();
        statusNameMap = new ArrayMap<>();
        // Runs last because it reads bookingTypeData, statusNameMap and the repository, which must
        // already be assigned.
        setupLiveData();
    }

    /**
     * Builds a new data source factory and pager for one booking type. It bundles the paged list,
     * the state streams and the retry and refresh actions into a Listing. The state streams follow
     * whichever data source the factory created most recently.
     */
    private final Listing<BookingHistoryListResponse> createBookingHistoryResult(String bookingType) {
        BookingHistoryDataSourceFactory dataSourceFactory = new BookingHistoryDataSourceFactory(
                bookingType, repository, schedulers, getCompositeDisposable(), statusNameMap);
        // Pages hold 20 items and the first load asks for 20. A new page is requested when the
        // user is within 15 items of the loaded end. Placeholders only take effect if the data
        // source reports a total count.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(15)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20)
                .build();
        // All Listings share the view model's pool of five fetch threads.
        LiveData<PagedList<BookingHistoryListResponse>> pagedList = new LivePagedListBuilder<>(dataSourceFactory, config)
                .setFetchExecutor(fetchExecutor)
                .build();

        // Both refreshState and loadState track the initial-load state. switchMap moves on to each
        // new source after an invalidation.
        LiveData<NetworkState> refreshState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                source -> source.getInitialState());

        LiveData<NetworkState> loadState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                source -> source.getInitialState());

        // Tracks loading of later pages, as opposed to the first load.
        LiveData<NetworkState> networkState = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                source -> source.getRangeState());

        // Does nothing when the factory has not created a source yet. Otherwise it asks the
        // current source to retry.
        Function0<Unit> refreshEvent = () -> {
            BookingHistoryDataSource source = dataSourceFactory.getSourceLiveData().getValue();
            if (source != null) {
                source.retry();
            }
            return Unit.INSTANCE;
        };

        // Invalidating the current source makes the paged list request a fresh source from the
        // factory and reload from the first page.
        Function0<Unit> retry = () -> {
            BookingHistoryDataSource source = dataSourceFactory.getSourceLiveData().getValue();
            if (source != null) {
                source.invalidate();
            }
            return Unit.INSTANCE;
        };

        // Follows the item count reported by the current source.
        LiveData<Integer> pageLiveData = Transformations.switchMap(dataSourceFactory.getSourceLiveData(),
                source -> source.getItemCount());
        return new Listing<>(
                pagedList,
                loadState,
                networkState,
                refreshState,
                retry,
                refreshEvent,
                pageLiveData
        );
    }

    /**
     * Returns false and leaves the LiveData unchanged when the type matches, so no new Listing is
     * built. setValue must run on the main thread.
     */
    private final boolean updateBookingType(String bookingType) {
        if (Objects.equals(getBookingTypeValue(), bookingType)) {
            return false;
        }
        bookingTypeData.setValue(bookingType);
        return true;
    }

    private final String getBookingTypeValue() {
        return bookingTypeData.getValue();
    }

    private final void loadStatusNames() {
        // The query runs on the computation scheduler and results arrive on the main thread.
        // Because the map step comes after observeOn, the status map is written on the main
        // thread. An error is only logged.
        Disposable disposable = repository.getGenericDataByType("status")
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map(list -> {
                    for (GenericData genericData : list) {
                        statusNameMap.put(genericData.getId(), genericData.getName());
                    }
                    return statusNameMap;
                })
                .subscribe(map -> Timber.d("Generic Data received "),
                        error -> Timber.e(error));
        addDisposables(disposable);
    }

    private final void setupLiveData() {
        // Started first so status names are already loading before any Listing is built.
        loadStatusNames();
        // Every distinct type creates a whole new Listing and data source factory. The switchMaps
        // below then drop the previous Listing's LiveData and follow the new one.
        bookingHistoryListResultLiveData = Transformations.map(bookingTypeData,
                bookingType -> createBookingHistoryResult(bookingType));
        eventsPageLiveData = Transformations.switchMap(bookingHistoryListResultLiveData, listing -> listing.getPagedList());
        networkStateLiveData = Transformations.switchMap(bookingHistoryListResultLiveData, listing -> listing.getNetworkState());
        Transformations.switchMap(bookingHistoryListResultLiveData, listing -> listing.getRefreshState());
        initialEventsLoadStateLiveData = Transformations.switchMap(bookingHistoryListResultLiveData,
                listing -> listing.getInitialLoadStatus());
        Transformations.switchMap(bookingHistoryListResultLiveData, listing -> listing.getCurrentPage());
    }

    private final void retryLoad() {
        // When no Listing exists yet, because no type is set or nothing is observed, the call does
        // nothing.
        Listing<BookingHistoryListResponse> listing = bookingHistoryListResultLiveData.getValue();
        if (listing != null) {
            Function0<Unit> refresh = listing.getRefresh();
            if (refresh != null) {
                refresh.invoke();
            }
        }
    }

    public final LiveData<PagedList<BookingHistoryListResponse>> getEventsPageLiveData() {
        return eventsPageLiveData;
    }

    public final LiveData<NetworkState> getInitialEventsLoadStateLiveData() {
        return initialEventsLoadStateLiveData;
    }

    public final LiveData<NetworkState> getNetworkStateLiveData() {
        return networkStateLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets running fetches finish but accepts no new tasks. Any paging work started
        // after this point would be rejected.
        fetchExecutor.shutdown();
    }

    public final void setBookingType(String bookingType) {
        // The first distinct type builds a Listing. For example, calling setBookingType("past")
        // twice builds one Listing and then runs its refresh action. Passing null before any type
        // is set matches the null value and does nothing.
        if (!Objects.equals(bookingType, getBookingTypeValue())) {
            updateBookingType(bookingType);
        } else {
            retryLoad();
        }
    }
}
