/*
 * Shows a paged feed of recommended events with a horizontal strip of the user's sport preferences
 * above it, all driven by a fragment-scoped HomeViewModel and its userEventsRepository. onCreate
 * prepares the view model and resets the selection to no sport. onViewCreated wires the toolbar,
 * list adapter and add-sport buttons, and onActivityCreated subscribes the observers that turn
 * repository LiveData into list contents, load states and header text. Tapping a sport narrows the
 * feed through selectSport. An edit-preferences event opens onboarding with request code 1001, and
 * a RESULT_OK reply reloads the sports and clears the selection. Likes go to the view model, and
 * its update and error streams write the liked flag back into the adapter.
 */
package `in`.decathlon.allforsport.home.explore.userevents.userexplore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import androidx.paging.PagedList
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import javax.inject.Inject
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeViewModel
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.home.explore.EventsData
import `in`.decathlon.allforsport.home.explore.ExploreActionError
import `in`.decathlon.allforsport.home.explore.ExploreActionUpdate
import `in`.decathlon.allforsport.home.explore.ExploreAdapter
import `in`.decathlon.allforsport.home.explore.ExploreItemListener
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.onBoarding.OnBoardingActivity

/**
 * Listens both for event rows (ExploreItemListener) and for taps in the sport preference strip.
 */
