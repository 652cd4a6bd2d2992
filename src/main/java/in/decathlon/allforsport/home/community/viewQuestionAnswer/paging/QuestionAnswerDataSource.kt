/*
 * Loads the answers to one question from TribeRepository in pages of 20 for the androidx paging
 * library and turns each response into TribeTopicItem rows. loadInitial resets a page counter to
 * 1, and every successful load hands its items to the callback and then advances the counter, so
 * each loadAfter fetches the next page whatever key it is given. firstState reports every load,
 * while secondState reports only the initial one. A failed load is kept as pendingAction, and
 * runPendingAction replays it once. All subscriptions go into the caller's CompositeDisposable.
 */
package `in`.decathlon.allforsport.home.community.viewQuestionAnswer.paging

import androidx.lifecycle.MutableLiveData

import androidx.paging.ItemKeyedDataSource

import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Answer
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.Question
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.QuestionAnswer
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.rx.SchedulerProvider

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.concurrent.Executors

class QuestionAnswerDataSource(
    private val questionID: String,
    private val repository: TribeRepository,
    private val schedulers: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<String, TribeTopicItem>() {

    /**
     * Holds the last failed load for a retry; it is cleared when runPendingAction takes it and
     * replaced by each later failure.
     */
    private var pendingAction: (() -> Any)? = null
    /**
     * Next page number to request, starting at 1; it advances only on success, so a retried load
     * asks for the same page again.
     */
    private var page = 1

    private val firstState = MutableLiveData<NetworkState>()

    private val secondState = MutableLiveData<NetworkState>()


    /**
     * Clearing or disposing the shared CompositeDisposable therefore cancels requests still in
     * flight.
     */
    private fun addDisposables(vararg disposable: Disposable) {
        compositeDisposable.addAll(*disposable)
    }

    /**
     * A Question is mapped directly, and anything else is cast to QuestionAnswer, so any other
     * type or null throws. The caption is the first topic's name and stays unset when topics are
     * null or empty.
     */
    private fun toQuestionSummary(o: Any?): CommunityPost {
        val post: CommunityPost
        if (o is Question) {
            post = CommunityPost(o.id, o.title, o.publishedAt, o.user)
            post.liked = o.isAnonymous
            post.pinned = o.isFollowed
            if (o.count != null) {
                post.likeCount = o.count.comments
                post.commentCount = o.count.upVotes
            }
            if (o.topics != null && !o.topics.isEmpty()) {
                post.caption = o.topics[0].name
            }
        } else {
            o as QuestionAnswer
            post = CommunityPost(o.id, o.title, o.publishedAt, o.user)
            post.liked = o.isAnonymous
            post.pinned = o.isFollowed
            if (o.comments != null) {
                post.likeCount = o.comments.size
            }
            if (o.count != null) {
                post.commentCount = o.count.upVotes
            }
            if (o.topics != null && !o.topics.isEmpty()) {
                post.caption = o.topics[0].name
            }
        }
        return post
    }

    /**
     * Example: three answers, one with a null question and one whose question has two options,
     * yield a single item.
     */
    private fun buildAnswerItems(list: ArrayList<Answer>): ArrayList<TribeTopicItem> {
        val tribeTopicItems = ArrayList<TribeTopicItem>()
        for (answer in list) {
            // Only answers whose question has no options are listed
            if (answer.question != null && (answer.question.options == null || answer.question.options.isEmpty())) {
                val item = TribeTopicItem(
                    answer.id,
                    toQuestionSummary(answer.question),
                    answer.content,
                    answer.updatedAt,
                    answer.user
                )
                item.isExpanded = answer.isAnonymous
                if (answer.count != null) {
                    item.position = answer.count.upVotes
                }
                item.isFollowed = answer.isUpvoted
                if (answer.question.count != null) {
                    item.onPositionChanged(answer.question.count.answers)
                }
                // Image sources that are null or blank are left out of tags, and when images is
                // null the tags are not set at all.
                if (answer.images != null) {
                    val tags = ArrayList<String>()
                    for (tag in answer.images) {
                        if (!AppUtils.isNullOrBlank(tag.src)) {
                            tags.add(tag.src)
                        }
                    }
                    item.tags = tags
                }
                tribeTopicItems.add(item)
            }
        }
        return tribeTopicItems
    }

    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<TribeTopicItem>) {
        // The page counter is used instead of params.key. After loadInitial it is 2, so the first
        // loadAfter requests page 2.
        addDisposables(repository.getQuestionAnswers(questionID, page, 20)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .map(::buildAnswerItems)
            .subscribe({
                callback.onResult(it)
                firstState.postValue(NetworkState.successState)
                // Advanced only after the callback receives the items.
                page++
            }, {
                Timber.e(it)
                // The retry reuses the same params and callback, so the paging library gets the
                // result it is still waiting for.
                pendingAction = { loadAfter(params, callback) }
                firstState.postValue(NetworkState.Companion.failed(it.message))
            }))
    }

    /**
     * Nothing is ever prepended; the list grows only at its end.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<TribeTopicItem>) {

    }

    override fun loadInitial(params: LoadInitialParams<String>, callback: LoadInitialCallback<TribeTopicItem>) {
        // Resetting here lets an invalidated source start again from page 1.
        page = 1
        firstState.postValue(NetworkState.runningState)
        secondState.postValue(NetworkState.runningState)
        addDisposables(repository.getQuestionAnswers(questionID, page, 20)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .map(::buildAnswerItems)
                    .subscribe({
                        callback.onResult(it)
                        // The success state carries the item count, which is 0 for an empty first
                        // page.
                        secondState.postValue(NetworkState.Companion.success(it.size, ""))
                        firstState.postValue(NetworkState.Companion.success(it.size, ""))
                        page++
                    }, {
                        Timber.e(it)
                        pendingAction = { loadInitial(params, callback) }
                        firstState.postValue(NetworkState.Companion.failed(it.message))
                        secondState.postValue(NetworkState.Companion.failed(it.message))
                    }))

    }

    /**
     * The paging library passes this key to loadAfter, which does not use it.
     */
    override fun getKey(item: TribeTopicItem): String {
        return item.key
    }

    fun getFirstState(): MutableLiveData<NetworkState> = firstState

    fun getSecondState(): MutableLiveData<NetworkState> = secondState

    /**
     * The action is taken and cleared before it runs, so each stored failure is retried only once.
     * A new executor is made per call; shutdown still lets the queued task finish before its
     * thread ends.
     */
    fun runPendingAction() {
        val pending = pendingAction
        pendingAction = null
        pending?.let {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute(InvokeRunnable(it))
            executor.shutdown()
        }
    }

    /**
     * Adapts the Kotlin lambda to Runnable, and the lambda's return value is discarded.
     */
    private class InvokeRunnable(private val action: () -> Any) : Runnable {
        override fun run() {
            action()
        }

    }


}
