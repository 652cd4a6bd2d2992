/*
 * Runs a search screen whose results come from a FilterViewModel searcher. Typed text from the
 * SearchView, a service-type tap, a sort choice or the filter screen each change searcher.query or
 * the index and then call loadEvents, which observes viewModel.getSearchResults(). Each result
 * page is posted into viewModel.pagedList, and one pagedList observer chooses between three
 * states: the landing view (include and tv_offeringTypes), the result list with sort and filter
 * labels, and the no-results panel. serviceType and the chip group are shared state: a category
 * tap sets serviceType, applies a service_type filter and adds a removable chip, and closing that
 * chip clears both. eventsAdapter is created in onViewCreated, and it must exist before any
 * listener or observer that uses it fires.
 */
package `in`.decathlon.allforsport.home.explore.search

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import androidx.paging.PagedList
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.algolia.instantsearch.helper.android.list.autoScrollToStart
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideUtils
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeFeedEvents.HomeFeedEventData
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.home.explore.EventsData
import `in`.decathlon.allforsport.home.explore.ExploreActionError
import `in`.decathlon.allforsport.home.explore.ExploreActionUpdate
import `in`.decathlon.allforsport.home.explore.ExploreAdapter
import `in`.decathlon.allforsport.home.explore.ExploreItemListener
import `in`.decathlon.allforsport.home.explore.paging.NetworkState

import javax.inject.Inject


/**
 * Search screen listing events, coaching and facilities
 */
class ExploreSearchFragment : BaseFragment(), ExploreItemListener, IndexSelectionListener {

    /**
     * Assigned in onAttach and used for Glide requests and hiding the keyboard, so it is only
     * valid once the fragment is attached.
     */
    private lateinit var mContext: Context
    /**
     * Assigned in onViewCreated. The shared results observer and every click handler call it, so
     * they must not fire before that assignment.
     */
    private lateinit var eventsAdapter: ExploreAdapter
    /**
     * Only ever reset to 0, when the service-type chip's close icon is clicked.
     */
    private var selectedState = 0
    /**
     * Holds "1", "2" or "3" after a tap on events, coaching or facilities, and "" when no category
     * applies. addServiceTypeChip reads it to label the chip and resets it to "" when
     * searcher.query.filters no longer contains it.
     */
    private var serviceType = ""
    /**
     * Holds the SearchView query subscription so that onDestroyView can dispose it.
     */
    private var searchDisposable: Disposable? = null
    /**
     * The results LiveData that searchResultsObserver is currently attached to. loadEvents swaps
     * it so only the latest source feeds that observer.
     */
    private var searchResults: LiveData<PagedList<EventsData>>? = null
    /**
     * A single observer instance, so removeObserver in loadEvents can detach it. Each page scrolls
     * the list back to the start and is forwarded through postValue into pagedList, where the
     * display observer in observeViewModel lays it out.
     */
    private val searchResultsObserver = Observer<PagedList<EventsData>> {
        eventsAdapter.autoScrollToStart(lstDetails)
        viewModel.pagedList.postValue(it)
    }

    /**
     * Must be injected before viewModel is first read, because viewModelLazy builds the
     * ViewModelProvider from it.
     */
    @Inject
    lateinit var dashBoardViewModelProviderFactory: HomeViewModelFactory

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider(this, ...), so
     * repeated reads return the same FilterViewModel for as long as the fragment's ViewModelStore
     * lives.
     */
    private val viewModelLazy: FilterViewModel by lazy {
        ViewModelProvider(this, dashBoardViewModelProviderFactory)
                .get(FilterViewModel::class.java)
    }

    /**
     * Plain accessor over the lazy instance, so every use below shares one searcher.
     */
    private val viewModel: FilterViewModel
        get() {
            return viewModelLazy
        }

