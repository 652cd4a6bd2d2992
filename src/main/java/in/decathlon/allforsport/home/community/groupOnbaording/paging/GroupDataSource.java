package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import androidx.lifecycle.MutableLiveData;

import e.r.ItemKeyedDataSource;

import i.b.o_2;
import i.b.u.CompositeDisposable;
import i.b.u.Disposable;
import i.b.w.Consumer;
import i.b.w.Function;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;
import in.decathlon.allforsport.common.data.apiresponse.tribe.GroupCount;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupSearchData;
import in.decathlon.allforsport.home.explore.model.NetworkState;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import j.d0.CollectionsKt;
import j.i0.c.Function0;
import j.i0.d.Intrinsics;
import j.o0.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Pages are fetched by page number, not by item key. pageIndex moves forward only after a page
 * arrives.
 */
public final class GroupDataSource extends ItemKeyedDataSource<String, GroupItem> {
    private Function0<? extends Object> retryAction;
    private final GroupSearchData groupSearchData;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private int pageIndex;
    private final MutableLiveData<NetworkState> initialState;
    private final MutableLiveData<NetworkState> networkState;
    /**
     * The loadInitial path fills this with comma-joined sport ids. The other load path reuses
     * whatever it holds.
     */
    private final StringBuilder queryBuilder;

    public GroupDataSource(GroupSearchData groupSearchData, TribeRepository repository, SchedulerProvider schedulers,
            CompositeDisposable compositeDisposable) {
        Intrinsics.c(groupSearchData, "groupSearchData");
        Intrinsics.c(repository, "repository");
        Intrinsics.c(schedulers, "schedulers");
        Intrinsics.c(compositeDisposable, "compositeDisposable");
        this.groupSearchData = groupSearchData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        pageIndex = 1;
        initialState = new MutableLiveData<>();
        networkState = new MutableLiveData<>();
        queryBuilder = new StringBuilder();
    }

    public static final void setRetryAction(GroupDataSource dataSource, Function0 action) {
        dataSource.retryAction = action;
    }

    /**
     * The server groups come first, then extras from the search data. Extras are added only when
     * addMeta is true and the query is empty.
     */
    private final ArrayList<GroupItem> toGroupItems(ArrayList<Group> groups, boolean addMeta) {
        ArrayList<GroupItem> groupItems = new ArrayList<>();
        for (Group groupData : groups) {
            Intrinsics.b(groupData, "groupData");
            String id = groupData.getId();
            Intrinsics.b(id, "groupData.id");
            String name = groupData.getName();
            Intrinsics.b(name, "groupData.name");
            GroupItem groupItem = new GroupItem(id, name);
            GroupCount groupCount = groupData.getGroupCount();
            // If a group has no count, its item keeps its default count.
            if (groupCount != null) {
                Intrinsics.b(groupCount, "it");
                groupItem.setCount(groupCount.getMembers());
            }
            groupItems.add(groupItem);
        }
        if (addMeta && groupSearchData.getQuery().length() == 0) {
            for (GroupItem groupItem : groupSearchData.getGroups()) {
                // Extras already present are skipped. This relies on GroupItem's equals.
                if (!groupItems.contains(groupItem)) {
                    groupItems.add(groupItem);
                }
            }
        }
        return groupItems;
    }

    @Override
    public void l(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<GroupItem> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
        // This path runs only in show-more mode. Otherwise it returns without calling callback.
        if (groupSearchData.isShowMoreData()) {
            initialState.k(NetworkState.LOADING);
            // In show-more mode loadInitial left queryBuilder empty, so this request has no sport
            // filter. The page size is always 20 here.
            Disposable disposable = repository.getGroupList(queryBuilder.toString(), groupSearchData.getQuery(),
                    pageIndex, groupSearchData.isShowMoreData() ? 20 : 8)
                    .r(schedulers.computationScheduler()).n(schedulers.mainThreadScheduler())
                    .p(new Consumer<ArrayList<Group>>() {
                @Override
                public final void accept(ArrayList<Group> groupsResponse) {
                    // On failure the index is left as it is, so a retry asks for the same page
                    // again.
                    pageIndex = pageIndex + 1;
                    Intrinsics.b(groupsResponse, "groupsResponse");
                    // Extras are never added here, so they can appear only on the first page.
                    ArrayList<GroupItem> groups = toGroupItems(groupsResponse, false);
                    getInitialState().k(NetworkState.Companion.success(groups.size(), "loaded"));
                    getNetworkState().k(NetworkState.Companion.success(groups.size(), "loaded"));
                    callback.onResult(groups);
                }
            }, new InitialErrorHandler<>(this, params, callback));
            Intrinsics.b(disposable, "repository.getGroupList(\u2026lue(e)\n                })");
            // The request lives until the shared composite is cleared.
            compositeDisposable.b(disposable);
        }
    }

