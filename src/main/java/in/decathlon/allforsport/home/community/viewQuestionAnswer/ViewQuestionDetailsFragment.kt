/*
 * Shows one community question with its author, poll options, optional video and paged answers,
 * and lets the user follow it, answer it, vote on answers, share it and report it. The fragment
 * reads the question id in onCreate and asks QuestionAnswerViewModel to load the question and its
 * answers. Results return through LiveData observers that are registered once the view exists, and
 * they drive bindQuestion and the answer adapter. User actions go back to the view model, to
 * ShareLinkHelper, whose result comes back through onUrlReady or onUnavailable, or to the report
 * dialogs. A single ExoPlayer instance is created lazily for the question video and is paused or
 * released as the lifecycle moves.
 */
package `in`.decathlon.allforsport.home.community.viewQuestionAnswer

import android.animation.AnimatorInflater
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.appbar.AppBarLayout
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents as CleverTapEvent
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.community.ReportCategoryDialog as BlockUserDialog
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.CommunityPost
import `in`.decathlon.allforsport.home.community.PollAdapter
import `in`.decathlon.allforsport.home.community.ReportActionListener
import `in`.decathlon.allforsport.home.community.ReportPostDialog as ReportDialog
import `in`.decathlon.allforsport.home.community.ReportFailureDialog
import `in`.decathlon.allforsport.home.community.ReportSuccessDialog
import `in`.decathlon.allforsport.home.community.TribeTopicItem
import `in`.decathlon.allforsport.home.community.VideoLandscapeActivity
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.extensions.downloadCircularImage
import java.util.Locale
import javax.inject.Inject

