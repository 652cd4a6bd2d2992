/*
 * Holds the state for a screen that shows one question with its paged list of answers, and sends
 * the user's actions on them to TribeRepository. loadQuestion turns the repository's Question into
 * a CommunityPost for questionsLiveData, and loadAnswers builds a paged answers feed from
 * QuestionDataSourceFactory using a five-thread fetch executor. Poll answers, follows, answer
 * votes, new answers and reports each start one Rx call on the computation scheduler and observe
 * it on the main thread. Every subscription is added with addDisposables, and the executor is shut
 * down in onCleared. Results reach the UI through the LiveData fields, with failures going to
 * errorLiveData or voteFailureLiveData.
 */
package `in`.decathlon.allforsport.home.community.viewQuestionAnswer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Question
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.utils.ErrorHandler
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.FeedActionApiError
import `in`.decathlon.allforsport.home.community.FeedActionError
import `in`.decathlon.allforsport.home.community.PollAnswer
import `in`.decathlon.allforsport.home.community.QuestionAnswerUpdate
import `in`.decathlon.allforsport.home.community.CommunityPost as QuestionsList
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.community.viewQuestionAnswer.datasource.QuestionDataSourceFactory
import `in`.decathlon.allforsport.home.explore.paging.Listing
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import timber.log.Timber
import java.util.concurrent.Executors

