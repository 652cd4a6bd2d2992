/*
 * Keeps a view's loading indicator in step with a state relay and owns the presenter's RxJava
 * subscriptions. setState moves each state onto the main thread and into the relay, and the
 * observer added in the constructor shows or hides loading. All subscriptions share one composite,
 * and rebindLoadingState adds the observer again after a clear.
 */
package in.decathlon.allforsport.core.base2;

import com.jakewharton.rxrelay2.BehaviorRelay;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

import in.decathlon.allforsport.AppEvents;
import in.decathlon.allforsport.common.repo.Repository;

public abstract class BasePresenter<V extends PresenterView, R extends Repository> {
    /**
     * Starts at IDLE and replays the latest state to each new subscriber.
     */
    protected final BehaviorRelay<State> stateSubject = BehaviorRelay.createDefault(State.IDLE);
    protected volatile V view;
    protected volatile R repository;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private boolean active;

    protected BasePresenter(V view, R repository) {
        this.view = view;
        this.repository = repository;
        observeLoadingState();
    }

    private void onTokenRefreshError(AppEvents.BaseBusEvent baseBusEvent) {
        view.showToast(in.decathlon.allforsport.R.string.token_refresh_error);
        view.navigateToLogin();
    }

    private void observeLoadingState() {
        addDisposables(stateSubject.subscribe(state -> {
            // IDLE has no case, so the indicator stays as it is.
            switch (state) {
                case COMPLETE:
                case ERROR:
                    view.showLoading(false);
                    break;
                case LOADING:
                    view.showLoading(true);
            }
        }, Timber::e));
    }

    protected void addDisposables(Disposable... disposables) {
        subscriptions.addAll(disposables);
    }

    public void onPause() {
        if (active) {
            subscriptions.clear();
        }
    }

    public void onDestroy() {
        // Disposes every subscription, the loading observer included, while leaving the composite
        // usable for later additions.
        subscriptions.clear();
    }

    public void rebindLoadingState() {
        observeLoadingState();
    }

    public void onResume() {
        if (!active) {
            subscriptions.clear();
        }
    }

    protected void setState(State state) {
        // Delivers on the main thread even when called from a worker thread.
        addDisposables(Observable
                .just(state)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stateSubject));
    }

    public void refreshToken() {
        // Any bus event, whatever its contents, shows the error toast and opens login.
        addDisposables(AppEvents.BaseBus
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTokenRefreshError, Timber::e));
    }


    public enum State {
        IDLE, LOADING, COMPLETE, ERROR
    }
}
