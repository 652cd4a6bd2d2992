package in.decathlon.allforsport.home.explore.reviewRating;

import androidx.lifecycle.u;

import in.decathlon.allforsport.common.data.body.reviewRating.Reviews;
import in.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.network.NetworkState;

import j.a0;
import j.i0.d.Intrinsics;
import j.i0.d.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.Executors;

/**
 * Pages reviews for one serviceType/serviceId pair, 20 per request. Each review's
 * getRatingReviewId is used as its key. currentPage advances only after a successful response.
 */
public final class ReviewRatingDataSource extends e.r.e_2<String, Reviews> {
    private final i.b.u.a compositeDisposable;
    private int currentPage;
    private final u<Integer> currentPageLive;
    private final u<NetworkState> initialState;
    private final u<NetworkState> networkState;
    private final AppRepository2 repository;
    private j.i0.c.a<? extends Object> retryAction;
    private final SchedulerProvider schedulers;
    private final String serviceId;
    private final String serviceType;

    /**
     * Handles a successful fetch from l. It posts a success state, forwards only the reviews that
     * have text, then moves to the next page.
     */
    final class InitialLoadResultHandler implements i.b.w.d_2<TotalReviewCount> {
        final e.r.e_2.a callback;

        InitialLoadResultHandler(e.r.e_2.a callback) {
            this.callback = callback;
        }

        @Override
        public final void d(TotalReviewCount result) {
            // The count is the raw page size, taken before filtering. If 20 reviews arrive and 5
            // have no text, this reports 20 but the callback gets 15.
            ReviewRatingDataSource.this.getNetworkState().k(NetworkState.Companion.success(result.getReviews().size(), ""));
            ArrayList callBackList = ReviewRatingDataSource.this.keepReviewsWithText(result.getReviews());
            // Incrementing before the callback means any fetch it triggers uses the next offset.
            ReviewRatingDataSource.this.currentPage = ReviewRatingDataSource.this.currentPage + 1;
            this.callback.a(callBackList);
        }
    }

    /**
     * On failure, stores a retry that repeats l with the same params and callback, then posts an
     * error state.
     */
    final class InitialLoadErrorHandler<T> implements i.b.w.d_2<Throwable> {
        final e.r.e_2.a callback;
        final e.r.e_2.f_2 params;

        final class RetryInitialLoad extends l_2 implements j.i0.c.a {
            RetryInitialLoad() {
                super(0);
            }

            public final void retryInitialLoad() {
                ReviewRatingDataSource.this.l(InitialLoadErrorHandler.this.params, InitialLoadErrorHandler.this.callback);
            }

            @Override
            public Object invoke() {
                retryInitialLoad();
                return a0.a;
            }
        }

        InitialLoadErrorHandler(e.r.e_2.f_2 params, e.r.e_2.a callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public final void d(Throwable error) {
            q.a.a.c(error);
            ReviewRatingDataSource.this.retryAction = new RetryInitialLoad();
            // getMessage can be null. The fallback keeps the error state's text non-null.
            ReviewRatingDataSource.this.getNetworkState().k(NetworkState.Companion.error(error.getMessage() != null ? error.getMessage() : "unknown err"));
        }
    }

    /**
     * Handles a successful fetch from n. Clearing retryAction first means a later retryLastRequest
     * does nothing.
     */
    final class LoadAfterResultHandler implements i.b.w.d_2<TotalReviewCount> {
        final e.r.e_2.c callback;

        LoadAfterResultHandler(e.r.e_2.c callback) {
            this.callback = callback;
        }

        @Override
        public final void d(TotalReviewCount data) {
            ReviewRatingDataSource.this.retryAction = null;
            ReviewRatingDataSource.this.getNetworkState().k(NetworkState.SUCCESS);
            // initialState gets the unfiltered page size, the same as the initial-load handler
            // reports.
            ReviewRatingDataSource.this.getInitialState().k(NetworkState.Companion.success(data.getReviews().size(), ""));
            ArrayList callBackList = ReviewRatingDataSource.this.keepReviewsWithText(data.getReviews());
            ReviewRatingDataSource.this.currentPage = ReviewRatingDataSource.this.currentPage + 1;
            this.callback.a(callBackList);
        }
    }

    /**
     * Failure in n posts the same error state to both networkState and initialState. That way,
     * observers of either see it.
     */
    final class LoadAfterErrorHandler<T> implements i.b.w.d_2<Throwable> {
        final e.r.e_2.c callback;
        final e.r.e_2.e_3 params;

