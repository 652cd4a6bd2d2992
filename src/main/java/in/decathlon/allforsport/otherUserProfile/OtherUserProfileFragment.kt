/*
 * Shows another user's profile: a header with name, title, follower counts and a follow button, a
 * horizontal list of sport preferences, and a paged feed that the tabs filter to questions,
 * answers or posts. onCreate reads the "user_id" argument and asks the view model to load that
 * feed. onViewCreated wires the views and tabs, and onActivityCreated attaches the view-model
 * observers that fill the header, switch between the list and an empty message, and apply
 * follow-state changes. Feed-adapter callbacks pass votes and reports to the view model or
 * navigate elsewhere. Sharing stores the content type in a field, calls ShareLinkHelper, and
 * finishes in onUrlReady.
 */
package `in`.decathlon.allforsport.otherUserProfile

import android.animation.AnimatorInflater
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import androidx.paging.PagedList
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.User
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.CommunityViewModelFactory
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeProfileEvents
import `in`.decathlon.allforsport.home.community.ReportCategoryDialog
import `in`.decathlon.allforsport.home.community.CommunityActionListener
import `in`.decathlon.allforsport.home.community.CommunityFeedAdapter
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.FeedActionApiError
import `in`.decathlon.allforsport.home.community.FeedActionError
import `in`.decathlon.allforsport.home.community.FeedActionUpdate
import `in`.decathlon.allforsport.home.community.ReportActionListener
import `in`.decathlon.allforsport.home.community.ReportPostDialog
import `in`.decathlon.allforsport.home.community.ReportFailureDialog
import `in`.decathlon.allforsport.home.community.ReportSuccessDialog
import `in`.decathlon.allforsport.home.community.VideoLandscapeActivity
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.extensions.downloadCircularImage
import javax.inject.Inject
import java.util.Locale

class OtherUserProfileFragment : BaseFragment(), CommunityActionListener, ShareCallback {

  /**
   * Each of these getters searches the view tree on every access, and requireView throws if it is
   * read before onCreateView or after onDestroyView, so use them only while the view exists.
   */
  private val rvUserFeedList get() = requireView().findViewById<RecyclerView>(R.id.rvUserFeedList)
  private val rvUserSportPrefs get() = requireView().findViewById<RecyclerView>(R.id.rvUserSportPrefs)
  private val tabsOtherProfile get() = requireView().findViewById<TabLayout>(R.id.tabsOtherProfile)
  private val profileImage get() = requireView().findViewById<AppCompatImageView>(R.id.profileImage)
  private val profileUserName get() = requireView().findViewById<AppCompatTextView>(R.id.profileUserName)
  private val profileUserVerified get() = requireView().findViewById<AppCompatImageView>(R.id.profileUserVerified)
  private val profileUserTitle get() = requireView().findViewById<AppCompatTextView>(R.id.profileUserTitle)
  private val reputationLayout get() = requireView().findViewById<View>(R.id.reputationLayout)
  private val followers get() = requireView().findViewById<AppCompatTextView>(R.id.followers)
  private val following get() = requireView().findViewById<AppCompatTextView>(R.id.following)
  private val btnFollow get() = requireView().findViewById<AppCompatButton>(R.id.btnFollow)

  /**
   * Assigned in onViewCreated, so it is rebuilt each time the view is recreated.
   */
  private lateinit var userSportPrefsListAdapter: UserSportPrefsListAdapter

  /**
   * Read only by viewModelLazy, so it must be injected before the view model is first used, which
   * is in onCreate when arguments are present.
   */
  @Inject
  lateinit var otherUserProfileProviderFactory: CommunityViewModelFactory
  /**
   * Set in onAttach and set again from the view in onViewCreated; the lazy feed adapter and the
   * image loading depend on it.
   */
  private lateinit var mContext: Context
  /**
   * Kept on the fragment rather than the view, so a recreated view reselects the last tab; the
   * default 0 is the "Question" tab.
   */
  private var selectedTabPosition: Int = 0
  /**
   * Non-null while the cannot-action dialog is open, which blocks a second dialog; it is cleared
   * only by that dialog's OK button.
   */
  private var dialogBuilder: AlertDialog.Builder? = null
  /**
   * Starts as the "user_id" argument and is replaced by the bound user's id; it is sent to the
   * followers screen and used to skip navigating to this same profile.
   */
  private var userId: String? = null

