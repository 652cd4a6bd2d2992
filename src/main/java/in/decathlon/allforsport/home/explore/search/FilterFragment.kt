/*
 * Drives a search filter screen: a fixed list of facet names and, once one is tapped, that facet's
 * values loaded through Algolia InstantSearch. Picking a value goes through onFilterChanged into
 * FilterViewModel, which rewrites the shared filter text in viewModel.query. The name list is then
 * re-marked, and the values adapter gets the new text. Tapping a name rebuilds the values adapter,
 * copies the filter text into the searcher and swaps the single facet connection held in
 * disposables. Apply sends the trimmed filter text over HomeFeedEvents before closing.
 * filterAdapter is built in onAttach so it exists when onViewCreated attaches it.
 */
package `in`.decathlon.allforsport.home.explore.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.algolia.instantsearch.core.connection.ConnectionHandler
import com.algolia.instantsearch.helper.android.list.autoScrollToStart
import com.algolia.instantsearch.helper.filter.facet.FacetListPresenterImpl
import com.algolia.instantsearch.helper.filter.facet.FacetListViewModel
import com.algolia.instantsearch.helper.filter.facet.FacetSortCriterion
import com.algolia.instantsearch.helper.filter.facet.connectView
import com.algolia.search.client.ClientSearch
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import io.ktor.client.features.logging.LogLevel
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.home.explore.search.adapter.FacetAdapter
import `in`.decathlon.allforsport.home.explore.search.adapter.FacetSelectionListener
import `in`.decathlon.allforsport.home.explore.search.filter.FacetValueAdapter
import `in`.decathlon.allforsport.home.explore.search.adapter.FilterChangeListener
import javax.inject.Inject