        final class RetryLoadAfter extends l_2 implements j.i0.c.a {
            RetryLoadAfter() {
                super(0);
            }

            public final void retryLoadAfter() {
                ReviewRatingDataSource.this.n(LoadAfterErrorHandler.this.params, LoadAfterErrorHandler.this.callback);
            }

            @Override
            public Object invoke() {
                retryLoadAfter();
                return a0.a;
            }
        }

        LoadAfterErrorHandler(e.r.e_2.e_3 params, e.r.e_2.c callback) {
            this.params = params;
            this.callback = callback;
        }

        @Override
        public final void d(Throwable error) {
            q.a.a.c(error);
            ReviewRatingDataSource.this.retryAction = new RetryLoadAfter();
            NetworkState networkState = NetworkState.Companion.error(error.getMessage() != null ? error.getMessage() : "unknown error");
            ReviewRatingDataSource.this.getNetworkState().k(networkState);
            ReviewRatingDataSource.this.getInitialState().k(networkState);
        }
    }

    public ReviewRatingDataSource(String serviceType, String serviceId, AppRepository2 repository, SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        Intrinsics.c(serviceType, "serviceType");
        Intrinsics.c(serviceId, "serviceId");
        Intrinsics.c(repository, "repository");
        Intrinsics.c(schedulers, "schedulers");
        Intrinsics.c(compositeDisposable, "compositeDisposable");
        this.serviceType = serviceType;
        this.serviceId = serviceId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.networkState = new u<>();
        this.initialState = new u<>();
        this.currentPageLive = new u<>();
    }

    public final u<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final u<NetworkState> getInitialState() {
        return this.initialState;
    }

    public final u<Integer> getCurrentPageLive() {
        return this.currentPageLive;
    }

    @Override
    public String k(Reviews item) {
        Intrinsics.c(item, "item");
        return item.getRatingReviewId();
    }

    @Override
    public void l(e.r.e_2.f_2<String> params, e.r.e_2.a<Reviews> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
        // LOADING and the page number are posted before the request starts. Observers therefore
        // see which page is in flight.
        this.networkState.k(NetworkState.LOADING);
        this.currentPageLive.k(Integer.valueOf(this.currentPage));
        // Offset is currentPage * 20. Page 0 asks from 0 and page 3 from 60.
        i.b.u.b subscription = this.repository.getReviewsAndRatings(this.serviceType, this.serviceId, 20, this.currentPage * 20).r(this.schedulers.computationScheduler()).n(this.schedulers.computationScheduler()).p(new InitialLoadResultHandler(callback), new InitialLoadErrorHandler<>(params, callback));
        Intrinsics.b(subscription, "reviewRatings.subscribeO…     )\n                })");
        disposeAll(subscription);
    }

    /**
     * Intentionally does nothing with the params or callback. No items are delivered from here.
     */
    @Override
    public void m(e.r.e_2.f_2<String> params, e.r.e_2.a<Reviews> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
    }

    @Override
    public void n(e.r.e_2.e_3<String> params, e.r.e_2.c<Reviews> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
        this.currentPage = 0;
        this.networkState.k(NetworkState.LOADING);
        this.initialState.k(NetworkState.LOADING);
        this.currentPageLive.k(Integer.valueOf(this.currentPage));
        i.b.u.b subscription = this.repository.getReviewsAndRatings(this.serviceType, this.serviceId, 20, this.currentPage * 20).r(this.schedulers.computationScheduler()).n(this.schedulers.mainThreadScheduler()).p(new LoadAfterResultHandler(callback), new LoadAfterErrorHandler<>(params, callback));
        Intrinsics.b(subscription, "reviewRatings.subscribeO…error)\n                })");
        disposeAll(subscription);
    }

    /* Runs the pending retry, if any, on a background thread. */
    public final void retryLastRequest() {
        j.i0.c.a<? extends Object> retry = this.retryAction;
        this.retryAction = null;
        if (retry != null) {
            // Each retry gets its own new single-thread executor, so it does not run on the
            // caller's thread.
            Executors.newSingleThreadExecutor().execute(new RetryRunnable(retry));
        }
    }

    private final void disposeAll(i.b.u.b... disposables) {
        // Arrays.copyOf hands over a new array rather than the varargs array itself.
        this.compositeDisposable.d(Arrays.copyOf(disposables, disposables.length));
    }

    /**
     * Keeps only reviews whose getReview is non-null, in their original order. An empty input
     * gives an empty list.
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
