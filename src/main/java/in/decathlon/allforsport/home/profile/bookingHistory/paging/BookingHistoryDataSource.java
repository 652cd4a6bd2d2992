/*
 * Loads booking history for Jetpack Paging in pages of 20, fetching upcoming or past bookings from
 * the repository according to listType. loadInitial resets pageIndex to 0 and fetches the first
 * page; each later loadAfter fetches from offset pageIndex * 20, and each successful page raises
 * pageIndex by one. Every page is decorated in place with a status name, media URLs and a split
 * date and time before it reaches the Paging callback. Progress is published through the
 * initialState and rangeState LiveData. A failed request stores a retry action through
 * InitialLoadErrorHandler or PageLoadErrorHandler, and retry() later runs it once on a background
 * thread.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import android.util.ArrayMap;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BookingHistoryDataSource extends ItemKeyedDataSource<String, BookingHistoryListResponse> {
    private final SchedulerProvider schedulers;
    /**
     * Shared with the factory and with every other source it creates; disposing it cancels every
     * page request registered here.
     */
    private final CompositeDisposable compositeDisposable;
    /**
     * Load state of the list; both loadInitial and loadAfter post running, success and failure
     * states here.
     */
    private final MutableLiveData<NetworkState> initialState;
    /**
     * A success carries the size of the last page delivered; failures mirror what initialState
     * receives.
     */
    private final MutableLiveData<NetworkState> rangeState;
    private final MutableLiveData<Integer> itemCount;
    private final String listType;
    /**
     * Maps a booking_status_id to a display status; only decorateResponses reads it.
     */
    private final ArrayMap<String, String> genericStatusData;
    /**
     * Number of pages delivered since the last loadInitial; the next request starts at offset
     * pageIndex * 20.
     */
    private int pageIndex;
    private final AppRepository repository;
    /**
     * Set by an error handler when a load fails and cleared by retry(); null while no failed load
     * is waiting.
     */
    private Function0<? extends Object> retryAction;
    /**
     * True when the last initial page came back with exactly 20 items; loadAfter does nothing
     * while this is false.
     */
    private boolean hasNextPage;

    public BookingHistoryDataSource(String listType, AppRepository repository,
                                    SchedulerProvider schedulers, CompositeDisposable compositeDisposable,
                                    ArrayMap<String, String> genericStatusData) {
        Intrinsics.checkNotNullParameter(listType, "listType");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(genericStatusData, "genericStatusData");
        this.listType = listType;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.genericStatusData = genericStatusData;
        this.initialState = new MutableLiveData<>();
        this.rangeState = new MutableLiveData<>();
        this.itemCount = new MutableLiveData<>();

    }

    /**
     * These static accessors let the anonymous RxJava callbacks and the error handlers read and
     * write this source's private state.
     */
    public static final int getPageIndex(BookingHistoryDataSource dataSource) {
        return dataSource.pageIndex;
    }

    public static final ArrayList<BookingHistoryListResponse> processPage(BookingHistoryDataSource dataSource, ArrayList<BookingHistoryListResponse> list) {
        return dataSource.decorateResponses(list);
    }

    public static final void setHasNextPage(BookingHistoryDataSource dataSource, boolean hasNextPage) {
        dataSource.hasNextPage = hasNextPage;
    }

    public static final void setPageIndex(BookingHistoryDataSource dataSource, int pageIndex) {
        dataSource.pageIndex = pageIndex;
    }

    public static final void setRetryAction(BookingHistoryDataSource dataSource, Function0 function0) {
        dataSource.retryAction = function0;
    }

    /**
     * Copies the varargs array and adds each disposable to the shared CompositeDisposable.
     */
    private final void addDisposables(Disposable... disposables) {
        this.compositeDisposable.addAll(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Mutates each item in place and returns the same list, so callers may ignore the result. An
     * item whose status id is not in genericStatusData keeps its previous bookingStatus. Image
     * URLs are replaced by the output of AppUtils.toMediaUrls. Each timestamp is split by
     * AppUtils.formatDateAndTime into a Pair whose first is the date and whose second is the time.
     * An empty list comes back untouched.
     */
    private final ArrayList<BookingHistoryListResponse> decorateResponses(
        ArrayList<BookingHistoryListResponse> data) {
        for (BookingHistoryListResponse historyResponse : data) {
            if (this.genericStatusData.containsKey(historyResponse.getBooking_status_id())){
                String bookingStatus = MapsKt.getValue(this.genericStatusData, historyResponse.getBooking_status_id());
                Intrinsics.checkNotNullExpressionValue(bookingStatus, "genericStatusData.getValue(data.booking_status_id)");
                historyResponse.setBookingStatus(bookingStatus);
            }

            ArrayList<String> imageUrls = AppUtils.toMediaUrls(historyResponse.getImage_urls());
            Intrinsics.checkNotNullExpressionValue(imageUrls, "AppUtils.getCompleteImageURLsList(data.image_urls)");
            historyResponse.setImage_urls(imageUrls);
            Pair<String, String> startEventPair = AppUtils.formatDateAndTime(historyResponse.getStart_timestamp());
            Pair<String, String> endEventPair = AppUtils.formatDateAndTime(historyResponse.getEnd_timestamp());

            historyResponse.setStartDate(startEventPair.first);
            historyResponse.setStartTime(startEventPair.second);
            historyResponse.setEndDate(endEventPair.first);
            historyResponse.setEndTime(endEventPair.second);
        }
        return data;
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, LoadInitialCallback<BookingHistoryListResponse> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Resetting here means a retried or re-created initial load starts from offset 0.
        this.pageIndex = 0;
        // postValue is used because this can run off the main thread; observers receive the value
        // later on the main thread.
        this.initialState.postValue(NetworkState.runningState);
        Disposable disposable = null;
        String type = this.listType;
        // "Upcoming" loads upcoming bookings, every other list type loads past bookings
        switch (type.hashCode()) {
            // The case value is only a prefilter and the equals check decides. Because break sits
            // inside the if, a different string with the same hash falls through to the default
            // past-bookings branch.
            case 1371335996:
                if (type.equals("Upcoming")) {
                    // Requests 20 items from offset pageIndex * 20, which is 0 here. The request
                    // is subscribed on the computation scheduler, but map comes after observeOn,
                    // so the decoration and the result handler both run on the main thread.
                    disposable = this.repository.getUpcomingBookings(this.pageIndex * 20, 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((Function) (new Function() {
                        public final ArrayList<BookingHistoryListResponse> transform(ArrayList<BookingHistoryListResponse> it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            // A page of exactly 20 items means another page may exist; 19 items or
                            // 0 items stops loadAfter from requesting more.
                            BookingHistoryDataSource.setHasNextPage(BookingHistoryDataSource.this, it.size() == 20);
                            BookingHistoryDataSource.processPage(BookingHistoryDataSource.this, it);
                            return it;
                        }

                        @Override
                        public Object apply(Object o) {
                            ArrayList list = (ArrayList) o;
                            transform(list);
                            return list;
                        }
                    })).subscribe((Consumer) (new Consumer<ArrayList<BookingHistoryListResponse>>() {
                        @Override
                        public final void accept(ArrayList<BookingHistoryListResponse> it) {
                            // On a null list neither the callback nor pageIndex is touched; only
                            // the failure states are posted.
                            if (it != null) {
                                initialState.postValue(NetworkState.successState);
                                rangeState.postValue(NetworkState.Companion.success(it.size(), ""));
                                callback.onResult(it);
                                // After the first page pageIndex is 1, so the next loadAfter asks
                                // for offset 20.
                                BookingHistoryDataSource.setPageIndex(BookingHistoryDataSource.this, BookingHistoryDataSource.getPageIndex(BookingHistoryDataSource.this) + 1);
                            } else {
                                initialState.postValue(NetworkState.Companion.failed("unknown error"));
                                rangeState.postValue(NetworkState.Companion.failed("unknown error"));
                            }

                        }
                    }), (Consumer) (new InitialLoadErrorHandler(this, params, callback)));
                    // Registering the disposable lets the owner cancel this request, and the error
                    // consumer records a retry of this same initial load.
                    Intrinsics.checkNotNullExpressionValue(disposable, "when(listType) {\n       \u2026stValue(e)\n            })");
                    this.addDisposables(disposable);
                    break;
                }
            default:
                // Mirrors the upcoming branch step for step, calling getPastBookings instead.
                disposable = this.repository.getPastBookings(this.pageIndex * 20, 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((Function) (new Function() {
                    public final ArrayList<BookingHistoryListResponse> transform(
                        ArrayList<BookingHistoryListResponse> it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        BookingHistoryDataSource.setHasNextPage(BookingHistoryDataSource.this, it.size() == 20);
                        BookingHistoryDataSource.processPage(BookingHistoryDataSource.this, it);
                        return it;
                    }

                    @Override
                    public Object apply(Object o) {
                        ArrayList list = (ArrayList) o;
                        transform(list);
                        return list;
                    }
                })).subscribe((Consumer) (new Consumer<ArrayList<BookingHistoryListResponse>>() {
                    @Override
                    public final void accept(ArrayList<BookingHistoryListResponse> it) {
                        if (it != null) {
                            initialState.postValue(NetworkState.successState);
                            rangeState.postValue(NetworkState.Companion.success(it.size(), ""));
                            callback.onResult(it);
                            BookingHistoryDataSource.setPageIndex(BookingHistoryDataSource.this, BookingHistoryDataSource.getPageIndex(BookingHistoryDataSource.this) + 1);
                        } else {
                            initialState.postValue(NetworkState.Companion.failed("unknown error"));
                            rangeState.postValue(NetworkState.Companion.failed("unknown error"));
                        }

                    }
                }), (Consumer) (new InitialLoadErrorHandler(this, params, callback)));
                Intrinsics.checkNotNullExpressionValue(disposable, "when(listType) {\n       \u2026stValue(e)\n            })");
                this.addDisposables(disposable);
        }
    }

    @Override
    public void loadBefore(LoadParams<String> params, LoadCallback<BookingHistoryListResponse> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public void loadAfter(LoadParams<String> params, LoadCallback<BookingHistoryListResponse> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Only loadInitial sets hasNextPage, so this guard reflects whether the first page was
        // full.
        if (this.hasNextPage) {
            // Page loads also post to initialState, so it reports running during every fetch, not
            // only the first one.
            this.initialState.postValue(NetworkState.runningState);
            String type = this.listType;
            Disposable disposable;
            // "Upcoming" loads upcoming bookings, every other list type loads past bookings
            switch (type.hashCode()) {
                case 1371335996:
                    if (type.equals("Upcoming")) {
                        // Unlike the initial load, this map leaves hasNextPage unchanged.
                        disposable = this.repository.getUpcomingBookings(pageIndex * 20, 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((Function) (new Function() {
                            public final ArrayList<BookingHistoryListResponse> transform(ArrayList<BookingHistoryListResponse> it) {
                                Intrinsics.checkNotNullParameter(it, "bookingHistory");
                                BookingHistoryDataSource.processPage(BookingHistoryDataSource.this, it);
                                return it;
                            }

                            @Override
                            public Object apply(Object o) {
                                ArrayList list = (ArrayList) o;
                                transform(list);
                                return list;
                            }
                        })).subscribe((Consumer) (new Consumer<ArrayList<BookingHistoryListResponse>>() {
                            @Override
                            public final void accept(ArrayList<BookingHistoryListResponse> it) {
                                initialState.postValue(NetworkState.successState);
                                rangeState.postValue(NetworkState.Companion.success(it.size(), ""));
                                callback.onResult(it);
                                // pageIndex moves only on success; a failed page leaves it
                                // unchanged, so the stored retry asks for the same offset again.
                                BookingHistoryDataSource.setPageIndex(BookingHistoryDataSource.this, BookingHistoryDataSource.getPageIndex(BookingHistoryDataSource.this) + 1);
                            }
                        }), (Consumer) (new PageLoadErrorHandler(this, params, callback)));
                        // The page error consumer stores a loadAfter retry that holds these params
                        // and this callback.
                        Intrinsics.checkNotNullExpressionValue(disposable, "when (listType) {\n      \u2026stValue(e)\n            })");
                        this.addDisposables(disposable);
                        break;
                    }
                default:
                    // Past-bookings counterpart of the branch above, with the same offset,
                    // threading and error handling.
                    disposable = this.repository.getPastBookings(pageIndex * 20, 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map((Function) (new Function() {
                        public final ArrayList<BookingHistoryListResponse> transform(ArrayList<BookingHistoryListResponse> it) {
                            Intrinsics.checkNotNullParameter(it, "bookingHistory");
                            BookingHistoryDataSource.processPage(BookingHistoryDataSource.this, it);
                            return it;
                        }

                        @Override
                        public Object apply(Object o) {
                            ArrayList list = (ArrayList) o;
                            transform(list);
                            return list;
                        }
                    })).subscribe((Consumer) (new Consumer<ArrayList<BookingHistoryListResponse>>() {
                        @Override
                        public final void accept(ArrayList<BookingHistoryListResponse> it) {
                            initialState.postValue(NetworkState.successState);
                            rangeState.postValue(NetworkState.Companion.success(it.size(), ""));
                            callback.onResult(it);
                            BookingHistoryDataSource.setPageIndex(BookingHistoryDataSource.this, BookingHistoryDataSource.getPageIndex(BookingHistoryDataSource.this) + 1);
                        }
                    }), (Consumer) (new PageLoadErrorHandler(this, params, callback)));
                    Intrinsics.checkNotNullExpressionValue(disposable, "when (listType) {\n      \u2026stValue(e)\n            })");
                    this.addDisposables(disposable);
            }
        }

    }

    @Override
    public String getKey(BookingHistoryListResponse item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item.getBooking_status_id();
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final MutableLiveData<NetworkState> getRangeState() {
        return this.rangeState;
    }

    public final MutableLiveData<Integer> getItemCount() {
        return this.itemCount;
    }

    /**
     * Takes and clears the stored action before running it, so repeated calls run the retry for
     * one failure at most once. The action runs on a new single-thread executor. shutdown lets the
     * submitted task finish and then lets the thread end. An initial-load retry calls loadInitial
     * again, which resets pageIndex to 0.
     */
    public final void retry() {
        Function0 retryAction = this.retryAction;
        this.retryAction = null;
        if (retryAction != null) {
            ExecutorService retryExecutor = Executors.newSingleThreadExecutor();
            retryExecutor.execute(new RetryRunnable(retryAction));
            retryExecutor.shutdown();
        }

    }
}
