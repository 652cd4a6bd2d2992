/*
 * Builds a new BookingHistoryDataSource each time Paging asks for one, handing every source the
 * same listType, repository, schedulers, CompositeDisposable and status map. Each new source is
 * also posted to sourceLiveData, so observers can reach the current source for its state LiveData
 * or its retry method.
 */
package in.decathlon.allforsport.home.profile.bookingHistory.paging;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

public final class BookingHistoryDataSourceFactory extends DataSource.Factory<String, BookingHistoryListResponse> {
    private final SchedulerProvider schedulers;
    private final CompositeDisposable compositeDisposable;
    /**
     * Holds the most recently created source. postValue delivers it later on the main thread, so
     * just after create() returns, observers may still see the previous source.
     */
    private final MutableLiveData<BookingHistoryDataSource> sourceLiveData;
    private final String listType;
    private final ArrayMap<String, String> genericStatusData;
    private final AppRepository repository;

    public BookingHistoryDataSourceFactory(String listType, AppRepository repository,
                                           SchedulerProvider schedulers, CompositeDisposable compositeDisposable,
                                           ArrayMap<String, String> genericStatusData) {
        Intrinsics.checkNotNullParameter(listType, "listType");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        Intrinsics.checkNotNullParameter(genericStatusData, "genericStatusData");
        this.listType = listType;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.genericStatusData = genericStatusData;
        this.sourceLiveData = new MutableLiveData<>();
    }


    @Override
    public DataSource<String, BookingHistoryListResponse> create() {
        // Paging calls create() again after the previous source is invalidated; the new source
        // starts with pageIndex 0 and no stored retry.
        BookingHistoryDataSource source = new BookingHistoryDataSource(this.listType, this.repository, this.schedulers, this.compositeDisposable, this.genericStatusData);
        this.sourceLiveData.postValue(source);
        return (DataSource) source;
    }

    public final MutableLiveData<BookingHistoryDataSource> getSourceLiveData() {
        return this.sourceLiveData;
    }
}
