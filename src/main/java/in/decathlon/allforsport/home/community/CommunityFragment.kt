/*
 * Shows a paged community feed, connecting the view model's LiveData streams to a RecyclerView
 * adapter, the filter label, the empty-state layout and loading indicators. onCreate calls
 * fetchUserInfoOrNavigate, which either navigates to onboarding or loads user info and joined
 * groups and then starts observeViewModel. onViewCreated attaches the adapter, swipe refresh,
 * floating buttons, filter sheet, tabs and app-bar listeners. Adapter callbacks arrive through the
 * CommunityActionListener overrides, which send analytics and then call the view model or navigate
 * with a Bundle of ids. Filter state is held in the view model's searchKeyword and sortOrder, and
 * each filter choice posts a new FeedCategoryParameters to feedResult.
 */
package `in`.decathlon.allforsport.home.community

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.FeedEvents
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.core.animation.ViewAnimator
import `in`.decathlon.allforsport.core.animation.ViewProperty
import `in`.decathlon.allforsport.home.CommunityViewModelFactory
import `in`.decathlon.allforsport.home.community.create.GroupItem
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import timber.log.Timber
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import java.util.Locale

/**
 * Implements ShareCallback so that, after share.setCallback(this) in onViewCreated, link results
 * come back through onUrlReady or onUnavailable.
 */
class CommunityFragment : BaseFragment(), CommunityActionListener, ShareCallback {
    @Inject
    lateinit var share: ShareLinkHelper

    /**
     * Read by the lazy communityListViewModel initializer, so it must be injected before the view
     * model is first touched, which already happens in onCreate.
     */
    @Inject
    lateinit var communityListViewModelFactory: CommunityViewModelFactory
    /**
     * Non-null while a self-like dialog is pending; showSelfLikeDialog builds no second dialog
     * until the OK button resets this to null.
     */
    private var dialogBuilder: AlertDialog.Builder? = null
    /**
     * Last position sent by selectedPosition; a scroll event is sent only when the position
     * changes, so positions 3, 3, 4 send events for 3 and 4 only, and a first value of 0 sends
     * nothing.
     */
    private var pageNumber: Int = 0

    /**
     * Joined groups from the groups stream, passed to the filter bottom sheet; an empty or null
     * emission leaves the previous contents in place.
     */
    private val feedItems = ArrayList<GroupItem>()
    /**
     * Built on first use from mContext, so it must not be accessed before onAttach has run.
     */
    private val adapter: CommunityFeedAdapter by lazy {
        CommunityFeedAdapter(
            this,
            false,
            GlideApp.with(mContext.applicationContext)
        )
    }
    /**
     * Scoped to this fragment through ViewModelProvider; it is internal so FabToggleClickListener
     * can read isStaffUser.
     */
    internal val communityListViewModel: CommunityFeedViewModel by lazy {
        ViewModelProvider(this, communityListViewModelFactory).get(CommunityFeedViewModel::class.java)
    }
    /**
     * Type of the item being shared, set before a share link is requested and read by onUrlReady
     * to fill the share text.
     */
    private var postType: String = ""
    /**
     * True while the app bar has scrolled less than half its range: with a range of 200, an offset
     * of -90 gives 90 < 100, so true, and -120 gives false.
     */
    private var appBarExpanded = true
    /**
     * Set in onAttach; the adapter's image loader and the video intent depend on it.
     */
    private lateinit var mContext: Context

