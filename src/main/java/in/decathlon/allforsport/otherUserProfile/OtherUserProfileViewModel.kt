/*
 * Backs a screen that shows another user's profile: it loads that user, tracks whether the
 * signed-in user follows them and how many followers they have, and builds a paged feed of that
 * user's items for the current feed type. loadUserFeed must run first, because it assigns the
 * lateinit feed LiveData fields that the screen observes. A change to feedType makes bindFeed
 * build a whole new paged listing. The vote and follow methods call a repository Single on the
 * computation scheduler and handle the result on the main thread. On success they change the list
 * item in place, post its adapter position through itemUpdateLiveData and mostly broadcast a
 * feed-refresh event; on failure they post an error object.
 */
package `in`.decathlon.allforsport.otherUserProfile

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.User
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.FeedActionApiError
import `in`.decathlon.allforsport.home.community.FeedActionError
import `in`.decathlon.allforsport.home.community.FeedActionUpdate
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.HomeProfileEvents.HomeProfileEventData
import `in`.decathlon.allforsport.home.explore.paging.Listing
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.otherUserProfile.feed.UserFeedDataSourceFactory
import `in`.decathlon.allforsport.utils.ErrorHandler
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Every subscription is passed to addDisposables or compositeDisposable from BaseViewModel, so its
 * lifetime is tied to this ViewModel.
 */
class OtherUserProfileViewModel constructor(private val tribeRepository: TribeRepository, private val schedulers: SchedulerProvider) : BaseViewModel<TribeRepository>(tribeRepository) {


    /**
     * Holds the loaded profile. toggleFollow casts its value to User, so it throws until loadUser
     * has succeeded.
     */
    private val userLiveData = MutableLiveData<User>()
    /**
     * Starts false, is seeded from the server in loadUser, and changes afterwards only when a
     * follow or unfollow request succeeds.
     */
    private val followState = MutableLiveData<Boolean>(false)
    /**
     * Stays 0 until a follow toggle succeeds; loadUser does not fill it.
     */
    private val followersCount = MutableLiveData<Int>(0)
    /**
     * The initial "Question" produces the first listing as soon as bindFeed maps over this value.
     */
    private val feedType = MutableLiveData<String>("Question")
    /**
     * Posted only by voteAnswer, when removing an answer vote fails with any status other than
     * 400.
     */
    private val itemFailureLiveData = MutableLiveData<FeedActionApiError>()
    private val itemUpdateLiveData = MutableLiveData<FeedActionUpdate>()
    private val questionErrorLiveData = MutableLiveData<FeedActionError>()
    /**
     * Set only by toggleFollow's error path; the screen reads it through getToastMessageLiveData.
     */
    private val toastMessageLiveData = MutableLiveData<String>()
    /**
     * Assigned in bindFeed, which emits a new Listing for every feedType value.
     */
    private lateinit var userFeedResultLiveData: LiveData<Listing<CommunityListItem>>

    /**
     * These three public fields are assigned only in bindFeed. Reading any of them before
     * loadUserFeed throws UninitializedPropertyAccessException.
     */
    lateinit var networkStateLiveDataFeed: LiveData<NetworkState>
    lateinit var initialLoadStateLiveDataFeed: LiveData<NetworkState>
    lateinit var userFeedPageLiveData: LiveData<PagedList<CommunityListItem>>
    /**
     * Starts as the signed-in user's id from preferences; loadUser then overwrites it with the
     * viewed user's id.
     */
    private var currentUserId = tribeRepository.preferences.currentHuddleUserId

    /**
     * Every paged list built here fetches on these five threads, and onCleared shuts them down.
     */
    private val pagingExecutor = Executors.newFixedThreadPool(5)

    /**
     * map builds a new Listing with a new data-source factory for each feedType value, and each
     * switchMap re-points its output at the newest listing. Every call reassigns the fields, so
     * observers attached to the old LiveData objects keep the old chains.
     */
    private fun bindFeed(userID: String) {
        userFeedResultLiveData = feedType.map { buildFeedListing(userID, it) }
        userFeedPageLiveData = userFeedResultLiveData.switchMap { it.pagedList }
        initialLoadStateLiveDataFeed = userFeedResultLiveData.switchMap { it.initialLoadStatus }
        networkStateLiveDataFeed = userFeedResultLiveData.switchMap { it.networkState }
        userFeedResultLiveData.switchMap { it.refreshState }
    }

