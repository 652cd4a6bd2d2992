/*
 * Builds a paged feed of one user's questions, posts or answers, picked by the userFeedType
 * string, and fetches 20 items per page from TribeRepository. loadInitial resets the page counter
 * to 1, and loadAfter uses the same counter, so each successful response moves it on by one. Each
 * response is converted into CommunityListItem objects by toQuestionItems, toPostItems or
 * toAnswerItems (the first and last go through toFeedItem) before it reaches the paging callback.
 * Progress is reported through networkState and initialState. Every subscription joins the shared
 * CompositeDisposable, and a failed loadAfter is kept in pendingAction until runPendingAction
 * replays it.
 */
package `in`.decathlon.allforsport.otherUserProfile.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Answer
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Post
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Question
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.QuestionAnswer
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.PollAnswer
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.PostModel2
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * userFeedType must be exactly "Question", "Post" or "Answer". With any other value no when branch
 * matches, so no request is made, the callback never receives results, and networkState stays at
 * the running state that was just posted.
 */
class UserFeedDataSource(private val userFeedType: String, private val userID: String, private val repository: TribeRepository, private val schedulers: SchedulerProvider, private val compositeDisposable: CompositeDisposable) : ItemKeyedDataSource<String, CommunityListItem>() {

    /**
     * Written by every load: running at the start, then successState or failed(message) at the
     * end. postValue is used, so it can be set from whatever thread the subscriber runs on.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * Only loadInitial writes this: running(0, null) first, then success with an item count. A
     * failure also posts success(0, null), so observers of this value see an empty first page, and
     * the failure itself appears only on networkState.
     */
    val initialState = MutableLiveData<NetworkState>()

    /**
     * Retry closure set only by loadAfter's error handlers and cleared by runPendingAction. Only
     * the latest failure is kept, because each new failure overwrites it.
     */
    private var pendingAction: (() -> Any)? = null

    /**
     * 1-based number of the next page to request. For example, loadInitial sets it to 1 and a
     * success makes it 2; loadAfter then asks for page 2 and, on success, moves it to 3. A failed
     * request leaves it unchanged, so a retry asks for the same page.
     */
    private var page = 1

    /**
     * Keeps the input order, maps each question through toFeedItem, and returns an empty list for
     * empty input.
     */
    private fun toQuestionItems(list: ArrayList<Question>): ArrayList<CommunityListItem> {
        val list1 = ArrayList<CommunityListItem>()
        for (question in list) {
            list1.add(toFeedItem(question))
        }
        return list1
    }

    /**
     * Registering here lets whoever clears the shared CompositeDisposable cancel requests still in
     * flight. In RxJava, a composite that has already been disposed also disposes anything added
     * to it later.
     */
    private fun addDisposables(vararg disposables: Disposable) {
        compositeDisposable.addAll(*disposables)
    }

