/*
 * Feeds a paged list of community items from the tribe repository, one numbered page at a time.
 * loadInitial resets the page counter and fetches page 1. loadAfter fetches each following page,
 * but only while the previous page came back with exactly 20 items. Each response is a list of
 * typed entries; mapTypesToItems turns it into list items, and toQuestionItem builds question
 * cards for both questions and answers. Progress and errors go out through initialLoadState,
 * paginationState and pageNumberLiveData, and a failed load stores itself in retryAction so that
 * retryLastLoad can repeat it.
 */
package `in`.decathlon.allforsport.home.community.feed

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Question
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.QuestionAnswer
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Type
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import kotlin.text.isNullOrBlank
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.FeedCategoryParameters
import `in`.decathlon.allforsport.home.community.PollAnswer
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.PostModel2
import `in`.decathlon.allforsport.home.community.TrendingUser
import `in`.decathlon.allforsport.home.community.TrendingUsersFeedList
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * feedOrFilter decides which repository call each load uses, and groups is passed through to the
 * feed and filtered-feed calls. Every subscription is added to compositeDisposable, so disposing
 * it from outside cancels loads still in flight.
 */
class FeedDataSource(private val pageNumberLiveData: MutableLiveData<Int>,
                     private val groups: String,
                     private val repository: TribeRepository,
                     private val schedulers: SchedulerProvider,
                     private val compositeDisposable: CompositeDisposable,
                     private val feedOrFilter: FeedCategoryParameters) : ItemKeyedDataSource<String, CommunityListItem>() {
    /**
     * Holds the load that failed most recently, as a closure over its own params and callback. It
     * is replaced on each failure and cleared by retryLastLoad.
     */
    private var retryAction: (() -> Any)? = null
    /**
     * Starts false, so loadAfter does nothing until a loadInitial succeeds with a full page.
     */
    private var hasNextPage = false

    /**
     * Both loadInitial and loadAfter post to this, so it reflects the most recent load of either
     * kind.
     */
    val initialLoadState = MutableLiveData<NetworkState>()
    /**
     * Only loadInitial posts here; page loads after the first leave it unchanged.
     */
    val paginationState = MutableLiveData<NetworkState>()
    /**
     * One-based number of the page the next request asks for. It moves forward only on success, so
     * a failed page is requested again on retry.
     */
    private var nextPage = 1

    /**
     * Builds one list item for each entry whose type string maps to post, question, answer or
     * users and whose payload is present. Every other entry, including unknown types, is dropped.
     * For example, an entry of type "Questions" maps to TYPE_QUESTION_POLL, which has no branch
     * here, so it adds nothing. Output order follows input order.
     */
    private fun mapTypesToItems(feed: ArrayList<Type>): ArrayList<CommunityListItem> {
        val items = ArrayList<CommunityListItem>()
        feed.forEach {
            when (toTypeCode(it.type)) {
                TYPE_POST -> {
                    if (it.post != null) {
                        val postFeedList = with(it.post!!) {
                            // A null content becomes an empty string; the other fields are copied
                            // as assigned below.
                            PostFeedList(id, content ?: "", publishedAt, user).let { post ->
                                post.apply {
                                    if (count != null) commentCount = count.upVotes
                                    if (group != null) {
                                        caption = group.name
                                        subtitle = group.id
                                    }
                                    else {
                                        caption = ""
                                    }
                                    isPinned = isUpVoted
                                    // Only images with a non-blank src are kept, and their src
                                    // strings, in order, become the hashtags list.
                                    hashtags = ArrayList(images.filter { p -> p.src.isNullOrBlank().not() }
                                            .map { p -> p.src })
                                    // videos is always reset to a new list, so a post without
                                    // videos ends up with an empty list rather than a leftover
                                    // one.
                                    videos = ArrayList()
                                    if (this@with.videos != null) {
                                        this@with.videos?.map {
                                            VideoPostData().apply {
                                                status = it.status
                                                this.videoThumbnailUrl = it.poster

                                                // First non-empty 720p source; the original file only when no sources are listed
                                                if (it.src?.isNotEmpty()==true) {
                                                    // When sources exist but none is 720 with a
                                                    // non-empty url, videoUrl is not assigned here and
                                                    // the original file is not used either. For example,
                                                    // sources of only 480 and 1080 leave videoUrl unset.
                                                    for (source in it.src!!) {
                                                        if (source.quality == "720") {
                                                            if (!source.url.isNullOrEmpty()) {
                                                                videoUrl = source.url
                                                                break
                                                            }
                                                        }
                                                    }
                                                }
                                                else if(it.original!=null){
                                                    videoUrl=it.original
                                                }

                                            }
                                        }?.let(videos::addAll)
                                    }
                                    // likeCount is the number of comments on the post. Only the
                                    // first comment is turned into a PostModel2 and handed to
                                    // onCommentUpdated; later comments are counted but not mapped.
                                    if (this@with.comments != null && this@with.comments?.isNotEmpty() == true) {
                                        likeCount = this@with.comments?.size ?: 0
                                        this@with.comments?.take(1)?.forEach { comment ->
                                            onCommentUpdated(PostModel2(comment.id, comment.publishedAt, comment.summary).apply {
                                                isFlagged = comment.isUpVoted
                                                // count is the number of upvote entries on the
                                                // comment, or zero when that list is null.
                                                count = comment.upVotes?.size ?: 0
                                                // The comment's author fields are filled only when a
                                                // user is attached; otherwise they are left unset
                                                // here.
                                                if (comment.user != null) {
                                                    subtitle = comment.user.id
                                                    description = comment.user.profile.picture
                                                    title = comment.user.profile.name
                                                    label = comment.user.profile.title
                                                }
                                            })
                                        }
                                    } else {
                                        likeCount = 0
                                    }
                                }
                            }
                        }
                        items.add(postFeedList)
                    }
                }
                TYPE_QUESTION -> {
                    if (it.question != null) {
                        // The question becomes a card through the same mapping that answers use
                        // for their parent question.
                        val item = toQuestionItem(it.question!!)
                        items.add(item)
                    }
                }
                TYPE_ANSWER -> {
                    // An answer is shown only when its question is attached too, since the card
                    // embeds the mapped question.
                    if (it.answer != null && it.answer!!.question != null) {
                        val question = toQuestionItem(it.answer!!.question!!)
                        val questionAnswer = TribeTopicItem(it.answer!!.id, question, it.answer!!.content
                                ?: "", it.answer!!.updatedAt,
                                it.answer!!.user).apply {
                            // The answer's anonymity, upvote state and upvote count go into
                            // isExpanded, isFollowed and position. The parent question's answer
                            // count is passed to onPositionChanged only when that count exists.
                            isExpanded = it.answer!!.isAnonymous
                            isFollowed = it.answer!!.isUpvoted
                            if (it.answer!!.count != null) {
                                position = it.answer!!.count!!.upVotes
                            }
                            if (it.answer!!.question!!.count != null) {
                                onPositionChanged(it.answer!!.question!!.count!!.answers)
                            }
                        }
                        items.add(questionAnswer)
                    }
                }
                TYPE_USERS -> {
                    // The empty check guarantees that trendingUsers has at least one element,
                    // which the index 0 below needs.
                    if (!it.users.isNullOrEmpty()) {
                        val trendingUsers = ArrayList<TrendingUser>()
                        it.users?.forEach {
                            trendingUsers.add(TrendingUser(it.id,
                                    it.profile.picture,
                                    it.profile.name, it.profile.score).apply {
                                isFollowing = it.isFollowed
                                setToken(it.profile.title)
                            })
                        }
                        // The whole group of users becomes a single list item, keyed by the first
                        // user's id.
                        val s = TrendingUsersFeedList(trendingUsers[0].id)
                        s.users = trendingUsers
                        items.add(s)
                    }
                }
            }
        }
        return items
    }

    /**
     * toTypeCode compares entry type strings against the string constants without regard to case
     * and returns the matching code. TYPE_TOPICS and TYPE_QUESTION_POLL have no branch in
     * mapTypesToItems.
     */
    companion object {
        private val TAG = FeedDataSource::class.java.simpleName
        const val TYPE_QUESTION_POLL = 101
        const val TYPE_USERS = 105
        const val TYPE_POST = 102
        const val TYPE_QUESTION = 103
        const val TYPE_ANSWER = 104
        const val TYPE_TOPICS = 100
        const val USERS = "Users"
        const val ANSWER = "Answer"
        const val QUESTION = "Question"
        const val POST = "Post"
        const val POLL = "Questions"
        const val TOPICS = "Topics"
    }

    /**
     * Accepts either a Question or a QuestionAnswer and maps both the same way. Any other type
     * fails with a ClassCastException at the cast in the else branch.
     */
    private fun toQuestionItem(obj: Any): CommunityPost {
        val communityPost: CommunityPost
        if (obj is Question) {
            communityPost = CommunityPost(obj.id, obj.title, obj.publishedAt,
                    obj.user)
                    .apply {
                        // Anonymity goes into liked and follow state into pinned. Follower and
                        // answer counts go into commentCount and likeCount only when count is
                        // present.
                        liked = obj.isAnonymous
                        pinned = obj.isFollowed
                        if (obj.count != null) {
                            commentCount = obj.count!!.followers
                            likeCount = obj.count!!.answers
                        }
                        if (obj.group != null) {
                            caption = obj.group!!.name
                            title=obj.group!!.id
                        }
                        // When options exist, each one becomes a PollAnswer, selected only if its
                        // id equals the selected option's id. following is true when there is at
                        // least one option. With null options, comments and following are left as
                        // they were.
                        obj.options?.let { options ->
                            val pollAnswers = ArrayList<PollAnswer>()
                            for (o in options) {
                                val answer = PollAnswer(o.id, o.text, o.votes, o.percent)
                                if (obj.selectedOption != null) {
                                    answer.isSelected = o.id == obj.selectedOption!!.id
                                }
                                pollAnswers.add(answer)
                            }
                            comments = pollAnswers
                            following = pollAnswers.isNotEmpty()
                        }
                        // videoPosts is always assigned, as an empty list when the question has no
                        // videos.
                        val videoList = ArrayList<VideoPostData>()
                        if (obj.videos != null) {
                            obj.videos?.map {
                                VideoPostData().apply {
                                    status = it.status
                                    this.videoThumbnailUrl = it.poster

                                    // First non-empty 720p source; the original file only when no sources are listed
                                    if (it.src?.isNotEmpty()==true) {
                                        for (source in it.src!!) {
                                            if (source.quality == "720") {
                                                if (!source.url.isNullOrEmpty()) {
                                                    videoUrl = source.url
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    else if(it.original!=null){
                                        videoUrl=it.original
                                    }

                                }
                            }?.let(videoList::addAll)
                        }
                        videoPosts=videoList
                    }
        } else {
            // Uses the same field mapping as the Question branch above, so a change to one branch
            // has to be repeated in the other to keep both card kinds consistent.
            obj as QuestionAnswer
            communityPost = CommunityPost(obj.id, obj.title, obj.publishedAt,
                    obj.user)
                    .apply {
                        liked = obj.isAnonymous
                        pinned = obj.isFollowed
                        if (obj.count != null) {
                            commentCount = obj.count!!.followers
                            likeCount = obj.count!!.answers
                        }
                        if (obj.group != null) {
                            caption = obj.group!!.name
                            title=obj.group!!.id
                        }
                        obj.options?.let { options ->
                            val pollAnswers = ArrayList<PollAnswer>()
                            for (o in options) {
                                val answer = PollAnswer(o.id, o.text, o.votes, o.percent)
                                if (obj.selectedOption != null) {
                                    answer.isSelected = o.id == obj.selectedOption!!.id
                                }
                                pollAnswers.add(answer)
                            }
                            comments = pollAnswers
                            following = pollAnswers.isNotEmpty()
                        }
                        val videoList = ArrayList<VideoPostData>()
                        if (obj.videos != null) {
                            obj.videos?.map {
                                VideoPostData().apply {
                                    status = it.status
                                    this.videoThumbnailUrl = it.poster

                                    // First non-empty 720p source; the original file only when no sources are listed
                                    if (it.src?.isNotEmpty()==true) {
                                        for (source in it.src!!) {
                                            if (source.quality == "720") {
                                                if (!source.url.isNullOrEmpty()) {
                                                    videoUrl = source.url
                                                    break
                                                }
                                            }
                                        }
                                    }
                                    else if(it.original!=null){
                                        videoUrl=it.original
                                    }
                                }
                            }?.let(videoList::addAll)
                        }
                        videoPosts=videoList
                    }
        }
        return communityPost
    }

    /**
     * Matching ignores case, so "post" and "POST" both give TYPE_POST. "Question" and "Questions"
     * are distinct strings, so a poll entry never becomes TYPE_QUESTION. Anything unmatched gives
     * -1.
     */
    private fun toTypeCode(typeString: String): Int = when {
        typeString.equals(TOPICS, true) -> TYPE_TOPICS
        typeString.equals(POST, true) -> TYPE_POST
        typeString.equals(QUESTION, true) -> TYPE_QUESTION
        typeString.equals(ANSWER, true) -> TYPE_ANSWER
        typeString.equals(POLL, true) -> TYPE_QUESTION_POLL
        typeString.equals(USERS, true) -> TYPE_USERS
        else -> -1
    }

    /**
     * The stored action is taken and cleared before it runs, so two calls in a row repeat a failed
     * load only once; if the load fails again, it stores a fresh action. It runs on a newly
     * created single-thread executor, off the caller's thread.
     */
    fun retryLastLoad() {
        val prevRetry = retryAction
        retryAction = null
        prevRetry?.let {
            Executors.newSingleThreadExecutor().execute {
                it.invoke()
            }
        }
    }

    /**
     * When the last page was short, or no load has succeeded yet, this returns without a request
     * and without calling callback.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<CommunityListItem>) {
        if (hasNextPage) {
            initialLoadState.postValue(NetworkState.runningState)
            // The request source comes from feedOrFilter. A non-empty groupId with any mode other
            // than "Feed" reads the group feed. "Feed" mode reads the general feed for groups,
            // without passing a page size. Anything else reads the filtered feed with size 20.
            compositeDisposable.add((
                    if (feedOrFilter.groupId.isNotEmpty() && feedOrFilter.feedOrFilter != "Feed") {
                        repository.getGroupFeed(feedOrFilter.groupId, feedOrFilter.type, nextPage, 20)
                    } else if (feedOrFilter.feedOrFilter == "Feed") {
                        repository.getFeed(groups, nextPage)
                    } else {
                        repository.getFilteredFeed(feedOrFilter.type, groups, nextPage, 20)
                    })
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.computationScheduler())
                    .map {
                        // Here both the request and the mapping run on the computation scheduler,
                        // so the callback below is delivered there too.
                        mapTypesToItems(it)
                    }
                    .subscribe({
                        // A full page of 20 items means more may follow
                        hasNextPage = it.size == 20
                        initialLoadState.postValue(NetworkState.successState)
                        // Posts the number of the page just loaded; nextPage then moves on to the
                        // following one.
                        pageNumberLiveData.postValue(nextPage)
                        nextPage++
                        callback.onResult(it)
                    }, {
                        Timber.e(it)
                        // The retry reruns loadAfter with the same params and callback. Because
                        // nextPage was not advanced, it asks for the same page again.
                        retryAction = {
                            loadAfter(params, callback)
                        }
                        initialLoadState.postValue(NetworkState.Companion.failed(it.message
                                ?: "unknown error"))
                    })
            )
        }
    }

    /**
     * Paging runs only forward, so nothing is prepended.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<CommunityListItem>) {
    }

    /**
     * nextPage is reset to 1 before the request, so a refresh starts from the first page whatever
     * earlier loads reached.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<CommunityListItem>) {
        initialLoadState.postValue(NetworkState.runningState)
        paginationState.postValue(NetworkState.runningState)
        nextPage = 1
        compositeDisposable.add((
                if (feedOrFilter.groupId.isNotEmpty() && feedOrFilter.feedOrFilter != "Feed") {
                    repository.getGroupFeed(feedOrFilter.groupId, feedOrFilter.type, nextPage, 20)
                } else if (feedOrFilter.feedOrFilter == "Feed") {
                    repository.getFeed(groups, nextPage)
                } else {
                    repository.getFilteredFeed(feedOrFilter.type, groups, nextPage, 20)
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map {
                    // observeOn comes before map, so this mapping runs on the main-thread
                    // scheduler, unlike in loadAfter.
                    mapTypesToItems(it)
                }
                .subscribe({
                    // The page counts as full only if exactly 20 items survive mapping. A first
                    // page of 20 raw entries that includes one "Topics" entry gives 19 items and
                    // leaves hasNextPage false, so loadAfter will not request page 2.
                    hasNextPage = it.size == 20
                    // Posts 1, the page just loaded, and then sets nextPage to 2 for the first
                    // loadAfter.
                    pageNumberLiveData.postValue(nextPage)
                    nextPage++
                    initialLoadState.postValue(NetworkState.Companion.success(it.size, ""))
                    paginationState.postValue(NetworkState.Companion.success(it.size, ""))
                    callback.onResult(it)
                }, {
                    // A retry repeats the whole initial load, which resets nextPage to 1 again.
                    retryAction = {
                        loadInitial(params, callback)
                    }
                    Timber.e(it)
                    initialLoadState.postValue(NetworkState.Companion.failed(it.message
                            ?: "unknown error"))
                    paginationState.postValue(NetworkState.Companion.failed(it.message
                            ?: "unknown error"))
                })
        )
    }

    /**
     * Item keys come straight from each list item; loadAfter ignores the key in params and pages
     * by nextPage instead.
     */
    override fun getKey(item: CommunityListItem): String {
        return item.key
    }
}
