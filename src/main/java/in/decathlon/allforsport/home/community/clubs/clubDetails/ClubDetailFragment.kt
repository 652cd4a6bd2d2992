/*
 * Shows one club, chosen by the "group_id" argument, as a header, join and leave buttons, a
 * horizontal topics row and two paged lists (posts and members), of which the tabs show one at a
 * time. onCreate starts the loading through the view model before any view exists. onViewCreated
 * wires the adapters, the tabs, swipe refresh and the buttons, and observeViewModel routes each
 * LiveData into the header or an adapter. Row actions come back through the listener overrides,
 * which either forward to the view model or navigate with a Bundle. Sharing spans two calls:
 * onGroupChanged starts it through shareHelper, and the fragment, registered as its callback,
 * finishes it in onUrlReady or onUnavailable.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.extensions.downloadCircularImage
import `in`.decathlon.allforsport.extensions.ImageExtensionsKt
import `in`.decathlon.allforsport.home.community.CommunityActionListener
import `in`.decathlon.allforsport.home.community.CommunityFeedAdapter
import `in`.decathlon.allforsport.home.community.CommunityListItem
import `in`.decathlon.allforsport.home.community.FeedCategoryParameters
import `in`.decathlon.allforsport.home.community.ReportActionListener
import `in`.decathlon.allforsport.home.community.ReportCategoryDialog
import `in`.decathlon.allforsport.home.community.ReportFailureDialog
import `in`.decathlon.allforsport.home.community.ReportPostDialog
import `in`.decathlon.allforsport.home.community.ReportSuccessDialog
import `in`.decathlon.allforsport.home.community.VideoLandscapeActivity
import `in`.decathlon.allforsport.home.community.create.GroupData
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import java.util.Locale
import javax.inject.Inject

/**
 * A club's screen (argument "group_id"): its header, join and leave, and two tabs, the club's feed
 * (the community feed's rows and actions) and its members, whom the user can follow.
 */
