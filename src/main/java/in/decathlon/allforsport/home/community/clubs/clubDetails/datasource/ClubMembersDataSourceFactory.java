/*
 * Builds a fresh ClubMembersDataSource each time the Paging library calls create(), for example
 * after the previous source is invalidated. Each source shares the factory's club id, repository,
 * scheduler provider and disposable container, so disposing that container cancels requests from
 * old and new sources alike. Each new source is also posted to sourceLiveData, so observers can
 * reach the current source's load-state LiveData and its retry method.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails.datasource;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubMember;

import kotlin.jvm.internal.Intrinsics;

/*
a factory to create a ClubMembersDataSource object and publish it through sourceLiveData
* */
public final class ClubMembersDataSourceFactory extends DataSource.Factory<String, ClubMember> {

    private final String clubId;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Holds the most recently created source; any earlier one is replaced when create runs again.
     */
    private final MutableLiveData<ClubMembersDataSource> sourceLiveData;
    private final CompositeDisposable compositeDisposable;

    public ClubMembersDataSourceFactory(String clubId, TribeRepository repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(clubId, "clubId");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.clubId = clubId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.sourceLiveData = new MutableLiveData<>();
    }

    @Override
    public DataSource<String, ClubMember> create() {
        ClubMembersDataSource source = new ClubMembersDataSource(clubId, repository, schedulers, compositeDisposable);
        // postValue is safe to call from a background thread, where create may run; observers get
        // the source later on the main thread.
        sourceLiveData.postValue(source);
        return source;
    }


    public final MutableLiveData<ClubMembersDataSource> getSourceLiveData() {
        return sourceLiveData;
    }
}