    // Maps either a Question or a QuestionAnswer to the same feed item
    private fun toFeedItem(item: Any?): CommunityPost {
        // Any input that is not a Question is cast to QuestionAnswer in the else branch, so null
        // or any other type makes that cast throw.
        val feedPostItem: CommunityPost
        if (item is Question) {
            // Source fields go into CommunityPost slots with different names: isAnonymous to
            // liked, isFollowed to pinned, upVotes to commentCount, and the answer count to
            // likeCount. Code that reads these items must use the same mapping.
            feedPostItem = CommunityPost(item.id, item.title, item.publishedAt, item.user)
            feedPostItem.liked = item.isAnonymous
            feedPostItem.pinned = item.isFollowed
            if (item.count != null) {
                feedPostItem.commentCount = item.count!!.upVotes
                feedPostItem.likeCount = item.count!!.answers
            }
            if (item.topics != null) {
                if (item.topics!!.isNotEmpty()) {
                    // Only the first topic's name becomes the caption. With null or empty topics
                    // the caption is not set here.
                    feedPostItem.caption = item.topics!![0].name
                }
            }
            val options = item.options
            if (options != null) {
                val options1 = ArrayList<PollAnswer>()
                for (option in options) {
                    // Selection is set only when the question has a selectedOption. For example,
                    // with options 1, 2 and 3 and selected option 2, only option 2 is marked. With
                    // no selectedOption, setSelected is never called.
                    val pollAnswer = PollAnswer(option.id, option.text, option.votes, option.percent)
                    item.selectedOption?.let {
                        pollAnswer.setSelected(option.id == it.id)
                    }
                    options1.add(pollAnswer)
                }
                feedPostItem.comments = options1
                // Marks whether the question has at least one poll option. When options is null,
                // neither comments nor following is set.
                feedPostItem.following = (!options1.isEmpty())
            }
            // Every video adds an entry, even when no URL is found. If src is non-empty but has no
            // "720" entry with a URL (for example only 480 and 1080), videoUrl stays unset. The
            // original upload is used only when src is null or empty.
            val imgUrl = ArrayList<VideoPostData>()
            if (item.videos != null) {
                for (videoData in item.videos!!) {
                    val videoPostData = VideoPostData()
                    videoPostData.status = videoData.status
                    videoPostData.videoThumbnailUrl = videoData.poster
                    // Prefer the 720p source; fall back to the original upload when there are no sources
                    if (videoData.src != null && videoData.src!!.isNotEmpty()) {
                        for (src in videoData.src!!) {
                            // The quality must equal the string "720" exactly, and the first such
                            // source with a non-empty url wins.
                            if (src.quality == "720"
                                    && !src.url.isNullOrEmpty()) {
                                videoPostData.videoUrl = src.url
                                break
                            }
                        }
                    } else {
                        if (videoData.original != null) {
                            videoPostData.videoUrl = videoData.original
                        }
                    }
                    imgUrl.add(videoPostData)
                }
            }
            feedPostItem.videoPosts = imgUrl
        } else {
            // Same field mapping, poll handling and video handling as the Question branch, applied
            // to a QuestionAnswer.
            val item1 = item as QuestionAnswer
            feedPostItem = CommunityPost(item1.id, item1.title, item1.publishedAt, item1.user)
            feedPostItem.liked = item1.isAnonymous
            feedPostItem.pinned = item1.isFollowed
            if (item1.count != null) {
                feedPostItem.commentCount = item1.count!!.upVotes
                feedPostItem.likeCount = item1.count!!.answers
            }

            if (item1.topics != null) {
                if (item1.topics!!.isNotEmpty()) {
                    feedPostItem.caption = item1.topics!![0].name
                }
            }
            val options = item1.options
            if (options != null) {
                val options1 = ArrayList<PollAnswer>()
                for (option in options) {
                    val pollAnswer = PollAnswer(option.id, option.text, option.votes, option.percent)
                    item1.selectedOption?.let {
                        pollAnswer.setSelected(option.id == it.id)
                    }
                    options1.add(pollAnswer)
                }
                feedPostItem.comments = options1
                feedPostItem.following = (!options1.isEmpty())
            }
            val imgUrl = ArrayList<VideoPostData>()
            if (item1.videos != null) {
                for (videoData in item1.videos!!) {
                    val videoPostData = VideoPostData()
                    videoPostData.status = videoData.status
                    videoPostData.videoThumbnailUrl = videoData.poster
                    if (videoData.src != null && videoData.src.isNotEmpty()) {
                        for (src in videoData.src) {
                            if (src.quality == "720"
                                    && !src.url.isNullOrEmpty()) {
                                videoPostData.videoUrl = src.url
                                break
                            }
                        }
                    } else {
                        if (videoData.original != null) {
                            videoPostData.videoUrl = videoData.original
                        }
                    }
                    imgUrl.add(videoPostData)
                }
            }
            feedPostItem.videoPosts = imgUrl

        }
        return feedPostItem
    }

    /**
     * Keeps only answers that have a question and whose question has no poll options, so the
     * result can be shorter than the input. For example, 20 answers with 3 on poll questions give
     * 17 items.
     */
    private fun toAnswerItems(list: ArrayList<Answer>): ArrayList<CommunityListItem> {
        val list1 = ArrayList<CommunityListItem>()
        for (answer in list) {
            if (answer.question != null &&
                    !(answer.question.options != null && answer.question.options.isNotEmpty())) {
                // The question is converted through toFeedItem and wrapped together with the
                // answer's id, summary, updatedAt and user.
                val options = TribeTopicItem(answer.id, toFeedItem(answer.question), answer.summary, answer.updatedAt, answer.user)
                // These TribeTopicItem calls carry answer data: setExpanded gets isAnonymous,
                // setPosition gets the answer's upVotes, and onPositionChanged gets the question's
                // answer count.
                options.setExpanded(answer.isAnonymous)
                if (answer.count != null) {
                    options.setPosition(answer.count!!.upVotes)
                }
                if (answer.question.count != null) {
                    options.onPositionChanged(answer.question.count.answers)
                }
                list1.add(options)
            }
        }
        return list1
    }