class UserForYouFragment : BaseFragment(), ExploreItemListener, 
        UserSportsPrefAdapter.UserPrefClickedListener {

    /**
     * Built in onViewCreated; the observers that call it are registered in onActivityCreated,
     * which runs later, so it is initialized by then.
     */
    private lateinit var eventsAdapter : ExploreAdapter
    /**
     * Must be injected before onCreate first reads viewModel, because the lazy delegate uses it on
     * first access.
     */
    @Inject
    lateinit var homeDashBoardViewModelProviderFactory: HomeViewModelFactory
    /**
     * Set in onAttach, which precedes every use here: Glide, colors and the header adapter.
     */
    private lateinit var mContext: Context

    /**
     * Resolved on first access in onCreate and scoped to this fragment's ViewModelStore.
     */
    private val viewModel: HomeViewModel by lazy {
        ViewModelProvider(this, homeDashBoardViewModelProviderFactory).get(HomeViewModel::class.java)
    }

    // The views of user_explore_fragment, looked up by id.
    private val toolbarUserExplore get() = requireView().findViewById<Toolbar>(R.id.toolbarUserExplore)
    /**
     * Like every getter here, each access runs a fresh findViewById on requireView(), so it throws
     * if read before the view exists or after it is destroyed.
     */
    private val userEventList get() = requireView().findViewById<RecyclerView>(R.id.userEventList)
    private val headerSectionList get() = requireView().findViewById<RecyclerView>(R.id.headerSectionList)
    private val tvAddSport get() = requireView().findViewById<View>(R.id.tvAddSport)
    private val tvSelectedSportSubHeading get() = requireView().findViewById<TextView>(R.id.tvSelectedSportSubHeading)
    private val appbarSportCategory get() = requireView().findViewById<AppBarLayout>(R.id.appbarSportCategory)
    private val noRecommendation get() = requireView().findViewById<ViewGroup>(R.id.noRecommendation)
    private val iv_covid_Msg get() = requireView().findViewById<View>(R.id.iv_covid_Msg)
    /**
     * These extension getters search whichever view they are called on: the fragment root in
     * onViewCreated, or noRecommendation inside its apply block.
     */
    private val View.addSportPreference get() = findViewById<View>(R.id.addSportPreference)
    private val View.title get() = findViewById<TextView>(R.id.title)
    private val View.subTitle get() = findViewById<TextView>(R.id.subTitle)
    private val View.no_items get() = findViewById<View>(R.id.no_items)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.user_explore_fragment, container, false)
        return view
    }

    /**
     * Holds no state, so one instance serves every toolbar; a tap posts back_pressed to
     * HomeFeedEvents.
     */
    private object BackClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the bottom navigation while this screen shows.
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null))
        toolbarUserExplore.apply {
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener(BackClickListener)
        }

        val glide = GlideApp.with(mContext)
        eventsAdapter = ExploreAdapter(this, true, true, glide, true, true)

        userEventList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = eventsAdapter
        }
        // Both add-sport controls only post an edit event; it comes back through
        // editPreferencesEvent and ends in openOnboarding.
        tvAddSport.setOnClickListener {
            viewModel.userEventsRepository.postNewSportEditEvent()
        }

        view.addSportPreference.setOnClickListener {
            viewModel.userEventsRepository.postNewSportEditEvent()
        }

        // Default empty-state texts; showNoRecommendationState later replaces the title and hides
        // this button and the subtitle.
        view.addSportPreference.visibility = View.VISIBLE
        view.title.text = getString(R.string.msg_sorry_we_couldnt_find_recommendations)
        view.subTitle.text = getString(R.string.msg_we_dont_like_it_either)
        logFirebaseEvent(AnalyticsEvents.screenView("For_You"))
    }

    // Keeps the app bar from being dragged by the user
    private class NoDragCallback : AppBarLayout.Behavior.DragCallback(){
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    /**
     * The behavior is cast as nullable, so with no behavior attached only the drag lock is skipped
     * and the bar is still expanded.
     */
    private fun expandAppBar()
    {
        val params = appbarSportCategory.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        if (behavior != null) {
            behavior.setDragCallback(NoDragCallback())
        }
        appbarSportCategory.setExpanded(true)
    }

    private fun openOnboarding(userPrefData : ArrayList<UserSportsPref>) {
        // Clearing the event first matters because LiveData redelivers its last value to a new
        // observer, and the observer ignores null. Without this, a recreated view would open
        // onboarding again.
        viewModel.userEventsRepository.editPreferencesEvent.value = null
        // The request code 1001 is the one onActivityResult checks.
        startActivityForResult(OnBoardingActivity.Companion.createIntent(context, true, true, userPrefData, false, null), 1001)
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view and is registered
     * afresh for each new view.
     */
    private fun observeViewModel() {
        // Create the observer which updates the UI.
        val itemsObserver = Observer<PagedList<EventsData>> {
            eventsAdapter.submitList(it)
        }

        // Handles the initial load state. On RUNNING the list is shown, the empty view hidden and
        // the list scrolled to the top. On SUCCESS with dataSize 0 nothing changes, so the list
        // stays as RUNNING left it. FAILED with dataSize 3 keeps the current rows, and only FAILED
        // with 0 shows the empty state.
        val netWorkStateObserver = Observer<NetworkState>{ loadSate ->
            loadSate.status.let {
                when(it)
                {
                    LoadState.RUNNING ->
                    {
                        setViewsVisibility(View.VISIBLE, userEventList)
                        setViewsVisibility(View.GONE, noRecommendation)
                        userEventList.scrollToPosition(0)
                    }
                    LoadState.SUCCESS ->
                    {
                        if (loadSate.dataSize > 0)
                        {
                            setViewsVisibility(View.VISIBLE, userEventList)
                            userEventList.scrollToPosition(0)
                        }
                    }
                    LoadState.FAILED ->
                    {
                        if (loadSate.dataSize == 0)
                        {
                            showNoRecommendationState()
                        }
                    }
                }
            }
        }
        // Later page loads only change the adapter's footer, not the visibility of the list.
        val pagingStateObserver = Observer<NetworkState> { loadSate ->
            eventsAdapter.setFooterState(loadSate)
        }

        val userToggelObserver = Observer<ArrayList<UserSportsPref>> { data->
            setupHeaderSections(data)
        }

        // The type is nullable because openOnboarding resets the value to null.
        val userEventObserver = Observer<ArrayList<UserSportsPref>?> { userData->
                userData?.let {
                    openOnboarding(it)
                }
        }

        // A null or empty name, as set in onCreate, gives the generic heading; "Football" gives
        // the selected-sport heading formatted with it.
        val sportTypeObserver = Observer<String> {
            if (it != null && it.isNotEmpty())
            {
                tvSelectedSportSubHeading.text = getString(R.string.showing_selected_sport_activities,it)
            }
            else{
                tvSelectedSportSubHeading.text = getString(R.string.showing_recommended_activities)
            }
        }

        // The update and the error stream both apply the message's liked flag to the row with
        // eventId.
        val likeErrorObserver = Observer<ExploreActionError> {
            eventsAdapter.updateEvent(it.eventId, it.liked)
        }

        val likeUpdateObserver = Observer<ExploreActionUpdate> {
            eventsAdapter.updateEvent(it.eventId, it.liked)
        }

        // This ensures the view model controls the UI rendering.
        viewModel.selectedSportName.observe(viewLifecycleOwner, sportTypeObserver)
        viewModel.userEventsRepository.eventsPageLiveData.observe(viewLifecycleOwner, itemsObserver)
        viewModel.userEventsRepository.initialLoadStateLiveDataFeed.observe(viewLifecycleOwner, netWorkStateObserver)
        viewModel.userEventsRepository.networkStateLiveData.observe(viewLifecycleOwner, pagingStateObserver)
        viewModel.userEventsRepository.userSportsLiveData.observe(viewLifecycleOwner, userToggelObserver)
        viewModel.userEventsRepository.editPreferencesEvent.observe(viewLifecycleOwner,userEventObserver)
        viewModel.likeUpdate.observe(viewLifecycleOwner, likeUpdateObserver)
        viewModel.likeError.observe(viewLifecycleOwner, likeErrorObserver)


    }

    /**
     * Each emission replaces both the layout manager and the adapter, so the strip is rebuilt from
     * the new list.
     */
    private fun setupHeaderSections(data: ArrayList<UserSportsPref>)
    {
        headerSectionList.apply {
            layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            adapter = UserSportsPrefAdapter(mContext,data,this@UserForYouFragment)
        }
    }

    /**
     * Swaps the list for the empty container and hides its subtitle, image and add-sport button,
     * leaving only the title.
     */
    private fun showNoRecommendationState() {
        setViewsVisibility(View.GONE, userEventList)
        setViewsVisibility(View.VISIBLE, noRecommendation)

        noRecommendation.apply {
            val colorSubTitle =  subTitle
            val noItemImage = no_items
            val bottomMessage = addSportPreference
            setViewsVisibility(View.GONE,colorSubTitle,noItemImage,bottomMessage)
            val highlight = ContextCompat.getColor(mContext, R.color.purple_tag)
            val changeTextColor = SpannableStringBuilder()
                .append(getString(R.string.covid_message))
            // The span starts where the message ends. For a 40-character message it covers 40 to
            // 51, the 11 characters of the tag.
            val startMarker = changeTextColor.length
            changeTextColor.append("#PlayItSafe")
            changeTextColor.setSpan(
                ForegroundColorSpan(highlight),
                startMarker,
                changeTextColor.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            title.text = changeTextColor
        }

        // Expands the app bar and stops the user dragging it; the drag lock stays in place
        // afterwards.
        expandAppBar()
        iv_covid_Msg.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onItemClicked(id: String, serviceType: Int,eventData: EventsData,position:Int) {
        val bundle = Bundle()
        bundle.putString("extra_service_type",serviceType.toString())
        bundle.putString("event_id",id)
        NavHostFragment.findNavController(this).navigate(R.id.action_userExploreFragment_to_eventDetailsFragment,bundle)
        sendCleverTapEvent(AnalyticsEvents.eventDetailView(eventData,"For_You"))

        val price = StringBuilder()
        // Price label: min 200 and max 500 give "200 - 500"; min 300 and max 300 give "300"; min 0
        // and max 0 give the free string. min 0 and max 500 still give "0 - 500", because the
        // range check comes first.
        if(eventData.maxPrice > eventData.minPrice)
        {
            price.append(eventData.minPrice)
            price.append(" - ")
            price.append(eventData.maxPrice)
        }
        else if (eventData.minPrice <= 0)
        {
            price.append(getString(R.string.free))
        }
        else
        {
            price.append(eventData.minPrice)
        }

        logFirebaseEvent(AnalyticsEvents.activitiesForYouClick(eventData.title,price.toString()))
    }

    override fun onLikeToggled(position: Int, eventData: EventsData) {
        // Passes the position along so the result can be matched to the row.
        viewModel.toggleLike(position,eventData)
    }

    override fun onRetryClicked() {
        // DO nothing
    }

    override fun onPrefClicked(sportID: String, sportName: String) {
        // Narrows the feed to this sport; the name feeds sportTypeObserver, which sets the
        // subheading.
        viewModel.userEventsRepository.selectSport(sportID)
        viewModel.selectedSportName.setValue(sportName)
        sendCleverTapEvent(AnalyticsEvents.selectedSport(sportName))
        logFirebaseEvent(AnalyticsEvents.activitiesForYouTap(sportName))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super<BaseFragment>.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the views and eventsAdapter the observers use already
        // exist.
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not per view, so returning from the back stack does not
        // reset the sport. The empty id and name mean no sport is selected.
        viewModel.setupForYou()
        viewModel.refreshData()
        viewModel.userEventsRepository.selectSport("")
        viewModel.selectedSportName.setValue("")
        // Needed for onOptionsItemSelected to receive menu clicks.
        setHasOptionsMenu(true)
        viewModel.userEventsRepository.loadSportsAndGenerics()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        }
        // Consumes every menu item, but only home posts back_pressed.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result reloads sports and clears the selection; a cancel leaves the current
        // state.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK)
            {
                viewModel.userEventsRepository.loadSportsAndGenerics()
                viewModel.userEventsRepository.selectSport("")
                viewModel.selectedSportName.setValue("")
            }
        }
    }
}