    // The views of fragment_explore_search, looked up by id.
    private val sort get() = requireView().findViewById<AppCompatTextView>(R.id.sort)
    /**
     * Each getter here runs a fresh findViewById through requireView(), so reading one before
     * onCreateView has returned a view, or after the view is destroyed, throws
     * IllegalStateException.
     */
    private val filter get() = requireView().findViewById<AppCompatTextView>(R.id.filter)
    /**
     * Reaches the EditText inside the AppCompat SearchView through its internal search_src_text id
     * and casts it. It is used to hide the keyboard and to read the typed text for analytics.
     */
    private val edt_search get() = searchView.findViewById<View>(androidx.appcompat.R.id.search_src_text) as android.widget.EditText
    private val iv_search_cancel get() = requireView().findViewById<View>(R.id.iv_search_cancel)
    private val searchView get() = requireView().findViewById<SearchView>(R.id.searchView)
    private val chipGroupSearch get() = requireView().findViewById<ChipGroup>(R.id.chipGroupSearch)
    private val include get() = requireView().findViewById<View>(R.id.include)
    private val tv_offeringTypes get() = requireView().findViewById<View>(R.id.tv_offeringTypes)
    private val tv_filter_sort_separator get() = requireView().findViewById<View>(R.id.tv_filter_sort_separator)
    private val tvCancel get() = requireView().findViewById<View>(R.id.tvCancel)
    private val lstDetails get() = requireView().findViewById<RecyclerView>(R.id.lstDetails)
    private val tv_events get() = requireView().findViewById<View>(R.id.tv_events)
    private val tv_coaching get() = requireView().findViewById<View>(R.id.tv_coaching)
    private val tv_facilities get() = requireView().findViewById<View>(R.id.tv_facilities)
    private val subTitle get() = requireView().findViewById<AppCompatTextView>(R.id.subTitle)
    private val title get() = requireView().findViewById<AppCompatTextView>(R.id.title)

