/*
 * Pages the onboarding group list through the paging library, with items keyed by group id.
 * loadInitial reads the stored user info, looks up its sports, builds a comma-joined sport id
 * string in queryBuilder and requests page 1. loadAfter reuses that string for later pages, but
 * only in show-more mode, where the string stays empty. Both paths advance pageIndex on success
 * and report progress through initialState and networkState. On failure, an error handler stores a
 * retry action that retry() runs once on a background thread.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;
import in.decathlon.allforsport.common.data.apiresponse.tribe.GroupCount;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupSearchData;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GroupDataSource extends ItemKeyedDataSource<String, GroupItem> {
    /**
     * Set by an error handler and cleared by retry(), so each failure can be retried at most once.
     */
    private Function0<? extends Object> retryAction;
    private final GroupSearchData groupSearchData;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    /**
     * Page number sent to the repository. loadInitial resets it to 1, and each successful response
     * advances it.
     */
    private int pageIndex;
    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> networkState;
    /**
     * Comma-separated sport ids built in loadInitial and sent as the first argument of every group
     * request.
     */
    private final StringBuilder queryBuilder;

    public GroupDataSource(GroupSearchData groupSearchData, TribeRepository repository, SchedulerProvider schedulers,
            CompositeDisposable compositeDisposable) {
        this.groupSearchData = groupSearchData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        pageIndex = 1;
        initialState = new MutableLiveData<>();
        networkState = new MutableLiveData<>();
        queryBuilder = new StringBuilder();
    }

    /**
     * Lets the error handlers install the action that retry() will later run.
     */
    public static final void setRetryAction(GroupDataSource dataSource, Function0 action) {
        dataSource.retryAction = action;
    }

    /**
     * Maps each Group to a GroupItem with its id and name, plus the member count when a GroupCount
     * is present.
     */
    private final ArrayList<GroupItem> toGroupItems(ArrayList<Group> groups, boolean addMeta) {
        ArrayList<GroupItem> groupItems = new ArrayList<>();
        for (Group groupData : groups) {
            String id = groupData.getId();
            String name = groupData.getName();
            GroupItem groupItem = new GroupItem(id, name);
            GroupCount groupCount = groupData.getGroupCount();
            if (groupCount != null) {
                groupItem.setCount(groupCount.getMembers());
            }
            groupItems.add(groupItem);
        }
        // Applies only to the first page of an unfiltered listing. It appends each preset group
        // that is not already in the result, compared with GroupItem's equals. For example, a
        // reply of A and B with presets B and C yields A, B, C.
        if (addMeta && groupSearchData.getQuery().length() == 0) {
            for (GroupItem groupItem : groupSearchData.getGroups()) {
                if (!groupItems.contains(groupItem)) {
                    groupItems.add(groupItem);
                }
            }
        }
        return groupItems;
    }

    @Override
    public void loadAfter(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<GroupItem> callback) {
        // Outside show-more mode no request is made and the callback is not invoked.
        if (groupSearchData.isShowMoreData()) {
            initialState.postValue(NetworkState.runningState);
            Disposable disposable = repository.getGroupList(queryBuilder.toString(), groupSearchData.getQuery(),
                    pageIndex, groupSearchData.isShowMoreData() ? 20 : 8)
                    .subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler())
                    .subscribe(new Consumer<ArrayList<Group>>() {
                @Override
                public final void accept(ArrayList<Group> groupsResponse) {
                    // pageIndex advances only on success, so a retry after a failure asks for the
                    // same page again.
                    pageIndex = pageIndex + 1;
                    ArrayList<GroupItem> groups = toGroupItems(groupsResponse, false);
                    getInitialState().postValue(NetworkState.Companion.success(groups.size(), "loaded"));
                    getNetworkState().postValue(NetworkState.Companion.success(groups.size(), "loaded"));
                    callback.onResult(groups);
                }
            }, new InitialErrorHandler<>(this, params, callback));
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams<String> params,
            ItemKeyedDataSource.LoadInitialCallback<GroupItem> callback) {
        initialState.postValue(NetworkState.runningState);
        networkState.postValue(NetworkState.runningState);
        pageIndex = 1;
        Disposable disposable = repository.getLocalUserInfo().flatMap(new Function() {
            public final Single apply(UserInfo response) {
                // Passes the user info to cacheUserInfo, then splits its semicolon-separated
                // sports string. A null sports value becomes an empty id list.
                repository.cacheUserInfo(response);
                String sports = response.getSports();
                List sportIds;
                if (sports != null) {
                    sportIds = StringsKt.split(sports, new String[]{";"}, false, 0);
                } else {
                    sportIds = null;
                }
                return repository.getSportsByIds(sportIds == null ? new ArrayList<>() : sportIds);
            }

            @Override
            public Object apply(Object o) {
                return apply((UserInfo) o);
            }
        }).flatMap(new Function() {
            public final Single apply(List sports) {
                // Starts over so that a retried load does not append the sport ids twice
                queryBuilder.setLength(0);
                // Sport ids are added only outside show-more mode, joined by commas with no
                // trailing comma, so ids ["1","4"] give "1,4". In show-more mode, or with no
                // sports, the string stays empty.
                if (!sports.isEmpty() && !groupSearchData.isShowMoreData()) {
                    int size = sports.size();
                    for (int index = 0; index < size; index++) {
                        queryBuilder.append((String) sports.get(index));
                        if (index < CollectionsKt.getLastIndex(sports)) {
                            queryBuilder.append(",");
                        }
                    }
                }
                // The page size is 8 for the short list and 20 in show-more mode.
                return repository.getGroupList(queryBuilder.toString(), groupSearchData.getQuery(), pageIndex,
                        groupSearchData.isShowMoreData() ? 20 : 8);
            }

            @Override
            public Object apply(Object o) {
                return apply((List) o);
            }
        }).subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler()).subscribe(new Consumer<ArrayList<Group>>() {
            @Override
            public final void accept(ArrayList<Group> groupsResponse) {
                pageIndex = pageIndex + 1;
                // Passes true so the preset groups can be merged into the first page.
                ArrayList<GroupItem> groups = toGroupItems(groupsResponse, true);
                getInitialState().postValue(NetworkState.Companion.success(groups.size(), "loaded"));
                getNetworkState().postValue(NetworkState.Companion.success(groups.size(), "loaded"));
                callback.onResult(groups);
            }
        }, new RangeErrorHandler<>(this, params, callback));
        // Adding to the shared CompositeDisposable lets its owner cancel pending requests.
        compositeDisposable.add(disposable);
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @Override
    public String getKey(GroupItem item) {
        return item.getGroupId();
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return initialState;
    }

    public final void retry() {
        // Reads and clears the action first, so a second retry() call before another failure does
        // nothing.
        Function0<? extends Object> action = retryAction;
        retryAction = null;
        if (action != null) {
            // Runs the action on a new single-thread executor. Calling shutdown afterwards still
            // lets the queued task finish.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new RetryRunnable(action));
            executor.shutdown();
        }
    }

    @Override
    public void loadBefore(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<GroupItem> callback) {
    }
}
