/*
 * Builds paged data sources of TribeTopicItem entries for a single question, keyed by String. Each
 * create() call makes a fresh QuestionAnswerDataSource from the stored question id, repository,
 * schedulers and shared CompositeDisposable. It then publishes that source through getLiveData, so
 * observers can reach whichever source is current.
 */
package in.decathlon.allforsport.home.community.viewQuestionAnswer.datasource;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.community.TribeTopicItem;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.paging.QuestionAnswerDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionDataSourceFactory extends DataSource.Factory<String, TribeTopicItem> {
    private final String questionId;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final MutableLiveData<QuestionAnswerDataSource> liveData;
    /**
     * Owned by the caller and handed to every data source this factory creates, so disposing it
     * cancels their work together.
     */
    private final CompositeDisposable compositeDisposable;

    public QuestionDataSourceFactory(String questionID, TribeRepository repository,
                                     SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkParameterIsNotNull(questionID, "questionID");
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(schedulers, "schedulers");
        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
        questionId = questionID;
        this.repository=repository;
        this.schedulers=schedulers;
        this.compositeDisposable=compositeDisposable;
        liveData = new MutableLiveData();
    }

    public final MutableLiveData<QuestionAnswerDataSource> getLiveData() {
        return liveData;
    }
    @Override
    public DataSource<String,TribeTopicItem> create() {
        QuestionAnswerDataSource dataSource =
            new QuestionAnswerDataSource(
                    questionId,repository, schedulers, compositeDisposable);
        // postValue is used rather than setValue, so this may run off the main thread; observers
        // get the newest source later, and rapid posts may collapse into one.
        liveData.postValue(dataSource);
        return dataSource;
    }
}
