/*
 * Base ViewModel that owns one CompositeDisposable for its Rx subscriptions and turns request
 * states into LiveData for the UI. Subclasses call publishRequestState, which hops to the main
 * thread and feeds a BehaviorRelay. The relay subscription set up in the constructor then posts
 * each state and a loader flag. Base bus events reach baseBusLiveData only after
 * subscribeToBaseBusEvents is called, and onCleared clears the composite, ending every
 * subscription added through addDisposables.
 */
package in.decathlon.allforsport.core.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.AppEvents;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.repo.Repository;

import java.util.Arrays;

public abstract class BaseViewModel<R extends Repository> extends ViewModel {

    private R repository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final MutableLiveData<Integer> baseBusLiveData = new MutableLiveData<>();
    private final MutableLiveData<UiMessage> errorMessageLiveData = new MutableLiveData<>();
    private final BehaviorRelay<RequestState> requestStateObserver;
    /**
     * Starts FALSE; only LOADING sets it TRUE, and only COMPLETE or ERROR set it back.
     */
    private final MutableLiveData<Boolean> defaultLoaderLiveData = new MutableLiveData(Boolean.FALSE);
    private final MutableLiveData<RequestState> defaultLoaderStateLiveData = new MutableLiveData<>();



    public enum RequestState {
        IDLE,
        LOADING,
        COMPLETE,
        ERROR
    }

    public BaseViewModel() {
        // Created before observeRequestState subscribes, and BehaviorRelay replays IDLE to that
        // subscriber, so defaultLoaderStateLiveData receives IDLE at construction.
        requestStateObserver = BehaviorRelay.createDefault(RequestState.IDLE);
        observeRequestState();
    }

    protected BaseViewModel(R repository) {
        // Runs the no-arg constructor first, so the request-state subscription exists before the
        // repository is set.
        this();
        this.repository = repository;
    }


    private void clearCompositeDisposable() {
        compositeDisposable.clear();
    }

    private void filterBaseBusEvents(AppEvents.BaseBusEvent baseBusEvent) {
        // Every bus event, whatever its content, posts the token_refresh_error string resource id.
        baseBusLiveData.postValue(in.decathlon.allforsport.R.string.token_refresh_error);
    }

    // Mirrors every request state into the loader LiveData
    private final void observeRequestState() {
        Disposable subscribe = requestStateObserver.subscribe(requestState -> {
            // postValue lets states arrive from any thread; if several are posted before the main
            // thread runs, observers see only the last one.
            defaultLoaderStateLiveData.postValue(requestState);
            switch (requestState) {
                case LOADING:
                    defaultLoaderLiveData.postValue(Boolean.TRUE);
                    break;
                case COMPLETE:
                case ERROR:
                    defaultLoaderLiveData.postValue(Boolean.FALSE);
                    break;
                case IDLE:
                default:
                    break;
            }
        }, RequestErrorLogger.INSTANCE::accept);
        addDisposables(subscribe);
    }

    protected final void addDisposables(Disposable... d) {
        // Copies the varargs array before handing it to CompositeDisposable.addAll.
        compositeDisposable.addAll(Arrays.copyOf(d, d.length));
    }

    public final MutableLiveData<Integer> getBaseBusLiveData() {
        return baseBusLiveData;
    }

    public final CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public final MutableLiveData<Boolean> getDefaultLoaderLiveData() {
        return defaultLoaderLiveData;
    }

    public final MutableLiveData<RequestState> getDefaultLoaderStateLiveData() {
        return defaultLoaderStateLiveData;
    }

    public final MutableLiveData<UiMessage> getErrorMessageLiveData() {
        return errorMessageLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes everything added so far while leaving the composite usable.
        clearCompositeDisposable();
    }


    protected final void publishRequestState(RequestState requestState) {
        // The state reaches the relay on the main thread after this call returns, and each call
        // adds its own disposable to the composite.
        Disposable subscribe = Observable.just(requestState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestStateObserver);
        addDisposables(subscribe);
    }

    public final void subscribeToBaseBusEvents() {
        // Not called by the constructor; each call adds another subscription, so calling it twice
        // posts twice per event.
        Disposable subscribe = AppEvents.BaseBus.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::filterBaseBusEvents, BusErrorLogger.INSTANCE::accept);
        addDisposables(subscribe);
    }


}
