/*
 * Wires the clubs screen to ClubListViewModel. Two ClubsListAdapter lists are fed from myClubs and
 * from the paged recommendations. Join and request taps go to the model. Results come back as row
 * positions on joinRequested and joinFailed and become a toast, plus a redraw of the row on
 * failure. An invite stores the club's name and row and shows the loader. It then waits for
 * ShareLinkHelper to call back with a link, which is turned into a share chooser.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubList

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.core.analytics.events.FeedEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.community.create.GroupItem
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import javax.inject.Inject

/**
 * The clubs tab of the community: the user's clubs, each with an invite to share it, and the clubs
 * recommended for the user's sports (join an open club, ask to join a private one). A club opens its
 * details, the add button creates a club and the feed tab goes back to the feed.
 */
class ClubsListFragment : BaseFragment(), ClubsListAdapter.ClubClickListener, ShareCallback {
    @Inject
    lateinit var shareHelper: ShareLinkHelper

    @Inject
    lateinit var viewModelProviderFactory: ClubListViewModelFactory

    /**
     * The model is scoped to this fragment through ViewModelProvider. After a configuration change
     * the same model comes back, and its LiveData still hold their last values.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelProviderFactory).get(ClubListViewModel::class.java)
    }
    private lateinit var myClubsAdapter: ClubsListAdapter
    private lateinit var recommendedAdapter: ClubsListAdapter
    /**
     * The latest paged list of recommendations, kept so the callback below can copy it again when
     * more items arrive.
     */
    private var recommendations: PagedList<GroupItem>? = null

    /** The recommendations reach the paged list after it is handed over: each arrival is shown. */
    private val recommendationsLoaded = object : PagedList.Callback() {
        // Copies the whole paged list, so the adapter gets every item loaded so far, including the
        // ones just inserted.
        override fun onInserted(position: Int, count: Int) {
            recommendations?.let { recommendedAdapter.submitList(ArrayList(it)) }
        }

        override fun onChanged(position: Int, count: Int) {}

        override fun onRemoved(position: Int, count: Int) {}
    }
    /**
     * invitedClub and invitedPosition carry the tapped club's name and row from onInviteClicked to
     * the share callbacks. invitedPosition stays NO_POSITION until the first invite.
     */
    private var invitedClub = ""
    private var invitedPosition = RecyclerView.NO_POSITION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LiveData gives a new observer its last value at once. A value already present when this
        // fragment is created comes from an earlier tap, so that first delivery is skipped and
        // only later results show a toast.
        var staleRequest = viewModel.joinRequested.value != null
        viewModel.joinRequested.observe(this) {
            if (staleRequest) staleRequest = false else showToast(R.string.join_request_sent)
        }
        var staleFailure = viewModel.joinFailed.value != null
        viewModel.joinFailed.observe(this) { position ->
            if (staleFailure) {
                staleFailure = false
                return@observe
            }
            showToast(R.string.msg_something_wrong)
            // Rebinds the failed row in the recommendations list, so it is drawn again from its
            // item.
            recommendedAdapter.notifyItemChanged(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_clubs_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myClubsAdapter = ClubsListAdapter(true, this, GlideApp.with(this))
        recommendedAdapter = ClubsListAdapter(false, this, GlideApp.with(this))
        view.findViewById<RecyclerView>(R.id.rvMyClubs).adapter = myClubsAdapter
        view.findViewById<RecyclerView>(R.id.rvAllClubs).adapter = recommendedAdapter
        viewModel.myClubs.observe(viewLifecycleOwner) { myClubsAdapter.submitList(it) }
        viewModel.recommendations.observe(viewLifecycleOwner) {
            recommendations = it
            // Registers a weak callback with no previous snapshot. Only items the list loads later
            // reach recommendationsLoaded, and the callback does not keep this fragment reachable
            // from the list.
            it.addWeakCallback(null, recommendationsLoaded)
            recommendedAdapter.submitList(ArrayList(it))
        }
        viewModel.networkState.observe(viewLifecycleOwner) { recommendedAdapter.setNetworkState(it) }
        view.findViewById<View>(R.id.fab_CreateClub).setOnClickListener {
            NavHostFragment.findNavController(this).navigate(R.id.action_navigateClubListFragment_to_createClubsFragment)
        }
        val tabs = view.findViewById<TabLayout>(R.id.tb_huddle_club)
        // Index 1 is selected before the listener is added, so it fires no navigation. Only a
        // later choice of index 0 navigates to CommunityFragment.
        tabs.getTabAt(1)?.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 0) {
                    NavHostFragment.findNavController(this@ClubsListFragment)
                        .navigate(R.id.action_navigateClubsFragment_to_CommunityFragment)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onItemClicked(group: GroupItem) {
        val data = Bundle()
        data.putString("group_id", group.groupId)
        NavHostFragment.findNavController(this).navigate(R.id.action_navigateClubsFragment_to_clubDetailFragment, data)
    }

    override fun onJoinClicked(position: Int, group: GroupItem) {
        viewModel.join(position, group)
    }

    override fun onRequestJoinClicked(position: Int, group: GroupItem) {
        viewModel.requestJoin(position, group)
    }

    /** The loader stays up until onUrlReady or onUnavailable. */
    override fun onInviteClicked(position: Int, group: GroupItem) {
        sendCleverTapEvent(FeedEvents.clickMyClubs(group.groupName))
        invitedClub = group.groupName
        invitedPosition = position
        showLoading(true)
        // Registers this fragment before sharing starts, so the result comes back through
        // onUrlReady or onUnavailable.
        shareHelper.setCallback(this)
        shareHelper.share("HUDDLE", "", "group", group.groupId)
    }

    override fun onUrlReady(url: String) {
        showLoading(false)
        // Rebinds the invited row in my clubs once the link request ends, on success here and on
        // failure in onUnavailable.
        myClubsAdapter.notifyItemChanged(invitedPosition)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        // The invite text fills club_invite with the stored club name and the returned link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.club_invite, invitedClub, url))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    override fun onUnavailable() {
        showLoading(false)
        myClubsAdapter.notifyItemChanged(invitedPosition)
        showToast(R.string.msg_something_wrong)
    }
}