class ViewQuestionDetailsFragment : BaseFragment(), QuestionAnswerListener,
    PollAdapter.PollClickListener, ShareCallback {

    @Inject
    lateinit var viewQuestionAnswerViewModelProviderFactory: ViewQuestionViewModelFactory
    /**
     * Created on first access, so the injected factory must already be set by then; the first
     * access is in onCreate.
     */
    private val viewModel: QuestionAnswerViewModel by lazy {
        ViewModelProvider(this, viewQuestionAnswerViewModelProviderFactory).get(QuestionAnswerViewModel::class.java)
    }
    /**
     * Captured in onAttach and used for strings, Glide and the keyboard helpers, so nothing here
     * may run before attach.
     */
    private lateinit var mContext: Context
    // The layout's views, looked up as the kotlinx synthetic properties did.
    private val appbar get() = requireView().findViewById<AppBarLayout>(R.id.appbar)
    /**
     * Each getter below calls findViewById on requireView() every time it is read, so it throws if
     * read before onCreateView or after onDestroyView.
     */
    private val clQuestionContainer get() = requireView().findViewById<View>(R.id.clQuestionContainer)
    private val cl_huddle_user get() = requireView().findViewById<View>(R.id.cl_huddle_user)
    private val error get() = requireView().findViewById<View>(R.id.error)
    private val noContentFound get() = requireView().findViewById<View>(R.id.noContentFound)
    private val errorSubTitle get() = requireView().findViewById<TextView>(R.id.errorSubTitle)
    private val ivBackArrow get() = requireView().findViewById<View>(R.id.ivBackArrow)
    private val goBack get() = requireView().findViewById<View>(R.id.goBack)
    private val more get() = requireView().findViewById<View>(R.id.more)
    private val like get() = requireView().findViewById<View>(R.id.like)
    private val comment get() = requireView().findViewById<View>(R.id.comment)
    private val answer get() = requireView().findViewById<View>(R.id.answer)
    private val huddle_share get() = requireView().findViewById<View>(R.id.huddle_share)
    private val ll_userInfo get() = requireView().findViewById<View>(R.id.ll_userInfo)
    private val follow get() = requireView().findViewById<CheckBox>(R.id.follow)
    private val userImage get() = requireView().findViewById<ImageView>(R.id.userImage)
    private val userName get() = requireView().findViewById<TextView>(R.id.userName)
    private val timeText get() = requireView().findViewById<TextView>(R.id.timeText)
    private val tvQuestion get() = requireView().findViewById<TextView>(R.id.tvQuestion)
    private val tvQuestionsFollow get() = requireView().findViewById<TextView>(R.id.tvQuestionsFollow)
    private val tvQuestionsAndAnswer get() = requireView().findViewById<TextView>(R.id.tvQuestionsAndAnswer)
    private val profileUserVerified get() = requireView().findViewById<View>(R.id.profileUserVerified)
    private val aboutUser get() = requireView().findViewById<TextView>(R.id.aboutUser)
    private val cvAnswerBox get() = requireView().findViewById<View>(R.id.cvAnswerBox)
    private val etAnswer get() = requireView().findViewById<EditText>(R.id.etAnswer)
    private val ivSend get() = requireView().findViewById<View>(R.id.ivSend)
    private val rvAnswerList get() = requireView().findViewById<RecyclerView>(R.id.rvAnswerList)
    private val rvPollList get() = requireView().findViewById<RecyclerView>(R.id.rvPollList)
    private val lytQuestionVideoFrame get() = requireView().findViewById<View>(R.id.lytQuestionVideoFrame)
    private val questionVideoPlayer get() = requireView().findViewById<PlayerView>(R.id.questionVideoPlayer)
    private val exoUnmute get() = requireView().findViewById<View>(R.id.exoUnmute)
    private val exoMute get() = requireView().findViewById<View>(R.id.exoMute)
    private val exoMaximize get() = requireView().findViewById<View>(R.id.exoMaximize)
    private val exo_play get() = requireView().findViewById<View>(R.id.exo_play)
    private val exo_pause get() = requireView().findViewById<View>(R.id.exo_pause)
    private val ivQuestionPlayIcon get() = requireView().findViewById<View>(R.id.ivQuestionPlayIcon)
    /**
     * Unlike the getters above, this one uses the nullable view, so the player listener can run
     * after the view is gone and just skip keepScreenOn.
     */
    private val videoPlayer get() = view?.findViewById<View>(R.id.videoPlayer)
    /**
     * Set while binding a named author and read by the user-info click listeners; orEmpty passes
     * an empty id when it was never set.
     */
    private var authorId: String? = null
    /**
     * Non-null only while the self-like dialog is open, and acts as the guard that keeps a second
     * dialog from stacking.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    @Inject
    lateinit var share: ShareLinkHelper
    private lateinit var questionID: String
    /**
     * Read in onViewCreated; when true, the answer box is focused and the keyboard is raised as
     * soon as the screen opens.
     */
    private var forAnswer: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Observers go here and not in onCreate because they use viewLifecycleOwner and answerAdapter,
     * which exist only after onViewCreated has run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.defaultLoaderLiveData.observe(viewLifecycleOwner, { isShow ->
            showLoading(isShow)
        })
        viewModel.networkStateLiveDataFeed.observe(viewLifecycleOwner, { networkState ->
            answerAdapter.setNetworkState(networkState)
        })
        viewModel.questionsLiveData.observe(viewLifecycleOwner, { questionDetails -> bindQuestion(questionDetails) })
        viewModel.answersPageLiveData.observe(viewLifecycleOwner, { answers ->
            answerAdapter.submitList(
                answers
            )
        })
        // RUNNING shows the list right away; SUCCESS scrolls to the top only when rows came back,
        // so an empty result hides the list and leaves the question alone; other states change
        // nothing.
        viewModel.initialLoadStateLiveDataFeed.observe(viewLifecycleOwner, { loadState ->
            when (loadState.status) {
                LoadState.RUNNING -> {
                    rvAnswerList.visibility = View.VISIBLE
                }
                LoadState.SUCCESS -> {
                    if (loadState.dataSize > 0) {
                        rvAnswerList.scrollToPosition(0)
                        rvAnswerList.visibility = View.VISIBLE
                    } else {
                        rvAnswerList.visibility = View.GONE
                    }
                }
                else -> {
                }
            }
        })
        // Emitted when a like or follow action is refused; the stale item is rebound to undo the
        // optimistic UI change and the follow box, disabled on click, is enabled again.
        viewModel.errorLiveData.observe(viewLifecycleOwner, { feedActionError ->
            if (feedActionError != null) {
                follow.isEnabled = true
                if (feedActionError.baseFeedList is CommunityPost) {
                    bindQuestion(feedActionError.baseFeedList as CommunityPost)
                }
                if (feedActionError.baseFeedList is TribeTopicItem) {
                    answerAdapter.updateItem(feedActionError.position, feedActionError.baseFeedList as TribeTopicItem)
                }
                // messageId is a string resource naming the item type, which is lowercased into
                // the "can't like your own" message.
                showSelfLikeDialog(feedActionError.messageId)
            }
        })
        viewModel.voteFailureLiveData.observe(viewLifecycleOwner, { apiError ->
            if (apiError != null) {
                if (apiError.baseFeedList is TribeTopicItem) {
                    answerAdapter.updateItem(apiError.position, apiError.baseFeedList as TribeTopicItem)
                }
                showErrorText(getString(R.string.msg_something_wrong))
                // Reset after handling so the same failure isn't shown again when the observer
                // re-attaches after a view rebuild.
                viewModel.voteFailureLiveData.value = null
            }
        })
        viewModel.voteResultLiveData.observe(viewLifecycleOwner, { voteResult ->
            answerAdapter.updateAnswer(voteResult.position, voteResult.answerList)
        })

        // True means the question could not be found; the user header is hidden and the
        // empty-state view carries the word "question" in the message.
        viewModel.loaderLiveData.observe(viewLifecycleOwner, { isContentNotFound ->
            if (isContentNotFound) {
                cl_huddle_user.visibility = View.GONE
                error.visibility = View.VISIBLE
                noContentFound.visibility = View.VISIBLE
                errorSubTitle.text = getString(
                    R.string.msg_for_content_not_found_huddle_feed,
                    getString(R.string.question).lowercase(Locale.getDefault())
                )
            } else {
                error.visibility = View.GONE
                noContentFound.visibility = View.GONE
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Loading starts only when a question_id argument exists; without it questionID stays
        // uninitialised and nothing is requested.
        arguments?.let { bundle ->
            bundle.getString("question_id")?.let {
                questionID = it
                // for_answer falls back to for_comment, so a bundle with only for_comment=true
                // still opens with the answer box focused.
                forAnswer = bundle.getBoolean("for_answer", bundle.getBoolean("for_comment"))
                viewModel.loadQuestion(questionID)
                viewModel.loadAnswers(questionID)
            }
        }
        // Logs one screen-view event for each fragment creation, not for each view rebuild.
        logFirebaseEvent(CleverTapEvent.screenView("Huddle_Question_Details"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_question_answer_fragment, container, false)
    }

    /**
     * Called for every question emission and again on action errors, so it resets visibility and
     * click listeners each time instead of adding to them.
     */
    private fun bindQuestion(questionsList: CommunityPost) {
        clQuestionContainer.visibility = View.VISIBLE
        ivBackArrow.visibility = View.VISIBLE
        more.visibility = View.VISIBLE
        like.visibility = View.GONE
        follow.visibility = View.VISIBLE
        comment.visibility = View.GONE
        // The author block runs only when an author is present and liked is false; any other case
        // falls back to the anonymous placeholder.
        if (questionsList.author != null && !questionsList.liked) {
            questionsList.liked = false
            val user = questionsList.author
            authorId = user.id

            userImage.downloadCircularImage(user.profile.picture, GlideApp.with(mContext))

            userName.text = user.profile.name
            profileUserVerified.visibility =
                if (user.profile.isVerified) View.VISIBLE else View.GONE
            aboutUser.text = user.profile.title
            aboutUser.visibility =
                if (AppUtils.isNullOrBlank(user.profile.title)) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            ll_userInfo.setOnClickListener {
                onUserClick(authorId.orEmpty())
            }
            userImage.setOnClickListener {
                onUserClick(authorId.orEmpty())
            }
        } else {
            userName.text = mContext.getString(R.string.anonymous_user)
            aboutUser.visibility = View.GONE
            userImage.setImageResource(R.drawable.ic_user_placeholder)
            aboutUser.isEnabled = false
        }
        // The relative time is computed from the description field through AppUtils.getTimeAgo.
        timeText.text = AppUtils.getTimeAgo(questionsList.description, context)

        tvQuestion.text = questionsList.id2
        // commentCount fills the follower line; zero or less shows the "be first to follow"
        // prompt.
        tvQuestionsFollow.text = when {
            questionsList.commentCount > 0 -> mContext.getString(R.string.no_following, questionsList.commentCount)
            else -> mContext.getString(R.string.be_first_to_follow)
        }

        // likeCount chooses the answer label: 3 gives the plural string, 1 the singular, and 0 or
        // less the "be first to answer" prompt.
        tvQuestionsAndAnswer.text = when {
            questionsList.likeCount > 1 ->
                mContext.getString(R.string.no_answers, questionsList.likeCount)
            questionsList.likeCount == 1 ->
                mContext.getString(R.string.no_answer, questionsList.likeCount)
            else -> mContext.getString(R.string.be_first_to_answer)
        }
        // Re-enabled on every bind because the click handler below disables it until the vote
        // result or error arrives.
        follow.isEnabled = true
        follow.isChecked = questionsList.pinned
        follow.setOnClickListener {
            follow.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.mark_animator
            )
            // Sends the opposite of the current pinned flag, so one tap follows and the next
            // unfollows, based on the last bound state.
            updateFollow(questionsList.key, !questionsList.pinned)
            follow.isEnabled = false
        }

        answer.setOnClickListener { focusAnswerBox() }
        // The loader stays up until ShareLinkHelper calls onUrlReady or onUnavailable on this
        // fragment.
        huddle_share.setOnClickListener {
            showLoading(true)
            share.share(
                "HUDDLE",
                "",
                "Question".lowercase(Locale.getDefault()),
                questionsList.key
            )
        }
        follow.visibility = View.VISIBLE
        comment.visibility = View.GONE
        like.visibility = View.GONE
        more.setOnClickListener { showReportDialog(questionsList.key) }
        // When following is true, the answer box, the answer count and the answer button are all
        // hidden together.
        cvAnswerBox.visibility = if (questionsList.following) View.GONE else View.VISIBLE
        tvQuestionsAndAnswer.visibility = if (questionsList.following) View.GONE else View.VISIBLE
        answer.visibility = if (questionsList.following) View.GONE else View.VISIBLE
        // Poll rows are shown only for a non-empty comments list; a null list leaves rvPollList as
        // it was.
        if (questionsList.comments != null) {
            if (!questionsList.comments.isNullOrEmpty()) {
                rvPollList.visibility = View.VISIBLE
                val pollAdapter = PollAdapter(0, questionsList, questionsList.comments, this)
                rvPollList.adapter = pollAdapter
            } else {
                rvPollList.visibility = View.GONE
            }
        }

        // Only the first video post is used, and only when its URL is non-empty.
        if (questionsList.videoPosts.isNotEmpty() && questionsList.videoPosts.get(0).videoUrl.isNullOrEmpty()
                .not()) {
            lytQuestionVideoFrame.visibility = View.VISIBLE
            questionVideoPlayer.visibility = View.VISIBLE
            val uri = Uri.parse(questionsList.videoPosts.get(0).videoUrl)
            initPlayer(uri)

            exoUnmute.setOnClickListener {
                exoMute.visibility = View.VISIBLE
                exoUnmute.visibility = View.GONE
                // Muting sets volume to 0; unmuting restores the volume captured when the player
                // was created.
                player?.volume = 0f
            }

            exoMute.setOnClickListener {
                exoUnmute.visibility = View.VISIBLE
                exoMute.visibility = View.GONE
                player?.volume = volume
            }

            // Pauses and saves the position first so the landscape activity can start from it and
            // this player can resume on return.
            exoMaximize.setOnClickListener {
                player?.let {
                    it.playWhenReady = false
                    playbackPosition = it.currentPosition
                }
                openVideo(questionsList.videoPosts.get(0).videoUrl)
            }
            exo_pause.setOnClickListener {
                exo_play.visibility = View.VISIBLE
                exo_pause.visibility = View.GONE
                player?.playWhenReady = false
            }

            exo_play.setOnClickListener {
                exo_play.visibility = View.GONE
                exo_pause.visibility = View.VISIBLE
                // A video that has ended is rewound to 0 before play, so the play button restarts
                // it instead of doing nothing.
                player?.playbackState?.let { state ->
                    if (state == Player.STATE_ENDED) {
                        player?.seekTo(0)
                    }
                }
                player?.playWhenReady = true
            }

            // The overlay icon hides the controller until the first tap, which then shows the
            // controls and starts playback.
            ivQuestionPlayIcon.setOnClickListener {
                questionVideoPlayer.useController = true
                ivQuestionPlayIcon.visibility = View.GONE
                player?.playWhenReady = true
            }
        }
        // With no answers the list is hidden and the app bar is kept from dragging.
        if (questionsList.likeCount < 1) {
            rvAnswerList.visibility = View.GONE
            setupAppBarBehavior()
            if (questionsList.videoPosts.isNotEmpty()) {
                setupAppBarBehavior()
            }
        }
    }

    /**
     * Installs a Behavior when the layout has none, then attaches a drag callback that refuses
     * every drag, so touching the app bar no longer moves it.
     */
    private fun setupAppBarBehavior() {
        val layoutParams = appbar.layoutParams as CoordinatorLayout.LayoutParams
        if (layoutParams.behavior == null) {
            layoutParams.behavior = AppBarLayout.Behavior()
        }

        // Prevent expanding/collapsing
        (layoutParams.behavior as AppBarLayout.Behavior).setDragCallback(object :
            AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
    }

    /**
     * Shows a non-cancelable message only while the activity is alive and no such dialog is open.
     */
    private fun showSelfLikeDialog(type: Int) {
        val activity: Activity = requireActivity()
        if (!activity.isFinishing && dialogBuilder == null) {
            AlertDialog.Builder(context).also {
                dialogBuilder = it
                it.setCancelable(false)
            }

            dialogBuilder?.apply {
                val messageToDisplay = getString(R.string.you_can_not_like_your_own,getString(type).lowercase(Locale.getDefault()))
                setMessage(messageToDisplay)
            }
            val dialog = dialogBuilder?.setPositiveButton(
                getString(R.string.btn_ok)
            ) { di, _ ->
                di.dismiss()
                // Clearing the builder lets a later error show a dialog again, and clearing
                // errorLiveData makes the observer receive null and skip.
                dialogBuilder = null
                viewModel.errorLiveData.value = null
            }?.create()

            dialog?.apply {
                if (!isShowing)
                    show()
            }
        }
    }

    private lateinit var answerAdapter: QuestionAnswerAdapter

    /**
     * Saved in onStop and before opening the landscape player, and applied through seekTo when a
     * new player is built.
     */
    private var playbackPosition: Long = 0
    /**
     * Holds the player's starting volume so unmute can bring it back after mute set it to 0.
     */
    private var volume: Float = 0F
    /**
     * Non-null from initPlayer until onDestroyView; every access uses safe calls, so taps after
     * release do nothing.
     */
    private var player: SimpleExoPlayer? = null

    /**
     * Asks the host to hide bottom navigation, then creates answerAdapter, which the observers in
     * onActivityCreated rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData(
                "hide_bottom_navigation",
                null
            )
        )

        ivBackArrow.setOnClickListener {
            HomeFeedEvents.INSTANCE.post(
                HomeFeedEvents.HomeFeedEventData(
                    "back_pressed",
                    null
                )
            )
        }
        answerAdapter = QuestionAnswerAdapter(mContext, this, GlideApp.with(mContext))
        rvAnswerList.layoutManager = LinearLayoutManager(mContext)
        rvAnswerList.adapter = answerAdapter

        goBack.setOnClickListener {
            HomeFeedEvents.INSTANCE.post(
                HomeFeedEvents.HomeFeedEventData(
                    "back_pressed",
                    null
                )
            )
        }

        // Registers this fragment as the receiver of share results used by onUrlReady and
        // onUnavailable.
        share.setCallback(this)
        // More and the answer box stay hidden until bindQuestion has data to show them for.
        more.visibility = View.GONE
        cvAnswerBox.visibility = View.GONE
        // Only the IME send action is consumed; any other action returns false so the default
        // handling still applies.
        etAnswer.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                AppUtils.hideKeyboard(mContext, etAnswer)
                submitAnswer()
                true
            } else false
        }
        ivSend.setOnClickListener {
            submitAnswer()
        }
        answer.setOnClickListener { focusAnswerBox() }
        if (forAnswer) focusAnswerBox()
    }

    /**
     * Releases and clears the player with the view, so a rebuilt view builds a new one through
     * initPlayer.
     */
    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    /**
     * Saves the position and pauses instead of releasing, so returning to the screen can resume
     * from the same point.
     */
    override fun onStop() {
        player?.let {
            playbackPosition = it.currentPosition
            it.playWhenReady = false
        }
        super.onStop()
    }

    /**
     * Releasing a second time costs nothing here because the player is normally already null from
     * onDestroyView.
     */
    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }

    /**
     * Builds a progressive, single-file media source; the "afs" string is the user agent passed to
     * DefaultDataSourceFactory.
     */
    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        val dataSourceFactory =
            DefaultDataSourceFactory(context, "afs")
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
    }

    /**
     * ExoPlayer adaptive track settings: at least 10 s buffered before raising quality, at most 25
     * s before lowering it, 25 s kept after discarding, and 75% of measured bandwidth used, so 4
     * Mbps measured allows 3 Mbps tracks.
     */
    private val trackSelectionFactory by lazy {
        AdaptiveTrackSelection.Factory(
            10000,
            25000,
            25000,
            0.75F
        )
    }

    /**
     * Does nothing when the PlayerView already has a player, so repeated bindQuestion calls don't
     * create a second player.
     */
    private fun initPlayer(uri: Uri) {
        if (questionVideoPlayer.player == null) {
            ivQuestionPlayIcon.visibility = View.VISIBLE
            val trackSelector = DefaultTrackSelector(mContext, trackSelectionFactory)

            // Create the player
            player = SimpleExoPlayer.Builder(
                mContext,
                DefaultRenderersFactory(mContext)).setTrackSelector(
                trackSelector).setLoadControl(
                DefaultLoadControl()
            ).build()
            val mediaSource = buildMediaSource(uri, mContext)
            player?.prepare(mediaSource)
            questionVideoPlayer.player = player
            questionVideoPlayer.useController = false
            // Prepared but not playing; playback begins only when the overlay icon or the play
            // button is tapped.
            player?.apply {
                playWhenReady = false
                seekTo(playbackPosition)
            }

            player?.let {
                volume = it.volume
                it.addListener(object : Player.EventListener {

                    // Keeps the screen on while buffering, or while ready and set to play; it is
                    // off when ended, idle or paused.
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        videoPlayer?.keepScreenOn = when (playbackState) {
                            Player.STATE_ENDED -> false
                            Player.STATE_BUFFERING -> true
                            Player.STATE_IDLE -> false
                            Player.STATE_READY -> playWhenReady
                            else -> playWhenReady
                        }
                    }
                })
            }
        }
    }

    /**
     * The keyboard is toggled only when the field actually took focus.
     */
    private fun focusAnswerBox() {
        if (etAnswer.requestFocus())
            AppUtils.toggleKeyboard(mContext)
    }

    /**
     * Checks the network first, then rejects blank text after trimming; on success the answer is
     * posted and the field cleared.
     */
    private fun submitAnswer() {
        val answer = etAnswer.text.toString().trim()
        if (AppUtils.isNetworkConnected(mContext)) {
            if (!AppUtils.isNullOrBlank(answer)) {
                AppUtils.hideKeyboard(mContext, etAnswer)
                viewModel.postAnswer(questionID, answer)
                etAnswer.text?.clear()
                AppUtils.hideKeyboard(mContext, etAnswer)
            } else showErrorText("write something")
        } else {
            showErrorText(getString(R.string.no_internet_connected))
        }
    }

    /**
     * Report-dialog choices come back through this listener: a post report is sent to the view
     * model, the comment choice triggers the share button, and the user choice opens the block
     * dialog with this same listener.
     */
    private fun showReportDialog(id: String) {
        if (activity != null && !requireActivity().isFinishing) {
            ReportDialog.factory.create(
                id,
                "Question"
            ).show(childFragmentManager, ReportDialog.factory.tag)
            ReportDialog.factory.instance.setListener(object : ReportActionListener {
                override fun onPostReported(
                    id: String,
                    requestType: String,
                    reportPostRequest: ReportPostRequest
                ) {
                    reportPost(id, reportPostRequest)
                }

                override fun onCommentReported(id: String, requestType: String) {
                    huddle_share.performClick()
                }

                override fun onUserReported(id: String, requestType: String) {
                    BlockUserDialog.factory.create(
                        id,
                        requestType
                    ).show(childFragmentManager, BlockUserDialog.factory.tag)
                    BlockUserDialog.factory.instance.setListener(this)
                }
            })
        }
    }

    /**
     * Sets the flag that onResume reads to start playback again once the landscape activity
     * closes.
     */
    private fun openVideo(videoUrl: String) {
        returningFromVideo = true
        startActivity(
            VideoLandscapeActivity.createIntent(
                mContext,
                playbackPosition,
                videoUrl
            )
        )
    }

    /**
     * Observed with the fragment as owner, not the view owner, so the result is still delivered if
     * the view is rebuilt in the meantime.
     */
    private fun reportPost(id: String, request: ReportPostRequest) {
        viewModel.reportQuestion(id, request).observe(this, { reported ->
            if (reported) {
                showReportSuccess()
            } else {
                showReportFailure()
            }
        })
    }

    private fun showReportFailure() {
        if (activity != null && !requireActivity().isFinishing) {
            ReportFailureDialog.factory.create().show(childFragmentManager, ReportFailureDialog.factory.tag)
        }
    }

    private fun showReportSuccess() {
        if (activity != null && !requireActivity().isFinishing) {
            ReportSuccessDialog.factory.create().show(childFragmentManager, ReportSuccessDialog.factory.tag)
        }
    }

    private var returningFromVideo: Boolean = false

    /**
     * Resumes playback only once after coming back from the landscape video; other resumes stay
     * paused.
     */
    override fun onResume() {
        super.onResume()
        if (returningFromVideo) {
            returningFromVideo = false
            player?.playWhenReady = true
        }
    }

    private fun updateFollow(id: String, follow: Boolean) {
        viewModel.voteQuestion(id, follow)
    }

    /**
     * Wraps the deep link in a plain-text message and opens the system chooser; the loader is
     * hidden before the chooser starts.
     */
    override fun onUrlReady(deepLink: String) {
        showLoading(false)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(
            Intent.EXTRA_TEXT,
            mContext.getString(
                R.string.huddle_question_post_share,
                "Question",
                deepLink
            )
        )
        showLoading(false)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))

    }

    /**
     * Passes the author id as the user_id argument to the other-user profile destination.
     */
    override fun onUserClick(userID: String) {
        val args = Bundle()
        args.putString("user_id", userID)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(
            R.id.navigate_from_huddle_view_questionAnswer_to_OtherUserProfileFragment,
            args
        )
    }

    override fun onLikeToggled(position: Int, answerList: TribeTopicItem, isSelected: Boolean) {
        viewModel.voteAnswer(position, answerList, isSelected)
    }

    /**
     * Poll items are cast to CommunityPost, so any other CommunityListItem passed here fails the
     * cast.
     */
    override fun onPollClicked(position: Int, baseFeedListItem: CommunityListItem, pollOptionId: String) {
        viewModel.submitPollAnswer(position, baseFeedListItem as CommunityPost, pollOptionId)
    }

    /**
     * Called when no share link could be made; it hides the loader and shows a generic error
     * toast.
     */
    override fun onUnavailable() {
        showLoading(false)
        showToast(R.string.msg_something_wrong)
    }

    override fun onRetryClick() {}
}