    @Override
    public void loadInitial(ItemKeyedDataSource.LoadInitialParams<String> params,
            ItemKeyedDataSource.LoadInitialCallback<GroupItem> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
        initialState.k(NetworkState.LOADING);
        networkState.k(NetworkState.LOADING);
        // A fresh load restarts from page 1, even on a source that already loaded pages.
        pageIndex = 1;
        Disposable disposable = repository.getUserInfo().j(new Function() {
            public final o_2 apply(UserInfo response) {
                Intrinsics.c(response, "response");
                repository.cacheUserInfo(response);
                String sports = response.getSports();
                List sportIds;
                // A user with no sports yields an empty list for getSportsByIds.
                if (sports != null) {
                    sportIds = StringsKt.i0(sports, new String[]{";"}, false, 0, 6, null);
                } else {
                    sportIds = null;
                }
                return repository.getSportsByIds(sportIds == null ? new ArrayList<>() : sportIds);
            }

            @Override
            public Object apply(Object o) {
                return apply((UserInfo) o);
            }
        }).j(new Function() {
            public final o_2 apply(List sports) {
                Intrinsics.c(sports, "sports");
                // Starts over so that a retried load does not append the sport ids twice
                queryBuilder.setLength(0);
                // The sport filter is built only outside show-more mode. Page sizes are 20 for
                // show-more and 8 otherwise.
                if (!sports.isEmpty() && !groupSearchData.isShowMoreData()) {
                    int size = sports.size();
                    for (int index = 0; index < size; index++) {
                        queryBuilder.append((String) sports.get(index));
                        if (index < CollectionsKt.g(sports)) {
                            queryBuilder.append(",");
                        }
                    }
                }
                return repository.getGroupList(queryBuilder.toString(), groupSearchData.getQuery(), pageIndex,
                        groupSearchData.isShowMoreData() ? 20 : 8);
            }

            @Override
            public Object apply(Object o) {
                return apply((List) o);
            }
        }).r(schedulers.computationScheduler()).n(schedulers.mainThreadScheduler()).p(new Consumer<ArrayList<Group>>() {
            @Override
            public final void accept(ArrayList<Group> groupsResponse) {
                // After the first page succeeds, pageIndex becomes 2.
                pageIndex = pageIndex + 1;
                Intrinsics.b(groupsResponse, "groupsResponse");
                ArrayList<GroupItem> groups = toGroupItems(groupsResponse, true);
                getInitialState().k(NetworkState.Companion.success(groups.size(), "loaded"));
                getNetworkState().k(NetworkState.Companion.success(groups.size(), "loaded"));
                callback.onResult(groups);
            }
        }, new RangeErrorHandler<>(this, params, callback));
        Intrinsics.b(disposable, "repository.userInfo\n    \u2026stValue(e)\n            })");
        compositeDisposable.b(disposable);
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    @Override
    public String getKey(GroupItem item) {
        Intrinsics.c(item, "item");
        // Items are keyed by group id, so each id should be unique within the list.
        return item.getGroupId();
    }

    public final MutableLiveData<NetworkState> getInitialState() {
        return initialState;
    }

    /**
     * The action is cleared before it runs. A second call does nothing until a new error stores
     * another action.
     */
    public final void retry() {
        Function0<? extends Object> action = retryAction;
        retryAction = null;
        if (action != null) {
            // The retry runs on a new single-thread executor, not on the caller's thread.
            Executors.newSingleThreadExecutor().execute(new RetryRunnable(action));
        }
    }

    @Override
    public void m(ItemKeyedDataSource.LoadParams<String> params, ItemKeyedDataSource.LoadCallback<GroupItem> callback) {
        Intrinsics.c(params, "params");
        Intrinsics.c(callback, "callback");
    }
}
