/*
 * Loads one community post with its comments, maps the repository Post into a PostFeedList with
 * PostModel2 comments, and lets the screen add comments, report the post and toggle upvotes on the
 * post or a comment. Every request runs on the computation scheduler, delivers on the main thread
 * scheduler and is registered with addDisposables. Results reach the UI only through the
 * MutableLiveData fields. postListLiveData holds the shared PostFeedList that postComment and
 * voteComment read and mutate in place, so loadPost must have delivered a post before either is
 * called. Each successful mutation posts a refresh_huddle_feed event through HomeProfileEvents.
 */
package `in`.decathlon.allforsport.home.community.viewpost

import androidx.lifecycle.MutableLiveData
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Post
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.VideoPostData
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.HomeProfileEvents.HomeProfileEventData
import `in`.decathlon.allforsport.home.community.FeedActionError
import `in`.decathlon.allforsport.home.community.PostFeedList
import `in`.decathlon.allforsport.home.community.PostModel2
import `in`.decathlon.allforsport.home.community.UpdateComment
import timber.log.Timber

class PostViewModel constructor(
    private val tribeRepository: TribeRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<TribeRepository>(tribeRepository) {
    /**
     * Holds the PostFeedList built by loadPost; votePost also republishes the caller's list here
     * after a successful vote.
     */
    val postListLiveData = MutableLiveData<PostFeedList>()
    /**
     * Receives a FeedActionError when a vote request fails; comment votes carry the row position,
     * post votes carry 0.
     */
    val errorLiveData = MutableLiveData<FeedActionError>()
    val commentsLiveData = MutableLiveData<ArrayList<PostModel2>>()
    /**
     * Emits the row position and comment after every comment vote attempt, successful or not, so a
     * single row can be redrawn.
     */
    val commentResultLiveData = MutableLiveData<UpdateComment>()
    /**
     * Starts false and is set to true only when loadPost fails.
     */
    val loadingLiveData = MutableLiveData(false)

    /**
     * Copies id, content, publish time and user into a new PostFeedList, then fills caption, vote
     * state, images, videos and comments from the Post.
     */
    private fun buildPostList(post: Post): PostFeedList {
        val postFeedList = PostFeedList(
            post.id,
            post.content,
            post.publishedAt,
            post.user
        )
        // The post's upVotes total goes into commentCount; when count is null the field keeps its
        // PostFeedList default.
        if (post.count != null)
            postFeedList.commentCount = post.count!!.upVotes

        // Caption is the first topic's name, or empty when topics is null or empty, or when that
        // name is null.
        post.topics?.let {
            if (it.isNotEmpty()) {
                postFeedList.caption = it[0].name ?: ""
            } else
                postFeedList.caption = ""
        } ?: kotlin.run {
            postFeedList.caption = ""

        }

        postFeedList.isPinned = post.isUpVoted
        // Only non-blank image sources are kept, and they are stored in the hashtags field.
        val imageList = arrayListOf<String>()
        post.images.forEach {
            if (!AppUtils.isNullOrBlank(it.src))
                imageList.add(it.src)
        }
        postFeedList.hashtags = imageList
        val videoList = arrayListOf<VideoPostData>()
        // When videos is null the videos field is left untouched; otherwise it is replaced, even
        // if no video qualifies.
        if (post.videos != null) {
            for (videodata in post.videos) {
                val videoPostData = VideoPostData()
                videoPostData.status = videodata.status
                videoPostData.videoThumbnailUrl = videodata.poster
                // Each video takes the first source whose quality is "720" and whose url is
                // non-empty; for sources 480, 720 with an empty url, then 720 with a url, the last
                // url is used. If no source matches, the video is skipped.
                if (videodata.src != null && !videodata.src.isEmpty()) {
                    for (videoSrc in videodata.src) {
                        if ("720" == videoSrc.quality) {
                            if (videoSrc.url != null && !videoSrc.url.isEmpty()) {
                                videoPostData.videoUrl = videoSrc.url
                                videoList.add(videoPostData)
                                break
                            }
                        }
                    }
                } else {
                    // With no sources at all the original url is used, and the video is dropped
                    // when that is also null or empty.
                    if (videodata.original != null && videodata.original.isNotEmpty()) {
                        videoPostData.videoUrl = videodata.original
                        videoList.add(videoPostData)
                    }

                }
            }

            postFeedList.videos = videoList
        }
        // likeCount is set to the number of comments, or 0 when there are none; the comments field
        // is replaced only when at least one comment exists.
        if (post.comments != null && !post.comments.isEmpty()) {
            val comments = ArrayList<PostModel2>()
            postFeedList.likeCount = post.comments.size
            for (comment in post.comments) {
                val postModel = PostModel2(
                    comment.id,
                    comment.publishedAt,
                    comment.body
                )
                postModel.isFlagged = comment.isUpVoted
                // A comment's count is the size of its upVotes list, 0 when that list is null.
                if (comment.upVotes != null)
                    postModel.count = comment.upVotes.size
                else
                    postModel.count = 0

                // Author fields keep their defaults when a comment has no user.
                if (comment.user != null) {
                    postModel.subtitle = comment.user.id
                    postModel.description = comment.user.profile.picture
                    postModel.title = comment.user.profile.name
                    postModel.label = comment.user.profile.title
                }
                comments.add(postModel)
            }
            postFeedList.comments = comments
        } else
            postFeedList.likeCount = 0
        return postFeedList
    }

    /**
     * Fetches the post, builds the PostFeedList and publishes both the post and its comment list.
     */
    fun loadPost(postId: String) {
        val disposable = tribeRepository.getPostDetail(postId)
            .subscribeOn(schedulers.computationScheduler())
            .doOnSubscribe { defaultLoaderLiveData.postValue(true) }
            .doAfterSuccess { defaultLoaderLiveData.postValue(false) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ result ->
                val postFeedList = buildPostList(result)
                // Direct value assignment works because observeOn delivers this callback on the
                // main thread scheduler.
                postListLiveData.value = postFeedList
                commentsLiveData.value = postFeedList.comments
            }, {
                // doAfterSuccess runs only on success, so the failure path clears the loader
                // itself and sets loadingLiveData to true.
                defaultLoaderLiveData.postValue(false)
                loadingLiveData.postValue(true)
                Timber.e(it)
            })
        addDisposables(disposable)
    }

    /**
     * Posts a comment, appends the returned comment to the loaded post's list and republishes that
     * list.
     */
    fun postComment(
        postID: String,
        commentText: String
    ) {
        // The comment text is sent as a map with the single key body.
        val body = HashMap<String, String>()
        body["body"] = commentText
        // doOnSuccess and doOnError both clear the loader; failures are then only logged through
        // ErrorLogger.
        val disposable = tribeRepository.postComment(postID, body)
            .subscribeOn(schedulers.computationScheduler())
            .doOnSubscribe { defaultLoaderLiveData.postValue(true) }
            .doOnSuccess { defaultLoaderLiveData.postValue(false) }
            .doOnError { defaultLoaderLiveData.postValue(false) }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ result ->
                val postFeedList = postListLiveData.value as PostFeedList
                // The new comment's text is taken from result.summary.
                val postModel = PostModel2(
                    result.id,
                    result.publishedAt,
                    result.summary
                )
                postModel.isFlagged = result.isUpVoted
                if (result.upVotes != null)
                    postModel.count = result.upVotes.size
                else
                    postModel.count = 0

                if (result.user != null) {
                    postModel.description = result.user.profile.picture
                    postModel.title = result.user.profile.name
                    postModel.label = result.user.profile.title
                    postModel.subtitle = result.user.id
                }
                // Appends to the list object held by the cached post, which is the same list
                // commentsLiveData already references.
                postFeedList.comments.add(postModel)
                commentsLiveData.value = postFeedList.comments
                HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))

            }, { ErrorLogger.accept(it) })
        addDisposables(disposable)
    }

    /**
     * Returns a new LiveData per call that becomes true on success and false on failure, while the
     * shared request state moves to LOADING, then COMPLETE or ERROR.
     */
    fun reportPost(postId: String, reportPostRequest: ReportPostRequest): MutableLiveData<Boolean> {
        val reportLiveData = MutableLiveData<Boolean>()
        // observeOn comes before the success and error hooks, so both report consumers assign
        // their LiveData on the main thread.
        val disposable = tribeRepository.reportPost(postId, reportPostRequest)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .doOnSubscribe { publishRequestState(RequestState.LOADING) }
            .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
            .doOnError { publishRequestState(RequestState.ERROR) }
            .subscribe(
                ReportCompleteConsumer(reportLiveData),
                ReportErrorConsumer(reportLiveData)
            )
        addDisposables(disposable)
        return reportLiveData
    }

    /**
     * Changes the comment's vote on the server and mutates the passed comment only after success;
     * the cast requires loadPost to have published a post first.
     */
    fun voteComment(position: Int, comment: PostModel2, commentID: String, upVote: Boolean) {

        val postFeedList = postListLiveData.value as PostFeedList

        if (upVote) {

            val disposable = tribeRepository.upVoteComment(commentID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    // For example, a comment with count 4 becomes flagged with count 5 and
                    // replaces the entry at position in the cached list.
                    comment.isFlagged = true
                    comment.count = comment.count + 1
                    postFeedList.onCommentUpdated(comment)
                    postFeedList.comments[position] = comment
                    commentResultLiveData.postValue(UpdateComment(position, comment))
                    HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))
                }, {
                    // On failure the unchanged comment is still emitted so the row can redraw its
                    // state from before the request, together with a FeedActionError for the
                    // comment.
                    commentResultLiveData.postValue(UpdateComment(position, comment))
                    errorLiveData.postValue(
                        FeedActionError(
                            position,
                            postFeedList,
                            R.string.comment
                        )
                    )
                })
            addDisposables(disposable)

        } else {
            val disposable = tribeRepository.removeUpVoteComment(commentID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    comment.isFlagged = false
                    // Removing an upvote clears the flag and lowers count by one, for example from
                    // 5 to 4.
                    comment.count = comment.count - 1
                    postFeedList.onCommentUpdated(comment)
                    commentResultLiveData.postValue(UpdateComment(position, comment))
                    HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))

                }, {

                    commentResultLiveData.postValue(UpdateComment(position, comment))
                    errorLiveData.postValue(
                        FeedActionError(
                            position,
                            postFeedList,
                            R.string.comment
                        )
                    )
                })
            addDisposables(disposable)
        }

    }

    /**
     * Works on the PostFeedList passed in, not on the value cached in postListLiveData, and
     * republishes it after success.
     */
    fun votePost(postList: PostFeedList, postID: String, upVote: Boolean) {
        if (upVote) {
            val disposable = tribeRepository.upVotePost(postID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    postList.isPinned = true
                    // The post's upvote total lives in commentCount, so a successful upvote raises
                    // it by one, for example from 12 to 13.
                    postList.commentCount = postList.commentCount + 1
                    postListLiveData.postValue(postList)
                    HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))

                }, {

                    errorLiveData.postValue(
                        FeedActionError(
                            0,
                            postList,
                            R.string.post
                        )
                    )
                })
            addDisposables(disposable)

        } else {
            val disposable = tribeRepository.removeUpVotePost(postID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    postList.isPinned = false
                    // Removing the upvote clears isPinned and lowers commentCount by one.
                    postList.commentCount = postList.commentCount - 1
                    postListLiveData.postValue(postList)
                    HomeProfileEvents.INSTANCE.post(HomeProfileEventData("refresh_huddle_feed", null))

                }, {

                    errorLiveData.postValue(
                        FeedActionError(
                            0,
                            postList,
                            R.string.post
                        )
                    )
                })
            addDisposables(disposable)
        }
    }

}