    /**
     * Produces exactly one PostFeedList per post, with no filtering, so the output size equals the
     * input size.
     */
    private fun toPostItems(list: ArrayList<Post>): ArrayList<CommunityListItem> {
        val list1 = ArrayList<CommunityListItem>()
        for (post in list) {
            val item = PostFeedList(post.id, post.content, post.publishedAt, post.user)
            if (post.count != null) {
                item.setCommentCount(post.count!!.upVotes)
            }

            // The caption is the first topic's name. It falls back to an empty string when there
            // are no topics or the name is null, so it is never null here.
            item.caption = if (post.topics != null && !post.topics!!.isEmpty()) {
                val topic = post.topics!![0]
                topic.name ?: ""
            } else ""
            item.isPinned = post.isUpVoted

            // hashtags receives the post's image source URLs, skipping null or blank ones.
            val images = ArrayList<String>()
            for (image in post.images) {
                if (!AppUtils.isNullOrBlank(image.src)) images.add(image.src)
            }
            item.hashtags = images

            // Unlike toFeedItem, a video is added only when a URL is found: a "720" source with a
            // non-empty url or, when src is null or empty, a non-empty original. A post whose only
            // source is 480 gets no video entry.
            val imgUrl = ArrayList<VideoPostData>()
            if (post.videos != null) {
                for (videoData in post.videos!!) {
                    val videoPostData = VideoPostData()
                    videoPostData.status = videoData.status
                    videoPostData.videoThumbnailUrl = videoData.poster
                    if (videoData.src != null && videoData.src!!.isNotEmpty()) {
                        for (src in videoData.src!!) {
                            if (src.quality == "720"
                                    && !src.url.isNullOrEmpty()) {
                                videoPostData.videoUrl = src.url
                                imgUrl.add(videoPostData)
                                break
                            }
                        }
                    }
                    else {
                        if (videoData.original != null && !videoData.original!!.isEmpty()) {
                            videoPostData.videoUrl = videoData.original
                            imgUrl.add(videoPostData)
                        }
                    }
                }
            }
            item.videos = imgUrl


            // likeCount holds the number of comments, and 0 when they are null or empty. Only the
            // first comment becomes a PostModel2 preview.
            if (post.comments == null || post.comments!!.isEmpty()) {
                item.likeCount = 0
            } else {
                item.likeCount = post.comments!!.size
                val comment = post.comments!![0]
                // Preview slots: isFlagged gets isUpVoted, count gets the number of upvote entries
                // (0 when null), and description, title, label and subtitle get the commenter's
                // picture, name, title and id. These four are left unset when the comment has no
                // user.
                val postItem = PostModel2(comment.id, comment.publishedAt, comment.summary)
                postItem.isFlagged = comment.isUpVoted
                if (comment.upVotes != null) {
                    postItem.count = comment.upVotes!!.size
                } else {
                    postItem.count = 0
                }
                if (comment.user != null) {
                    postItem.description = comment.user.profile.picture
                    postItem.title = comment.user.profile.name
                    postItem.label = comment.user.profile.title
                    postItem.subtitle = comment.user.id

                }
                item.onCommentUpdated(postItem)

            }


            list1.add(item)
        }
        return list1
    }

    /**
     * The stored action is taken and cleared before it runs, so a second call without a new
     * failure does nothing. If the retry fails again, its error handler stores a fresh action.
     * Each replay runs on a newly created single-thread executor, so the retried loadAfter posts
     * states and subscribes from that thread.
     */
    fun runPendingAction() {
        val action = pendingAction
        pendingAction = null
        if (action != null) {
            Executors.newSingleThreadExecutor().execute {
                action()
            }
        }
    }