class QuestionAnswerViewModel(private val tribeRepository: TribeRepository,
                              private val schedulers: SchedulerProvider)
    : BaseViewModel<TribeRepository>(tribeRepository) {

    /**
     * These four lateinit fields are assigned only by loadAnswers, so reading them before that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var answersPageLiveData: LiveData<PagedList<TribeTopicItem>>
    lateinit var initialLoadStateLiveDataFeed: LiveData<NetworkState>
    lateinit var networkStateLiveDataFeed: LiveData<NetworkState>
    private lateinit var answersResultLiveData: LiveData<Listing<TribeTopicItem>>

    /**
     * The UI observes these fields; voteQuestion reads questionsLiveData's current value as its
     * starting state.
     */
    val voteResultLiveData = MutableLiveData<QuestionAnswerUpdate>()
    val questionsLiveData = MutableLiveData<QuestionsList>()
    var errorLiveData = MutableLiveData<FeedActionError>()
    val loaderLiveData = MutableLiveData<Boolean>(false)
    var voteFailureLiveData = MutableLiveData<FeedActionApiError>()
    /**
     * Runs the paging fetches for the answers list; it is shut down when the ViewModel is cleared,
     * so it takes no new work after that.
     */
    private val fetchExecutor = Executors.newFixedThreadPool(5)

    override fun onCleared() {
        fetchExecutor.shutdown()
        super.onCleared()
    }

    /**
     * Each call builds a fresh factory and PagedList stream for the given question, so nothing
     * from an earlier question is reused.
     */
    private fun createAnswersLiveData(questionId: String): LiveData<Listing<TribeTopicItem>> {
        val questionDataSourceFactory = QuestionDataSourceFactory(questionId, tribeRepository, schedulers, compositeDisposable)
        // Pages of 20 items are used, and a new page is asked for once reading comes within 20
        // items of the end of the loaded data; with placeholders on, not-yet-loaded rows show as
        // nulls.
        val myPagingConfig = PagedList.Config.Builder()
                .setPageSize(20)
                .setPrefetchDistance(20)
                .setEnablePlaceholders(true)
                .setInitialLoadSizeHint(20)
                .build()
        val pagedListLiveData = LivePagedListBuilder(questionDataSourceFactory, myPagingConfig)
                .setFetchExecutor(fetchExecutor)
                .build()

        // The status streams switch to the latest data source the factory produced, so they follow
        // each new source after an invalidate.
        val initialLoad = questionDataSourceFactory.liveData.switchMap { it.getSecondState() }
        val initialLoadStatus = questionDataSourceFactory.liveData.switchMap { it.getSecondState() }
        val networkState = questionDataSourceFactory.liveData.switchMap { it.getFirstState() }
        // Invalidating the current source makes the factory create a new one and the builder emit
        // a new PagedList. If no source exists yet, the safe call makes refresh and retry do
        // nothing.
        val refresh: () -> Unit = { questionDataSourceFactory.liveData.value?.invalidate() }
        val retry: () -> Unit = { questionDataSourceFactory.liveData.value?.runPendingAction() }
        // The Listing is wrapped in LiveData holding one fixed value so that loadAnswers can
        // switchMap over its parts.
        return MutableLiveData<Listing<TribeTopicItem>>().apply {
            value = Listing(
                    pagedList = pagedListLiveData,
                    initialLoadStatus = initialLoadStatus,
                    networkState = networkState,
                    refreshState = initialLoad,
                    refresh = refresh,
                    retry = retry,
                    currentPage = null
            )
        }

    }

    /**
     * Maps server fields onto CommunityPost slots as they stand: isAnonymous into liked,
     * isFollowed into pinned, followers into commentCount and answers into likeCount. Poll options
     * go into comments.
     */
    private fun buildQuestionsList(question: Question): QuestionsList {
        val questionPost = QuestionsList(question.id, question.title, question.publishedAt, question.user)
        questionPost.liked = question.isAnonymous
        questionPost.pinned = question.isFollowed
        // If count is null, both counts keep whatever CommunityPost sets by default.
        if (question.count != null) {
            questionPost.commentCount = question.count.followers
            questionPost.likeCount = question.count.answers
        }
        // Only the first topic's name is used as the caption; a null or empty topic list leaves
        // caption unset.
        if (question.topics != null && question.topics.isNotEmpty()) {
            val topic = question.topics[0]
            questionPost.caption = topic.name
        }
        if (question.options != null) {
            val pollAnswerList = ArrayList<PollAnswer>()
            question.options.forEach { option ->
                val pollAnswer = PollAnswer(option.id, option.text, option.votes, option.percent)
                // When selectedOption is null, no option's isSelected is set here. With options A
                // and B and B selected, only B gets true.
                if (question.selectedOption != null) pollAnswer.isSelected = option.id == question.selectedOption.id
                pollAnswerList.add(pollAnswer)
            }
            questionPost.comments = pollAnswerList
            // following is true only when the question has at least one poll option.
            questionPost.following = pollAnswerList.isNotEmpty()
        }

        // A question with null videos still gets an empty list, never null.
        val videoList = ArrayList<VideoPostData>()
        question.videos?.forEach { video ->
            val videoPostData = VideoPostData()
            videoPostData.status = video.status
            videoPostData.videoThumbnailUrl = video.poster

            // If src has entries but none is a 720 source with a URL, videoUrl stays unset. The
            // original URL is used only when src is null or empty.
            if (video.src?.isNotEmpty() == true) {
                // take the first 720p source that has a URL
                for (videoSourceUrl in video.src) {
                    if (videoSourceUrl.quality == "720" && !videoSourceUrl.url.isNullOrEmpty()) {
                        videoPostData.videoUrl = videoSourceUrl.url
                        break
                    }

                }
            } else {
                if (video.original != null)
                    videoPostData.videoUrl = video.original
            }
            videoList.add(videoPostData)
        }
        questionPost.videoPosts = videoList
        return questionPost
    }

    /**
     * Calling this again replaces the fields with new LiveData objects, so observers attached to
     * the earlier ones must observe the new fields.
     */
    fun loadAnswers(questionID: String) {
        answersResultLiveData = createAnswersLiveData(questionID)
        answersPageLiveData = answersResultLiveData.switchMap { it.pagedList }
        initialLoadStateLiveDataFeed = answersResultLiveData.switchMap { it.initialLoadStatus }
        networkStateLiveDataFeed = answersResultLiveData.switchMap { it.networkState }
        answersResultLiveData.switchMap { it.refreshState }
    }

    /**
     * On success the built post replaces questionsLiveData's value and the loader flag is set to
     * false. On failure the error is logged and the flag is set to true.
     */
    fun loadQuestion(questionID: String) {
        val disposable = tribeRepository
                .getQuestionDetail(questionID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ q ->
                    val questions = buildQuestionsList(q)
                    questionsLiveData.value = questions
                    loaderLiveData.value = false
                }, {
                    Timber.e(it)
                    loaderLiveData.value = true
                })
        addDisposables(disposable)
    }

    /**
     * The server reply supplies the new options and selected option; the same questionsList object
     * is updated and re-emitted. Other fields such as counts are left as they were.
     */
    fun submitPollAnswer(position: Int, questionsList: QuestionsList, pollOptionId: String) {

        val disposable = tribeRepository.answerPoll(questionsList.key, pollOptionId)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(RequestState.LOADING)}
                .doOnSuccess { publishRequestState(RequestState.COMPLETE)}
                .doOnError { publishRequestState(RequestState.ERROR)}
                .subscribe(
                        {
                            if (it.options != null) {
                                val pollAnswerList = ArrayList<PollAnswer>()
                                it.options.forEach { option ->
                                    val pollAnswer = PollAnswer(option.id, option.text, option.votes, option.percent)
                                    pollAnswer.isSelected = option.id == it.selectedOption!!.id
                                    pollAnswerList.add(pollAnswer)
                                }
                                questionsList.comments = pollAnswerList
                            }
                            questionsLiveData.value = questionsList
                            HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                        },
                        {
                            // A failure reports the list position and post with the question
                            // string resource through errorLiveData; the post itself is not
                            // changed.
                            errorLiveData.postValue(FeedActionError(position, questionsList, R.string.question))
                        })
        addDisposables(disposable)
    }

    /**
     * The request is sent with the answer text and false as its second argument.
     */
    fun postAnswer(questionId: String, answerText: String) {

        val disposable = tribeRepository.answerQuestion(questionId, AnswerToQuestionRequest(answerText, false))
                .subscribeOn(schedulers.computationScheduler())
                .doOnSubscribe { defaultLoaderLiveData.postValue(true) }         //show loading
                .doOnSuccess { defaultLoaderLiveData.postValue(false) }         //hide loading
                .doOnError { defaultLoaderLiveData.postValue(false) }         //hide loading
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                        {
                            // After a successful answer, the question header and the answers list
                            // are loaded again. This needs loadAnswers to have run earlier.
                            loadQuestion(questionId)
                            answersResultLiveData.value?.refresh?.invoke()
                            HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                        },
                        {
                            Timber.e(it)
                            // Sends a failure with position -1 only when a question is already
                            // loaded; otherwise the error is just logged.
                            questionsLiveData.value?.let { q -> voteFailureLiveData.value = FeedActionApiError(-1, q) }
                        })
        addDisposables(disposable)

    }

    /**
     * Each call returns its own LiveData, which receives true on success or false on failure,
     * while publishRequestState reports loading, complete or error.
     */
    fun reportQuestion(questionID: String, reportPostRequest: ReportPostRequest): MutableLiveData<Boolean> {
        val reportResult = MutableLiveData<Boolean>()
        val disposable = tribeRepository.reportQuestion(questionID, reportPostRequest)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(RequestState.LOADING)}
                .doOnSuccess { publishRequestState(RequestState.COMPLETE)}
                .doOnError { publishRequestState(RequestState.ERROR)}
                .subscribe(
                        {
                            reportResult.value = true
                        },
                        {
                            reportResult.value = false
                        })
        addDisposables(disposable)
        return reportResult
    }

    /**
     * The item must be a TribeTopicItem, or the cast throws ClassCastException. Local fields
     * change only after the server accepts the request.
     */
    fun voteAnswer(position: Int, baseFeedList: CommunityListItem, isUpVote: Boolean) {
        val tribeTopicItem = baseFeedList as TribeTopicItem
        if (isUpVote) {
            val disposable = tribeRepository.upVoteAnswer(tribeTopicItem.key)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(
                            {
                                tribeTopicItem.isFollowed = true
                                // Upvoting sets isFollowed and adds one to position, so 4 becomes
                                // 5; removing a vote sets isFollowed to false and subtracts one.
                                tribeTopicItem.position = tribeTopicItem.position + 1
                                voteResultLiveData.postValue(QuestionAnswerUpdate(position, tribeTopicItem))
                                HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                            },
                            {
                                errorLiveData.postValue(FeedActionError(position, tribeTopicItem, R.string.answer))
                            })

            addDisposables(disposable)
        } else {

            val disposable = tribeRepository.removeVoteAnswer(tribeTopicItem.key)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(
                            {
                                tribeTopicItem.isFollowed = false
                                tribeTopicItem.position = tribeTopicItem.position - 1
                                voteResultLiveData.postValue(QuestionAnswerUpdate(position, tribeTopicItem))
                                HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                            }
                    ) {
                        // When removing a vote fails, a 400 status goes to errorLiveData and any
                        // other status goes to voteFailureLiveData. A failed upvote always goes to
                        // errorLiveData.
                        val errorManager = ErrorHandler.Builder().withThrowable(it).build()
                        if (errorManager.statusCode == 400) {
                            errorLiveData.postValue(FeedActionError(position, tribeTopicItem, R.string.answer))
                        } else {
                            voteFailureLiveData.postValue(FeedActionApiError(position, tribeTopicItem))
                        }
                    }
            addDisposables(disposable)
        }
    }

    fun voteQuestion(questionID: String, isUpvote: Boolean) {
        // Needs loadQuestion to have delivered a post first; with a null value the cast throws.
        val questionsList = questionsLiveData.value as QuestionsList
        if (isUpvote) {

            val disposable = tribeRepository.followQuestion(questionID)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(
                            {
                                questionsList.pinned = true
                                // Following sets pinned and adds one to commentCount, so 7 becomes
                                // 8, then re-emits the same object. Unfollowing clears pinned and
                                // subtracts one.
                                questionsList.commentCount = questionsList.commentCount + 1
                                questionsLiveData.value = questionsList
                                HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                            },
                            {
                                // A failed follow sets pinned to false and reports position 0 with
                                // the question string resource.
                                questionsList.pinned = false
                                errorLiveData.postValue(FeedActionError(0, questionsList, R.string.question))
                            })

            addDisposables(disposable)

        } else {

            val disposable = tribeRepository.removeFollowQuestion(questionID)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(
                            {
                                questionsList.pinned = false
                                questionsList.commentCount = questionsList.commentCount - 1
                                questionsLiveData.value = questionsList
                                HomeProfileEvents.INSTANCE.post(HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null))
                            },
                            {
                                // A failed unfollow changes nothing locally and only reports the
                                // error.
                                errorLiveData.postValue(FeedActionError(0, questionsList, R.string.question))
                            })
            addDisposables(disposable)

        }

    }
}