class FilterFragment : BaseFragment(),
    FacetSelectionListener, FilterChangeListener {

    /**
     * Injected, and has to be set before viewModel is first read, because the lazy block below
     * uses it.
     */
    @Inject
    lateinit var dashBoardViewModelProviderFactory: HomeViewModelFactory

    private val apiClient = ClientSearch(
        ApplicationID("YOUR_APP_ID"),
        APIKey("YOUR_API_KEY"),
        LogLevel.ALL
    )

    init {
        apiClient.initIndex(IndexName("afs_platform_prod"))
    }

    private val facetListModel = FacetListViewModel()
    private var filterAdapter: FacetAdapter? = null

    /**
     * Orders each facet's values by hit count, highest first, and keeps at most 100 of them.
     */
    private val facetPaginator = FacetListPresenterImpl(listOf(FacetSortCriterion.CountDescending), 100)
    private var filterValueAdapter: FacetValueAdapter? = null
    /**
     * Holds only the connection for the facet now shown; onFacetSelected disconnects it before
     * adding the next one.
     */
    private val disposables = ConnectionHandler()
    /**
     * The facet whose values are open, kept so a query change or Clear All can reload the same
     * facet.
     */
    private var selectedFilter: FacetName? = null
    private var query: String? = ""
    private var filter: String? = ""
    /**
     * Holds the six fixed facet keys with their display labels, shown in rvFilterNames.
     */
    private val filterList: ArrayList<FacetName> = ArrayList<FacetName>()

    /**
     * Built lazily and scoped to this fragment, so it is only created once the injected factory is
     * available.
     */
    private val viewModel: FilterViewModel by lazy {
        ViewModelProvider(
            this,
            dashBoardViewModelProviderFactory
        ).get(FilterViewModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.searcher.isLoading.subscribe { showLoading(it as Boolean) }

        // A true value means the filters changed, so the open facet's values are reloaded against
        // the new filters.
        viewModel.queryChanged.observe(viewLifecycleOwner, Observer {
            if (it) {
                onFacetSelected(selectedFilter!!)
            }
        })
    }

    override fun onFilterChanged(
        filterName: String,
        facetName: String,
        selected: Boolean
    ) {
        // The facet name, the value name and the checked state are passed on, and the view model
        // edits viewModel.query from them.
        viewModel.updateFilter(facetName, filterName, selected)
        // Re-marks the facet names against the edited filter text and pushes the list back into
        // the names adapter.
        filterAdapter?.apply {
            filterList?.apply {
                viewModel.markSelectedFacets(this)
                updateFacets(this)
            }
        }
        // Gives the values adapter the new filter text so its selection state follows it.
        filterValueAdapter?.setSearchText(viewModel.query)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        filterAdapter = FacetAdapter(context, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.filter_fragment, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            getString("index")
            // query becomes the searcher's text query and filter becomes the starting filter text,
            // so the screen opens with the caller's current search.
            query = getString("query")
            filter = getString("filter")
        }
        // A missing "filter" argument (no filter yet) starts an empty filter query, so the first
        // value chosen is stored bare.
        viewModel.query = filter ?: ""
        viewModel.searcher.query.filters = filter
        viewModel.searcher.query.query = query

        requireView().findViewById<RecyclerView>(R.id.rvFilterNames)?.layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<RecyclerView>(R.id.rvFilterNames)?.adapter =
            filterAdapter

        // The fragment instance can outlive its view, so the list is cleared first to keep a
        // recreated view from showing each entry twice.
        filterList.clear()
        filterList.add(FacetName("min_age", getString(R.string.age), false, false))
        filterList.add(FacetName("time_interval", getString(R.string.filter_time_interval), false, false))
        filterList.add(FacetName("sport_names", getString(R.string.sports), false, false))
        filterList.add(FacetName("level_names", getString(R.string.athletic_level), false, false))
        filterList.add((FacetName("min_price", getString(R.string.price), false, false)))
        filterList.add(FacetName("service_type", getString(R.string.service_type), false, false))

        // Marks names that already have values in the incoming filter before the first display.
        filterAdapter?.apply {
            filterList?.apply {
                viewModel.markSelectedFacets(this)

                updateFacets(this)
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.txvClose).setOnClickListener {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        }

        requireView().findViewById<AppCompatTextView>(R.id.txvApply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val bundle = Bundle()
                // The filter event is posted before back_pressed, so the receiver gets the filter
                // text before the screen closes.
                bundle.putString("filter", viewModel.query.trim())
                HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("filter_applied", bundle))
                HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
            }
        })

        // Clear All is only enabled and wired when the screen opened with a non-empty filter;
        // otherwise it keeps its state from the layout.
        if (!viewModel.searcher.query.filters.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(R.id.txvClearAll).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.txvClearAll).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Empties both the searcher filters and the view-model text, then reloads the
                    // open facet and unmarks every name.
                    viewModel.searcher.query.filters = ""
                    viewModel.query = ""

                    if (selectedFilter != null) {
                        onFacetSelected(selectedFilter!!)
                    }
                    filterAdapter?.apply {
                        filterList?.apply {
                            viewModel.markSelectedFacets(this)
                            updateFacets(this)
                        }
                    }
                }
            })
        }

        observeViewModel()
    }

    override fun onFacetSelected(value: FacetName) {
        selectedFilter = value

        requireView().findViewById<RecyclerView>(R.id.rvFilterValues).visibility = View.VISIBLE
        // A new adapter is built for each facet tapped and given the current trimmed filter text.
        filterValueAdapter = FacetValueAdapter(this, value.name, context).apply {
            setSearchText(viewModel.query.trim())
        }

        // Keeps a literal "null" filter text from being sent to the searcher.
        if (viewModel.query != "null") {
            viewModel.searcher.query.filters = viewModel.query
        }
        requireView().findViewById<RecyclerView>(R.id.rvFilterValues).apply {
            adapter = filterValueAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }.also { filterValueAdapter!!.autoScrollToStart(it) }
        // Dropping the previous facet's connection first keeps its values from reaching the new
        // adapter.
        disposables.disconnect()
        // Binds the view model's facet list for this facet to the adapter, ordered and capped by
        // facetPaginator, and stores the connection for the next disconnect.
        disposables += viewModel.addFacet(value.name).connectView(filterValueAdapter!!, facetPaginator)
    }
}