    /**
     * Receives an index name through IndexSelectionListener, the same listener passed to the
     * sorting dialog. It switches the searcher to that index, marks the sort label with a dot and
     * reruns the search with the current query and filters.
     */
    override fun onIndexSelected(indexName: String) {
        viewModel.switchIndex(indexName)
        sort.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_sort
            ), null,
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_dot
            ), null)
        loadEvents()
    }

    /**
     * Keeps the attached context for later Glide and keyboard calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Inflates fragment_explore_search without attaching it to the container. Every view getter
     * above depends on ids in this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_explore_search, container, false)
    }

    /**
     * The close item empties the list, hides itself and hides the keyboard. The home item posts
     * "back_pressed" to HomeFeedEvents. The method returns true for every item, including unknown
     * ones, so none falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.close) {
            eventsAdapter.submitList(null)
            item.isVisible = false
            AppUtils.hideKeyboard(mContext, edt_search)
        } else if (item.itemId == R.id.home) {
            HomeFeedEvents.INSTANCE.post(HomeFeedEventData("back_pressed", null))
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called on every view creation, including when the view is recreated for the same
        // fragment.
        viewModel.subscribeHomeEvents()
        // Runs before the adapter exists; only the chip's later close click touches eventsAdapter.
        // If serviceType still holds "2" from before the view was recreated and the filters still
        // contain it, the chip is rebuilt here.
        addServiceTypeChip()
        lstDetails.layoutManager = LinearLayoutManager(lstDetails?.context)
        val glideRequests = GlideUtils.withContext(mContext)
        // Passes this fragment as the ExploreItemListener, so likes, item clicks and retries in
        // the list come back to onLikeToggled, onItemClicked and onRetryClicked.
        eventsAdapter = ExploreAdapter(this, true,
                true, glideRequests, true, false)

        // Hides the bottom navigation for as long as this screen is shown, through the shared
        // HomeFeedEvents bus.
        HomeFeedEvents.INSTANCE.post(HomeFeedEventData("hide_bottom_navigation", null))
        // Clears the text without submitting it and switches the icon back to the disabled search
        // icon. After that, only a new non-empty query enables it again, through updateCancelIcon.
        iv_search_cancel.setOnClickListener {
            searchView.setQuery(null, false)
            updateNoResultsView(false)
            iv_search_cancel.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_search_grey
            )
            iv_search_cancel.isEnabled = false

            // A chip in the group means a category filter is active. In that case only the text is
            // cleared and the search reruns with the filter alone. Otherwise both filters and text
            // are cleared and the landing view returns without a fetch.
            if (chipGroupSearch.childCount > 0)
            {
                viewModel.searcher.query.query = null
                loadEvents()
            } else {
                viewModel.searcher.query.filters = null
                viewModel.searcher.query.query = null
                updateNoResultsView(false)
                include.visibility = View.VISIBLE
                tv_offeringTypes.visibility = View.VISIBLE
                setViewsVisibility(
                    View.GONE,
                    filter,
                    tv_filter_sort_separator,
                    sort
                )
            }

        }

        // The index name read from searcher.index.indexName.raw is compared with "afs_platform_prod". Any
        // other index gets the dot on the sort label, the same mark onIndexSelected sets after a
        // sort choice.
        if (viewModel.searcher.index.indexName.raw != "afs_platform_prod") {
            sort.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_sort
                ), null,
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_dot
                ), null)
        }

        // Empties the list before posting "back_pressed", so the adapter no longer holds a stale
        // page.
        tvCancel.setOnClickListener {
            eventsAdapter.submitList(null)
            HomeFeedEvents.INSTANCE.post(HomeFeedEventData("back_pressed", null))
        }
        // Attached after the layout manager has been set on lstDetails.
        lstDetails.adapter = eventsAdapter

        // Each category tap stores its code first, because applyServiceTypeSearch reads
        // serviceType to build both the filter and the chip.
        tv_events.setOnClickListener {
            serviceType = "1"
            applyServiceTypeSearch()
        }

        tv_coaching.setOnClickListener {
            serviceType = "2"
            applyServiceTypeSearch()
        }

        tv_facilities.setOnClickListener {
            serviceType = "3"
            applyServiceTypeSearch()
        }

        // Opens the sort dialog on childFragmentManager with an empty tag. It passes this fragment
        // as the listener and the current raw index name.
        sort.setOnClickListener {
            SortingDialogFragment.Companion.create(
                    this,
                    viewModel.searcher.index.indexName.raw
            ).show(childFragmentManager, "")
        }

        // Hands the current filters, query text and raw index name to the filter destination as
        // strings under "filter", "query" and "index". A null filter or query is stored as null.
        filter.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("filter", viewModel.searcher.query.filters)
            bundle.putString("query", viewModel.searcher.query.query)
            bundle.putString("index", viewModel.searcher.index.indexName.raw)
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_SearchFragment_to_filterFragment, bundle)
        }
        // The no-results texts are set once here. updateNoResultsView only changes the panel's
        // visibility.
        subTitle.setText(R.string.msg_please_check_the_spelling)
        title.setText(R.string.no_results_found)

        // The query stream is filtered, subscribed on the io scheduler and observed on the main
        // thread, so accept can change views directly.
        val disposable = SearchViewQueries.INSTANCE.observeSearchQuery(searchView)
            .filter(object : Predicate<String> {
                override fun test(t: String): Boolean {
                    // Empty text with nothing from searcher.query.filters is dropped here, so no search
                    // runs and the landing view comes back. Empty text while a service-type chip
                    // is active still passes through and reloads with the chip's criterion alone.
                    if (t.isEmpty() && viewModel.searcher.query.filters
                            .isNullOrEmpty()
                    ) {
                        eventsAdapter.submitList(null)
                        include.visibility = View.VISIBLE
                        tv_offeringTypes.visibility = View.VISIBLE
                        setViewsVisibility(
                            View.GONE,
                            filter,
                            tv_filter_sort_separator,
                            sort
                        )
                        updateCancelIcon(false)
                        return false
                    }

                    return true
                }

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<String> {
                // Runs for each text that passes the predicate above.
                override fun accept(value: String) {

                    // Non-empty text enables the clear icon. Empty text that passes, which happens
                    // while a category filter is set, leaves the icon as it is.
                    if (value.isNotEmpty())
                    {
                        updateCancelIcon(true)
                    }
                    // The value is written and reloaded only when it differs from what
                    // searcher.query.query returns. An emission equal to the current text never starts
                    // a second fetch.
                    if (viewModel.searcher.query.query != value) {
                        // setQuery on the searcher, not a direct assignment, stores the typed text
                        // before loadEvents runs the fetch.
                        viewModel.searcher.setQuery(value)
                        loadEvents()
                    }
                }
            })
        // The subscription is kept here so it is disposed with the view.
        searchDisposable?.dispose()
        searchDisposable = disposable

        // Logged every time the view is created, under the screen name "Event_Search".
        val params = AnalyticsEvents.screenView("Event_Search")
        logFirebaseEvent(params)
        // Registered last, after the adapter and click handlers exist. Every observer is bound to
        // viewLifecycleOwner, so it is removed when the view is destroyed.
        observeViewModel()
    }

    /**
     * The subscription is disposed before super.onDestroyView and then set to null, so a later
     * disposal call finds nothing to dispose.
     */
    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        super.onDestroyView()
    }

    /**
     * addServiceTypeChip function dynamically add the chip based on the service type passed
     */
    private fun addServiceTypeChip() {
        // The chip is built with the ChipGroup's context, so it takes that view's theme.
        val context = requireView().findViewById<ChipGroup>(R.id.chipGroupSearch).context
        val mChip = Chip(context)

        // filters.toString() turns a null filter into the string "null". Example: with filters
        // service_type:"2" and serviceType "2", the check passes and the chip is labelled with
        // R.string.coaching. With serviceType "", contains("") is always true, the label falls to
        // "" and no chip is added.
        if (viewModel.searcher.query.filters.toString().contains(serviceType)) {

            mChip.text = when (serviceType) {
                "1" -> requireContext().getString(R.string.events)
                "2" -> requireContext().getString(R.string.coaching)
                "3" -> requireContext().getString(R.string.facility)
                else -> ""
            }
            // A clickable, non-checkable chip whose only action is its close icon.
            mChip.isClickable = true
            mChip.isCheckable = false
            mChip.isCloseIconVisible = true
            mChip.closeIcon = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_close_white
            )
            mChip.chipBackgroundColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.light_blue_grey
                )
            )
            // Removes every chip and hides the no-results panel before resetting state, so the
            // screen matches the cleared filter.
            mChip.setOnCloseIconClickListener(View.OnClickListener { v ->

                requireView().findViewById<ChipGroup>(R.id.chipGroupSearch).removeAllViews()
                requireView().findViewById<ConstraintLayout>(R.id.noRecommendation).visibility =
                    View.GONE

                // Closing the chip resets serviceType to "" and passes "" to searcher.query.filters. A
                // later addServiceTypeChip call then adds no chip until a category is chosen
                // again.
                selectedState = 0
                serviceType = ""
                requireView().findViewById<AppCompatTextView>(R.id.filter)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_filter
                        ), null,
                        null, null
                    )
                viewModel.searcher.query.filters = ""

                // The text is trimmed before the check. A category tap stores " " as the query, so
                // closing its chip without typing gives "" and restores the landing view without a
                // fetch. Typed text instead reloads with the text alone.
                if (viewModel.searcher.query.query
                        ?.trim()?.toString().isNullOrEmpty()
                ) {
                    include.visibility = View.VISIBLE
                    tv_offeringTypes.visibility = View.VISIBLE
                    updateNoResultsView(false)
                    setViewsVisibility(
                        View.GONE,
                        filter,
                        tv_filter_sort_separator,
                        sort
                    )
                    lstDetails.removeAllViews()
                    eventsAdapter.submitList(null)
                } else {
                    loadEvents()
                }
            })
            mChip.text.toString()
            // Added only when the label is non-empty, that is for serviceType "1", "2" or "3". The
            // index childCount - 1 is -1 on an empty group, which ViewGroup.addView treats as
            // append. With one chip present it is 0, so the new chip goes first.
            if (mChip.text != "") {
                requireView().findViewById<ChipGroup>(R.id.chipGroupSearch).addView(
                    mChip, requireView()
                        .findViewById<ChipGroup>(R.id.chipGroupSearch).childCount - 1
                )
            }
        } else {
            // The filters no longer hold this category, so serviceType is forgotten.
            serviceType = ""
        }
    }

    private fun observeViewModel() {

        viewModel.searchState.observe(
            viewLifecycleOwner,
            object : Observer<NetworkState> {
                override fun onChanged(t: NetworkState) {
                    // Forwards each network state to the adapter's footer.
                    eventsAdapter.setFooterState(t)
                }

            })

        // The one place that turns a posted page into screen state, whichever path fetched it.
        viewModel.pagedList.observe(viewLifecycleOwner,
                object : Observer<PagedList<EventsData>> {
                    override fun onChanged(it: PagedList<EventsData>) {
                        // The landing view is hidden as soon as any page arrives, before the
                        // result branches below run.
                        include.visibility = View.GONE
                        tv_offeringTypes.visibility = View.GONE
                        // The dot on the filter label shows whenever searcher.query.filters is
                        // non-empty. That includes a category applied through a chip.
                        if (!viewModel.searcher.query.filters.isNullOrEmpty()) {
                            filter.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_filter
                                ), null, ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_dot
                                ), null)
                        } else {
                            filter.setCompoundDrawablesWithIntrinsicBounds(
                                ContextCompat.getDrawable(
                                    requireContext(), R.drawable.ic_filter
                                ), null, null, null)
                        }
                        // Every delivered page marks the search state as successful, which reaches
                        // the footer through the searchState observer.
                        viewModel.searchState.postValue(NetworkState.successState)
                        // Results are shown only while there is typed text or a value from
                        // searcher.query.filters. Otherwise the list emission resets the screen to the
                        // landing view and removes any chip.
                        if (searchView.query.isNotEmpty()
                            || !viewModel.searcher.query.filters.isNullOrEmpty()
                        ) {
                            if (it != null) {
                                // An empty page hides the list together with the sort and filter
                                // controls and shows the no-results panel.
                                if (it.isEmpty()) {

                                    eventsAdapter.submitList(null)
                                    setViewsVisibility(
                                        View.GONE,
                                        lstDetails,
                                        filter,
                                        tv_filter_sort_separator,
                                        sort
                                    )
                                    updateNoResultsView(true)

                                } else {
                                    // A non-empty page goes to the adapter, and the list and its
                                    // sort and filter controls are shown.
                                    eventsAdapter.submitList(it)
                                    updateNoResultsView(false)
                                    setViewsVisibility(
                                        View.VISIBLE,
                                        lstDetails,
                                        filter,
                                        tv_filter_sort_separator,
                                        sort
                                    )
                                }
                            }
                        } else {
                            // With no text and no filters, the page is ignored: the landing view
                            // returns, the list is hidden and all chips are removed.
                            include.visibility = View.VISIBLE
                            tv_offeringTypes.visibility = View.VISIBLE
                            lstDetails.visibility = View.GONE
                            chipGroupSearch.removeAllViews()

                        }
                    }
                })

        // Replaces the adapter item at the given position with the updated event data.
        viewModel.eventUpdate.observe(viewLifecycleOwner,
                object : Observer<ExploreActionUpdate> {
                    override fun onChanged(it: ExploreActionUpdate) {
                        eventsAdapter.updateEvent(it!!.position,
                                it.eventData)
                    }
                })

        // A like error also goes through updateEvent, using the position and event data it
        // carries.
        viewModel.likeError.observe(viewLifecycleOwner,
                object : Observer<ExploreActionError> {
                    override fun onChanged(it: ExploreActionError) {
                        eventsAdapter.updateEvent(it!!.position,
                                it.eventData)
                    }
                })

        viewModel.filterApplied.observe(viewLifecycleOwner,
                object : Observer<Boolean> {
                    // Only a true value re-observes searchResults. Each result is pushed into
                    // pagedList like in loadEvents, and the chips are dropped when
                    // searcher.query.filters is empty.
                    override fun onChanged(t: Boolean) {
                        if (t) {
                            // Each true value adds a new observer on the LiveData returned by
                            // getSearchResults(). These observers are not tracked in
                            // searchResults, so loadEvents does not detach them. They stay until
                            // viewLifecycleOwner is destroyed.
                            viewModel.getSearchResults().observe(viewLifecycleOwner,
                                    object : Observer<PagedList<EventsData>> {
                                        override fun onChanged(it: PagedList<EventsData>) {
                                            if (viewModel.searcher.query.filters
                                                    .isNullOrEmpty()
                                            ) {
                                                requireView().findViewById<ChipGroup>(
                                                    R.id.chipGroupSearch
                                                )
                                                    .removeAllViews()
                                            }
                                            eventsAdapter.autoScrollToStart(lstDetails)
                                            viewModel.pagedList.postValue(it)
                                        }
                                    })
                        }
                    }
                })
    }

    /**
     * Empties the list and sets the query to a single space. Example: serviceType "3" sets filters
     * to service_type:"3" and puts a dot on the filter label. loadEvents then fetches, and
     * addServiceTypeChip runs after the filter is set, so its contains check finds "3" and adds
     * the facilities chip.
     */
    private fun applyServiceTypeSearch() {
        eventsAdapter.submitList(null)
        viewModel.searcher.query.query = " "
        viewModel.searcher.query.filters = "service_type:\"$serviceType\""
        filter.setCompoundDrawablesWithIntrinsicBounds(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_filter
            ), null,
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_dot
            ), null)
        loadEvents()
        addServiceTypeChip()
    }

    /**
     * Forwards the like to the view model. The outcome comes back through the eventUpdate or
     * likeError observers.
     */
    override fun onLikeToggled(position: Int, eventData: EventsData) {
        viewModel.toggleLike(position, eventData)
    }

    /**
     * Hides the keyboard, opens the detail screen with the service type and event id, and then
     * logs analytics for the clicked item.
     */
    override fun onItemClicked(id: String, type: Int,
                               eventData: EventsData, position: Int) {
        AppUtils.hideKeyboard(mContext, edt_search)
        val bundle = Bundle()
        bundle.putString("extra_service_type", type.toString())
        bundle.putString("event_id", id)
        NavHostFragment.findNavController(this).navigate(R.id.action_SearchFragment_to_eventDetailsFragment, bundle)
        // Example: minPrice 200 and maxPrice 500 give "200 - 500". Equal prices, or a max below
        // the min, give just "200".
        val price = StringBuilder()
        if (eventData.maxPrice > eventData.minPrice) {
            price.append(eventData.minPrice).append(" - ").append(eventData.maxPrice)
        } else {
            price.append(eventData.minPrice)
        }
        // With no typed text, the search term logged is the category name for type 1 or 2, and
        // "facility" for any other type. Otherwise it is the trimmed text that was typed.
        if (edt_search.text.toString().trim().isEmpty()) {
            when (type) {
                1 -> {
                    val paramsSearchedSport = AnalyticsEvents.searchedSport(
                        "events", eventData.startTime
                            + "-" + eventData.endTime + " |" + price.toString(),
                        eventData.sports, eventData.title
                    )
                    logFirebaseEvent(paramsSearchedSport)
                }
                2 -> {
                    val paramsSearchedSport = AnalyticsEvents.searchedSport(
                        "coachings", eventData.startTime
                            + "-" + eventData.endTime + " |" + price.toString(),
                        eventData.sports, eventData.title
                    )
                    logFirebaseEvent(paramsSearchedSport)
                }
                else -> {
                    val paramsSearchedSport = AnalyticsEvents.searchedSport(
                        "facility", eventData.startTime
                            + "-" + eventData.endTime + " |" + price.toString(),
                        eventData.sports, eventData.title
                    )
                    logFirebaseEvent(paramsSearchedSport)
                }
            }
        } else {
            val paramsSearchedSport = AnalyticsEvents.searchedSport(
                edt_search.text.toString().trim(),
                eventData.startTime + "-" + eventData.endTime
                        + " |" + price.toString(),
                eventData.sports, eventData.title
            )
            logFirebaseEvent(paramsSearchedSport)
        }
        // A detail-view event tagged "Search" is sent through sendCleverTapEvent, in addition to
        // the searched-sport log above.
        val params = AnalyticsEvents.eventDetailView(eventData, "Search")
        sendCleverTapEvent(params)
    }

    override fun onRetryClicked() {
    }

    /**
     * loadEvents function initiate the call to fetch events list
     */
    private fun loadEvents() {
        // Hides the landing view and empties the list. It then detaches the shared observer from
        // the previous source before observing the LiveData returned by getSearchResults(), so an
        // older source can no longer post pages into pagedList.
        include.visibility = View.GONE
        tv_offeringTypes.visibility = View.GONE
        eventsAdapter.submitList(null)
        searchResults?.removeObserver(searchResultsObserver)
        searchResults = viewModel.getSearchResults()
        searchResults?.observe(viewLifecycleOwner, searchResultsObserver)
    }

    /**
     * updateNoResultsView function update no results view
     */
    private fun updateNoResultsView(visible: Boolean) {

        // Showing the panel also hides the list and the landing view. Hiding it touches only the
        // panel, and iv_covid_Msg is hidden in both cases.
        if (visible) {
            requireView().findViewById<ConstraintLayout>(R.id.noRecommendation).visibility =
                View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.iv_covid_Msg).visibility =
                View.GONE
            lstDetails?.visibility = View.GONE
            include.visibility = View.GONE
            tv_offeringTypes.visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.noRecommendation).visibility =
                View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.iv_covid_Msg).visibility =
                View.GONE
        }
    }

    /**
     * updateCancelIcon updating if user clear search term
     */

    private fun updateCancelIcon(visible: Boolean) {
        // Enabled shows the cross icon and makes the click handler reachable. Disabled shows the
        // search icon, and a disabled view does not deliver clicks.
        if (visible) {
            iv_search_cancel.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_cross_circle_grey
            )
            iv_search_cancel.isEnabled = true

        } else {
            iv_search_cancel.background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_search_grey
            )
            iv_search_cancel.isEnabled = false
        }
    }

}
