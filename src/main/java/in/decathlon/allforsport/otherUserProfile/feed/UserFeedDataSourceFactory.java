package in.decathlon.allforsport.otherUserProfile.feed;

import androidx.lifecycle.u;

import e.r.d_2;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.CommunityListItem;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import j.i0.d.k_2;

/**
 * Each call to a() builds a new UserFeedDataSource and hands it to sourceLiveData, so holders of
 * getSourceLiveData can always reach the latest source.
 */
public final class UserFeedDataSourceFactory extends d_2.a<String, CommunityListItem> {
    private final String userFeedType;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final i.b.u.a compositeDisposable;
    private final String userId;
    private final u<UserFeedDataSource> sourceLiveData;

    public UserFeedDataSourceFactory(String userFeedType, String userId, TribeRepository repository, SchedulerProvider schedulers, i.b.u.a compositeDisposable) {
        k_2.c(userFeedType, "userFeedType");
        k_2.c(userId, "userID");
        k_2.c(repository, "repository");
        k_2.c(schedulers, "schedulers");
        k_2.c(compositeDisposable, "compositeDisposable");
        this.userFeedType = userFeedType;
        this.userId = userId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new u<>();
    }

    @Override
    public d_2<String, CommunityListItem> a() {
        // A new source is created on every call and never reused. Every source shares this
        // factory's repository, schedulers and compositeDisposable.
        UserFeedDataSource source = new UserFeedDataSource(this.userFeedType, this.userId, this.repository, this.schedulers, this.compositeDisposable);
        // Stored before returning, so the source is reachable as soon as it is handed out.
        this.sourceLiveData.k(source);
        return source;
    }

    public final u<UserFeedDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
