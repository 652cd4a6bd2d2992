/*
 * Creates ClubListDataSource instances for the paging library and publishes each new one, so
 * screens can observe the current source's load states and call its retry. Every source it builds
 * gets the same joined-groups LiveData, repository, schedulers and CompositeDisposable. Results
 * and subscriptions from successive sources therefore land in one place.
 */
package in.decathlon.allforsport.home.community.clubs.clubList.datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

public final class ClubListDataSourceFactory extends DataSource.Factory<java.lang.String, in.decathlon.allforsport.home.community.create.GroupItem> {
    private final androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.create.GroupItem>> joinedGroupLiveData;
    private final in.decathlon.allforsport.common.repo.TribeRepository tribeRepository;
    private final in.decathlon.allforsport.core.rx.SchedulerProvider schedulers;
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Holds the most recently created data source; observers switch to it whenever the paging
     * library asks for a new one.
     */
    private final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.community.clubs.clubList.datasource.ClubListDataSource> sourceLiveData;
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public DataSource<java.lang.String, in.decathlon.allforsport.home.community.create.GroupItem> create() {
        // A fresh source is built on every call because a data source that has been invalidated
        // cannot be reused.
        ClubListDataSource dataSource = new ClubListDataSource(joinedGroupLiveData, tribeRepository, schedulers, compositeDisposable);
        // postValue is used because create may run off the main thread; observers see the new
        // source only after the main thread handles the post.
        sourceLiveData.postValue(dataSource);
        return dataSource;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<in.decathlon.allforsport.home.community.clubs.clubList.datasource.ClubListDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
    
    public ClubListDataSourceFactory(@org.jetbrains.annotations.NotNull()
    androidx.lifecycle.MutableLiveData<java.util.ArrayList<in.decathlon.allforsport.home.community.create.GroupItem>> joinedGroupLiveData, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.repo.TribeRepository tribeRepository, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.core.rx.SchedulerProvider schedulers, @org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super();
        this.joinedGroupLiveData = joinedGroupLiveData;
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<>();
    }
}
