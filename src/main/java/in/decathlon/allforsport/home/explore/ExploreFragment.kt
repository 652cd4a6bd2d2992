/*
 * Drives the activities screen: a paged list of nearby events, classes or facilities chosen by
 * three tabs, with horizontal "For you" and "For kids" recommendation carousels above it in a
 * collapsing app bar. onCreate stores any launch arguments in HomeViewModel, picks the service
 * type, starts every load and subscribes fragment-scoped observers. onViewCreated wires the views,
 * the tabs and the view-scoped observers, which turn load, error and empty states into visibility
 * changes. The serviceType field is shared by the tabs, swipe refresh and the location result, so
 * each of them refetches the current category. onAttach must run before exploreAdapter is first
 * read, and setupTabs consumes the bundle stored in onCreate once.
 */
package `in`.decathlon.allforsport.home.explore

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.color
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.CustomSwipeToRefresh
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeViewModel
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.home.explore.cards.ForKidsAdapter
import `in`.decathlon.allforsport.home.explore.cards.ForKidsCardClickListener
import `in`.decathlon.allforsport.home.explore.cards.ForYouAdapter
import `in`.decathlon.allforsport.home.explore.cards.ForYouCardClickListener
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.home.explore.userevents.LocationSearchActivity
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref
import `in`.decathlon.allforsport.onBoarding.OnBoardingActivity

import javax.inject.Inject

/**
 * Acts as the listener for explore list items, app bar scrolling and both recommendation card
 * adapters, so each click or offset change comes back into this class and becomes a HomeViewModel
 * call, a navigation or analytics events.
 */
