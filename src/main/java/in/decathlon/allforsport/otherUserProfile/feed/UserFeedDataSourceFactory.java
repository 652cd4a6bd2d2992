/*
 * Supplies the Paging library with data sources for one user's community feed, keyed by String and
 * yielding CommunityListItem. The constructor fixes the feed type, user id, repository, schedulers
 * and disposable container. create() passes the same five values to every UserFeedDataSource it
 * builds. Paging calls create() for the first load and again after a source is invalidated, so a
 * fresh source appears each time. Each one is also published through sourceLiveData for observers
 * outside the paging machinery.
 */
package in.decathlon.allforsport.otherUserProfile.feed;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.CommunityListItem;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.otherUserProfile.datasource.UserFeedDataSource;

import kotlin.jvm.internal.Intrinsics;

/**
 * Each call to create() builds a new UserFeedDataSource and hands it to sourceLiveData, so holders of
 * getSourceLiveData can always reach the latest source.
 */
public final class UserFeedDataSourceFactory extends DataSource.Factory<String, CommunityListItem> {
    private final String userFeedType;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * This one container instance is handed to every source created here, rather than a new one
     * per source.
     */
    private final CompositeDisposable compositeDisposable;
    private final String userId;
    private final MutableLiveData<UserFeedDataSource> sourceLiveData;

    public UserFeedDataSourceFactory(String userFeedType, String userId, TribeRepository repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(userFeedType, "userFeedType");
        Intrinsics.checkNotNullParameter(userId, "userID");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.userFeedType = userFeedType;
        this.userId = userId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, CommunityListItem> create() {
        UserFeedDataSource source = new UserFeedDataSource(this.userFeedType, this.userId, this.repository, this.schedulers, this.compositeDisposable);
        // postValue is used because it works off the main thread, unlike setValue. Observers get
        // the value later on the main thread, and several quick posts can leave them seeing only
        // the last source.
        this.sourceLiveData.postValue(source);
        return source;
    }

    public final MutableLiveData<UserFeedDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
