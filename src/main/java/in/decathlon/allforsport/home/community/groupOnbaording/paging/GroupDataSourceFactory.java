/*
 * Creates a new GroupDataSource each time the paging library asks for one, passing along the same
 * search settings, repository, schedulers and disposable container. Each new source is published
 * through a LiveData, so observers can reach its state objects and its retry method.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.paging;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupSearchData;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class GroupDataSourceFactory extends DataSource.Factory<String, GroupItem> {
    private final GroupSearchData groupSearchData;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private final MutableLiveData<GroupDataSource> liveData;

    public GroupDataSourceFactory(GroupSearchData groupSearchData, TribeRepository repository,
            SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        this.groupSearchData = groupSearchData;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        // Holds the latest source, so observers can follow the current one after an invalidation
        // replaces it.
        liveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, GroupItem> create() {
        GroupDataSource source = new GroupDataSource(groupSearchData, repository, schedulers, compositeDisposable);
        // postValue delivers on the main thread later, so observers may see the source only after
        // create has returned it.
        liveData.postValue(source);
        return source;
    }

    public final MutableLiveData<GroupDataSource> getSourceLiveData() {
        return liveData;
    }
}
