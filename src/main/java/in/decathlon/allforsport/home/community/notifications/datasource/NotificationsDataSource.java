/*
 * Loads notification pages from TribeRepository for the Paging library and maps each server
 * response to a Notification through toNotification. loadInitial fetches page 1 and loadAfter
 * fetches the stored next page, both through load. load posts running, success or failed states to
 * networkState, and for the first page also to initialState. The page counter and hasNextPage
 * carry over between loads, and a page shorter than 10 ends paging. A failed load stores a
 * runnable that repeats it, which retry runs once.
 */
package in.decathlon.allforsport.home.community.notifications.datasource;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.From;
import in.decathlon.allforsport.common.data.apiresponse.tribe.NotificationsApiResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Object;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Pages the user's notifications (1-based pages of 10) and turns each into a Notification: the
 * sender's name, the object's title or summary, the time (in imageUrl, which the list shows as a
 * relative time), and what a tap opens: count is the target type (1 club, 2 question of an
 * answer, 3 post, 4 question, 5 user) and deepLink the id of that target.
 */
public final class NotificationsDataSource extends ItemKeyedDataSource<String, Notification> {
    private static final int PAGE_SIZE = 10;

    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    private final MutableLiveData<NetworkState> initialState = new MutableLiveData<>();
    /**
     * Next page to ask for. It is set to pageNumber + 1 after each successful load, so after page
     * 1 it is 2.
     */
    private int page = 1;
    /**
     * False until a load returns a full page. For example, 10 results set it true and 7 set it
     * false, after which loadAfter asks for nothing more.
     */
    private boolean hasNextPage;
    /**
     * Set only when a load fails and cleared by retry, so each failure can be retried once.
     */
    private Runnable retryAction;

    public NotificationsDataSource(TribeRepository repository, SchedulerProvider schedulers,
                                   CompositeDisposable compositeDisposable) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * The verb names the kind of target; the object's resource (or, for an answer, its question)
     * or the sender gives its id.
     */
    public static Notification toNotification(NotificationsApiResponse response) {
        Notification notification = new Notification(response.getId());
        // Only the first sender and the first object are read; an empty list leaves that part
        // null. The sender's name is set only when a profile exists.
        From from = response.getFrom().isEmpty() ? null : response.getFrom().get(0);
        Object object = response.getObjects().isEmpty() ? null : response.getObjects().get(0);
        if (from != null && from.getProfile() != null) {
            notification.setSender(from.getProfile().getName());
        }
        if (object != null) {
            // The title wins over the summary, so an object with both shows its title.
            notification.setSubtitle(object.getTitle() != null ? object.getTitle() : object.getSummary());
        }
        notification.setImageUrl(response.getUpdatedAt() != null ? response.getUpdatedAt() : response.getCreatedAt());
        String resourceId = object != null && object.getResourceId() != null ? object.getResourceId().getId() : null;
        String verb = response.getVerb() != null ? response.getVerb() : "";
        // A null verb becomes the empty string, so the String switch does not throw. That verb,
        // and any verb not listed, leaves count and deepLink unset.
        switch (verb) {
            case "group":
                notification.setCount(1);
                notification.setDeepLink(resourceId);
                break;
            case "answer":
                notification.setCount(2);
                // An answer opens its question, so the link is the question's id, not the
                // answer's.
                notification.setDeepLink(object != null && object.getQuestion() != null ? object.getQuestion().getId() : null);
                break;
            case "post":
                notification.setCount(3);
                notification.setDeepLink(resourceId);
                break;
            case "question":
                notification.setCount(4);
                notification.setDeepLink(resourceId);
                break;
            case "follow":
                notification.setCount(5);
                // A follow opens the follower's profile, so the id comes from the sender.
                notification.setDeepLink(from != null ? from.get_id() : null);
                break;
            default:
                break;
        }
        return notification;
    }

    private void load(int pageNumber, boolean initial, Runnable retry, ResultCallback callback) {
        networkState.postValue(NetworkState.runningState);
        if (initial) {
            initialState.postValue(NetworkState.runningState);
        }
        // The request runs on the computation scheduler and its result is handled on the main
        // thread. The disposable joins the shared CompositeDisposable, so disposing that cancels
        // any load still running.
        compositeDisposable.add(repository.getNotifications(pageNumber, PAGE_SIZE)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(responses -> {
                    List<Notification> list = new ArrayList<>();
                    for (NotificationsApiResponse response : responses) {
                        list.add(toNotification(response));
                    }
                    hasNextPage = list.size() == PAGE_SIZE;
                    page = pageNumber + 1;
                    networkState.postValue(NetworkState.Companion.success(list.size(), null));
                    if (initial) {
                        initialState.postValue(NetworkState.Companion.success(list.size(), null));
                    }
                    // The paging callback is called only on success. A failure never calls it, so
                    // that page stays pending until retry runs the load again.
                    callback.onResult(list);
                }, error -> {
                    Timber.e(error);
                    retryAction = retry;
                    networkState.postValue(NetworkState.Companion.failed(error.getMessage()));
                    if (initial) {
                        initialState.postValue(NetworkState.Companion.failed(error.getMessage()));
                    }
                }));
    }

    private interface ResultCallback {
        void onResult(List<Notification> list);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<String> params, @NonNull LoadInitialCallback<Notification> callback) {
        // The retry runnable calls loadInitial with the same params and callback, so a retried
        // load delivers to the callback that was waiting.
        load(1, true, () -> loadInitial(params, callback), callback::onResult);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<String> params, @NonNull LoadCallback<Notification> callback) {
        // With no next page this returns without calling the callback, so no further page is
        // requested.
        if (hasNextPage) {
            load(page, false, () -> loadAfter(params, callback), callback::onResult);
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<String> params, @NonNull LoadCallback<Notification> callback) {
    }

    @NonNull
    @Override
    public String getKey(@NonNull Notification item) {
        return item.getId();
    }

    /**
     * Runs the last failed load again, once, off the caller's thread.
     */
    public final void retry() {
        Runnable action = retryAction;
        retryAction = null;
        if (action != null) {
            // Each retry gets its own one-thread executor, which is shut down right after the task
            // is handed over; the task still runs to its end.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(action);
            executor.shutdown();
        }
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return initialState;
    }
}
