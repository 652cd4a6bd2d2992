/*
 * Creates a NotificationsDataSource each time the Paging library asks, which it does at start and
 * after each invalidate. Every source shares one repository, scheduler provider and
 * CompositeDisposable. Each new source is posted to sourceLiveData, so observers can reach the
 * current source's networkState, initialState and retry, or invalidate it to reload.
 */
package in.decathlon.allforsport.home.community.notifications.datasource;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.notifications.model.Notification;

/**
 * Makes the notifications' data source, a new one after each invalidate, and publishes the current
 * one for the load states, retry and refresh.
 */
public final class NotificationsDataSourceFactory extends DataSource.Factory<String, Notification> {
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    private final MutableLiveData<NotificationsDataSource> sourceLiveData = new MutableLiveData<>();

    public NotificationsDataSourceFactory(TribeRepository repository, SchedulerProvider schedulers,
                                          CompositeDisposable compositeDisposable) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public DataSource<String, Notification> create() {
        NotificationsDataSource source = new NotificationsDataSource(repository, schedulers, compositeDisposable);
        // postValue delivers later on the main thread, so the source may already be returned and
        // loading before observers see it.
        sourceLiveData.postValue(source);
        return source;
    }

    public final MutableLiveData<NotificationsDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