    private fun buildFeedListing(userID: String, type: String): Listing<CommunityListItem> {
        // The factory gets compositeDisposable, so the requests its data sources make are disposed
        // along with this ViewModel.
        val sourceFactory =
            UserFeedDataSourceFactory(
                type,
                userID,
                tribeRepository, schedulers,
                compositeDisposable
            )
        // Pages hold 20 items, and the first load asks for 20. A next page is requested once the
        // list scrolls within 15 items of the loaded end; for example, after 20 items, reading
        // item 5 triggers the load of items 21–40.
        val config = PagedList.Config.Builder()
            .setPageSize(20)
            .setPrefetchDistance(15)
            .setEnablePlaceholders(true)
            .setInitialLoadSizeHint(20)
            .build()

        // Page fetches run on pagingExecutor rather than Paging's default executor.
        val pagedList = LivePagedListBuilder(sourceFactory, config)
            .setFetchExecutor(pagingExecutor)
            .build()
        val refreshState = sourceFactory.sourceLiveData.switchMap { it.initialState }
        val initialLoad = sourceFactory.sourceLiveData.switchMap { it.initialState }
        // Reading through sourceLiveData keeps the state tied to the newest data source after an
        // invalidate replaces the old one.
        val networkState = sourceFactory.sourceLiveData.switchMap { it.networkState }
        // the first action invalidates the current data source, the second one runs its pending request again
        return Listing(
            pagedList, initialLoad, networkState, refreshState,
            { sourceFactory.sourceLiveData.value?.invalidate() },
            { sourceFactory.sourceLiveData.value?.runPendingAction() }, null
        )
    }

