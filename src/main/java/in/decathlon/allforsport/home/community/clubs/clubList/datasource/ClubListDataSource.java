/*
 * Loads the club list for a paged list as one page. It reads the stored user's sport ids and
 * resolves them to sport names. It then asks the repository for recommended clubs by those names
 * and hands the recommendations to the paging callback. The joined groups from the same response
 * go to a caller-supplied LiveData, while two LiveData fields report running, success or failure.
 * Work runs on the IO scheduler, results arrive on the main thread, and each subscription joins a
 * shared CompositeDisposable.
 */
package in.decathlon.allforsport.home.community.clubs.clubList.datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.ItemKeyedDataSource;

import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;
import in.decathlon.allforsport.common.data.apiresponse.tribe.GroupCount;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public final class ClubListDataSource extends ItemKeyedDataSource<java.lang.String, in.decathlon.allforsport.home.community.create.GroupItem> {
    /**
     * Receives the user's joined groups on each successful load; it comes from the factory, so
     * every data source it creates writes to the same LiveData.
     */
    private final androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.create.GroupItem>> joinedGroupLiveData;
    private final in.decathlon.allforsport.common.repo.TribeRepository tribeRepository;
    private final in.decathlon.allforsport.core.rx.SchedulerProvider schedulers;
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Mirrors networkState for the initial load; both are created per data source, so observers
     * must follow the current source through the factory.
     */
    private final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.explore.paging.NetworkState> initialLoadState;
    private final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.explore.paging.NetworkState> networkState;
    /**
     * Holds a retry action for retry() to run; retry() clears it before running, so one stored
     * action runs at most once.
     */
    private kotlin.jvm.functions.Function0<? extends java.lang.Object> pendingRetry;
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.explore.paging.NetworkState> getNetworkState() {
        return networkState;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.explore.paging.NetworkState> getInitialLoadState() {
        return initialLoadState;
    }
    
    @java.lang.Override()
    public void loadInitial(@org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadInitialParams<java.lang.String> params, @org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadInitialCallback<in.decathlon.allforsport.home.community.create.GroupItem> callback) {
        // postValue is used for every state update here because it may be called from any thread,
        // unlike setValue.
        initialLoadState.postValue(NetworkState.runningState);
        networkState.postValue(NetworkState.runningState);
        Disposable disposable = tribeRepository.getLocalUserInfo().flatMap(response -> {
            tribeRepository.saveUserInfo(response);
            String sports = response.getSports();
            // A sports string such as "3;8" splits into ["3", "8"], and a null string becomes an
            // empty id list.
            List<String> sportIds = sports != null ? StringsKt.split(sports, new String[]{";"}, false, 0) : null;
            return tribeRepository.getSportsByIds(sportIds == null ? new ArrayList<String>() : sportIds);
        }).flatMap(sports -> {
            // Comma-separated sport names used as the clubs query
            StringBuilder sportsNames = new StringBuilder();
            // Separators go only between entries, so ["Run", "Swim"] gives "Run,Swim", and an
            // empty list leaves the query as an empty string.
            if (!sports.isEmpty()) {
                int size = sports.size();
                for (int index = 0; index < size; index++) {
                    sportsNames.append(sports.get(index));
                    if (index < sports.size() - 1) {
                        sportsNames.append(",");
                    }
                }
            }
            return tribeRepository.getRecommendedClubs(sportsNames.toString(), 100, true);
        }).subscribeOn(schedulers.ioScheduler()).observeOn(schedulers.mainThreadScheduler()).subscribe(response -> {
            // A null groups list leaves joinedGroupLiveData unchanged rather than clearing it.
            ArrayList<Group> groups = response.getGroups();
            if (groups != null) {
                joinedGroupLiveData.postValue(toGroupItems(groups));
            }
            ArrayList<Group> recommendations = response.getRecommendations();
            // Only recommendations reach the paged list; when they are null, onResult is not
            // called and both state fields keep their running value.
            if (recommendations != null) {
                ArrayList<GroupItem> groupItems = toGroupItems(recommendations);
                // The success state carries the number of mapped items, so 12 recommendations give
                // a count of 12.
                networkState.postValue(NetworkState.Companion.success(groupItems.size(), ""));
                initialLoadState.postValue(NetworkState.Companion.success(groupItems.size(), ""));
                callback.onResult(groupItems);
            }
        }, error -> {
            // On failure the paging callback is not called; both states carry the error's message
            // instead.
            Timber.e(error);
            networkState.postValue(NetworkState.Companion.failed(error.getMessage()));
            initialLoadState.postValue(NetworkState.Companion.failed(error.getMessage()));
        });
        // Registering the subscription lets whoever owns the shared CompositeDisposable cancel an
        // in-flight load.
        compositeDisposable.add(disposable);
    }
    
    /**
     * loadBefore and loadAfter do nothing, so the list never grows past what loadInitial returns.
     */
    @java.lang.Override()
    public void loadBefore(@org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadParams<java.lang.String> params, @org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadCallback<in.decathlon.allforsport.home.community.create.GroupItem> callback) {
    }
    
    @java.lang.Override()
    public void loadAfter(@org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadParams<java.lang.String> params, @org.jetbrains.annotations.NotNull()
    ItemKeyedDataSource.LoadCallback<in.decathlon.allforsport.home.community.create.GroupItem> callback) {
    }
    
    /**
     * Takes the stored retry action, clears the field first, then runs the action on a newly
     * created single-thread executor; with nothing stored it does nothing.
     */
    public final void retry() {
        Function0<? extends Object> previousRetry = pendingRetry;
        pendingRetry = null;
        if (previousRetry != null) {
            Executors.newSingleThreadExecutor().execute(new RetryRunnable(previousRetry));
        }
    }
    
    /**
     * Each item is keyed by its group id, which the paging library uses as the key for
     * neighbouring loads.
     */
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String getKey(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.home.community.create.GroupItem item) {
        return item.getGroupId();
    }
    
    /**
     * Input [A, B, C] yields items [C, B, A], and an empty input gives an empty list. Member, post
     * and question counts are copied only when the group has a count object.
     */
    private final java.util.ArrayList<in.decathlon.allforsport.home.community.create.GroupItem> toGroupItems(java.util.ArrayList<in.decathlon.allforsport.common.data.apiresponse.tribe.Group> groupResponse) {
        ArrayList<GroupItem> groupItems = new ArrayList<>();
        if (!groupResponse.isEmpty()) {
            // Walks the response from its last group to its first
            for (int groupIndex = groupResponse.size() - 1; groupIndex >= 0; groupIndex--) {
                Group group = groupResponse.get(groupIndex);
                GroupItem groupItem = new GroupItem(group.getId(), group.getName());
                groupItem.setDescription(group.getPicture());
                GroupCount groupCount = group.getGroupCount();
                if (groupCount != null) {
                    groupItem.setCount(groupCount.getMembers());
                    groupItem.setPosition(groupCount.getPosts());
                    groupItem.setOffset(groupCount.getQuestions());
                }
                groupItem.setSelected(false);
                // Boolean.TRUE.equals and "private".equals accept null values from the response,
                // which map to false.
                groupItem.setEnabled(Boolean.TRUE.equals(group.getVerified()));
                groupItem.setJoined("private".equals(group.getPrivacy()));
                groupItem.setTimeout(AppUtils.parseDateTimeToMillis(group.getUpdatedAt()));
                groupItem.setTag(group.getSlug());
                groupItems.add(groupItem);
            }
        }
        return groupItems;
    }
    
    public ClubListDataSource(@org.jetbrains.annotations.NotNull()
    androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.create.GroupItem>> joinedGroupLiveData, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.repo.TribeRepository tribeRepository, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.core.rx.SchedulerProvider schedulers, @org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super();
        this.joinedGroupLiveData = joinedGroupLiveData;
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        // joinedGroupLiveData and compositeDisposable are shared with the caller, while both state
        // LiveData start with no value.
        this.initialLoadState = new MutableLiveData<>();
        this.networkState = new MutableLiveData<>();
    }
}