    /**
     * If canPostHuddle is true the user goes to onboarding; otherwise the feed is prepared either
     * at once or after the background user-info job finishes.
     */
    private fun fetchUserInfoOrNavigate() {
        if (communityListViewModel.canPostHuddle()) {
            // navigate throws when the action is not valid from the current destination; the error
            // is only logged and the fragment stays put.
            try {
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_group_onboarding)
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        } else {
            communityListViewModel.subscribeToHuddleEvents()

            // Without a user id, the feed waits for the work tagged "tribe_user_info_fetch" before
            // loading anything.
            if (!communityListViewModel.hasHuddleUserId()) {
                val workInfos = WorkManager.getInstance(this.requireContext())
                    .getWorkInfosByTagLiveData("tribe_user_info_fetch")
                // Observed with the fragment as owner because this runs from onCreate, before any
                // view lifecycle exists.
                workInfos.observe(this, {
                        if (!it.isNullOrEmpty()) {
                            // Only the first WorkInfo with this tag is examined; any other work
                            // with the same tag is ignored.
                            val workStatus: WorkInfo = it[0]
                            // isFinished is also true for failed or cancelled work, so those
                            // outcomes also stop the loader and re-check canPostHuddle.
                            val isFinished: Boolean = workStatus.state.isFinished
                            if (isFinished) {
                                showLoading(false)
                                if (communityListViewModel.canPostHuddle()) {
                                    try {
                                        NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_group_onboarding)
                                    } catch (ex: Exception) {
                                        Timber.e(ex)
                                    }
                                } else {
                                    communityListViewModel.loadUserInfo()
                                    communityListViewModel.loadJoinedGroups()
                                    observeViewModel()
                                }
                                // Removing the observers makes the finished branch run once, so
                                // user info is not loaded and observers are not registered again.
                                workInfos.removeObservers(this)
                            } else {
                                // While the work is enqueued, blocked or running, each state
                                // emission repeats the sync message and keeps the loader shown.
                                showErrorText(getString(R.string.tribe_user_sync_message))
                                showLoading(true)
                            }
                        }
                    })
            } else {
                communityListViewModel.loadUserInfo()
                communityListViewModel.loadJoinedGroups()
                observeViewModel()
            }
        }
    }

    /**
     * Replaces the drag callback of the app bar's behavior; the ?. skips this when no
     * AppBarLayout.Behavior is attached. Called with false while the button menu is open and true
     * when it closes.
     */
    internal fun applyAppBarDrag(canDragEnabled: Boolean) {
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appbarHuddleCategory)
        val params =
            appBarLayout.getLayoutParams() as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior?.setDragCallback(ExpandedLockBehavior(canDragEnabled))
    }

    /**
     * Redraws the item at position from the event first, then shows a blocking message whose text
     * is built from the string resource type, lowercased.
     */
    private fun showSelfLikeDialog(position: Int, item: CommunityListItem, type: Int) {
        adapter.refreshFeedItem(position, item)
        if (!requireActivity().isFinishing && null == dialogBuilder) {
            // Not cancelable, so the OK button is the only exit and always resets dialogBuilder
            // and errorEvent.
            dialogBuilder = AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(
                    getString(
                        R.string.you_can_not_like_your_own,
                        getString(type).lowercase(Locale.getDefault())
                    )
                )
                .setPositiveButton(
                    getString(R.string.btn_ok)
                ) { dialog, _ ->
                    dialog.dismiss()
                    dialogBuilder = null
                    // Clearing the event stops LiveData from handing the same error to an observer
                    // registered later; the observer ignores null.
                    communityListViewModel.errorEvent.value = null
                }
            if (null != dialogBuilder) {
                val dialog: AlertDialog = dialogBuilder!!.create()
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * All observers use the fragment as owner, so values are delivered only once it is started,
     * after onViewCreated, which lets the callbacks use requireView.
     */
    private fun observeViewModel() {
        communityListViewModel.groups.observe(
            this,
            {
                val tv_filter = requireView().findViewById<TextView>(R.id.tv_filter)
                // An empty group list disables the filter label, since the filter sheet would have
                // no groups to offer.
                if (it.isNullOrEmpty()) {
                    tv_filter.isEnabled = false
                } else {
                    tv_filter.isEnabled = true
                    feedItems.clear()
                    feedItems.addAll(it)
                }
            }
        )
        // RUNNING hides the empty state, hides the filter and stops the swipe spinner; SUCCESS
        // shows the list or the empty state depending on dataSize; any other status changes
        // nothing.
        communityListViewModel.initialLoadStatus.observe(
            this,
            {
                when (it.status) {
                    LoadState.RUNNING -> {
                        setViewsVisibility(View.GONE, requireView().findViewById<RelativeLayout>(R.id.noFeeds))
                        setViewsVisibility(View.GONE, requireView().findViewById<AppCompatTextView>(R.id.tv_filter))
                        requireView().findViewById<AppCompatTextView>(R.id.tv_filter).isEnabled =
                            true
                        // The swipe spinner is stopped once the new load starts, so a pull to
                        // refresh does not leave it spinning.
                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    }
                    LoadState.SUCCESS -> {
                        // With dataSize 0 the list is hidden and noFeeds shown; any positive size
                        // shows the list and filter and hides noFeeds if it was visible.
                        if (it.dataSize > 0) {
                            setViewsVisibility(
                                View.VISIBLE,
                                requireView().findViewById<RecyclerView>(R.id.feedList),
                                requireView().findViewById<AppCompatTextView>(R.id.tv_filter)
                            )
                            requireView().findViewById<AppCompatTextView>(R.id.tv_filter).isEnabled =
                                true
                            if (requireView().findViewById<RelativeLayout>(R.id.noFeeds).visibility
                                == View.VISIBLE
                            ) {
                                setViewsVisibility(View.GONE, requireView().findViewById<RelativeLayout>(R.id.noFeeds))
                            }
                        } else {
                            setViewsVisibility(View.GONE, requireView().findViewById<RecyclerView>(R.id.feedList))
                            setViewsVisibility(View.VISIBLE, requireView().findViewById<RelativeLayout>(R.id.noFeeds))
                        }
                    }
                    else -> {
                    }
                }
            }
        )
        communityListViewModel.networkState.observe(
            this,
            {
                adapter.setNetworkState(it)
            }
        )
        communityListViewModel.pagedList.observe(
            this,
            {
                adapter.submitList(it)
            }
        )
        // Handled updates are reset to null so the same update is not applied twice; the null
        // emission is ignored.
        communityListViewModel.itemUpdateEvent.observe(
            this,
            {
                if (null != it) {
                    refreshFeedItem(it.position, it.baseFeedList)
                    communityListViewModel.itemUpdateEvent.value = null
                }
            }
        )
        // Not cleared here: the dialog's OK button clears errorEvent, and the dialogBuilder guard
        // stops a repeat dialog meanwhile.
        communityListViewModel.errorEvent.observe(
            this,
            {
                if (null != it) {
                    showSelfLikeDialog(it.position, it.baseFeedList, it.messageId)
                }
            }
        )
        // On a failed item action the item is redrawn from the event data and a generic error is
        // shown, then the event is cleared.
        communityListViewModel.itemFailureEvent.observe(
            this,
            {
                if (null != it) {
                    adapter.refreshFeedItem(it.position, it.baseFeedList)
                    showErrorText(getString(R.string.msg_something_wrong))
                    communityListViewModel.itemFailureEvent.value = null
                }
            }
        )
        // Only "scroll_top" is handled, by clearing the navigation event; other event names are
        // ignored.
        communityListViewModel.huddleEvents.observe(
            this,
            {
                if (null != it) {
                    when (it.event) {
                        "scroll_top" -> {
                            communityListViewModel.clearNavigationEvent()
                        }
                    }
                }
            }
        )
        communityListViewModel.defaultLoaderLiveData.observe(this, { isLoading -> showLoading(isLoading) })
        communityListViewModel.selectedPosition.observe(
            this,
            { position ->
                if (pageNumber != position) {
                    pageNumber = position
                    sendCleverTapEvent(FeedEvents.huddleFeedScroll(position))
                }
            }
        )

        // When items are inserted at index 0 after a load status exists, the list scrolls to the
        // top so the new first items are shown; view?. skips this when the view is gone.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (0 == positionStart) {
                    if (communityListViewModel.initialLoadStatus.value != null) {
                        val feedList = view?.findViewById<RecyclerView>(R.id.feedList)
                        feedList?.scrollToPosition(positionStart)
                    }
                }
            }
        })
    }

    /**
     * Slides fab_option1 back to translationX 0 while spinning fab_huddleQuestion from 360 to 0
     * degrees and fading it out, all with the default animator duration; the listener sets
     * fab_option1 to GONE at the end.
     */
    internal fun animateFabHide(fab_option1: View, fab_huddleQuestion: View) {
        val hideTranslation = ObjectAnimator.ofFloat(fab_option1, View.TRANSLATION_X, 0F)
        val rotationAnim2 = ObjectAnimator.ofFloat(fab_huddleQuestion, View.ROTATION, 360f, 0f)
        val alphaAnim2 = ObjectAnimator.ofFloat(fab_huddleQuestion, View.ALPHA, 1f, 0f)
        val hideFabSet = AnimatorSet()
        hideFabSet.playTogether(hideTranslation, rotationAnim2, alphaAnim2)
        hideFabSet.addListener(FabHideAnimatorListener(fab_option1))
        hideFabSet.start()
    }

    /**
     * Reverse of animateFabHide over 500 ms: moves fab_option1 to translation, spins
     * fab_huddleQuestion from 0 to 360 degrees and fades it in, and the listener sets fab_option1
     * to VISIBLE at the end.
     */
    internal fun animateFabShow(fab_option1: View, translation: Float, fab_huddleQuestion: View) {
        val showTranslation = ObjectAnimator.ofFloat(fab_option1, View.TRANSLATION_X, translation)
        val rotationAnim1 = ObjectAnimator.ofFloat(fab_huddleQuestion, View.ROTATION, 0f, 360f)
        val alphaAnim1 = ObjectAnimator.ofFloat(fab_huddleQuestion, View.ALPHA, 0f, 1f)
        val showFabSet = AnimatorSet()
        showFabSet.playTogether(showTranslation, rotationAnim1, alphaAnim1)
        showFabSet.duration = 500
        showFabSet.addListener(FabShowAnimatorListener(fab_option1))
        showFabSet.start()
    }

    /**
     * Each call observes a new LiveData from reportPost; either result clears the loader and then
     * shows the success or failure dialog.
     */
    private fun submitReport(id: String, type: String, request: ReportPostRequest) {

        sendCleverTapEvent(FeedEvents.onMyFeed())

        communityListViewModel.reportPost(id, type, request).observe(
            this, { reported ->
                if (reported) {
                    communityListViewModel.defaultLoaderLiveData.postValue(false)
                    showReportSuccess()
                } else {
                    communityListViewModel.defaultLoaderLiveData.postValue(false)
                    showReportFailure()
                }
            }
        )
    }

    /**
     * Wraps searchKeyword and sortOrder in font color tags and inserts them into filter_title;
     * FROM_HTML_MODE_LEGACY turns the tags into colored spans.
     */
    private fun updateFilterLabel() {
        val htmlKeyword =
            "<font color='" + "#0082c3" + "'>" + communityListViewModel.searchKeyword + "</font>"
        val htmlSort =
            "<font color='" + "#0082c3" + "'>" + communityListViewModel.sortOrder + "</font>"
        val filterLabel = requireView().findViewById<AppCompatTextView>(R.id.tv_filter)
        filterLabel.text = HtmlCompat.fromHtml(
            getString(R.string.filter_title, htmlKeyword, htmlSort),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * Skipped when the fragment has no activity or the activity is finishing; the dialog is
     * attached to childFragmentManager.
     */
    private fun showReportFailure() {
        activity?.let {
            if (!it.isFinishing) {
                ReportFailureDialog.factory.create()
                    .show(childFragmentManager, ReportFailureDialog.factory.tag)
            }
        }
    }

    private fun showReportSuccess() {
        activity?.let {
            if (!it.isFinishing) {
                ReportSuccessDialog.factory.create()
                    .show(childFragmentManager, ReportSuccessDialog.factory.tag)
            }
        }
    }

    private fun refreshFeedItem(position: Int, item: CommunityListItem) {
        adapter.refreshFeedItem(position, item)
    }

    /**
     * Sends the sortOrder analytics event, then passes every argument unchanged to toggleFollow.
     */
    override fun onFeedActionResult(
        type: Int,
        position: Int,
        baseFeedListItem: CommunityListItem,
        userID: String,
        isVoteUp: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeedByClub(communityListViewModel.sortOrder))
        communityListViewModel.toggleFollow(type, position, baseFeedListItem, userID, isVoteUp)
    }

    /**
     * Opens the question view with question_id and puts answerId under for_comment.
     */
    override fun setFollowStatus(questionID: String, answerId: Boolean) {
        val data = Bundle()
        data.putString("question_id", questionID)
        data.putBoolean("for_comment", answerId)
        NavHostFragment.findNavController(this@CommunityFragment).navigate(
            R.id.action_navigateCommunityFragment_to_navigateViewQuestionAnswer,
            data
        )
    }

    /**
     * Starts a share link: the loader is shown, type is kept for the share text, and
     * ShareLinkHelper gets the lowercased type and id; onUrlReady or onUnavailable later hides the
     * loader.
     */
    override fun onGroupChanged(id: String, type: String) {
        showLoading(true)
        postType = type
        share.share("HUDDLE", "", type.lowercase(Locale.getDefault()), id)
    }

    override fun onReportPost(clubName: String) {
        logFirebaseEvent(AnalyticsEvents.huddleAsk("Follow", clubName))
    }

    override fun onLikeToggled(
        type: Int,
        baseFeedListItem: CommunityListItem,
        questionID: String,
        isReportPostChecked: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        communityListViewModel.voteQuestion(type, baseFeedListItem, questionID, isReportPostChecked)
    }

    /**
     * Builds a plain-text ACTION_SEND intent whose text combines postType and deepLink, then opens
     * the system chooser.
     */
    override fun onUrlReady(deepLink: String) {
        showLoading(false)
        // Send a simple text message with a deep link in it.
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(
            Intent.EXTRA_TEXT, getString(
                R.string.huddle_question_post_share,
                postType,
                deepLink
            )
        )
        showLoading(false)
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.share_via)
            )
        )
    }

    /**
     * "Question" and "Answer" are logged as "Ask" shares; any other value is logged under its own
     * name as a post share.
     */
    override fun onCommentAdded(clubName: String, videoOrPost: String) {
        if (videoOrPost == "Question" || videoOrPost == "Answer") {
            logFirebaseEvent(AnalyticsEvents.huddleAsk("Share", clubName))
            sendCleverTapEvent(AnalyticsEvents.shareHuddle("Ask", clubName))
        } else {
            sendCleverTapEvent(AnalyticsEvents.shareHuddle(videoOrPost, clubName))
            logFirebaseEvent(AnalyticsEvents.postEvent(videoOrPost, "Post_Share", clubName))
        }
    }

    override fun onShareToggled(
        position: Int,
        baseFeedListItem: CommunityListItem,
        trendingQuestioID: String,
        value: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        communityListViewModel.voteTrending(position, baseFeedListItem, trendingQuestioID, value)
    }

    override fun onSaveToggled(
        position: Int,
        baseFeedListItem: CommunityListItem,
        answerID: String,
        isReportPostChecked: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        communityListViewModel.voteAnswer(position, baseFeedListItem, answerID, isReportPostChecked)
    }

    /**
     * Sends the selected poll option for the item at position through submitPollAnswer.
     */
    override fun onFeedItemRemoved(
        position: Int,
        baseFeedListItem: CommunityListItem,
        pollOptionId: String
    ) {
        communityListViewModel.submitPollAnswer(position, baseFeedListItem, pollOptionId)
    }

    override fun onTagSelected(clubName: String, videoOrPost: String) {
        logFirebaseEvent(AnalyticsEvents.postEvent(videoOrPost, "Post_Like", clubName))
    }

    override fun onFeedRefreshed(postID: String) {
        val data = Bundle()
        data.putString("post_id", postID)
        NavHostFragment.findNavController(this@CommunityFragment).navigate(
            R.id.navigate_from_huddle_to_ViewPostFragment,
            data
        )
    }

    /**
     * Opens the other user's profile only when isDisabled is false; otherwise nothing happens.
     */
    override fun onNotificationToggled(userID: String, isDisabled: Boolean) {
        if (!isDisabled) {
            val data = Bundle()
            data.putString("user_id", userID)
            NavHostFragment.findNavController(this@CommunityFragment).navigate(
                R.id.navigate_from_huddle_to_OtherUserProfileFragment,
                data
            )
        }
    }

    /**
     * Opens the landscape video activity at timestamp for videoUrl.
     */
    override fun onTimeSpentUpdated(videoUrl: String, timestamp: Long) {
        startActivity(VideoLandscapeActivity.createIntent(mContext, timestamp, videoUrl))
    }

    /**
     * Share link could not be built: the loader started in onGroupChanged is hidden and a generic
     * error is shown.
     */
    override fun onUnavailable() {
        showLoading(false)
        showToast(R.string.msg_something_wrong)
    }

    /**
     * Opens the club detail screen for clubId under the group_id key.
     */
    override fun onUserBlocked(clubId: String) {
        val data = Bundle()
        data.putString("group_id", clubId)
        NavHostFragment.findNavController(this@CommunityFragment).navigate(
            R.id.action_navigateClubListFragment_to_navigateClubDetailFragment,
            data
        )
    }

    /**
     * Opens the post with for_comment set to true.
     */
    override fun onUserUnblocked(postID: String) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        val data = Bundle()
        data.putString("post_id", postID)
        data.putBoolean("for_comment", true)
        NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.navigate_from_huddle_to_ViewPostFragment, data)
    }

    override fun onFeedItemUpdated(
        position: Int,
        baseFeedListItem: CommunityListItem,
        postID: String,
        postLike: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        communityListViewModel.votePost(position, baseFeedListItem, postID, postLike)
    }

    override fun onFeedItemHidden(
        position: Int,
        baseFeedListItem: CommunityListItem,
        questionID: String,
        status: Boolean
    ) {
        sendCleverTapEvent(FeedEvents.onMyFeed())
        communityListViewModel.voteQuestionById(position, baseFeedListItem, questionID, status)
    }

    override fun onCategoryClicked(clubName: String) {
        logFirebaseEvent(AnalyticsEvents.huddleAsk("Answer", clubName))
    }

    override fun onUserClicked(clubName: String, videoOrPost: String) {
        logFirebaseEvent(AnalyticsEvents.postEvent(videoOrPost, "Post_Comment", clubName))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * The default feed parameters and the filter defaults are set here; filtersSelected later
     * compares against these same strings to detect a reset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fetchUserInfoOrNavigate()

        communityListViewModel.feedResult.postValue(FeedCategoryParameters(null, "", getString(R.string.feed_tab)))
        communityListViewModel.searchKeyword = getString(R.string.filter_post_type)
        communityListViewModel.sortOrder = getString(R.string.filter_group_type)
        logFirebaseEvent(AnalyticsEvents.screenView("Huddle"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    /**
     * onDestroy passes true and onPause passes false to detachPlayer.
     */
    override fun onDestroy() {
        adapter.detachPlayer(true)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adapter.detachPlayer(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewAnimator(
            ViewProperty.TRANSLATEY,
            4.0, 2.5, 100f, 0f
        ).setStartDelay(200)

        super.onViewCreated(view, savedInstanceState)
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("show_bottom_navigation", null))
        // Observers follow the fragment rather than its view, so a rebuilt view gets no new groups
        // emission; the filter is enabled here from the kept feedItems.
        if (feedItems.size > 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_filter).apply {
                isEnabled = true
                visibility = View.VISIBLE
            }
        }
        val recyclerView = view.findViewById<RecyclerView>(
            R.id.feedList
        )
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipeRefresh.setColorSchemeResources(
            R.color.blue_berry,
            R.color.link_color,
            R.color.light_green
        )
        // A pull only asks the view model to refresh; the spinner is stopped by the RUNNING load
        // status.
        swipeRefresh.setOnRefreshListener {
            communityListViewModel.refreshHuddleFeed()
        }
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("show_bottom_navigation", null))
        view.findViewById<FloatingActionButton>(R.id.fab_huddlePost).apply {
            setOnClickListener {
                sendCleverTapEvent(FeedEvents.onMyFeedByClub(communityListViewModel.sortOrder))
                logFirebaseEvent(AnalyticsEvents.feedComposeAction("Post"))
                val data = Bundle()
                data.putBoolean("is_post_enabled", true)
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_createContentFragment, data)
            }
        }
        view.findViewById<FloatingActionButton>(R.id.fab_huddle_video_Post).apply {
            setOnClickListener {
                logFirebaseEvent(AnalyticsEvents.feedComposeAction("Video"))
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_createVideoContentFragment)
            }
        }
        view.findViewById<FloatingActionButton>(R.id.fab_huddleQuestion).apply {
            setOnClickListener {
                logFirebaseEvent(AnalyticsEvents.feedComposeAction("Ask"))
                sendCleverTapEvent(FeedEvents.onMyFeedByClub(communityListViewModel.sortOrder))
                val data = Bundle()
                data.putBoolean("is_post_enabled", false)
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_createContentFragment, data)
            }
        }
        // Shared with FabToggleClickListener: true means the menu is closed, so the first click
        // flips it to false and opens the menu.
        val isFabClicked = Ref.BooleanRef()
        isFabClicked.element = true
        view.findViewById<FloatingActionButton>(R.id.fab_huddleFeed)
            .setOnClickListener(
                FabToggleClickListener(
                    view,
                    isFabClicked,
                    this
                )
            )

        // Each click creates a new bottom sheet from feedItems; its listener maps the chosen group
        // and post type onto sortOrder and searchKeyword and posts new feed parameters.
        requireView().findViewById<AppCompatTextView>(R.id.tv_filter).setOnClickListener {
            val filterBottomSheetFragmentDialog =
                FilterBottomSheetFragment.newInstance(userJoinedGroups = feedItems)
            filterBottomSheetFragmentDialog.show(
                childFragmentManager, FilterBottomSheetFragment.TAG
            )

            filterBottomSheetFragmentDialog.setFilterListener(object : FiltersListener {
                override fun filtersSelected(
                    groupId: String,
                    groupName: String,
                    postType: String
                ) {
                    if (groupName == getString(R.string.filter_group_type)) {
                        communityListViewModel.sortOrder = getString(R.string.filter_group_type)
                    } else {
                        communityListViewModel.sortOrder = groupName
                    }
                    // The post type arrives lowercased, so it is compared with the lowercased
                    // default; a match stores the default label with its original case.
                    if (postType == getString(R.string.filter_post_type).lowercase(Locale.getDefault())) {
                        communityListViewModel.searchKeyword = getString(R.string.filter_post_type)
                    } else {
                        communityListViewModel.searchKeyword = postType
                    }
                    // Choosing feed_tab resets both filters to their defaults and posts the
                    // unfiltered parameters; otherwise the feed is filtered by groupId, and by
                    // postType unless that is the default type.
                    if (postType != getString(R.string.feed_tab)) {
                        sendCleverTapEvent(FeedEvents.onMyFeedByClub(groupName))
                        updateFilterLabel()
                        if (postType != getString(R.string.filter_post_type).lowercase(Locale.getDefault())
                        ) {
                            communityListViewModel.feedResult.postValue(
                                FeedCategoryParameters(postType, groupId, getString(R.string.filter_feed))
                            )
                        } else {
                            communityListViewModel.searchKeyword = getString(R.string.filter_post_type)
                            communityListViewModel.feedResult.postValue(
                                FeedCategoryParameters(null, groupId, getString(R.string.filter_feed))
                            )
                        }
                    } else {
                        sendCleverTapEvent(FeedEvents.onMyFeedByType(groupName))
                        communityListViewModel.searchKeyword = getString(R.string.filter_post_type)
                        communityListViewModel.sortOrder = getString(R.string.filter_group_type)
                        updateFilterLabel()
                        communityListViewModel.feedResult.postValue(
                            FeedCategoryParameters(null, "", getString(R.string.feed_tab))
                        )
                    }
                    logFirebaseEvent(AnalyticsEvents.filter(postType, groupName))
                }
            })
        }

        requireView().findViewById<AppCompatImageView>(R.id.imvSearch).apply {
            setOnClickListener {
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateCommunityFragment_to_communitySearchFragment)
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.imvNotifications).apply {
            setOnClickListener {
                sendCleverTapEvent(FeedEvents.clickAlerts())
                NavHostFragment.findNavController(this@CommunityFragment).navigate(R.id.action_navigateClubListFragment_to_notificationsFragment)
                logFirebaseEvent(AnalyticsEvents.huddleNotificationClick())
            }
        }
        // Tracks whether the bar is more than half expanded, and setExpanded restores that state
        // when the view is rebuilt.
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.appbarHuddleCategory)
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout1, verticalOffset ->
            appBarExpanded = Math.abs(verticalOffset) < (appBarLayout1.totalScrollRange / 2)
        })
        appBarLayout.setExpanded(appBarExpanded)
        updateFilterLabel()

        share.setCallback(this)
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                logFirebaseEvent(AnalyticsEvents.huddleNavigationTab(tab.position))
                // Tab 1 hides the filter label and navigates to the clubs screen; other tabs are
                // only logged.
                if (tab.position == 1) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_filter).visibility =
                        View.GONE
                    NavHostFragment.findNavController(this@CommunityFragment).navigate(
                        R.id.action_navigateCommunityFragment_to_clubsFragment
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Reuses the filter label's click handler through performClick, so both open the same
        // bottom sheet.
        requireView().findViewById<AppCompatTextView>(R.id.tvModifyFilter).setOnClickListener {
            requireView().findViewById<AppCompatTextView>(R.id.tv_filter)
                .performClick()
        }
    }

    /**
     * Opens the report dialog and then sets its listener on the factory's instance: a reported
     * comment starts a share link, a reported post is submitted, and a reported user opens the
     * category dialog with the same listener.
     */
    override fun onVideoClicked(id: String, type: String) {
        activity?.let {
            if (!it.isFinishing) {
                ReportPostDialog.factory.create(id, type)
                    .show(childFragmentManager, ReportPostDialog.factory.tag)
                ReportPostDialog.factory.instance.setListener(object : ReportActionListener {
                    override fun onCommentReported(id: String, type: String) {
                        postType = type
                        onGroupChanged(id, type)
                    }

                    override fun onPostReported(
                        id: String,
                        type: String,
                        reportPostRequest: ReportPostRequest
                    ) {
                        submitReport(id, type, reportPostRequest)
                    }

                    override fun onUserReported(id: String, type: String) {
                        ReportCategoryDialog.factory.create(id, type)
                            .show(childFragmentManager, ReportCategoryDialog.factory.tag)
                        ReportCategoryDialog.factory.instance.setListener(this)
                    }
                })
            }
        }
    }
}
