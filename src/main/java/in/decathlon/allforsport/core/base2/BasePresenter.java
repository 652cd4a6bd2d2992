package in.decathlon.allforsport.core.base2;

import f.e.b.b;
import i.b.i_2;
import i.b.t.b.AndroidSchedulers;
import i.b.u.CompositeDisposable;
import i.b.u.Disposable;

import in.decathlon.allforsport.AppEvents;
import in.decathlon.allforsport.common.repo.Repository;

public abstract class BasePresenter<V extends PresenterView, R extends Repository> {
    protected final b<State> stateSubject = b.M(State.IDLE);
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
        addDisposables(stateSubject.z(state -> {
            switch (state) {
                case COMPLETE:
                case ERROR:
                    view.showLoading(false);
                    break;
                case LOADING:
                    view.showLoading(true);
            }
        }, q.a.a::c));
    }

    protected void addDisposables(Disposable... disposables) {
        subscriptions.addAll(disposables);
    }

    public void onPause() {
        if (active) {
            subscriptions.f();
        }
    }

    public void rebindLoadingState() {
        observeLoadingState();
    }

    public void onResume() {
        if (!active) {
            subscriptions.f();
        }
    }

    protected void setState(State state) {
        addDisposables(i_2
                .r(state)
                .t(AndroidSchedulers.mainThread())
                .y(stateSubject));
    }

    public void refreshToken() {
        addDisposables(AppEvents.BaseBus
                .observe()
                .k(AndroidSchedulers.mainThread())
                .r(this::onTokenRefreshError, q.a.a::c));
    }


    public enum State {
        IDLE, LOADING, COMPLETE, ERROR
    }
}
