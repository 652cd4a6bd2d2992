/*
 * Backs a club details screen: it loads one club's details into groupData, drives two paged
 * listings (club members and a community feed), and runs join, leave, poll, vote, report and
 * follow actions against TribeRepository. Setting the club id and firing membersTrigger makes
 * membersResultOf build a members Listing, and each value set on the feed trigger makes
 * createFeedResult build a feed Listing; switchMap layers expose each listing's paged list and
 * load states. Actions run on the io scheduler and deliver on the main thread. Most of them change
 * the passed-in list item in place and republish it through itemUpdate, or report failure through
 * errorEvent or downVoteError. Each subscription goes through addDisposables, and the shared fetch
 * pool is shut down in onCleared.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.GroupFeature
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.User
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.ErrorHandler
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeFeedEvents.HomeFeedEventData
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.HomeProfileEvents.HomeProfileEventData
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.FeedActionApiError
import `in`.decathlon.allforsport.home.community.FeedActionError
import `in`.decathlon.allforsport.home.community.FeedActionUpdate
import `in`.decathlon.allforsport.home.community.FeedCategoryParameters
import `in`.decathlon.allforsport.home.community.PollAnswer
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.QuestionFeedList
import `in`.decathlon.allforsport.home.community.TrendingUsersFeedList
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.community.clubs.clubDetails.datasource.ClubMembersDataSourceFactory
import `in`.decathlon.allforsport.home.community.clubs.clubList.events.ClubsListEvents
import `in`.decathlon.allforsport.home.community.clubs.createClub.TopicData
import `in`.decathlon.allforsport.home.community.create.GroupData
import `in`.decathlon.allforsport.home.community.paging.CommunityDataSourceFactory
import `in`.decathlon.allforsport.home.explore.paging.Listing
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * The same repository instance is passed to BaseViewModel and used directly by every call here.
 */
