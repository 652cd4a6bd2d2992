/*
 * Loads reviews for one serviceType and serviceId in pages of 20 from the repository, at offset
 * currentPage * 20. loadInitial resets the page to 0 and reports progress on both initialState and
 * networkState; loadAfter reports only on networkState. On success the handlers post a success
 * state, drop reviews without text, advance currentPage and pass the list to the paging callback.
 * On failure they log, store a closure in retryAction that repeats the same load, and post a
 * failed state; retryLastRequest later runs that closure on a background thread. Every
 * subscription is added to the shared compositeDisposable, and currentPageLive publishes the page
 * index about to be requested.
 */
package in.decathlon.allforsport.home.explore.reviewRating;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.common.data.body.reviewRating.Reviews;
import in.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public final class ReviewRatingDataSource extends ItemKeyedDataSource<String, Reviews> {
    private final CompositeDisposable compositeDisposable;
    /**
     * Count of pages loaded so far and the index of the next one; it rises only on success, so a
     * retry after a failure requests the same offset.
     */
    private int currentPage;
    /**
     * Posted the page index at the start of each request.
     */
    private final MutableLiveData<Integer> currentPageLive;
    /**
     * Only loadInitial and its handlers post here, so it describes the first page only.
     */
    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> networkState;
    private final AppRepository2 repository;
    /**
     * Set by either error handler and cleared by loadInitial's success handler and by
     * retryLastRequest; loadAfter's success leaves it unchanged.
     */
    private Function0<? extends Object> retryAction;
    private final SchedulerProvider schedulers;
    private final String serviceId;
    private final String serviceType;

    /**
     * Handles a successful fetch from loadAfter. It posts a success state, forwards only the reviews that
     * have text, then moves to the next page.
     */
    final class PageLoadResultHandler implements Consumer<TotalReviewCount> {
        final ItemKeyedDataSource.LoadCallback callback;

        PageLoadResultHandler(ItemKeyedDataSource.LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void accept(TotalReviewCount result) {
            // The success state carries the count fetched before filtering; e.g. 20 fetched with 3
            // lacking text posts 20 while the callback receives 17.
            ReviewRatingDataSource.this.getNetworkState().postValue(NetworkState.Companion.success(result.getReviews().size(), ""));
            ArrayList callBackList = ReviewRatingDataSource.this.keepReviewsWithText(result.getReviews());
            ReviewRatingDataSource.this.currentPage = ReviewRatingDataSource.this.currentPage + 1;
            this.callback.onResult(callBackList);
        }
    }

    /**
     * On failure, stores a retry that repeats loadAfter with the same params and callback, then posts an
     * error state.
     */
    final class PageLoadErrorHandler<T> implements Consumer<Throwable> {
        final ItemKeyedDataSource.LoadCallback callback;
        final ItemKeyedDataSource.LoadParams params;

        final class RetryPageLoad extends Lambda implements Function0 {
            RetryPageLoad() {
                // Arity zero, matching Function0.
                super(0);
            }

            public final void retryPageLoad() {
                // Reruns loadAfter with the original params and callback; currentPage was not
                // advanced by the failure, so the same offset is fetched.
                ReviewRatingDataSource.this.loadAfter(PageLoadErrorHandler.this.params, PageLoadErrorHandler.this.callback);
            }

            @Override
            public Object invoke() {
                retryPageLoad();
                return Unit.INSTANCE;
            }
        }

        PageLoadErrorHandler(ItemKeyedDataSource.LoadParams params, ItemKeyedDataSource.LoadCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public final void accept(Throwable error) {
            Timber.e(error);
            ReviewRatingDataSource.this.retryAction = new RetryPageLoad();
            // Falls back to "unknown err" when the throwable has no message.
            ReviewRatingDataSource.this.getNetworkState().postValue(NetworkState.Companion.failed(error.getMessage() != null ? error.getMessage() : "unknown err"));
        }
    }

    /**
     * Handles a successful fetch from loadInitial. Clearing retryAction first means a later retryLastRequest
     * does nothing.
     */
    final class LoadAfterResultHandler implements Consumer<TotalReviewCount> {
        final ItemKeyedDataSource.LoadInitialCallback callback;

        LoadAfterResultHandler(ItemKeyedDataSource.LoadInitialCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void accept(TotalReviewCount data) {
            ReviewRatingDataSource.this.retryAction = null;
            ReviewRatingDataSource.this.getNetworkState().postValue(NetworkState.successState);
            // initialState gets the fetched count, counted before reviews without text are
            // removed.
            ReviewRatingDataSource.this.getInitialState().postValue(NetworkState.Companion.success(data.getReviews().size(), ""));
            ArrayList callBackList = ReviewRatingDataSource.this.keepReviewsWithText(data.getReviews());
            ReviewRatingDataSource.this.currentPage = ReviewRatingDataSource.this.currentPage + 1;
            this.callback.onResult(callBackList);
        }
    }

    /**
     * Failure in loadInitial posts the same error state to both networkState and initialState. That way,
     * observers of either see it.
     */
    final class LoadAfterErrorHandler<T> implements Consumer<Throwable> {
        final ItemKeyedDataSource.LoadInitialCallback callback;
        final ItemKeyedDataSource.LoadInitialParams params;

        final class RetryLoadAfter extends Lambda implements Function0 {
            RetryLoadAfter() {
                super(0);
            }

            public final void retryLoadAfter() {
                // Reruns loadInitial, which resets currentPage to 0 before fetching.
                ReviewRatingDataSource.this.loadInitial(LoadAfterErrorHandler.this.params, LoadAfterErrorHandler.this.callback);
            }

            @Override
            public Object invoke() {
                retryLoadAfter();
                return Unit.INSTANCE;
            }
        }

        LoadAfterErrorHandler(ItemKeyedDataSource.LoadInitialParams params, ItemKeyedDataSource.LoadInitialCallback callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public final void accept(Throwable error) {
            Timber.e(error);
            ReviewRatingDataSource.this.retryAction = new RetryLoadAfter();
            // One failed state object goes to both LiveData, with "unknown error" as the fallback
            // message.
            NetworkState networkState = NetworkState.Companion.failed(error.getMessage() != null ? error.getMessage() : "unknown error");
            ReviewRatingDataSource.this.getNetworkState().postValue(networkState);
            ReviewRatingDataSource.this.getInitialState().postValue(networkState);
        }
    }

    public ReviewRatingDataSource(String serviceType, String serviceId, AppRepository2 repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        Intrinsics.checkNotNullParameter(serviceId, "serviceId");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.networkState = new MutableLiveData<>();
        this.initialState = new MutableLiveData<>();
        this.currentPageLive = new MutableLiveData<>();
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final MutableLiveData<Integer> getCurrentPageLive() {
        return this.currentPageLive;
    }

    @Override
    public String getKey(Reviews item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Gives the paging library each review's ratingReviewId as its key; loadAfter takes its
        // offset from currentPage rather than from params.key.
        return item.getRatingReviewId();
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<Reviews> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Running state and the page index are posted before the request; postValue lets this run
        // on any thread.
        this.networkState.postValue(NetworkState.runningState);
        this.currentPageLive.postValue(Integer.valueOf(this.currentPage));
        // Fixed page size 20 at offset currentPage * 20; e.g. currentPage 2 requests 20 reviews
        // from offset 40. Subscribe and observe both use the computation scheduler, so the
        // handlers run off the main thread and therefore post rather than set values.
        Disposable subscription = this.repository.getReviewsAndRatings(this.serviceType, this.serviceId, 20, this.currentPage * 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.computationScheduler()).subscribe(new PageLoadResultHandler(callback), new PageLoadErrorHandler<>(params, callback));
        Intrinsics.checkNotNullExpressionValue(subscription, "reviewRatings.subscribeO…     )\n                })");
        // Adding the subscription to the shared composite lets its owner cancel in-flight requests
        // by disposing it.
        disposeAll(subscription);
    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<Reviews> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams<String> params, ItemKeyedDataSource.LoadInitialCallback<Reviews> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Resetting to 0 makes every initial load, including a retried one, start from offset 0.
        this.currentPage = 0;
        this.networkState.postValue(NetworkState.runningState);
        this.initialState.postValue(NetworkState.runningState);
        this.currentPageLive.postValue(Integer.valueOf(this.currentPage));
        // Same request as loadAfter, but results are observed on the main-thread scheduler.
        Disposable subscription = this.repository.getReviewsAndRatings(this.serviceType, this.serviceId, 20, this.currentPage * 20).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new LoadAfterResultHandler(callback), new LoadAfterErrorHandler<>(params, callback));
        Intrinsics.checkNotNullExpressionValue(subscription, "reviewRatings.subscribeO…error)\n                })");
        disposeAll(subscription);
    }

    /* Runs the pending retry, if any, on a background thread. */
    public final void retryLastRequest() {
        // The action is taken and cleared before running, so a second call cannot run the same
        // retry twice; a retry that fails stores a fresh one.
        Function0<? extends Object> retry = this.retryAction;
        this.retryAction = null;
        if (retry != null) {
            // A new single-thread executor per retry; shutdown lets the queued task finish and
            // then releases the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new RetryRunnable(retry));
            executor.shutdown();
        }
    }

    private final void disposeAll(Disposable... disposables) {
        // Copies the varargs array and adds every subscription to the composite.
        this.compositeDisposable.addAll(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Returns a new list holding reviews whose text is non-null, in original order; empty strings
     * are kept, and empty input gives an empty list.
     */
    private final ArrayList<Reviews> keepReviewsWithText(ArrayList<Reviews> initialReviews) {
        ArrayList<Reviews> resultArray = new ArrayList<>();
        Iterator<Reviews> it = initialReviews.iterator();
        while (it.hasNext()) {
            Reviews reviews = it.next();
            if (reviews.getReview() != null) {
                resultArray.add(reviews);
            }
        }
        return resultArray;
    }
}