    /**
     * Requests `page` with 20 items per page. On failure the shared logger runs, the request is
     * kept as the pending action for runPendingAction, and networkState reports the failure.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<CommunityListItem>) {
        // params.key is never read. The page counter alone decides what is fetched, so it must
        // match the pages already delivered.
        networkState.postValue(NetworkState.runningState)
        when (userFeedType) {
            "Question" -> {
                val disposable = repository.getQuestionsByUser(userID, page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(Consumer { questionList ->
                            page += 1
                            // page was advanced just before this, and only on success, so a
                            // failure leaves it pointing at the page that failed.
                            val list = toQuestionItems(questionList)
                            networkState.postValue(NetworkState.successState)
                            callback.onResult(list)
                        }, Consumer { throwable ->
                            QuestionErrorLogger.accept(throwable)
                            // The closure captures these same params and callback, so a replay
                            // delivers into the same paging callback and requests whatever page
                            // holds at that moment.
                            pendingAction = { loadAfter(params, callback) }
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                        })
                addDisposables(disposable)
            }
            "Post" -> {
                val disposable = repository.getPostsByUser(userID, "post", page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(Consumer { data ->
                            page += 1
                            val list = toPostItems(data)
                            networkState.postValue(NetworkState.successState)
                            callback.onResult(list)
                        }, Consumer { throwable ->
                            PostErrorLogger.accept(throwable)
                            pendingAction = { loadAfter(params, callback) }
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                        })
                addDisposables(disposable)
            }
            "Answer" -> {
                val disposable = repository.getAnswersByUser(userID, page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(Consumer { answerList ->
                            page += 1
                            val list = toAnswerItems(answerList)
                            networkState.postValue(NetworkState.successState)
                            callback.onResult(list)
                        }, Consumer { throwable ->
                            AnswerErrorLogger.accept(throwable)
                            pendingAction = { loadAfter(params, callback) }
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                        })
                addDisposables(disposable)
            }
        }
    }

    /**
     * params.requestedLoadSize is ignored and 20 is always requested. Failures here are not stored
     * in pendingAction, so runPendingAction cannot retry an initial load.
     */
    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<CommunityListItem>) {
        networkState.postValue(NetworkState.runningState)
        initialState.postValue(NetworkState.Companion.running(0, null))
        // Resetting page means a refresh starts from the first page, whatever earlier loads did.
        page = 1
        when (userFeedType) {
            "Question" -> {
                val disposable = repository.getQuestionsByUser(userID, page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(Consumer { questionList ->
                            val list = toQuestionItems(questionList)
                            // Here page is advanced after the callback, while the Post and Answer
                            // branches advance it first. Either way, page is 2 after a successful
                            // first load.
                            callback.onResult(list)
                            networkState.postValue(NetworkState.successState)
                            initialState.postValue(NetworkState.Companion.success(list.size, null))
                            page += 1

                        }, Consumer { throwable ->
                            Timber.e(throwable)
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                            initialState.postValue(NetworkState.Companion.success(0, null))
                        })
                addDisposables(disposable)
            }
            "Post" -> {
                val disposable = repository.getPostsByUser(userID, "post", page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.mainThreadScheduler())
                        .subscribe(Consumer { data ->
                            page += 1
                            val list = toPostItems(data)
                            callback.onResult(list)
                            networkState.postValue(NetworkState.successState)
                            // data.size equals the mapped list's size, because toPostItems keeps
                            // every post.
                            initialState.postValue(NetworkState.Companion.success(data.size, null))
                        }, Consumer { throwable ->
                            Timber.e(throwable)
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                            initialState.postValue(NetworkState.Companion.success(0, null))
                        })
                addDisposables(disposable)
            }
            "Answer" -> {
                // This branch also observes on the computation scheduler, so mapping, onResult and
                // the postValue calls run off the main thread.
                val disposable = repository.getAnswersByUser(userID, page, 20)
                        .subscribeOn(schedulers.computationScheduler())
                        .observeOn(schedulers.computationScheduler())
                        .subscribe(Consumer { answers ->
                            page += 1
                            val list = toAnswerItems(answers)
                            callback.onResult(list)
                            networkState.postValue(NetworkState.successState)
                            // list.size counts items after filtering, so 20 answers with 3 on poll
                            // questions report 17.
                            initialState.postValue(NetworkState.Companion.success(list.size, null))
                        }, Consumer { throwable ->
                            Timber.e(throwable)
                            networkState.postValue(NetworkState.Companion.failed(throwable.message))
                            initialState.postValue(NetworkState.Companion.success(0, null))
                        })
                addDisposables(disposable)
            }
        }
    }

    /**
     * The paging library hands this key to loadAfter as params.key, but loadAfter does not use it.
     */
    override fun getKey(item: CommunityListItem): String {
        return item.key
    }

    /**
     * The body is empty, so nothing is ever prepended and the list only grows at its end.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<CommunityListItem>) {

    }

}