class ClubDetailsViewModel(
    private val tribeRepository: TribeRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<TribeRepository>(tribeRepository) {

    /**
     * Read by membersResultOf at the moment membersTrigger fires, so it must hold the new id
     * before the trigger is set; it is empty until loadClubDetails runs.
     */
    private var currentClubId = ""
    private val groupData = MutableLiveData<GroupData>()
    /**
     * The Boolean carried is ignored. Each value set while the chain is observed builds a fresh
     * members Listing, even when the value repeats.
     */
    private val membersTrigger = MutableLiveData<Boolean>()
    /**
     * Holds the most recent members Listing; refreshMembers invalidates the data source of this
     * value.
     */
    private val membersResult = membersTrigger.map { membersResultOf() }
    private val membersPagedList: LiveData<PagedList<ClubMember>> =
        membersResult.switchMap { it.pagedList }
    /**
     * This and membersInitialState both follow initialLoadStatus, which membersResultOf wires to
     * the data source's initial load, so neither reports later page loads.
     */
    private val membersLoadState: LiveData<NetworkState> =
        membersResult.switchMap { it.initialLoadStatus }
    private val membersInitialState: LiveData<NetworkState> =
        membersResult.switchMap { it.initialLoadStatus }
    /**
     * Each FeedCategoryParameters value set here (through feedTriggerLiveData) builds a new feed
     * Listing; the switchMaps below then follow only that newest listing.
     */
    private var feedTrigger = MutableLiveData<FeedCategoryParameters>()
    private var feedResult: LiveData<Listing<CommunityListItem>> =
        feedTrigger.map { createFeedResult(it) }
    private val feedPagedList: LiveData<PagedList<CommunityListItem>> =
        feedResult.switchMap { it.pagedList }
    private val feedLoadState: LiveData<NetworkState> =
        feedResult.switchMap { it.initialLoadStatus }
    /**
     * Follows networkState, which createFeedResult takes from the data source's paginationState,
     * so it covers loads after the first page.
     */
    private val feedNetworkState: LiveData<NetworkState> =
        feedResult.switchMap { it.networkState }
    /**
     * Stored by setSearchQuery and read through searchQueryText; neither listing reads it here.
     */
    private var searchQuery = ""

    private val followResult = MutableLiveData<FollowUnFollowUserAction>()
    /**
     * Set asynchronously by loadUserInfo, so getStaffUser returns false until the local user info
     * has loaded.
     */
    private var staffUser = false
    private val itemUpdate = MutableLiveData<FeedActionUpdate>()
    private val errorEvent = MutableLiveData<FeedActionError>()
    private val loading = MutableLiveData<Boolean>(false)
    /**
     * The same LiveData goes to every CommunityDataSourceFactory, so the counter outlives feed
     * rebuilds.
     */
    private val pageCounter = MutableLiveData<Int>()
    /**
     * Five threads serve page fetches for both listings; the pool is shut down in onCleared.
     */
    private val fetchExecutor = Executors.newFixedThreadPool(5)

    val itemUpdateLiveData: MutableLiveData<FeedActionUpdate> get() = itemUpdate
    val loadingLiveData: MutableLiveData<Boolean> get() = loading
    fun getStaffUser(): Boolean = staffUser
    private val downVoteError = MutableLiveData<FeedActionApiError>()


    /**
     * Starts the user info load at construction so the staff flag is ready as early as possible.
     */
    init {
        loadUserInfo()
    }

    // The value is not kept.
    fun setSearchHint(hint: String) {}
    /**
     * Receives true after a successful leave and false after a failed one.
     */
    private val leaveStatus = MutableLiveData<Boolean>()

    /**
     * On success the current club is marked joined and republished, the stored group count rises
     * by one, and club lists are told to refresh; failures are only logged, apart from the ERROR
     * request state.
     */
    fun joinClub(clubId: String) {
        addDisposables(
            tribeRepository.joinGroups(arrayListOf(clubId))
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(BaseViewModel.RequestState.LOADING) }
                .doOnSuccess { publishRequestState(BaseViewModel.RequestState.COMPLETE) }
                .doOnError { publishRequestState(BaseViewModel.RequestState.ERROR) }
                .subscribe({
                    // Expects loadClubDetails to have already delivered a GroupData, because the
                    // cast does not accept null.
                    val groupItem = groupData.value as GroupData
                    groupItem.isJoined = true
                    // Setting the same instance again still notifies observers, so getClubName and
                    // any screen bound to groupData re-read the joined flag.
                    groupData.value = groupItem
                    // Kept in step with leaveClub, which subtracts one on success.
                    tribeRepository.preferences.groupCount =
                        tribeRepository.preferences.groupCount + 1
                    // Other screens listening on ClubsListEvents reload their club lists when they
                    // receive "refresh_club_list".
                    ClubsListEvents.INSTANCE.post(
                        ClubsListEvents.ClubsListEvent(
                            "refresh_club_list",
                            null
                        )
                    )
                }) { error ->
                    Timber.e(error)
                }
        )
    }

    /**
     * Uses the base loader LiveData instead of request states. On success it posts the refresh
     * event, lowers the stored group count and reports true. On failure it reports false and only
     * hides the loader.
     */
    fun leaveClub(clubId: String?) {
        defaultLoaderLiveData.postValue(true)
        addDisposables(
            tribeRepository.leaveClub(clubId)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    ClubsListEvents.INSTANCE.post(
                        ClubsListEvents.ClubsListEvent(
                            "refresh_club_list",
                            null
                        )
                    )
                    tribeRepository.preferences.groupCount =
                        tribeRepository.preferences.groupCount - 1
                    defaultLoaderLiveData.postValue(false)
                    leaveStatus.postValue(true)
                }) {
                    leaveStatus.postValue(false)
                    defaultLoaderLiveData.postValue(false)
                })
    }

    /**
     * Sends the chosen option and rebuilds the item's poll options from the response. For example,
     * with options A, B and C and selectedOption B, only the PollAnswer for B is marked selected.
     */
    fun answerPoll(position: Int, baseFeedListItem: CommunityListItem, pollOptionId: String) {
        val questionsList = baseFeedListItem as CommunityPost
        val questionId = questionsList.key
        addDisposables(
            tribeRepository.answerPoll(questionId, pollOptionId)
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(BaseViewModel.RequestState.LOADING) }
                .doOnSuccess { publishRequestState(BaseViewModel.RequestState.COMPLETE) }
                .doOnError { publishRequestState(BaseViewModel.RequestState.ERROR) }
                .subscribe({ question ->
                    val list = question.options
                    // When the response has no options, the item's comments are left as they were,
                    // but the item is still republished.
                    if (list != null) {
                        val answerPolls = arrayListOf<PollAnswer>()
                        for (option in list) {
                            val pollAnswer =
                                PollAnswer(option.id, option.text, option.votes, option.percent)
                            pollAnswer.isSelected = option.id == question.selectedOption.id
                            answerPolls.add(pollAnswer)
                        }
                        questionsList.comments = answerPolls
                    }
                    // Uses value rather than postValue because this runs on the main scheduler.
                    itemUpdate.value = FeedActionUpdate(position, questionsList)
                }) {
                    // Errors post the poll item with the question string so the screen can name
                    // what failed.
                    errorEvent.postValue(FeedActionError(position, questionsList, R.string.question))
                })
    }

    /**
     * Invalidates the current feed data source so the paged list reloads; it does nothing when no
     * feed listing exists yet.
     */
    fun refreshFeed() {
        feedResult.value?.refresh?.invoke()
    }

    fun refreshMembers() {
        membersResult.value?.refresh?.invoke()
    }

    /**
     * Returns a new LiveData for each call, which receives true or false once. The type "Post" or
     * "Answer" picks that endpoint, and any other string, including an empty one, reports a
     * question.
     */
    fun reportPost(
        postId: String,
        type: String,
        reportPostRequest: ReportPostRequest
    ): MutableLiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val reportSingle = when (type) {
            "Post" -> tribeRepository.reportPost(postId, reportPostRequest)
            "Answer" -> tribeRepository.reportAnswer(
                postId,
                reportPostRequest
            )

            else -> tribeRepository.reportQuestion(postId, reportPostRequest)
        }
        addDisposables(
            reportSingle
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(BaseViewModel.RequestState.LOADING) }
                .doOnSuccess { publishRequestState(BaseViewModel.RequestState.COMPLETE) }
                .doOnError { publishRequestState(BaseViewModel.RequestState.ERROR) }
                .subscribe({
                    result.value = true
                }) {
                    result.value = false
                })
        return result
    }

    /**
     * Builds the members listing for currentClubId. With a page size of 10 and a prefetch distance
     * of 5, the next 10 members are requested once the list is within 5 items of its loaded end.
     */
    private fun membersResultOf(): Listing<ClubMember> {
        val sourceId = currentClubId
        val sourceFactory =
            ClubMembersDataSourceFactory(
                sourceId,
                tribeRepository,
                schedulers,
                compositeDisposable
            )
        val config = Config(
            pageSize = 10,
            prefetchDistance = 5,
            enablePlaceholders = true,
            initialLoadSizeHint = 10
        )
        // Every listing shares the view model's pool of five fetch threads.
        val livePagedList = sourceFactory.toLiveData(config, fetchExecutor = fetchExecutor)

        // Both refreshState and initialLoadStatus follow the initial load state of whichever data
        // source the factory created last.
        val refreshState = sourceFactory.sourceLiveData.switchMap { it.initialLoadState }

        val paginationState = sourceFactory.sourceLiveData.switchMap { it.initialLoadState }

        val networkState = sourceFactory.sourceLiveData.switchMap { it.loadMoreState }

        return Listing(
            pagedList = livePagedList,
            initialLoadStatus = paginationState,
            networkState = networkState,
            refreshState = refreshState,
            retry = { sourceFactory.sourceLiveData.value?.retry() },
            refresh = { sourceFactory.sourceLiveData.value?.invalidate() }
        )
    }

    /**
     * Works like membersResultOf but with the community factory and pages of 20, prefetching when
     * 10 items remain. The feed parameters and the shared pageCounter are passed to the factory.
     */
    private fun createFeedResult(feedParams: FeedCategoryParameters): Listing<CommunityListItem> {
        // The feed factory gets an empty source id rather than currentClubId.
        val sourceId = ""
        val sourceFactory = CommunityDataSourceFactory(
            pageCounter,
            sourceId,
            tribeRepository,
            schedulers,
            compositeDisposable,
            feedParams
        )
        val config = Config(
            pageSize = 20,
            prefetchDistance = 10,
            enablePlaceholders = true,
            initialLoadSizeHint = 20
        )
        val livePagedList = sourceFactory.toLiveData(config, fetchExecutor = fetchExecutor)

        val refreshState = sourceFactory.dataSourceLiveData.switchMap { it.initialLoadState }

        val paginationState = sourceFactory.dataSourceLiveData.switchMap { it.initialLoadState }

        // Later page loads are reported through the data source's paginationState, unlike the
        // members listing, which uses loadMoreState.
        val networkState = sourceFactory.dataSourceLiveData.switchMap { it.paginationState }

        return Listing(
            pagedList = livePagedList,
            initialLoadStatus = paginationState,
            networkState = networkState,
            refreshState = refreshState,
            retry = { sourceFactory.dataSourceLiveData.value?.retryLastLoad() },
            refresh = { sourceFactory.dataSourceLiveData.value?.invalidate() }
        )
    }

    /**
     * Reads the locally stored user info, saves it back through the repository and derives the
     * staff flag from its e-mail address; errors are only logged and leave the flag false.
     */
    private fun loadUserInfo() {
        addDisposables(
            tribeRepository
                .localUserInfo
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ userInfo ->
                    tribeRepository.saveUserInfo(userInfo)
                    // Users with a staff e-mail address are flagged as staff.
                    val isStaff =
                        !AppUtils.isNullOrBlank(userInfo.email) && userInfo.email.endsWith("@staff-domain.example")
                    // The email must be non-blank and end with the suffix; endsWith here is
                    // case-sensitive.
                    setStaffUser(isStaff)
                }) { error ->
                    Timber.e(error)
                })
    }

    fun setSearchQuery(query: String) {
        searchQuery = query
    }

    /**
     * Only two event names are acted on and any other name is ignored. The "and_back" variant also
     * asks the home feed to perform a back press after refreshing.
     */
    private fun handleHuddleEvent(event: HomeProfileEventData) {
        when (event.event) {
            "refresh_huddle_feed_and_back" -> {
                refreshFeed()
                HomeFeedEvents.INSTANCE.post(
                    HomeFeedEventData(
                        "back_pressed",
                        null
                    )
                )
            }

            "refresh_huddle_feed" -> {
                refreshFeed()
            }
        }
    }

    fun setStaffUser(value: Boolean) {
        staffUser = value
    }

    /**
     * Not called from init, so the screen must call it to receive feed-refresh events; events are
     * handled on the main scheduler.
     */
    fun observeHuddleEvents() {
        addDisposables(
            HomeProfileEvents.INSTANCE
                .toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ handleHuddleEvent(it) }, { Timber.e(it) }))
    }

    /**
     * Voting up sets isFollowed and raises position by one, and removing a vote reverses both. The
     * changed item goes out through itemUpdate.
     */
    fun voteAnswer(position: Int, baseFeedListItem: CommunityListItem, postID: String, isUp: Boolean) {
        val tribeTopicItem = baseFeedListItem as TribeTopicItem
        if (isUp) {
            addDisposables(
                tribeRepository.upVoteAnswer(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        tribeTopicItem.isFollowed = true
                        tribeTopicItem.position = tribeTopicItem.position + 1
                        itemUpdate.postValue(FeedActionUpdate(position, tribeTopicItem))
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, tribeTopicItem, R.string.answer))
                    })
        } else {
            addDisposables(
                tribeRepository.removeVoteAnswer(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        tribeTopicItem.isFollowed = false
                        tribeTopicItem.position = tribeTopicItem.position - 1
                        itemUpdate.postValue(FeedActionUpdate(position, tribeTopicItem))
                    }) {
                        // Only the failure of a vote removal is inspected. A 400 status goes to
                        // errorEvent, and any other status, for example 500, goes to
                        // downVoteError.
                        val errorManager = ErrorHandler.Builder()
                            .withThrowable(it)
                            .build()

                        if (errorManager.getStatusCode() == 400) {
                            errorEvent.postValue(
                                FeedActionError(position, tribeTopicItem, R.string.answer))
                        } else {
                            downVoteError.postValue(FeedActionApiError(position, tribeTopicItem))
                        }
                    })
        }
    }

    /**
     * Follows or unfollows a question and mirrors the result on the item's section: pinned is set
     * to match, and commentCount moves by one in the same direction.
     */
    fun voteQuestion(position: Int, baseFeedListItem: CommunityListItem, questionID: String, isUp: Boolean) {
        val tribeTopicItem = baseFeedListItem as TribeTopicItem
        if (isUp) {
            addDisposables(
                tribeRepository.followQuestion(questionID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        // section is changed in place, so any other holder of that section object
                        // sees the new values.
                        val question = tribeTopicItem.section
                        question.pinned = true
                        question.commentCount = question.commentCount + 1
                        itemUpdate.postValue(FeedActionUpdate(position, tribeTopicItem))
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, tribeTopicItem, R.string.question))
                    })
        } else {
            addDisposables(
                tribeRepository.removeFollowQuestion(questionID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        val question = tribeTopicItem.section
                        question.pinned = false
                        question.commentCount = question.commentCount - 1
                        itemUpdate.postValue(FeedActionUpdate(position, tribeTopicItem))
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, tribeTopicItem, R.string.question))
                    })
        }
    }

    /**
     * The loader is shown before the request starts and hidden on both success and failure.
     * Success flips isPinned and moves commentCount by one.
     */
    fun votePost(position: Int, baseFeedListItem: CommunityListItem, postID: String, isUp: Boolean) {
        defaultLoaderLiveData.postValue(true)
        val postFeedList = baseFeedListItem as PostFeedList
        if (isUp) {
            addDisposables(
                tribeRepository.upVotePost(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        postFeedList.isPinned = true
                        postFeedList.commentCount = postFeedList.commentCount + 1
                        itemUpdate.postValue(FeedActionUpdate(position, postFeedList))
                        defaultLoaderLiveData.postValue(false)
                    }) { error ->
                        errorEvent.postValue(FeedActionError(position, postFeedList, R.string.post))
                        defaultLoaderLiveData.postValue(false)
                    })
        } else {
            addDisposables(
                tribeRepository.removeUpVotePost(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        postFeedList.isPinned = false
                        postFeedList.commentCount = postFeedList.commentCount - 1
                        itemUpdate.postValue(FeedActionUpdate(position, postFeedList))
                        defaultLoaderLiveData.postValue(false)
                    }) { error ->
                        errorEvent.postValue(FeedActionError(position, postFeedList, R.string.post))
                        defaultLoaderLiveData.postValue(false)
                    })
        }
    }

    /**
     * Uses the same follow and unfollow endpoints as voteQuestion, but applies the result to a
     * CommunityPost's own pinned and commentCount fields and toggles the loader.
     */
    fun voteFeedQuestion(position: Int, baseFeedListItem: CommunityListItem, postID: String, isUp: Boolean) {
        defaultLoaderLiveData.postValue(true)
        val questionFeedList = baseFeedListItem as CommunityPost
        if (isUp) {
            addDisposables(
                tribeRepository.followQuestion(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        questionFeedList.pinned = true
                        questionFeedList.commentCount = questionFeedList.commentCount + 1
                        itemUpdate.postValue(FeedActionUpdate(position, questionFeedList))
                        defaultLoaderLiveData.postValue(false)
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, questionFeedList, R.string.question))
                        defaultLoaderLiveData.postValue(false)
                    })
        } else {
            addDisposables(
                tribeRepository.removeFollowQuestion(postID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        questionFeedList.pinned = false
                        questionFeedList.commentCount = questionFeedList.commentCount - 1
                        itemUpdate.postValue(FeedActionUpdate(position, questionFeedList))
                        defaultLoaderLiveData.postValue(false)
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, questionFeedList, R.string.question))
                        defaultLoaderLiveData.postValue(false)
                    })
        }
    }

    /**
     * Uses the follow endpoints but changes only isExpanded, with no count adjusted and no loader
     * shown.
     */
    fun voteTrending(position: Int, baseFeedListItem: CommunityListItem, trendingID: String, isUp: Boolean) {
        val trending = baseFeedListItem as QuestionFeedList
        if (isUp) {
            addDisposables(
                tribeRepository.followQuestion(trendingID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        trending.isExpanded = true
                        itemUpdate.postValue(FeedActionUpdate(position, trending))
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, trending, R.string.question))
                    })
        } else {
            addDisposables(
                tribeRepository.removeFollowQuestion(trendingID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        trending.isExpanded = false
                        itemUpdate.postValue(FeedActionUpdate(position, trending))
                    }) { error ->
                        errorEvent.postValue(
                            FeedActionError(position, trending, R.string.question))
                    })
        }
    }

    /**
     * Each call returns a new mapped LiveData, which emits whenever groupData changes, including
     * the republish in joinClub.
     */
    fun getClubName(): LiveData<String> = groupData.map { it.name }

    /**
     * The direction is the inverse of member.following. After the follow or unfollow call, the
     * local user info is fetched and saved, followingCount moves by one and is written back, and
     * only then is the member updated. For example, following a member while followingCount is 3
     * stores 4.
     */
    fun toggleFollow(position: Int, member: ClubMember) {
        val doFollow = !member.following
        val userId = member.memberId
        val single = if (doFollow) {
            tribeRepository.followUser(userId)
        } else {
            tribeRepository.unfollowUser(userId)
        }
        addDisposables(
            single.subscribeOn(schedulers.ioScheduler())
                .flatMap { user ->
                    Single.zip(
                        Single.just(user),
                        tribeRepository.localUserInfo,
                        BiFunction<User, UserInfo, Pair<User, UserInfo>> { userData, userInfo ->
                            Pair(userData, userInfo)
                        })
                }
                .flatMap { pair ->
                    val followedUser = pair.first!!
                    // The fetched info is saved before its count changes; the changed count is
                    // persisted by updateUserInfo below.
                    val localUserInfo = pair.second?.also {
                        tribeRepository.saveUserInfo(it)
                    }

                    if (doFollow) {
                        // Relies on the zipped pair carrying user info, because the !! does not
                        // accept null.
                        localUserInfo!!.followingCount += 1
                    } else {
                        localUserInfo!!.followingCount -= 1
                    }
                    Single.zip(
                        tribeRepository.updateUserInfo(localUserInfo),
                        Single.just(followedUser),
                        BiFunction<Int, User, Pair<Int, User>> { count, userData ->
                            Pair.create(count, userData)
                        })
                }
                .doOnSubscribe { defaultLoaderLiveData.postValue(true) }
                .doOnSuccess { defaultLoaderLiveData.postValue(false) }
                .doOnError { defaultLoaderLiveData.postValue(false) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ pair ->
                    member.following = doFollow
                    // member.following changes only after the whole chain succeeds, so on any
                    // error the member keeps its old state and nothing is published.
                    followResult.value = FollowUnFollowUserAction(
                        position,
                        member
                    )
                }) { error ->
                    Timber.e(error)
                }
        )
    }

    /**
     * Acts on one user inside a trending-users item. onPositionChanged is called on both success
     * and failure, and only success changes isFollowing.
     */
    fun toggleFollowUser(
        position: Int,
        childPosition: Int,
        baseFeedListItem: CommunityListItem,
        userID: String,
        isFollow: Boolean
    ) {
        val usersFeed = baseFeedListItem as TrendingUsersFeedList
        if (isFollow) {
            addDisposables(
                tribeRepository.followUser(userID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        usersFeed.onPositionChanged(childPosition)
                        // childPosition must be a valid index into users; the entry is changed and
                        // then written back to the same slot.
                        val usersData = usersFeed.users[childPosition]
                        usersData.isFollowing = true
                        usersFeed.users[childPosition] = usersData
                    }) { error ->
                        usersFeed.onPositionChanged(childPosition)
                    })
        } else {
            addDisposables(
                tribeRepository.unfollowUser(userID)
                    .subscribeOn(schedulers.ioScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        usersFeed.onPositionChanged(childPosition)
                        val usersData = usersFeed.users[childPosition]
                        usersData.isFollowing = false
                        usersFeed.users[childPosition] = usersData
                    }) {
                        usersFeed.onPositionChanged(childPosition)
                    })
        }
    }

    /**
     * The id is stored before membersTrigger is set so that membersResultOf reads the new club.
     * The members listing therefore starts right away, before the club details arrive.
     */
    fun loadClubDetails(clubId: String) {
        currentClubId = clubId
        membersTrigger.value = true
        addDisposables(
            tribeRepository.getClubDetail(clubId)
                .flatMap {
                    // The mapping happens inside the chain, so groupData receives a finished
                    // GroupData.
                    Single.just(mapToGroupData(it))
                }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    groupData.value = it
                }) { error ->
                    Timber.e(error)
                })
    }

    /**
     * Copies the API group into GroupData. joinStatus "joined" sets isJoined, privacy "private"
     * sets isPrivate while the raw privacy string is also kept, and updatedAt goes through
     * AppUtils.msTimestampToMillis.
     */
    private fun mapToGroupData(group: GroupFeature): GroupData {
        val groupItem = GroupData(group.id, group.name)
        groupItem.memberCount = group.groupCount.members
        groupItem.picture = group.picture
        groupItem.postCount = group.groupCount.posts
        groupItem.questionCount = group.groupCount.questions
        groupItem.isJoined = group.joinStatus == "joined"
        groupItem.isVerified = group.verified
        groupItem.isPrivate = group.privacy == "private"
        groupItem.updatedAt = AppUtils.msTimestampToMillis(group.updatedAt)
        groupItem.slug = group.slug
        groupItem.privacy = group.privacy
        groupItem.bannerImage = group.bannerImage
        // With no featured topics, the topics field keeps whatever GroupData starts with.
        if (group.featured.topics.isNotEmpty()) {
            val topicList = arrayListOf<TopicData>()
            group.featured.topics.forEach { topic ->
                topicList.add(TopicData(topic.id, topic.name))
            }
            groupItem.topics = topicList
        }
        // A null description becomes an empty string.
        groupItem.description = group.description ?: ""
        return groupItem
    }

    fun getGroupDataLiveData(): MutableLiveData<GroupData> = groupData
    /**
     * The feed starts only when a FeedCategoryParameters value is set here, because nothing in
     * this class sets it.
     */
    val feedTriggerLiveData: MutableLiveData<FeedCategoryParameters> get() = feedTrigger
    val searchQueryText: String get() = searchQuery
    val feedPagedListLiveData: LiveData<PagedList<CommunityListItem>> get() = feedPagedList
    val followResultLiveData: MutableLiveData<FollowUnFollowUserAction> get() = followResult
    val leaveStatusLiveData: MutableLiveData<Boolean> get() = leaveStatus
    val feedLoadStateLiveData: LiveData<NetworkState> get() = feedLoadState
    val membersInitialStateLiveData: LiveData<NetworkState> get() = membersInitialState
    val membersLoadStateLiveData: LiveData<NetworkState> get() = membersLoadState
    val membersPagedListLiveData: LiveData<PagedList<ClubMember>> get() = membersPagedList
    val feedNetworkStateLiveData: LiveData<NetworkState> get() = feedNetworkState
    val downVoteErrorLiveData: MutableLiveData<FeedActionApiError> get() = downVoteError
    val errorEventLiveData: MutableLiveData<FeedActionError> get() = errorEvent

    /**
     * Base clearing runs first, then the fetch pool is shut down, which refuses new page fetches
     * while letting running ones finish.
     */
    override fun onCleared() {
        super.onCleared()
        fetchExecutor.shutdown()
    }
}