class ExploreFragment : BaseFragment(), ExploreItemListener, AppBarLayout.OnOffsetChangedListener,
    ForYouCardClickListener, ForKidsCardClickListener {

    /**
     * Set in onAttach. The lazy exploreAdapter reads it, so the adapter must not be touched before
     * the fragment is attached.
     */
    private lateinit var mContext: Context

    /**
     * Must be injected before homeViewModel is first read, which happens in onCreate.
     */
    @Inject
    lateinit var homeViewModelFactory: HomeViewModelFactory

    /**
     * Created on first use and kept for the fragment's life, so the same adapter, with its
     * registered data observer, is reattached to each new list view. The boolean arguments are
     * passed as they stand.
     */
    private val exploreAdapter: ExploreAdapter by lazy {
        ExploreAdapter(this, false, true, GlideUtils.withContext(mContext), false, true)
    }

    /**
     * Scoped to this fragment through ViewModelProvider, so loaded state survives configuration
     * changes while the fragment lives.
     */
    private val homeViewModel: HomeViewModel by lazy {
        ViewModelProvider(this, homeViewModelFactory).get(HomeViewModel::class.java)
    }
    /**
     * The current category passed to selectServiceType. It is "event", "classpack" or
     * "facility_category" when set by tabs or arguments, or "events" when onCreate gets no
     * arguments. Swipe refresh and a successful location change reuse it.
     */
    private var serviceType: String = ""
    /**
     * Holds the text form of the last location name. It is only sent with the location header
     * click event.
     */
    private var pinCode: String = ""
    /**
     * Last known collapsing range of the app bar, -1 until an offset callback or a section update
     * sets it. onOffsetChanged adds the vertical offset to it to detect full collapse.
     */
    private var totalScrollRange: Int = -1;

    /**
     * Runs for each location value the view model publishes. The header built from the location
     * goes back to the view model, and the name is kept in pinCode for analytics.
     */
    private fun updateLocation(location: Location){
        val header = getLocationHeader(location)
        pinCode = getLocationName(location).toString()
        homeViewModel.updateLocation(header)
    }

    /**
     * Clears sportsLiveData before launching, so its observer, which ignores null, does not open
     * onboarding again when LiveData redelivers its latest value on a later subscription.
     */
    private fun launchOnBoardingScreen(userSportsName: ArrayList<UserSportsPref>){
        homeViewModel.getUserSportsViewModel().sportsLiveData.value = null
        // Request code 1001 is matched in onActivityResult, which clears the sports and search
        // queries on success.
        startActivityForResult(
            OnBoardingActivity.Companion.createIntent(
                context,
                true,
                true,
            userSportsName, false, null),1001)
    }

    /**
     * The explore list and both card listeners build the bundle with a string "extra_service_type"
     * and an "event_id" before calling this.
     */
    private fun navigateToDetails(bundle: Bundle) {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_navigateExploreFragment_to_eventDetailsFragment, bundle)
    }

    /**
     * Called from onCreate with the fragment itself as lifecycle owner, so these observers last
     * until the fragment is destroyed, across view recreation. Handlers that call requireView need
     * a view to exist when they fire, since requireView throws otherwise.
     */
    private fun observeViewModel() {

        // When items are inserted at position 0, as when a new list arrives, the list jumps to the
        // top so the first items show instead of the old scroll position. Insertions further down
        // leave the position alone.
        exploreAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0)
                    view?.findViewById<RecyclerView?>(R.id.exploreList)?.scrollToPosition(
                        positionStart
                    )
            }
        })

        // Location text and location value arrive separately. The text fills the header, and the
        // value updates pinCode and the view model's header.
        homeViewModel.locationLiveData.observe(this) {
            showLocation(it)
        }

        homeViewModel.locationLiveDataValue.observe(this) {
            updateLocation(it)
        }

        // Only the "scroll_top" event is acted on. Any other event name falls through the when
        // without effect.
        homeViewModel.exploreEventLiveData.observe(this) {
            when (it.event) {
                "scroll_top" -> {
                    scrollExploreListToTop()
                }
            }
        }

        // true hides the carousel, the reload link, the add-sports link and the description behind
        // the spinner. false swaps the spinner for the carousel and leaves the other three as the
        // error, empty or recommendations observers last set them.
        homeViewModel.forYouLoadingLiveData.observe(this){ show ->
            if(show){
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBar).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_forYouServices).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_reload).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_more_sports).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_forYouDescription).visibility = View.GONE
            }else{
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_forYouServices).visibility = View.VISIBLE
            }
        }

        // Same pattern for the kids carousel. On false only the spinner is hidden, and
        // juniorErrorLiveData decides whether the carousel or the reload link shows.
        homeViewModel.juniorLoadingLiveData.observe(this){ show ->
            if(show){
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBarKids).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv_forYourKidsServices).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_kids_reload).visibility = View.GONE
            }else{
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBarKids).visibility = View.GONE
            }
        }

        // Updates and errors are handled alike: the adapter replaces the item at action.position
        // with action.eventData.
        homeViewModel.exploreActionUpdateLiveData.observe(this) { action ->
            exploreAdapter.updateEvent(action.position, action.eventData)
        }

        homeViewModel.exploreActionErrorLiveData.observe(this) {action ->
            exploreAdapter.updateEvent(action.position, action.eventData)

        }

        // A non-null list of the user's sports opens onboarding. launchOnBoardingScreen resets the
        // value to null first, which fires this observer again with null, and the let skips it.
        homeViewModel.getUserSportsViewModel().sportsLiveData.observe(this){
           it?.let {
               launchOnBoardingScreen(it)
           }
        }

    }

    /**
     * Shown when the initial explore load fails or returns no items. The subtitle, the animation
     * and the add-sport link are hidden and the image is shown. The title becomes the
     * covid_message text followed by "#PlayItSafe" in the purple_tag color.
     */
    private fun showNoRecommendationsView() {
        requireView().findViewById<View>(R.id.noReco).visibility = View.VISIBLE
        setViewsVisibility(
            View.GONE,
            requireView().findViewById<View>(R.id.noReco)
                .findViewById<AppCompatTextView>(R.id.subTitle),
            requireView().findViewById<View>(R.id.noReco)
                .findViewById<LottieAnimationView>(R.id.no_items),
            requireView().findViewById<AppCompatTextView>(R.id.addSportPreference)
        )
        requireView().findViewById<AppCompatImageView>(R.id.iv_covid_Msg).visibility = View.VISIBLE
        // If the fragment has no context, both values stay null and setText(null) leaves the title
        // empty.
        val tagColor = context?.run { ContextCompat.getColor(this, R.color.purple_tag) }
        val tagString = tagColor?.let {
            SpannableStringBuilder().append(getString(R.string.covid_message))
                .color(it) {
                    append("#PlayItSafe")
                }
        }
        requireView().findViewById<View>(R.id.noReco).findViewById<AppCompatTextView>(R.id.title)
            .setText(tagString)
    }

    /**
     * Every category change goes through here, so the view model receives the same string the
     * fragment keeps in serviceType.
     */
    private fun fetchServices(serviceType: String) {
        homeViewModel.selectServiceType(serviceType)
    }

    /**
     * Smoothly scrolls back to the first row. Because of requireView, it only works while the view
     * exists.
     */
    private fun scrollExploreListToTop() {
        requireView().findViewById<RecyclerView>(R.id.exploreList).smoothScrollToPosition(0)
    }

    /**
     * Picks the tab to highlight from a stored launch bundle, or else from serviceType. For
     * example, "classes_list" collapses the app bar, sets serviceType to "classpack" and selects
     * tab 1. An unknown or missing value becomes "event" on tab 0 without collapsing.
     */
    private fun setupTabs() {
        var checkedTabIndex = 0

        homeViewModel.getSelectTabBundle()?.let {
            serviceType = when (it.getString("extra_service_type") ?: "") {
                "classes_list" -> {
                    requireView().findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                        .setExpanded(false, true)
                    "classpack"
                }
                "facility_list" -> {
                    requireView().findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                        .setExpanded(false, true)
                    "facility_category"
                }
                "event_list" -> {
                    requireView().findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                        .setExpanded(false, true)
                    "event"
                }
                else -> {
                    "event"
                }
            }
            // The bundle triggers one fetch and is then cleared. A later view recreation therefore
            // keeps the tab last chosen through serviceType instead of applying the launch
            // arguments again.
            fetchServices(serviceType)
            homeViewModel.updateSelectTabBundle(null)
        }

        // The comparison ignores case. Anything else, including the "events" default from
        // onCreate, maps to tab 0.
        checkedTabIndex = when {
            serviceType.equals("event", ignoreCase = true) -> {
                0
            }
            serviceType.equals("classpack", ignoreCase = true) -> {
                1
            }
            serviceType.equals("facility_category", ignoreCase = true) -> {
                2
            }
            else -> {
                0
            }
        }

        // This selection happens before onViewCreated adds the OnTabSelectedListener, so it does
        // not trigger a second fetch.
        requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(checkedTabIndex)?.select()

        // Relies on the TabLayout's first child being the tab strip, and on each tab being a
        // LinearLayout whose second child is the label TextView. A different structure makes these
        // casts throw ClassCastException. The chosen tab's label is made bold.
        val tabs: ViewGroup =
            (requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0)) as ViewGroup
        val child: LinearLayout = (tabs.getChildAt(checkedTabIndex)) as LinearLayout
        val tv: TextView = (child.getChildAt(1)) as TextView
        tv.setTypeface(tv.typeface, Typeface.BOLD)
    }

    /**
     * Shows the location name from locationLiveData in the header. Tapping the header opens
     * location search.
     */
    private fun showLocation(locationName: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvLocation).text = locationName
    }

    /**
     * Forwards the like toggle and the row position to the view model. The third argument is
     * passed as true.
     */
    override fun onLikeToggled(position: Int, eventData: EventsData) {
        homeViewModel.toggleLike(position, eventData,true)
    }

    /**
     * The app bar calls this on each scroll step. verticalOffset is 0 when fully expanded and
     * minus totalScrollRange when fully collapsed. Pull-to-refresh is enabled only while fully
     * expanded. Example: range 420 and offset -420 give 0, so the headline and its description
     * hide and the compact search field shows. Offset -100 gives 320 and restores the headline.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        totalScrollRange = appBarLayout?.totalScrollRange ?: -1
        view?.findViewById<CustomSwipeToRefresh?>(R.id.srl_swipeToRefresh)?.isEnabled =
            verticalOffset >= 0
        if (totalScrollRange + verticalOffset == 0) {
            view?.findViewById<AppCompatTextView?>(R.id.tv_activities_around_you)?.visibility =
                View.GONE
            view?.findViewById<AppCompatTextView?>(R.id.tv_activities_around_you_desc)?.visibility =
                View.GONE
            view?.findViewById<AppCompatTextView?>(R.id.txvEventSearch)?.visibility =
                View.VISIBLE
        } else {
            view?.findViewById<AppCompatTextView?>(R.id.tv_activities_around_you)?.visibility =
                View.VISIBLE
            view?.findViewById<AppCompatTextView?>(R.id.tv_activities_around_you_desc)?.visibility =
                View.VISIBLE
            view?.findViewById<AppCompatTextView?>(R.id.txvEventSearch)?.visibility =
                View.GONE
        }
    }

    /**
     * Opens details for a kids card, passing its numeric serviceType as a string, then logs to
     * both analytics helpers. Type 2 is labelled "Coaching", 3 "facilities" and any other value
     * "Events", with name and date joined by "|".
     */
    override fun onForKidsCardClicked(forKidsData: ForYouData) {
        val b = Bundle()
        b.apply {
            putString("extra_service_type", forKidsData.serviceType.toString())
            putString("event_id", forKidsData.serviceTypeId)
        }
        navigateToDetails(b)
        logFirebaseEvent(
            AnalyticsEvents.activitiesForKids(forKidsData.serviceName,forKidsData.serviceDate)
        )
        when(forKidsData.serviceType){
            2 -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For your kids","Coaching",forKidsData.serviceName+"|"+forKidsData.serviceDate))}
            3 -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For your kids","facilities",forKidsData.serviceName+"|"+forKidsData.serviceDate))}
            else -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For your kids","Events",forKidsData.serviceName+"|"+forKidsData.serviceDate))}

        }

    }

    /**
     * Same flow as the kids card, but "For You" is the section label and activitiesForYouClick is
     * the other event.
     */
    override fun onForYouCardClicked(forYouData: ForYouData) {
        val b = Bundle()
        b.apply {
            putString("extra_service_type", forYouData.serviceType.toString())
            putString("event_id", forYouData.serviceTypeId)
        }
        navigateToDetails(b)
        logFirebaseEvent(
            AnalyticsEvents.activitiesForYouClick(forYouData.serviceName,forYouData.serviceDate)
        )
        when(forYouData.serviceType){
            2 -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For You","Coaching",forYouData.serviceName+"|"+forYouData.serviceDate))}
            3 -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For You","facilities",forYouData.serviceName+"|"+forYouData.serviceDate))}
            else -> {sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("For You","Events",forYouData.serviceName+"|"+forYouData.serviceDate))}

        }
    }

    /**
     * Asks the view model to retry the explore load. The list triggers this through
     * ExploreItemListener.
     */
    override fun onRetryClicked() {
        homeViewModel.retry()
    }

    // 1000: location search result, 1001: sports onboarding result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After a location is picked, the event list and the current category are refetched for
        // the new place. A successful onboarding instead clears the sports query and the search
        // query. A cancelled result from either screen changes nothing.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            homeViewModel.refreshEvents()
            fetchServices(serviceType)
        }else if (requestCode == 1001 && resultCode == Activity.RESULT_OK){
            homeViewModel.getUserSportsViewModel().setSportsQuery("")
            homeViewModel.getSearchQueryLiveData().value = ""
        }
    }

    /**
     * Keeps the context for exploreAdapter's lazy creation, which first happens later in onCreate
     * through observeViewModel.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    /**
     * Runs once per fragment instance, before any view exists. initialize and the launch bundle
     * are set up before any load is requested, and observeViewModel subscribes after the loads are
     * started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logFirebaseEvent(AnalyticsEvents.navigationTab(0))
        homeViewModel.initialize()
        serviceType = "events"
        // Launch arguments are stored in the view model for setupTabs and also mapped here:
        // "classes_list" becomes "classpack", "facility_list" becomes "facility_category", and
        // anything else, including "event_list" or no value, becomes "event".
        arguments?.let {
            homeViewModel.updateSelectTabBundle(it)
            serviceType = it.getString("extra_service_type") ?: ""
            serviceType = if (serviceType.equals("classes_list")) {
                "classpack"
            } else if (serviceType.equals("facility_list")) {
                "facility_category"
            } else {
                "event"
            }
        }
        // Starts every data source of the screen at once: the current category, the paged events,
        // kids info, both recommendation lists and the user's sports.
        fetchServices(serviceType)
        homeViewModel.refreshEvents()
        homeViewModel.loadJuniorInfo()
        homeViewModel.loadForYouRecommendations()
        homeViewModel.loadJuniorRecommendations()
        homeViewModel.getUserSportsViewModel().loadUserSports()
        observeViewModel()
        logFirebaseEvent(AnalyticsEvents.screenView("Activities"))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_explore, container, false)
    }

    /**
     * Runs on each start, including the first one right after onCreate, so kids info and the
     * events list are requested again whenever the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        homeViewModel.loadJuniorInfo()
        homeViewModel.refreshEvents()
    }

    /**
     * Everything observed here uses viewLifecycleOwner, so these subscriptions end with the view
     * and are made again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This outer refresh layout stays disabled. Pulling is handled by srl_swipeToRefresh,
        // which onOffsetChanged enables only while the app bar is expanded.
        val swpLayout: SwipeRefreshLayout = view.findViewById(R.id.swp_layout)
        swpLayout.isEnabled = false
        // Opens location search with request code 1000, which onActivityResult answers, and logs
        // the last known location name.
        requireView().findViewById<AppCompatTextView>(R.id.tvLocation).setOnClickListener {
            startActivityForResult(LocationSearchActivity.createIntent(view.context), 1000)
            logFirebaseEvent(AnalyticsEvents.headerLocationClick(pinCode))
        }

        // Add spacing after every tab
        for (i in 0 until view.findViewById<TabLayout>(R.id.tabs).tabCount) {
            // Gives each tab view a right margin of 50 pixels (setMargins takes pixels) and asks
            // it to lay out again.
            val tabs: ViewGroup =
                (view.findViewById<TabLayout>(R.id.tabs).getChildAt(0)) as ViewGroup
            val tab: View = tabs.getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 50, 0)
            tab.requestLayout()
        }

        view.findViewById<CustomSwipeToRefresh>(R.id.srl_swipeToRefresh).apply {
            setColorSchemeResources(
                R.color.blue_berry, R.color.link_color, R.color.light_green
            )
            // A pull refetches the current category and both recommendation lists. The initial
            // load state observer below stops the spinner.
            setOnRefreshListener {
                fetchServices(serviceType)
                homeViewModel.loadForYouRecommendations()
                homeViewModel.loadJuniorRecommendations()
            }
        }

        // Links the shared exploreAdapter to the newly created list. The adapter itself outlives
        // the view.
        view.findViewById<RecyclerView>(R.id.exploreList).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = exploreAdapter
        }

        // Posted on every view creation, so the shared HomeFeedEvents instance carries a
        // show_bottom_navigation event each time this screen is built.
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData("show_bottom_navigation", null)
        )

        // Runs before the tab listener is attached, so the initial selection does not fire
        // onTabSelected.
        setupTabs()
        view.findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Hides the list until the load state observer reveals it and logs the tab index. It
            // then maps 0, 1 and 2 to "event", "classpack" and "facility_category", fetches that
            // category and collapses the app bar. The selected label is made bold and given
            // elevation. onTabUnselected does nothing, so earlier labels keep their style.
            override fun onTabSelected(tab: TabLayout.Tab) {
                view.findViewById<RecyclerView>(R.id.exploreList).visibility =
                    View.GONE
                logFirebaseEvent(AnalyticsEvents.navigationTab(tab.position))
                when (tab.position) {
                    0 -> {
                        serviceType = "event"
                        fetchServices(serviceType)
                        view.findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                            .setExpanded(false, true)
                    }
                    1 -> {
                        serviceType = "classpack"
                        fetchServices(serviceType)
                        view.findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                            .setExpanded(false, true)
                    }
                    2 -> {
                        serviceType = "facility_category"
                        fetchServices(serviceType)
                        view.findViewById<AppBarLayout>(R.id.appbarExploreCategory)
                            .setExpanded(false, true)
                    }
                }

                val tabs: ViewGroup = view.findViewById<TabLayout>(R.id.tabs).getChildAt(
                    0
                ) as ViewGroup
                val child: LinearLayout = (tabs.getChildAt(tab.position)) as LinearLayout
                val tv: TextView = (child.getChildAt(1)) as TextView
                tv.setTypeface(tv.typeface, Typeface.BOLD)
                tv.elevation = 10f
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Both search entries open the same search screen with no arguments. txvEventSearch is the
        // compact one, shown only while the app bar is collapsed.
        requireView().findViewById<AppCompatTextView>(R.id.txtSearch).setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_explore_Navigation_to_SearchFragment, null)
        }

        view.findViewById<AppCompatTextView>(R.id.txvEventSearch).setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_explore_Navigation_to_SearchFragment, null)
        }

        // The non-serviceable notice hides itself when tapped.
        view.findViewById<AppCompatTextView>(R.id.txvNonServicable).setOnClickListener {
            view.findViewById<TextView>(R.id.txvNonServicable).visibility = View.GONE
        }

        // Registers this fragment for app bar offsets, which feed onOffsetChanged.
        view.findViewById<AppBarLayout>(R.id.appbarExploreCategory).addOnOffsetChangedListener(this)
        // Each reload link hides itself and requests its section again. The loading observers then
        // show the spinner.
        view.findViewById<AppCompatTextView>(R.id.tv_reload).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_reload).visibility = View.GONE
            homeViewModel.loadForYouRecommendations()
        }
        view.findViewById<AppCompatTextView>(R.id.tv_kids_reload).setOnClickListener {
            view.findViewById<TextView>(R.id.tv_kids_reload).visibility = View.GONE
            homeViewModel.loadJuniorRecommendations()
        }

        // Opens the full kids list and logs the tap to both analytics helpers. The For you link
        // below does the same for its list.
        view.findViewById<AppCompatTextView>(R.id.tv_view_all_kids).setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_junior_explore_eventsNavigation_to_junior_ExploreFragment)
            sendCleverTapEvent(AnalyticsEvents.tapActivitiesForKids())
            logFirebaseEvent(AnalyticsEvents.viewAllActivitiesForKids())
        }

        // Maps the first-page load state to the screen. FAILED stops the refresh spinner and shows
        // the no-recommendations view. SUCCESS with dataSize above 0 stops it and shows the list.
        // SUCCESS with 0 items shows the no-recommendations view. Any other status stops the
        // spinner and shows the list.
        homeViewModel.getInitialEventsLoadStateLiveData().observe(viewLifecycleOwner) {
            if (it.status == LoadState.FAILED) {
                view.findViewById<CustomSwipeToRefresh>(R.id.srl_swipeToRefresh).isRefreshing =
                    false
                showNoRecommendationsView()
            }else if (it.status == LoadState.SUCCESS) {
                if (it.dataSize > 0) {
                    view.findViewById<CustomSwipeToRefresh>(R.id.srl_swipeToRefresh).isRefreshing =
                        false
                    view.findViewById<View>(R.id.noReco).visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.exploreList).visibility = View.VISIBLE
                } else {
                    showNoRecommendationsView()
                }
            } else {
                view.findViewById<CustomSwipeToRefresh>(R.id.srl_swipeToRefresh).isRefreshing =
                    false
                view.findViewById<View>(R.id.noReco).visibility = View.GONE
                view.findViewById<RecyclerView>(R.id.exploreList).visibility = View.VISIBLE
            }
        }

        // Network state drives the adapter's footer row.
        homeViewModel.getNetworkStateLiveData().observe(viewLifecycleOwner) {
            exploreAdapter.setFooterState(it)
        }

        // Each new page list goes to the adapter. An insert at position 0 then scrolls the list to
        // the top through the data observer in observeViewModel.
        homeViewModel.eventsPageLiveData.observe(viewLifecycleOwner) {
            exploreAdapter.submitList(it)
        }

        // true shows only the kids reload link. false shows the kids carousel and hides both the
        // spinner and the reload link.
        homeViewModel.juniorErrorLiveData.observe(viewLifecycleOwner){ show ->
            if(show){
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBarKids).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_forYourKidsServices).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_kids_reload).visibility = View.VISIBLE
            }else{
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBarKids).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_forYourKidsServices).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tv_kids_reload).visibility = View.GONE
            }
        }

        // With no kids data, the whole kids section is hidden: header, view-all link, description,
        // separator and card. Otherwise it is shown again.
        homeViewModel.juniorEmptyLiveData.observe(viewLifecycleOwner){ empty ->
            if(empty){
                setViewsVisibility(View.GONE,
                    view.findViewById<AppCompatTextView>(R.id.tv_forKids),
                    view.findViewById<AppCompatTextView>(R.id.tv_view_all_kids),
                    view.findViewById<AppCompatTextView>(R.id.tv_forKids_description),
                    view.findViewById<View>(R.id.view_separator2),
                    view.findViewById<ConstraintLayout>(R.id.cv_forYourKids))
            }else{
                setViewsVisibility(View.VISIBLE,
                    view.findViewById<AppCompatTextView>(R.id.tv_forKids),
                    view.findViewById<AppCompatTextView>(R.id.tv_view_all_kids),
                    view.findViewById<AppCompatTextView>(R.id.tv_forKids_description),
                    view.findViewById<View>(R.id.view_separator2),
                    view.findViewById<ConstraintLayout>(R.id.cv_forYourKids))
            }
            // The app bar's range depends on the height of its sections, so it is read again
            // whenever a section changes.
            totalScrollRange = view.findViewById<AppBarLayout>(R.id.appbarExploreCategory).totalScrollRange
        }

        // Only true is handled: the For you section then shows just the reload link. false leaves
        // the views as other observers set them.
        homeViewModel.forYouErrorLiveData.observe(viewLifecycleOwner){ show ->
            if(show){
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_forYouServices).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_reload).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tv_forYouDescription).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_more_sports).visibility = View.GONE
            }
        }

        // For an empty result the carousel hides, the description says no activities were found,
        // and the add-more-sports link appears.
        homeViewModel.forYouEmptyLiveData.observe(viewLifecycleOwner){ show ->
            if(show){
                requireView().findViewById<ProgressBar>(R.id.spinnerProgressBar).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv_forYouServices).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_reload).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.tv_forYouDescription).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tv_forYouDescription).text = requireContext().getString(R.string.no_activities_found)
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_more_sports).visibility = View.VISIBLE
            }
            totalScrollRange = view.findViewById<AppBarLayout>(R.id.appbarExploreCategory).totalScrollRange
        }

        // A new ForKidsAdapter is built for each emission and laid out as a single horizontal row.
        homeViewModel.juniorRecommendationsLiveData.observe(viewLifecycleOwner) {
            val forKidsAdapter = ForKidsAdapter(requireContext(),it,GlideUtils.withContext(requireContext()),this)
            view.findViewById<RecyclerView>(R.id.rv_forYourKidsServices).layoutManager = GridLayoutManager(context,1, RecyclerView.HORIZONTAL, false)
            view.findViewById<RecyclerView>(R.id.rv_forYourKidsServices).adapter = forKidsAdapter
            totalScrollRange = view.findViewById<AppBarLayout>(R.id.appbarExploreCategory).totalScrollRange
        }

        // A null list only updates the stored scroll range. Otherwise a new ForYouAdapter is built
        // and the description says the list is based on preferences. More than one item uses two
        // horizontal rows, so 5 items fill columns of 2, 2 and 1. A single item uses one row.
        homeViewModel.recommendationsLiveData.observe(viewLifecycleOwner){
            if(it != null){
                val forYouAdapter = ForYouAdapter(requireContext(),it,GlideUtils.withContext(requireContext()),this)
                view.findViewById<AppCompatTextView>(R.id.tv_add_more_sports).visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.tv_forYouDescription).visibility = View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.tv_reload).visibility = View.GONE
                view.findViewById<AppCompatTextView>(R.id.tv_forYouDescription).text = requireContext().getString(R.string.based_on_preference)
                if(it.size>1) {
                    view.findViewById<RecyclerView>(R.id.rv_forYouServices).layoutManager =
                        GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                }else{
                    view.findViewById<RecyclerView>(R.id.rv_forYouServices).layoutManager =
                        GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
                }
                view.findViewById<RecyclerView>(R.id.rv_forYouServices).adapter = forYouAdapter
            }
            totalScrollRange = view.findViewById<AppBarLayout>(R.id.appbarExploreCategory).totalScrollRange
        }

        view.findViewById<AppCompatTextView>(R.id.tv_view_all_for_you).setOnClickListener {
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_user_explore_eventsNavigation_to_user_ExploreFragment)
            sendCleverTapEvent(AnalyticsEvents.tapActivitiesForYou())
            logFirebaseEvent(AnalyticsEvents.viewAllActivitiesForYou())
        }

        // Asks the user sports view model to show the sports list.
        view.findViewById<AppCompatTextView>(R.id.tv_add_more_sports).setOnClickListener {
            homeViewModel.getUserSportsViewModel().showSportsList()
        }

    }

    /**
     * Opens details with the item's id and numeric type, sends eventDetailView tagged
     * "Explore_Events", then logs the click. Type 1 is labelled events, 2 coachings and any other
     * value facilities.
     */
    override fun onItemClicked(id: String, type: Int, eventData: EventsData, position: Int) {
        val b = Bundle()
        b.apply {
            putString("extra_service_type", type.toString())
            putString("event_id", id)
        }
        navigateToDetails(b)
        val eventBundle = AnalyticsEvents.eventDetailView(eventData, "Explore_Events")
        sendCleverTapEvent(eventBundle)

        // Builds the price text for analytics. It is a range when maxPrice exceeds minPrice,
        // otherwise the free string when minPrice is 0 or less, otherwise minPrice alone.
        // Examples: 200 and 500 give "200 - 500"; 0 and 0 give the free string; 300 and 300 give
        // "300"; 0 and 500 give "0 - 500" because the range is checked first.
        val price = StringBuilder()
        if(eventData.maxPrice>eventData.minPrice){
            price.append(eventData.minPrice.toString())
            price.append(" - ")
            price.append(eventData.maxPrice.toString())
        }else if(eventData.minPrice<=0) {
            price.append(getString(R.string.free))
        }else{
            price.append(eventData.minPrice.toString())
        }

        // The event detail joins title, price, actual start date and overall rating with "|".
        when(type){
            1 -> {
                logFirebaseEvent(
                    AnalyticsEvents.activitiesAroundYou("events - ${eventData.title}",price.toString())
                )
                sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("Activities","events",eventData.title+"|"+price.toString()+"|"+eventData.actualStartDate+"|"+eventData.overallRating))
            }
            2 -> {
                logFirebaseEvent(
                    AnalyticsEvents.activitiesAroundYou("coachings - ${eventData.title}",price.toString())
                )
                sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("Activities","coachings",eventData.title+"|"+price.toString()+"|"+eventData.actualStartDate+"|"+eventData.overallRating))
            }
            else -> {
                logFirebaseEvent(
                    AnalyticsEvents.activitiesAroundYou("facilities - ${eventData.title}",price.toString())
                )
                sendCleverTapEvent(AnalyticsEvents.activitiesTabClick("Activities","facilities",eventData.title+"|"+price.toString()+"|"+eventData.actualStartDate+"|"+eventData.overallRating))
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