class ClubDetailFragment : BaseFragment(), CommunityActionListener, ClubMembersAdapter.OnMemberClickListener,
    ShareCallback {
    /**
     * Must be injected before onCreate first reads viewModel, because the lazy initializer uses it
     * then; otherwise the lateinit read throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ClubViewModelFactory

    @Inject
    lateinit var shareHelper: ShareLinkHelper

    /**
     * Created on first access, which is in onCreate, and scoped to this fragment, so it outlives a
     * recreated view.
     */
    private val viewModel: ClubDetailsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ClubDetailsViewModel::class.java)
    }
    /**
     * Lazy because requireContext only works once the fragment is attached; the first access is in
     * onViewCreated, or in onPause if the view was never built.
     */
    private val feedAdapter by lazy { CommunityFeedAdapter(this, false, GlideApp.with(requireContext())) }
    private val membersAdapter by lazy { ClubMembersAdapter(this, GlideApp.with(requireContext())) }
    /**
     * Built eagerly with no data; showClub fills it each time the club data arrives.
     */
    private val topicsAdapter = ClubFeaturedTopicsAdapter()
    /**
     * Stays "" if the argument is missing, and that empty id is then passed to every view model
     * call.
     */
    private var clubId = ""
    /**
     * Set by onGroupChanged and read later by onUrlReady, so the share text carries the name given
     * when the share started.
     */
    private var shareType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clubId = arguments?.getString("group_id") ?: ""
        // Starts the event observation before the first load, so results of the loads below can be
        // handled.
        viewModel.observeHuddleEvents()
        viewModel.loadClubDetails(clubId)
        // Setting the trigger value selects the first feed to load: no first parameter, this
        // club's id, and the filter string.
        viewModel.feedTriggerLiveData.value = FeedCategoryParameters(null, clubId, getString(R.string.filter_feed))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_club_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbarClub).setNavigationOnClickListener(RefreshAndBackClickListener)
        val feedList = view.findViewById<RecyclerView>(R.id.club_feedList)
        feedList.layoutManager = LinearLayoutManager(context)
        feedList.adapter = feedAdapter
        val memberList = view.findViewById<RecyclerView>(R.id.club_memberList)
        memberList.layoutManager = LinearLayoutManager(context)
        memberList.adapter = membersAdapter
        view.findViewById<RecyclerView>(R.id.rv_featuredTopics).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = topicsAdapter
        }
        // Position 0 shows only the feed and position 1 only the members; any other position would
        // hide both.
        view.findViewById<TabLayout>(R.id.tb_huddle_club).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                feedList.visibility = if (tab.position == 0) View.VISIBLE else View.GONE
                memberList.visibility = if (tab.position == 1) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The spinner is cleared at once rather than when the load ends. The visible list decides
        // what reloads: with the members tab open the feed is GONE, so refreshMembers runs.
        swipeRefresh.setOnRefreshListener {
            swipeRefresh.isRefreshing = false
            if (feedList.visibility == View.VISIBLE) viewModel.refreshFeed() else viewModel.refreshMembers()
        }
        view.findViewById<View>(R.id.btn_joinClub).setOnClickListener { viewModel.joinClub(clubId) }
        view.findViewById<View>(R.id.tv_leaveGroup).setOnClickListener {
            // The name comes from the latest club data; before it has loaded the question is built
            // with "".
            AlertDialog.Builder(context)
                .setMessage(getString(R.string.club_leave_question, viewModel.getGroupDataLiveData().value?.name ?: ""))
                .setPositiveButton(R.string.club_leave) { _, _ -> viewModel.leaveClub(clubId) }
                .setNegativeButton(R.string.cancel, DismissClickListener)
                .show()
        }
        // Without this registration onUrlReady and onUnavailable would not reach this fragment
        // after a share starts.
        shareHelper.setCallback(this)
        observeViewModel()
    }

    private fun observeViewModel() {
        // Using the view's lifecycle drops these observers when the view is destroyed, so a
        // recreated view does not get duplicates.
        val owner = viewLifecycleOwner
        viewModel.getGroupDataLiveData().observe(owner) { showClub(it) }
        viewModel.getClubName().observe(owner) { requireView().findViewById<TextView>(R.id.tvClubDetailTitle).text = it }
        viewModel.membersPagedListLiveData.observe(owner) { membersAdapter.submitList(it) }
        viewModel.membersLoadStateLiveData.observe(owner) { membersAdapter.setFooterState(it) }
        viewModel.feedPagedListLiveData.observe(owner) { feedAdapter.submitList(it) }
        viewModel.feedNetworkStateLiveData.observe(owner) { feedAdapter.setNetworkState(it) }
        // The result carries its adapter position, so only that member row is redrawn.
        viewModel.followResultLiveData.observe(owner) { membersAdapter.updateMember(it.position, it.member) }
        viewModel.itemUpdateLiveData.observe(owner) { if (it != null) feedAdapter.refreshFeedItem(it.position, it.baseFeedList) }
        // The row is redrawn from the event's item, the error is shown, and then the value is
        // reset to null. The null check lets that reset, and any later replay of it, pass without
        // doing anything.
        viewModel.errorEventLiveData.observe(owner) {
            if (it != null) {
                feedAdapter.refreshFeedItem(it.position, it.baseFeedList)
                showErrorText(getString(R.string.you_can_not_like_your_own, getString(it.messageId).lowercase(Locale.getDefault())))
                viewModel.errorEventLiveData.value = null
            }
        }
        viewModel.downVoteErrorLiveData.observe(owner) {
            if (it != null) {
                feedAdapter.refreshFeedItem(it.position, it.baseFeedList)
                showErrorText(getString(R.string.msg_something_wrong))
                viewModel.downVoteErrorLiveData.value = null
            }
        }
        viewModel.leaveStatusLiveData.observe(owner) { left ->
            // Reloaded from the server: the join button, the member count and the members list change.
            if (left) viewModel.loadClubDetails(clubId) else showErrorText(getString(R.string.msg_something_wrong))
        }
        viewModel.defaultLoaderLiveData.observe(owner) { showLoading(it) }
    }

    /**
     * Called for every club data update; it rewrites the whole header instead of changing single
     * fields.
     */
    private fun showClub(club: GroupData) {
        val view = requireView()
        val glide = GlideApp.with(this)
        ImageExtensionsKt.loadImageFromURL(view.findViewById(R.id.iv_clubImage), club.bannerImage, glide)
        view.findViewById<ImageView>(R.id.iv_clubIcon).downloadCircularImage(club.picture, glide)
        view.findViewById<TextView>(R.id.tv_clubName).text = club.name
        view.findViewById<TextView>(R.id.tv_clubType).text = club.privacy
        view.findViewById<TextView>(R.id.tv_clubDescription).text = club.description
        // Only exactly 1 takes the singular string; 0 and 2 both use the plural.
        view.findViewById<TextView>(R.id.tv_membersCount).text = getString(
            if (club.memberCount == 1) R.string.group_member else R.string.group_members, club.memberCount)
        // Each count picks its own form before both go into one sentence: with 1 post and 3
        // questions, post_count and questions_count are formatted and inserted.
        view.findViewById<TextView>(R.id.tv_clubQuestionNumber).text = getString(R.string.club_posts_and_questions,
            getString(if (club.postCount == 1) R.string.post_count else R.string.posts_count, club.postCount),
            getString(if (club.questionCount == 1) R.string.question_count else R.string.questions_count, club.questionCount))
        // The section is hidden when there are no topics, but the adapter still gets the list,
        // empty or not.
        view.findViewById<View>(R.id.featuredTopicsLayout).visibility = if (club.topics.isEmpty()) View.GONE else View.VISIBLE
        topicsAdapter.setTopics(club.topics)
        // Joined hides the join button and shows the leave layout; not joined does the reverse, so
        // exactly one is visible.
        view.findViewById<View>(R.id.btn_joinClub).visibility = if (club.isJoined) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.ll_leaveGroupBtnLayout).visibility = if (club.isJoined) View.VISIBLE else View.GONE
    }

    /**
     * Every destination reached through this helper gets a Bundle with just one string argument.
     */
    private fun navigate(action: Int, key: String, value: String) {
        val data = Bundle()
        data.putString(key, value)
        NavHostFragment.findNavController(this).navigate(action, data)
    }

    override fun onMemberClick(position: Int, member: ClubMember) =
        navigate(R.id.action_navigateClubDetailFragment_to_navigateOtherUserProfile, "user_id", member.memberId)

    /**
     * The position is kept so that followResultLiveData can later update the same row.
     */
    override fun onFollowClick(position: Int, member: ClubMember) = viewModel.toggleFollow(position, member)

    // The feed rows' actions, as the community tab's feed has them (CommunityActionListener's slots).
    override fun onFeedItemUpdated(position: Int, baseFeedList: CommunityListItem, postId: String, isShared: Boolean) =
        viewModel.votePost(position, baseFeedList, postId, isShared)

    override fun onFeedItemHidden(position: Int, baseFeedList: CommunityListItem, postId: String, isLiked: Boolean) =
        viewModel.voteFeedQuestion(position, baseFeedList, postId, isLiked)

    override fun onLikeToggled(position: Int, baseFeedList: CommunityListItem, postId: String, isLiked: Boolean) =
        viewModel.voteQuestion(position, baseFeedList, postId, isLiked)

    override fun onSaveToggled(position: Int, baseFeedList: CommunityListItem, postId: String, isShared: Boolean) =
        viewModel.voteAnswer(position, baseFeedList, postId, isShared)

    override fun onShareToggled(position: Int, baseFeedList: CommunityListItem, postId: String, isShared: Boolean) =
        viewModel.voteTrending(position, baseFeedList, postId, isShared)

    override fun onFeedItemRemoved(position: Int, baseFeedList: CommunityListItem, postId: String) =
        viewModel.answerPoll(position, baseFeedList, postId)

    /**
     * The failure flag is passed through unchanged, and the view model decides what it means.
     */
    override fun onFeedActionResult(position: Int, apiFailureFlag: Int, baseFeedList: CommunityListItem, postId: String, isLiked: Boolean) =
        viewModel.toggleFollowUser(position, apiFailureFlag, baseFeedList, postId, isLiked)

    /**
     * The received id is sent as "post_id", with "for_comment" set to true, to the post screen.
     */
    override fun onUserUnblocked(userId: String) {
        val data = Bundle()
        data.putString("post_id", userId)
        data.putBoolean("for_comment", true)
        NavHostFragment.findNavController(this).navigate(R.id.action_navigateClubDetailFragment_to_navigateViewPost, data)
    }

    /**
     * The string is passed as "post_id" to the post screen, with no "for_comment" flag.
     */
    override fun onFeedRefreshed(sortBy: String) = navigate(R.id.action_navigateClubDetailFragment_to_navigateViewPost, "post_id", sortBy)

    /**
     * The id goes in as "question_id" and the boolean as "for_comment", so the flag is whatever
     * the caller passed.
     */
    override fun setFollowStatus(userId: String, followStatus: Boolean) {
        val data = Bundle()
        data.putString("question_id", userId)
        data.putBoolean("for_comment", followStatus)
        NavHostFragment.findNavController(this).navigate(R.id.action_navigateClubDetailFragment_to_navigateViewQuestionAnswer, data)
    }

    /**
     * Only a false value navigates, opening the profile for the given id; true does nothing.
     */
    override fun onNotificationToggled(postId: String, isOn: Boolean) {
        if (!isOn) navigate(R.id.action_navigateClubDetailFragment_to_navigateOtherUserProfile, "user_id", postId)
    }

    // A row's club is this club.
    override fun onUserBlocked(userId: String) {}

    /**
     * The time value and the id are handed to the landscape video activity's intent factory.
     */
    override fun onTimeSpentUpdated(postId: String, timeSpent: Long) =
        startActivity(VideoLandscapeActivity.createIntent(requireContext(), timeSpent, postId))

    /**
     * The loader stays on until the share callback answers; the name is stored for onUrlReady and
     * passed lowercased in the current locale.
     */
    override fun onGroupChanged(groupId: String, groupName: String) {
        showLoading(true)
        shareType = groupName
        shareHelper.share("HUDDLE", "", groupName.lowercase(Locale.getDefault()), groupId)
    }

    /**
     * Builds a plain-text send intent from the stored name and the link, then lets the user pick a
     * target app.
     */
    override fun onUrlReady(deepLink: String) {
        showLoading(false)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.huddle_question_post_share, shareType, deepLink))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    /**
     * Hides the loader that onGroupChanged showed and reports a generic failure.
     */
    override fun onUnavailable() {
        showLoading(false)
        showToast(R.string.msg_something_wrong)
    }

    override fun onVideoClicked(videoId: String, postId: String) {
        // The dialog is created and shown first; the listener is then attached through the
        // factory's instance.
        ReportPostDialog.factory.create(videoId, postId).show(childFragmentManager, ReportPostDialog.factory.tag)
        ReportPostDialog.factory.instance.setListener(object : ReportActionListener {
            // This report slot starts the share flow of onGroupChanged.
            override fun onCommentReported(id: String, type: String) = onGroupChanged(id, type)

            override fun onPostReported(id: String, type: String, reportPostRequest: ReportPostRequest) {
                // The result is observed with the fragment as the owner, and a success or failure
                // dialog is shown for each value it emits.
                viewModel.reportPost(id, type, reportPostRequest).observe(this@ClubDetailFragment) { reported ->
                    if (reported) ReportSuccessDialog.factory.create().show(childFragmentManager, ReportSuccessDialog.factory.tag)
                    else ReportFailureDialog.factory.create().show(childFragmentManager, ReportFailureDialog.factory.tag)
                }
            }

            override fun onUserReported(id: String, type: String) {
                // The category dialog gets this same listener, so its reports come back through
                // these three methods.
                ReportCategoryDialog.factory.create(id, type).show(childFragmentManager, ReportCategoryDialog.factory.tag)
                ReportCategoryDialog.factory.instance.setListener(this)
            }
        })
    }

    override fun onReportPost(postId: String) {}

    override fun onUserClicked(userId: String, username: String) {}

    override fun onTagSelected(tags: String, tag: String) {}

    override fun onCategoryClicked(groupName: String) {}

    override fun onCommentAdded(feedKey: String, postId: String) {}

    override fun onPause() {
        super.onPause()
        // The player is detached with false on every pause.
        feedAdapter.detachPlayer(false)
    }

    override fun onDestroy() {
        // On destroy it is detached with true, and this runs before super.onDestroy.
        feedAdapter.detachPlayer(true)
        super.onDestroy()
    }
}