  /**
   * Always returns the flag it was built with, so the app bar is either always draggable or never
   * draggable.
   */
  private class AppBarDragCallback(private val canDrag: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
      return canDrag
    }
  }

  /**
   * This fragment is registered as its callback in onViewCreated, and links arrive in onUrlReady.
   */
  @Inject
  lateinit var share: ShareLinkHelper

  // Locks or unlocks dragging of the app bar; it is expanded again when locked
  private fun applyAppBarState(canDrag: Boolean) {

    if (!canDrag) {
      requireView().findViewById<AppBarLayout>(R.id.appbar)
          .setExpanded(true)
    }
    val params = requireView().findViewById<AppBarLayout>(R.id.appbar)
        .layoutParams
    // The cast requires the app bar's parent to be a CoordinatorLayout, or it throws; a missing
    // behavior becomes null and the drag callback is then skipped.
    val behavior = params as CoordinatorLayout.LayoutParams
    val appBarLayoutBehavior = behavior.behavior as AppBarLayout.Behavior?
    appBarLayoutBehavior?.setDragCallback(AppBarDragCallback(canDrag))
  }

  /**
   * Posts the same "back_pressed" event as the toolbar home item in onOptionsItemSelected.
   */
  private object BackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
      HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
    }
  }

  /**
   * Created on first access in onCreate, which runs after onAttach has set mContext for Glide.
   */
  private val feedAdapterLazy: CommunityFeedAdapter by lazy {
    CommunityFeedAdapter(this, true, GlideApp.with(mContext))
  }

  /**
   * Scoped to this fragment, so the same view model instance is returned across view recreation.
   */
  private val viewModelLazy: OtherUserProfileViewModel by lazy {
    ViewModelProvider(this, otherUserProfileProviderFactory)
        .get(OtherUserProfileViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments, userId stays null and no feed is loaded; with arguments that lack
    // "user_id", the !! throws.
    arguments?.let {
      userId = it.getString("user_id")
      viewModelLazy.loadUserFeed(userId!!)
    }
    setHasOptionsMenu(true)
    // Registered once per fragment instance rather than per view, because the adapter outlives the
    // view.
    feedAdapterLazy.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
      override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // Scroll back to the top when the change starts at the first item
        if (positionStart == 0) {
          // view? avoids a crash when items arrive while no view exists.
          view?.findViewById<RecyclerView>(R.id.rvUserFeedList)?.scrollToPosition(positionStart)
        }
      }
    })
    val analyticsEvent = AnalyticsEvents.screenView("Huddle_Other_User_Profile")
    logFirebaseEvent(analyticsEvent)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) =
    inflater.inflate(R.layout.other_user_profile_fragment, container, false)

  /**
   * Returns true for every item, so this fragment consumes every menu selection, not just home.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
    }
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    mContext = view.context

    // The header texts stay hidden until bindUser shows them; the verified badge is left out of
    // that list because bindUser sets it from isVerified.
    setViewsVisibility(
        View.GONE,
        profileUserName,
        profileUserVerified,
        profileUserTitle,
        reputationLayout
    )

    // Asks the host to hide the bottom navigation while this screen is shown.
    HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))

    val toolBar = requireView().findViewById<Toolbar>(R.id.toolbar)
    toolBar.setNavigationIcon(R.drawable.ic_back)
    toolBar.setNavigationOnClickListener(BackClickListener)

    // The tab position maps to the feed type sent to the view model (0 Question, 1 Answer, 2
    // Post); any other position only updates selectedTabPosition.
    tabsOtherProfile.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) {
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
      }

      override fun onTabSelected(tab: TabLayout.Tab) {
        selectedTabPosition = tab.position
        when (tab.position) {
          0 -> {
            viewModelLazy.setFeedType("Question")
          }

          1 -> {
            viewModelLazy.setFeedType("Answer")
          }
          2 -> {
            viewModelLazy.setFeedType("Post")
          }
        }
      }
    })

    // Runs after the listener is attached so that a selection can reach setFeedType; if the tab is
    // already selected, TabLayout reports a reselection, which the listener ignores.
    selectCurrentTab()

    //sport preferences adapter setup
    rvUserSportPrefs.layoutManager = LinearLayoutManager(
        mContext,
        RecyclerView.HORIZONTAL,
        false
    )
    userSportPrefsListAdapter = UserSportPrefsListAdapter(mContext)
    rvUserSportPrefs.adapter = userSportPrefsListAdapter

    //feed-list adapter setup
    rvUserFeedList.layoutManager = LinearLayoutManager(mContext)
    rvUserFeedList.adapter = feedAdapterLazy

    // This screen never shows the edit icon on the profile picture.
    requireView().findViewById<AppCompatImageView>(R.id.profileImageEdit).visibility =
        View.GONE
    // INVISIBLE keeps the header's space in the layout until bindUser makes it VISIBLE.
    requireView().findViewById<ConstraintLayout>(R.id.clHeader).visibility =
        View.INVISIBLE

    // Followers and following share one handler, which tells them apart by view id.
    followers.setOnClickListener {
      navigateToFollowers(it)
    }

    following.setOnClickListener {
      navigateToFollowers(it)
    }

    btnFollow.setOnClickListener {
      followUser()
    }

    // Without this, share links would never reach onUrlReady and the loader shown in
    // onGroupChanged would stay up.
    share.setCallback(this)
  }

  /**
   * Called from onActivityCreated; every observer uses viewLifecycleOwner, so it is removed when
   * the view is destroyed and added again for a new view.
   */
  private fun observeViewModel() {
    viewModelLazy.defaultLoaderLiveData.observe(viewLifecycleOwner, Observer<Boolean> { isShow ->
      showLoading(isShow)
    })

    viewModelLazy.networkStateLiveDataFeed.observe(viewLifecycleOwner, Observer<NetworkState> {
      feedAdapterLazy.setNetworkState(it)
    })

    // On each change, the state-list animator is set again and the count text is rebuilt; a null
    // count is passed as-is to the format string.
    viewModelLazy.getFollowersCount().observe(viewLifecycleOwner, object : Observer<Int?> {
      override fun onChanged(t: Int?) {
        requireView().findViewById<AppCompatTextView>(R.id.followers).stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.mark_animator
            )
        requireView().findViewById<AppCompatTextView>(R.id.followers).text =
            getString(R.string.followers_count_info, t)
      }
    })

    viewModelLazy.getUserLiveData().observe(viewLifecycleOwner, Observer<User> { userInfo ->
      bindUser(userInfo)
    })

    // Every emission re-enables the button that followUser disabled, so the button stays locked
    // until a new follow state arrives.
    viewModelLazy.getFollowState().observe(viewLifecycleOwner, Observer<Boolean> { isFollowed ->
      if (isFollowed) {
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .background = ContextCompat.getDrawable(mContext, R.drawable.following_button_bg)
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .setTextColor(Color.parseColor("#0082c3"))
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .text = getText(R.string.following)
      } else {
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .background = ContextCompat.getDrawable(mContext, R.drawable.follow_button_blue)
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .setTextColor(Color.parseColor("#ffffff"))
        requireView().findViewById<AppCompatButton>(R.id.btnFollow)
            .text = getText(R.string.follow_button_text)
      }
      requireView().findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = true
    })

    // The SUCCESS and FAILED branches do the same thing, and other statuses are ignored. For
    // example, SUCCESS with dataSize 0 on the "Answer" tab locks the app bar expanded, hides the
    // list and shows the answers message with firstName, while dataSize 3 unlocks dragging and
    // shows the list.
    viewModelLazy.initialLoadStateLiveDataFeed.observe(viewLifecycleOwner, Observer {
      when (it.status) {
        LoadState.SUCCESS -> {
          if (it.dataSize < 1) {

            applyAppBarState(false)

            // firstName is empty until bindUser has run, and a feed type other than these three
            // leaves the previous message text as it was.
            when (viewModelLazy.getFeedType().value) {
              "Question" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_question_list_message, firstName)
              }
              "Answer" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_answers_list_message, firstName)
              }
              "Post" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_post_list_message, firstName)
              }
            }

            requireView().findViewById<RecyclerView>(R.id.rvUserFeedList).visibility =
                View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).visibility =
                View.VISIBLE
          } else {

            applyAppBarState(true)

            requireView().findViewById<RecyclerView>(R.id.rvUserFeedList).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).visibility =
                View.GONE
          }
        }
        // Failure is shown the same way as success: with no items, the empty message replaces the
        // list.
        LoadState.FAILED -> {
          if (it.dataSize < 1) {

            applyAppBarState(false)

            when (viewModelLazy.getFeedType().value) {
              "Question" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_question_list_message, firstName)
              }
              "Answer" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_answers_list_message, firstName)
              }
              "Post" -> {
                requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).text =
                    getString(R.string.other_user_profile_empty_post_list_message, firstName)
              }
            }

            requireView().findViewById<RecyclerView>(R.id.rvUserFeedList).visibility =
                View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).visibility =
                View.VISIBLE
          } else {

            applyAppBarState(true)

            requireView().findViewById<RecyclerView>(R.id.rvUserFeedList).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.emptyMessage).visibility =
                View.GONE
          }
        }
        else -> {}
      }
    })

    // Each new PagedList replaces the adapter's list, for example after setFeedType changes the
    // tab.
    viewModelLazy.userFeedPageLiveData.observe(viewLifecycleOwner, Observer<PagedList<CommunityListItem>> {
      feedAdapterLazy.submitList(it)
    })

    // Redraws only the changed item at its adapter position after a vote result.
    viewModelLazy.getItemUpdateLiveData().observe(viewLifecycleOwner, Observer<FeedActionUpdate> {
      feedAdapterLazy.refreshFeedItem(it.position, it.baseFeedList)
    })

    // Null values are skipped; the dialog's OK button sets this value back to null so the error is
    // not shown again.
    viewModelLazy.getQuestionErrorLiveData().observe(viewLifecycleOwner, object : Observer<FeedActionError?> {
      override fun onChanged(t: FeedActionError?) {
        t?.let {
          showCannotActionDialog(it.position, it.baseFeedList, it.messageId)
        }
      }
    })

    // The list item is restored first, and the value is then reset to null so a new observer, such
    // as one for a recreated view, does not get the same failure again.
    viewModelLazy.getItemFailureLiveData().observe(viewLifecycleOwner, object : Observer<FeedActionApiError?> {
      override fun onChanged(t: FeedActionApiError?) {
        t?.let {
          feedAdapterLazy.refreshFeedItem(it.position, it.baseFeedList)
          val message = getString(R.string.msg_something_wrong)
          showErrorText(message)
          viewModelLazy.getItemFailureLiveData().value = null
        }
      }
    })

    // Any message also turns off the loader before it is shown as a snackbar.
    viewModelLazy.getToastMessageLiveData().observe(viewLifecycleOwner, Observer<String> {
      showLoading(false)
      showErrorSnackbar(it)
    })

  }

  /**
   * Restores the item's previous look, then shows at most one blocking dialog; activity!! throws
   * if the fragment is no longer attached.
   */
  private fun showCannotActionDialog(
    position: Int,
    baseFeedListItem: CommunityListItem,
    messageResId: Int
  ) {

    feedAdapterLazy.refreshFeedItem(position, baseFeedListItem)

    // A non-null builder means a dialog is already up, so repeated errors do not stack dialogs.
    if (!activity!!.isFinishing && dialogBuilder == null) {
      dialogBuilder = AlertDialog.Builder(context)
      dialogBuilder?.setCancelable(false)
      var alertDialog: AlertDialog? = null
      // The action name from messageResId is lowercased with Locale.UK before it is placed into
      // the message.
      dialogBuilder?.setMessage(
          getString(
              R.string.you_can_not_like_your_own,
              getString(messageResId).lowercase(Locale.UK)
          )
      )
      dialogBuilder?.setPositiveButton(
          getString(R.string.btn_ok), object : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
          dialog.dismiss()
          dialogBuilder = null
          viewModelLazy.getQuestionErrorLiveData().value = null
        }
      })
      // The builder is kept in the field while the dialog itself is held only locally; the OK
      // handler clears the field.
      alertDialog = dialogBuilder?.create()

      if (alertDialog != null && !alertDialog.isShowing) {
        alertDialog.show()
      }
    }
  }

  /**
   * The button stays disabled until the follow-state observer re-enables it, which stops repeated
   * taps while a toggle is in flight.
   */
  private fun followUser() {
    requireView().findViewById<AppCompatButton>(R.id.btnFollow).isEnabled = false
    viewModelLazy.toggleFollow()
  }

  /**
   * "is_followers" is "0" for the followers view and "1" for any other view; "india_apps" carries
   * the name as it is shown in the header.
   */
  private fun navigateToFollowers(view: View) {
    val bundle = Bundle()
    bundle.putString("user_id", userId)
    bundle.putString("is_followers", if (view.id == R.id.followers) "0" else "1")
    bundle.putString("india_apps", requireView().findViewById<AppCompatTextView>(R.id.profileUserName).text.toString())
    NavHostFragment.findNavController(this)
        .navigate(R.id.action_navigateOtherUserProfile_to_viewFollowersFragment, bundle)
  }

  /**
   * Opens the question/answer screen for the given id, passing the forAnswer flag through
   * unchanged.
   */
  override fun setFollowStatus(questionID: String, forAnswer: Boolean) {
    val bundle = Bundle()
    bundle.putString("question_id", questionID)
    bundle.putBoolean("for_answer", forAnswer)
    NavHostFragment.findNavController(this)
        .navigate(R.id.action_navigateOtherUserProfile_to_navigateViewQuestionAnswer, bundle)
  }

  /**
   * Shows the loader and stores the type for onUrlReady to read; onUrlReady or onUnavailable hides
   * the loader again.
   */
  override fun onGroupChanged(id: String, type: String) {
    showLoading(true)
    contentType = type
    share.share(
        "HUDDLE",
        "",
        type.lowercase(Locale.getDefault()),
        id
    )
  }

  override fun onUserBlocked(clubId: String) {
  }

  /**
   * Only logs an analytics event with the club name.
   */
  override fun onReportPost(clubName: String) {
    val analyticsEvent = AnalyticsEvents.questionPost("Follow", clubName)
    logFirebaseEvent(analyticsEvent)
  }

  /**
   * Only acts while the activity is not finishing, and it opens the report dialog, not a video.
   */
  override fun onVideoClicked(id: String, type: String) {
    activity?.let {
      if (!it.isFinishing) {
        ReportPostDialog.factory.create(id, type)
            .show(childFragmentManager, ReportPostDialog.factory.tag)
        // The listener goes through ReportPostDialog.factory.instance right after show.
        ReportPostDialog.factory.instance.setListener(object : ReportActionListener {
          override fun onCommentReported(id: String, type: String) {
            // onGroupChanged sets contentType to the same value again, so this assignment does not
            // change the result.
            contentType = type
            onGroupChanged(id, type)
          }

          override fun onPostReported(
            id: String,
            type: String,
            reportPostRequest: ReportPostRequest
          ) {
            // Forwards the dialog's id and type as the two ids of submitReport.
            submitReport(id, type, reportPostRequest)
          }

          override fun onUserReported(id: String, type: String) {
            // Opens the category dialog and hands it this same listener, so reports from it follow
            // the same three paths.
            ReportCategoryDialog.factory.create(id, type)
                .show(childFragmentManager, ReportCategoryDialog.factory.tag)
            ReportCategoryDialog.factory.instance.setListener(this)
          }

        })
      }
    }
  }

  /**
   * The fragment, not the view, owns the returned LiveData, so its observer lasts until the
   * fragment is destroyed; each call adds another observer. true shows ReportSuccessDialog and
   * false shows ReportFailureDialog, and the loader is turned off either way.
   */
  private fun submitReport(postId: String, commentId: String, reportPostRequest: ReportPostRequest) {
    viewModelLazy.reportPost(
        postId, commentId,
        reportPostRequest
    )
        .observe(this, Observer<Boolean> { reported ->
          if (reported) {
            viewModelLazy.defaultLoaderLiveData.postValue(false)
            showQuestionDialog()
          } else {
            viewModelLazy.defaultLoaderLiveData.postValue(false)
            showPostDialog()
          }
        })
  }

  override fun onTagSelected(clubName: String, videoOrPost: String) {
  }

  /**
   * Opens VideoLandscapeActivity with the elapsed time and the video URL.
   */
  override fun onTimeSpentUpdated(videoUrl: String, timeSpent: Long) {
    startActivity(VideoLandscapeActivity.createIntent(mContext, timeSpent, videoUrl))
  }

  /**
   * Hides the loader and shows a generic error toast.
   */
  override fun onUnavailable() {
    showLoading(false)
    showToast(R.string.msg_something_wrong)
  }

  /**
   * Opens the post screen with for_comment true; onFeedRefreshed opens the same screen with false.
   */
  override fun onUserUnblocked(postID: String) {
    val bundle = Bundle()
    bundle.putString("post_id", postID)
    bundle.putBoolean("for_comment", true)
    NavHostFragment.findNavController(this)
        .navigate(R.id.navigate_from_Other_User_Profile_to_ViewPostFragment, bundle)
  }

  override fun onLikeToggled(
    position: Int,
    baseFeedListItem: CommunityListItem,
    questionID: String,
    isLiked: Boolean
  ) {
    // After forwarding the vote, posts "refresh_huddle_feed" so other screens listening on
    // HomeProfileEvents can reload.
    viewModelLazy.voteQuestionItem(position, baseFeedListItem, questionID, isLiked)
    HomeProfileEvents.INSTANCE.post(
        HomeProfileEvents.HomeProfileEventData(
            "refresh_huddle_feed",
            null
        )
    )
  }

  override fun onSaveToggled(
    position: Int,
    baseFeedListItem: CommunityListItem,
    answerID: String,
    isSaved: Boolean
  ) {
    // Follows the same pattern as onLikeToggled: the view model handles the vote, then the refresh
    // event is posted.
    viewModelLazy.voteAnswer(
        position,
        baseFeedListItem,
        answerID, isSaved
    )
    HomeProfileEvents.INSTANCE.post(
        HomeProfileEvents.HomeProfileEventData(
            "refresh_huddle_feed",
            null
        )
    )
  }

  override fun onFeedItemUpdated(
    position: Int,
    baseFeedListItem: CommunityListItem,
    postID: String,
    isVoted: Boolean
  ) {
    // No refresh event is posted here, unlike the like and save handlers.
    viewModelLazy.votePost(position, baseFeedListItem, postID, isVoted)
  }

  override fun onShareToggled(
    position: Int,
    baseFeedListItem: CommunityListItem,
    trendingQuestioID: String,
    share: Boolean
  ) {
  }

  /**
   * Builds a plain-text share intent whose body combines contentType and the deep link, then opens
   * a chooser.
   */
  override fun onUrlReady(deepLink: String) {
    showLoading(false)
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
    intent.putExtra(
        Intent.EXTRA_TEXT,
        getString(R.string.huddle_question_post_share, contentType, deepLink)
    )
    showLoading(false)
    startActivity(Intent.createChooser(intent, getString(R.string.share_via)))
  }

  /**
   * Runs before onCreate, so mContext is ready when the lazy adapter is first built.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    mContext = context
  }

  /**
   * Runs after onViewCreated, so the views and viewLifecycleOwner exist when the observers are
   * attached.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    observeViewModel()
  }

  /**
   * The adapter lives on the fragment, so it is detached while the view still exists, before
   * super, because the getter needs requireView.
   */
  override fun onDestroyView() {
    rvUserFeedList.adapter = null
    super.onDestroyView()
  }

  override fun onFeedItemHidden(
    position: Int,
    baseFeedListItem: CommunityListItem,
    questionID: String,
    isLiked: Boolean
  ) {
    // Liking a question from inside an answer card goes to a separate view-model method.
    viewModelLazy.voteQuestionOfAnswer(position, baseFeedListItem, questionID, isLiked)
  }

  override fun onFeedItemRemoved(
    position: Int,
    baseFeedListItem: CommunityListItem,
    pollOptionId: String
  ) {
  }

  /**
   * Only logs an analytics event.
   */
  override fun onCategoryClicked(clubName: String) {
    val analyticsEvent = AnalyticsEvents.questionPost("Answer", clubName)
    logFirebaseEvent(analyticsEvent)
  }

  override fun onCommentAdded(clubName: String, videoOrPost: String) {
  }

  /**
   * Same destination as onUserUnblocked, but with for_comment false.
   */
  override fun onFeedRefreshed(postID: String) {
    val bundle = Bundle()
    bundle.putString("post_id", postID)
    bundle.putBoolean("for_comment", false)
    NavHostFragment.findNavController(this)
        .navigate(R.id.navigate_from_Other_User_Profile_to_ViewPostFragment, bundle)
  }

  override fun onFeedActionResult(
    position: Int,
    messageId: Int,
    baseFeedListItem: CommunityListItem,
    userID: String,
    isLiked: Boolean
  ) {

  }

  override fun onUserClicked(clubName: String, videoOrPost: String) {
  }

  /**
   * Opens a new instance of this screen only when isFollowed is false and the id is not the
   * profile already shown; otherwise it does nothing.
   */
  override fun onNotificationToggled(userID: String, isFollowed: Boolean) {
    if (!isFollowed) {
      if (userId != userID) {
        val bundle = Bundle()
        bundle.putString("user_id", userID)
        NavHostFragment.findNavController(this)
            .navigate(R.id.navigate_from_Other_User_Profile_to_OtherUserProfileFragment, bundle)
      }
    }
  }

  /**
   * The !! throws if the TabLayout has fewer tabs than selectedTabPosition + 1.
   */
  private fun selectCurrentTab() {
    val tab: TabLayout.Tab = tabsOtherProfile.getTabAt(selectedTabPosition)!!
    tab.select()
  }

  /**
   * Also replaces userId with the bound id and hides the follow button when the profile is the
   * signed-in user's own.
   */
  private fun bindUser(user: User) {
    userId = user.id
    requireView().findViewById<ConstraintLayout>(R.id.clHeader).visibility =
        View.VISIBLE

    if (viewModelLazy.getCurrentUserId() == user.id) {
      requireView().findViewById<AppCompatButton>(R.id.btnFollow).visibility =
          View.GONE
    } else {
      requireView().findViewById<AppCompatButton>(R.id.btnFollow).visibility =
          View.VISIBLE
    }

    requireView().findViewById<AppCompatTextView>(R.id.profileUserName).text =
        user.profile.name
    // For a name "A B C" the first name is "A"; a name without spaces is used whole.
    firstName = user.profile.name.split(" ")[0]
    requireView().findViewById<AppCompatImageView>(R.id.profileUserVerified).visibility =
        if (user.profile.isVerified) View.VISIBLE else View.GONE
    requireView().findViewById<AppCompatTextView>(R.id.profileUserTitle).text =
        user.profile.title
    requireView().findViewById<AppCompatTextView>(R.id.followers).text =
        getString(R.string.followers_count_info, user.profile.counts.followers)
    requireView().findViewById<AppCompatTextView>(R.id.following).text =
        getString(R.string.following_count_info, user.profile.counts.followings)
    requireView().findViewById<AppCompatTextView>(R.id.tvReputation).text =
        user.profile.score.toString()
    requireView().findViewById<AppCompatTextView>(R.id.tvUsersSport).text =
        getString(R.string.other_user_sport_pref_label, user.profile.name)
    loadProfileImage(user.profile.picture)
    // The verified badge is not in this list because its visibility was already set from
    // isVerified.
    setViewsVisibility(
        View.VISIBLE,
        profileUserName,
        profileUserTitle,
        reputationLayout
    )
  }

  private fun loadProfileImage(url: String?) {
    // Loads into the circular header image with a Glide request bound to mContext; the URL may be
    // null.
    profileImage.downloadCircularImage(url, GlideApp.with(mContext))
  }

  /**
   * Read by the empty-feed messages, so it stays "" until bindUser has run.
   */
  private var firstName = ""

  /**
   * Written by onGroupChanged and the report listener, and read by onUrlReady for the share text.
   */
  private var contentType = ""

  /**
   * Shows ReportFailureDialog, which submitReport uses when the report returns false.
   */
  private fun showPostDialog() {
    if (activity != null) {
      if (!activity!!.isFinishing) {
        ReportFailureDialog.factory.create()
            .show(
                childFragmentManager,
                ReportFailureDialog.factory.tag
            )
      }
    }
  }

  /**
   * Shows ReportSuccessDialog, which submitReport uses when the report returns true.
   */
  private fun showQuestionDialog() {
    if (activity != null) {
      if (!activity!!.isFinishing) {
        ReportSuccessDialog.factory.create()
            .show(
                childFragmentManager,
                ReportSuccessDialog.factory.tag
            )
      }
    }
  }
}