    /**
     * Casts the item to CommunityPost, which throws ClassCastException for any other type. An
     * up-vote follows the question and a down-vote unfollows it. The item changes only after the
     * server succeeds, so a failed request leaves it as it was.
     */
    fun voteQuestionItem(
        position: Int,
        baseFeedListItem: CommunityListItem,
        questionID: String,
        isUpVote: Boolean
    ) {
        val item = baseFeedListItem as CommunityPost
        if (isUpVote) {
            addDisposables(
                tribeRepository.followQuestion(questionID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({

                        // The item's comment count moves by one with the follow: for example, 3
                        // becomes 4 here and goes back to 3 on unfollow.
                        item.pinned = true
                        item.setCommentCount(item.getCommentCount() + 1)
                        // The item object itself was changed, and its position is posted so the
                        // screen can redraw that one row.
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        // Tells other screens that listen on HomeProfileEvents to reload their
                        // huddle feed.
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, {
                        // R.string.question lets the screen name which kind of item the failed
                        // action was on.
                        questionErrorLiveData.postValue(
                            FeedActionError(
                                position,
                                item,
                                R.string.question
                            )
                        )
                    })
            )
        } else {
            // Mirrors the follow branch: it clears pinned and lowers the comment count by one.
            addDisposables(tribeRepository.removeFollowQuestion(questionID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    item.pinned = false
                    item.setCommentCount(item.getCommentCount() - 1)
                    itemUpdateLiveData.postValue(
                        FeedActionUpdate(
                            position,
                            item
                        )
                    )
                    HomeProfileEvents.INSTANCE.post(
                        HomeProfileEventData(
                            "refresh_huddle_feed", null
                        )
                    )
                }, {
                    questionErrorLiveData.postValue(
                        FeedActionError(
                            position,
                            item,
                            R.string.question
                        )
                    )
                })
            )
        }
    }

    /**
     * Sends follow or unfollow, whichever is the opposite of followState, then adjusts the
     * signed-in user's cached following count. When the request chain succeeds, it updates the
     * follower count and follow state from the server's answer. The loader flag is posted true on
     * subscribe and false on either success or error.
     */
    fun toggleFollow() {
        // followClicked is the target state: true sends followUser, false sends unfollowUser.
        val followClicked = !(followState.value as Boolean)

        // Requires loadUser to have delivered a user; otherwise the cast throws.
        val userId = (userLiveData.value as User).getId()
        (if (followClicked)
            tribeRepository.followUser(userId)
        else
            tribeRepository.unfollowUser(userId))
            .subscribeOn(schedulers.computationScheduler())
            .flatMap<Pair<User, UserInfo>> { user ->
                Single.zip<User, UserInfo, Pair<User, UserInfo>>(
                    Single.just(user),
                    tribeRepository.localUserInfo,
                    BiFunction { user1, userInfo -> Pair.create(user1, userInfo) })
            }
            .flatMap { pair ->
                val user = pair.first!!
                // Caches the local user info before its following count is changed and saved.
                val userInfo = pair.second?.also { tribeRepository.cacheUserInfo(it) }
                if (followClicked) {
                    // Changes the signed-in user's own following count: for example, 10 becomes 11
                    // on follow, or 9 on unfollow.
                    userInfo!!.setFollowingCount(userInfo.getFollowingCount() + 1)
                } else {
                    userInfo!!.setFollowingCount(userInfo.getFollowingCount() - 1)
                }
                // Zips the result of updateUserInfo with the followed user, so the subscriber
                // receives the server's copy of that user.
                Single.zip<Int, User, Pair<Int, User>>(
                    tribeRepository.updateUserInfo(userInfo!!), Single.just(user),
                    BiFunction { count, user1 -> Pair.create(count, user1) })
            }
            .doOnSubscribe { defaultLoaderLiveData.postValue(true) }
            .doOnSuccess { defaultLoaderLiveData.postValue(false) }.doOnError { defaultLoaderLiveData.postValue(false) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ pair ->
                val user1 = pair.second!!
                // The follower count comes from the server's reply for the followed user, not from
                // a local increment.
                val counts = user1.getProfile().getCounts()
                // setValue is allowed here because observeOn has already moved this block to the
                // main thread.
                followersCount.setValue(counts.getFollowers())
                followState.postValue(followClicked)
                HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))
            }, { throwable ->
                Timber.e(throwable)
                // Every failure in the chain, whatever its cause, posts this same fixed text.
                toastMessageLiveData.postValue("You cannot follow yourself.")

            }).let { addDisposables(it) }

    }

    fun getToastMessageLiveData(): MutableLiveData<String> {
        return toastMessageLiveData

    }

    /**
     * Reads preferences on each call, so it returns the signed-in user's id even after loadUser
     * has overwritten currentUserId.
     */
    fun getCurrentUserId(): String {
        return tribeRepository.preferences.currentHuddleUserId
    }

    fun getItemFailureLiveData(): MutableLiveData<FeedActionApiError> {
        return itemFailureLiveData
    }

    fun getQuestionErrorLiveData(): MutableLiveData<FeedActionError> {
        return questionErrorLiveData
    }

    fun getItemUpdateLiveData(): MutableLiveData<FeedActionUpdate> {
        return itemUpdateLiveData
    }

    /**
     * Errors are only logged. In that case userLiveData stays empty and followState keeps its
     * previous value.
     */
    private fun loadUser(userID: String) {
        currentUserId = userID
        tribeRepository.getHuddleUser(userID)
            .subscribeOn(schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler()).subscribe(
                Consumer { user ->
                    userLiveData.value = user
                    // Sets followState from the server's isFollowed before any toggle can happen.
                    followState.value = user.isFollowed
                }, Consumer { throwable ->
                    Timber.e(throwable)
                })
            .let { addDisposables(it) }
    }

    /**
     * bindFeed runs synchronously, so the feed LiveData fields exist when this method returns,
     * while the user arrives later.
     */
    fun loadUserFeed(userId: String) {
        loadUser(userId)
        bindFeed(userId)
    }


    fun getFeedType(): MutableLiveData<String> {
        return feedType
    }

    fun getFollowersCount(): MutableLiveData<Int> = followersCount

    fun getUserLiveData(): MutableLiveData<User> = userLiveData

    fun getFollowState(): MutableLiveData<Boolean> = followState

    /**
     * super.onCleared runs the base class's cleanup first. Shutting down the pool then lets queued
     * page fetches finish but accepts no new ones.
     */
    override fun onCleared() {
        super.onCleared()
        pagingExecutor.shutdown()
    }

    /**
     * Returns a new LiveData on each call, which becomes true on success or false on failure.
     * "Post" and "Answer" pick their own endpoints, and any other type, including null-like or
     * misspelled values, goes to reportQuestion. The shared request state moves from LOADING to
     * COMPLETE or ERROR.
     */
    fun reportPost(postId: String, type: String, reportPostRequest: ReportPostRequest): MutableLiveData<Boolean> {
        val reportLiveData = MutableLiveData<Boolean>()
        var reportSingle = when (type) {
            "Post" -> tribeRepository.reportPost(postId, reportPostRequest)
            "Answer" -> tribeRepository.reportAnswer(postId, reportPostRequest)
            else -> tribeRepository.reportQuestion(postId, reportPostRequest)
        }
        addDisposables(
            reportSingle.subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe {
                    publishRequestState(BaseViewModel.RequestState.LOADING)
                }
                .doOnSuccess {
                    publishRequestState(BaseViewModel.RequestState.COMPLETE)
                }.doOnError { publishRequestState(BaseViewModel.RequestState.ERROR) }
                .subscribe({ response ->
                    reportLiveData.value = true

                }, { throwable ->
                    reportLiveData.value = false
                })
        )
        return reportLiveData
    }

    /**
     * Returns false and changes nothing when the type is unchanged, which avoids rebuilding the
     * listing. For example, with "Question" current, setFeedType("Question") returns false;
     * setFeedType("Post") returns true and triggers a new listing.
     */
    fun setFeedType(feedType: String): Boolean {
        if (currentFeedType() == feedType) {
            return false
        }
        this.feedType.value = feedType
        return true
    }

    private fun currentFeedType(): String? {
        return feedType.value
    }

    /**
     * Casts the item to TribeTopicItem. A successful up-vote sets isFollowed and raises the item's
     * position value by one, and posts no refresh event. A successful removal reverses both
     * changes and does post one.
     */
    fun voteAnswer(
        position: Int,
        baseFeedListItem: CommunityListItem,
        questionID: String,
        isUpVote: Boolean
    ) {
        val item = baseFeedListItem as TribeTopicItem
        if (isUpVote) {
            addDisposables(
                tribeRepository.upVoteAnswer(questionID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        item.isFollowed = (true)
                        item.setPosition(item.getPosition() + 1)
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                    }, {
                        // Any failure of the up-vote reports through questionErrorLiveData.
                        questionErrorLiveData.postValue(FeedActionError(position, item, R.string.answer))

                    })
            )
        } else {
            addDisposables(
                tribeRepository.removeVoteAnswer(questionID)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        item.isFollowed = (false)
                        item.setPosition(item.getPosition() - 1)
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, { it ->
                        val apiError = ErrorHandler.Builder().withThrowable(it).build()
                        // A removal that fails with HTTP 400 goes to questionErrorLiveData; any
                        // other failure goes to itemFailureLiveData with no string resource.
                        if (apiError.statusCode == 400)
                            questionErrorLiveData.postValue(
                                FeedActionError(
                                    position,
                                    item,
                                    R.string.answer
                                )
                            )
                        else
                            itemFailureLiveData.postValue(FeedActionApiError(position, item))
                    })
            )
        }
    }

    /**
     * Follows or unfollows the question attached to an answer item. The change is made on
     * item.section, but the whole answer item is posted for redraw at its position.
     */
    fun voteQuestionOfAnswer(
        position: Int,
        baseFeedListItem: CommunityListItem,
        questionID: String,
        isUpVote: Boolean
    ) {
        val item = baseFeedListItem as TribeTopicItem
        if (isUpVote) {
            addDisposables(
                tribeRepository.followQuestion(questionID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        val question = item.section
                        question.pinned = true
                        // Moves the question's comment count by one, in the same way as
                        // voteQuestionItem.
                        question.setCommentCount(question.getCommentCount() + 1)
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, {
                        questionErrorLiveData.postValue(
                            FeedActionError(
                                position,
                                item,
                                R.string.question
                            )
                        )
                    })
            )
        } else {
            addDisposables(
                tribeRepository.removeFollowQuestion(questionID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        val question = item.section
                        question.pinned = false
                        question.setCommentCount(question.getCommentCount() - 1)
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, {
                        questionErrorLiveData.postValue(
                            FeedActionError(
                                position,
                                item,
                                R.string.question
                            )
                        )
                    })
            )
        }
    }

    /**
     * Casts the item to PostFeedList. A successful like sets isPinned and adds one to likeCount,
     * for example 7 becoming 8; removing the like clears isPinned and subtracts one. Failures on
     * either path post R.string.post.
     */
    fun votePost(
        position: Int,
        baseFeedListItem: CommunityListItem,
        postID: String,
        isUpVote: Boolean
    ) {
        val item = baseFeedListItem as PostFeedList
        if (isUpVote) {
            addDisposables(
                tribeRepository.upVotePost(postID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        item.isPinned = (true)
                        item.likeCount = (item.likeCount) + 1
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, {
                        questionErrorLiveData.postValue(FeedActionError(position, item, R.string.post))
                    })
            )
        } else {
            addDisposables(
                tribeRepository.removeUpVotePost(postID).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        item.isPinned = (false)
                        item.likeCount = (item.likeCount - 1)
                        itemUpdateLiveData.postValue(
                            FeedActionUpdate(
                                position,
                                item
                            )
                        )
                        HomeProfileEvents.INSTANCE.post(
                            HomeProfileEventData(
                                "refresh_huddle_feed", null
                            )
                        )

                    }, {
                        questionErrorLiveData.postValue(FeedActionError(position, item, R.string.post))
                    })
            )
        }
    }

}
