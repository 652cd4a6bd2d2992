/*
 * Shows a junior picker as a horizontal chip row above a vertical paged list of recommended
 * activities, with an empty-state message. The fragment-scoped HomeViewModel, built by the
 * injected factory, hands out the JuniorExploreViewModel that pages the list. HomeViewModel also
 * carries likes: onLikeClicked goes to toggleLike, and the outcome comes back on
 * exploreActionUpdateLiveData or exploreActionErrorLiveData to redraw that one row. Choosing a
 * chip calls selectJunior with that junior's id, which switches the paged data.
 */
package `in`.decathlon.allforsport.home.explore.juniorexplore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideUtils
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeViewModel
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.home.explore.EventsData
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import javax.inject.Inject

/**
 * "Activities for your kids": the juniors' names as chips and the paged recommendations of all
 * juniors, or of the chosen one.
 */
class JuniorExploreFragment : BaseFragment(), EventsAdapter.ItemClickListener,
    JuniorNameAdapter.OnJuniorClickListener {

    /**
     * Must be set before anything reads homeViewModel or viewModel. onCreate already reads them
     * through selectJunior, so a missing injection fails there as an uninitialized lateinit.
     */
    @Inject
    lateinit var factory: HomeViewModelFactory

    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this, factory).get(HomeViewModel::class.java)
    }

    private val viewModel: JuniorExploreViewModel by lazy { homeViewModel.getJuniorExploreViewModel() }

    private lateinit var eventsAdapter: EventsAdapter
    private lateinit var nameAdapter: JuniorNameAdapter

    /**
     * onCreate runs once per fragment instance, not when the view is rebuilt on return from the
     * details screen, so this default does not override a chip chosen earlier.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty id pages the recommendations of all juniors.
        viewModel.selectJunior("")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_junior_explore, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
            }
        }
        nameAdapter = JuniorNameAdapter(requireContext(), this)
        view.findViewById<RecyclerView>(R.id.headerSectionList).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = nameAdapter
        }
        eventsAdapter = EventsAdapter(this, GlideUtils.withContext(requireContext()))
        view.findViewById<RecyclerView>(R.id.exploreList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = eventsAdapter
        }

        // Every observer uses viewLifecycleOwner, so it is dropped with the view and added again
        // in the next onViewCreated without piling up.
        viewModel.juniorListResult.observe(viewLifecycleOwner) { nameAdapter.setItems(it) }
        viewModel.eventsPageLiveData.observe(viewLifecycleOwner) { eventsAdapter.submitList(it) }
        viewModel.networkStateLiveData.observe(viewLifecycleOwner) { eventsAdapter.setFooterState(it) }
        viewModel.initialLoadStateLiveData.observe(viewLifecycleOwner) {
            // Shown when the first load failed or succeeded with zero items; while the load is
            // still running the message stays hidden.
            val empty = it.status == LoadState.FAILED || (it.status == LoadState.SUCCESS && it.dataSize == 0)
            view.findViewById<View>(R.id.noRecommendation).visibility = if (empty) View.VISIBLE else View.GONE
        }
        homeViewModel.exploreActionUpdateLiveData.observe(viewLifecycleOwner) {
            eventsAdapter.notifyEventChanged(it.position, it.eventData)
        }
        // A failed like also redraws its row, using the event data the error carries.
        homeViewModel.exploreActionErrorLiveData.observe(viewLifecycleOwner) {
            eventsAdapter.notifyEventChanged(it.position, it.eventData)
        }
    }

    override fun onJuniorClicked(juniorId: String, juniorName: String) {
        viewModel.selectJunior(juniorId)
    }

    override fun onEventClicked(eventId: String, serviceType: Int, eventData: EventsData) {
        val bundle = Bundle()
        // The details screen reads the service type as a string under extra_service_type and the
        // id under event_id, the same keys the booking history uses to open a service.
        bundle.putString("extra_service_type", serviceType.toString())
        bundle.putString("event_id", eventId)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_juniorExploreFragment_to_eventDetailsFragment, bundle)
    }

    override fun onLikeClicked(position: Int, data: EventsData) {
        homeViewModel.toggleLike(position, data)
    }
}
