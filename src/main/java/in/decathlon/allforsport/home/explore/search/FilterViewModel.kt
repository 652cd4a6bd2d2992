/*
 * Drives a filterable search screen: it holds one Algolia searcher, maps each hit into an
 * EventsData for a paged list, and builds a text filter expression as the user picks facet values.
 * Facet connectors, the searcher, and the paged-list connector are registered in one
 * ConnectionHandler, which is disconnected when the view model is cleared. The query string is
 * edited by updateFilter and trimOperators, and markSelectedFacets reads it back. When the
 * searcher's filters change, through a facet removal or a "filter_applied" home event, the result
 * is reported through LiveData. Like toggles go through the repository on the io scheduler, and
 * their results come back on the main thread.
 */
package `in`.decathlon.allforsport.home.explore.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.algolia.instantsearch.core.connection.ConnectionHandler
import com.algolia.instantsearch.core.selectable.list.SelectionMode
import com.algolia.instantsearch.helper.android.searchbox.SearchBoxConnectorPagedList
import com.algolia.instantsearch.helper.android.searcher.SearcherSingleIndexDataSource
import com.algolia.instantsearch.helper.filter.facet.FacetListConnector
import com.algolia.instantsearch.helper.filter.facet.FacetListViewModel
import com.algolia.instantsearch.helper.filter.facet.connectFilterState
import com.algolia.instantsearch.helper.filter.facet.connectSearcher
import com.algolia.instantsearch.helper.filter.state.FilterOperator
import com.algolia.instantsearch.helper.filter.state.FilterState
import com.algolia.instantsearch.helper.searcher.SearcherSingleIndex
import com.algolia.instantsearch.helper.searcher.connectFilterState
import com.algolia.search.client.ClientSearch
import com.algolia.search.client.Index
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import io.ktor.client.features.logging.LogLevel
import io.reactivex.disposables.Disposable
import `in`.decathlon.allforsport.WeekdayFormatter
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeEventBus
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.explore.EventsData
import `in`.decathlon.allforsport.home.explore.ExploreActionError
import `in`.decathlon.allforsport.home.explore.ExploreActionUpdate
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.utils.AppUtils
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber

class FilterViewModel(
    private val repository: AppRepository2,
    private val schedulers: SchedulerProvider
) : BaseViewModel<AppRepository2>() {

    /**
     * Set on every addFacet call, each time to a new connector, so it must not be read before the
     * first call.
     */
    private lateinit var facetList: FacetListConnector

    val searchState = MutableLiveData<NetworkState>()
    val eventUpdate = MutableLiveData<ExploreActionUpdate>()
    val likeError = MutableLiveData<ExploreActionError>()
    /**
     * Shared by every facet added through addFacet and linked to the searcher in init, so facet
     * selections narrow the same search.
     */
    private val facetFilter: FilterState = FilterState()
    val filterApplied = MutableLiveData<Boolean>()

    private val algoliaClient: ClientSearch =
        ClientSearch(ApplicationID("YOUR_APPLICATION_ID"), APIKey("YOUR_SEARCH_API_KEY"), LogLevel.NONE)
    private var index: Index = algoliaClient.initIndex(IndexName("afs_platform_prod"))
    val searcher: SearcherSingleIndex = SearcherSingleIndex(index)
    val queryChanged = MutableLiveData<Boolean>()
    /**
     * Filter expression in the form name:"value" joined by OR or AND, built by updateFilter; an
     * empty string means no facet is selected.
     */
    var query = ""

    // Maps each search hit to an EventsData, depending on its service type
    private val dataSourceFactory =
        SearcherSingleIndexDataSource.Factory(
            searcher,
            { sourceDoc ->
                EventsData().apply {
                    // A missing key gives null through the nullable casts, but the !! reads below
                    // throw if service_type, min_price, max_price or overall_rating is absent.
                    title =  ((sourceDoc["name"] as JsonPrimitive?)?.content)
                    // Falls back from facility_id to event_id to classpack_id, taking the first
                    // non-empty one; the when block below then overwrites it for each service
                    // type.
                    eventId = if ((sourceDoc["facility_id"] as JsonPrimitive?)?.content?.isNotEmpty() == true) (sourceDoc["facility_id"] as JsonPrimitive?)?.content
                    else if ((sourceDoc["event_id"] as JsonPrimitive?)?.content?.isNotEmpty() == true) (sourceDoc["event_id"] as JsonPrimitive?)?.content
                    else (sourceDoc["classpack_id"] as JsonPrimitive?)?.content
                    // A rating stored as the literal text "null" becomes 0f; any other value must
                    // parse as a float.
                    overallRating = if ((sourceDoc["overall_rating"] as JsonPrimitive?)?.content.equals("null")) 0f else (sourceDoc["overall_rating"] as JsonPrimitive?)?.content!!.toFloat()
                    isOnline =
                        if ((sourceDoc["is_online"] as JsonPrimitive?)?.content.equals("null")) false else java.lang.String.valueOf((sourceDoc["is_online"] as JsonPrimitive?)?.content).toBoolean()
                    onlineLinkMessage = (sourceDoc["online_link_msg"] as JsonPrimitive?)?.content
                    // Takes only the first image URL; a hit without a non-empty image_urls array
                    // throws here.
                    imageURL = (sourceDoc["image_urls"] as JsonArray)[0].jsonPrimitive.content
                    startTime = AppUtils.formatTimeFromTimestamp(((sourceDoc["open_time"] as JsonPrimitive?)?.content))
                    endTime = AppUtils.formatTimeFromTimestamp((sourceDoc["close_time"] as JsonPrimitive?)?.content)
                    serviceType = (sourceDoc["service_type"] as JsonPrimitive?)?.content!!.toInt()
                    location = ((sourceDoc["address"] as JsonPrimitive?)?.content)

                    // Service type 2 is read as a class pack and 3 as a facility; every other
                    // value is stored as 1 and read with start and end timestamps.
                    when ((sourceDoc["service_type"] as JsonPrimitive?)?.content!!.toInt()) {
                        2 -> {
                            eventId = (sourceDoc["classpack_id"] as JsonPrimitive?)?.content
                            minPrice = (sourceDoc["min_price"] as JsonPrimitive?)?.content!!.toDouble()
                            maxPrice = (sourceDoc["max_price"] as JsonPrimitive?)?.content!!.toDouble()
                            serviceType = 2
                            // The class_days strings are copied in order into a plain list before
                            // they are passed to WeekdayFormatter.
                            val classDaysArray = sourceDoc["class_days"] as JsonArray
                            val classDays = ArrayList<String>()
                            classDaysArray.forEach {
                                classDays.add((it as JsonPrimitive).content)
                            }
                            this.classDays = WeekdayFormatter.formatDayRange(classDays)
                        }
                        3 -> {
                            serviceType = 3
                            eventId = (sourceDoc["facility_id"] as JsonPrimitive?)?.content
                            minPrice = (sourceDoc["min_price"] as JsonPrimitive?)?.content!!.toDouble()
                            maxPrice = (sourceDoc["max_price"] as JsonPrimitive?)?.content!!.toDouble()
                            startTime = AppUtils.formatTimeFromTimestamp(((sourceDoc["open_time"] as JsonPrimitive?)?.content))
                            endTime = AppUtils.formatTimeFromTimestamp((sourceDoc["close_time"] as JsonPrimitive?)?.content)
                        }
                        else -> {
                            // Each result is a pair: first is the date part, used for startDate
                            // and endDate, and second is the time part, which overrides the times
                            // set above.
                            val startDateTime = AppUtils.formatDateAndTime(((sourceDoc["start_timestamp"] as JsonPrimitive?)?.content))
                            val endDateTime = AppUtils.formatDateAndTime(((sourceDoc["end_timestamp"] as JsonPrimitive?)?.content))
                            serviceType = 1
                            eventId = ((sourceDoc["event_id"] as JsonPrimitive?)?.content)
                            minPrice = (sourceDoc["min_price"] as JsonPrimitive?)?.content!!.toDouble()
                            maxPrice = (sourceDoc["max_price"] as JsonPrimitive?)?.content!!.toDouble()
                            startDate = startDateTime.first
                            startTime = startDateTime.second
                            endDate = endDateTime.first
                            endTime = endDateTime.second
                        }
                    }
                }
            }
        )
    /**
     * This page size applies to the PagedList that getSearchResults builds.
     */
    private val pagedListConfig = PagedList.Config.Builder().setPageSize(50).build()
    val pagedList: MutableLiveData<PagedList<EventsData>> = MutableLiveData()
    /**
     * Replaced in switchIndex so the paged list follows the new index.
     */
    private var searchPager = SearchBoxConnectorPagedList(searcher, listOf(pagedList))
    private val filterState = FacetListViewModel()
    private val compositeDisposable = ConnectionHandler()

    /**
     * Registers the pager and the searcher-filter link so onCleared can disconnect them, then
     * starts the first search at page 0 with 10 hits per page.
     */
    init {
        compositeDisposable += searchPager
        compositeDisposable += searcher.connectFilterState(facetFilter)
        searcher.query.hitsPerPage = 10
        searcher.query.page = 0
        searcher.searchAsync()
    }

    /**
     * Only the "filter_applied" event is handled; any other event name is ignored.
     */
    private fun dispatchHomeEvent(homeFeedEventData: HomeFeedEvents.HomeFeedEventData) {
        homeFeedEventData.apply {
            when (event) {
                "filter_applied" -> {
                    // The filter text comes from the bundle's "filter" entry, and a null bundle
                    // sets the filters to null.
                    searcher.query.filters = bundle?.getString("filter")
                    filterApplied.postValue(true)
                }
            }
        }

    }

    // Strips a dangling OR/AND operator from the start and the end of the filter query
    private fun trimOperators() {
        query =
            if (query.trim().startsWith("OR")) {
                query.drop(4)
            } else if (query.trim().startsWith("AND")) {
                query.drop(5)
            } else {
                query
            }

        query =
            if (query.trim().endsWith("AND")) {
                query.dropLast(5)
            } else if (query.trim().endsWith("OR")) {
                query.dropLast(4)
            } else if (query.trim().endsWith("null AND")) {
                query.replace("null AND", "")
            } else {
                query
            }

    }

    /**
     * The like state and count change only after the repository call succeeds, so a failed call
     * leaves eventsData as it was.
     */
    fun toggleLike(position: Int, eventsData: EventsData) {
        addDisposables(
            when (eventsData.serviceType) {
                // The resource name passed for both arguments depends on the service type:
                // classpacks for 2, facilities for 3, and events for all others.
                2 -> repository.likeService("classpacks", "classpacks", eventsData.eventId, !eventsData.isLiked)
                3 -> repository.likeService("facilities", "facilities", eventsData.eventId, !eventsData.isLiked)
                else -> repository.likeService("events", "events", eventsData.eventId, !eventsData.isLiked)
            }
                .subscribeOn(schedulers.ioScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                    {
                        eventsData.isLiked = !eventsData.isLiked
                        // Example: a count of 4 becomes 5 when the item turns liked, and 3 when it
                        // turns unliked.
                        eventsData.likesCount = if (eventsData.isLiked) eventsData.likesCount + 1 else eventsData.likesCount - 1
                        eventUpdate.value =
                            ExploreActionUpdate(position, eventsData)
                        // Tells other explore lists to reload so they show the new like state.
                        HomeEventBus.instance.post(
                            HomeEventBus.HomeEvent("refresh_explore_service_list", null)
                        )
                    },
                    {
                        Timber.e(it)
                        // The error carries the position and item so the caller can revert its
                        // row; the third argument is always 0 here.
                        likeError.value =
                            ExploreActionError(
                                position, eventsData, 0
                            )
                    }
                )
        )
    }

    /**
     * Each call builds a connector with its own new FilterState, but it links the one shared
     * filterState to facetFilter with OR and to the searcher for the given attribute.
     */
    fun addFacet(facetName: String): FacetListConnector {
        val faceting = Attribute(facetName)
        searcher.searchAsync()
        facetList = FacetListConnector(
            searcher,
            FilterState(),
            faceting,
            SelectionMode.Multiple
        )
        compositeDisposable += facetList
        compositeDisposable += filterState.connectFilterState(facetFilter, faceting, FilterOperator.Or)
        compositeDisposable += filterState.connectSearcher(searcher, faceting)
        return facetList
    }

    /**
     * The first value selected only sets query. Later additions go through the add branch, and
     * removals also push the trimmed query into searcher.query.filters.
     */
    fun updateFilter(facetName: String, filterValue: String, add: Boolean) {
        if (query.isEmpty()) {
            query = "$facetName:\"$filterValue\""
        } else if (add) {
            // A value whose facet name already appears is joined with OR, and a new facet is
            // joined with AND. Example: sport:"a" plus city "x" gives sport:"a" AND city:"x".
            query += if (query.contains(facetName)) " OR $facetName:\"$filterValue\"" else " AND $facetName:\"$filterValue\""
            trimOperators()
            queryChanged.postValue(false)
        } else {
            // Removing a value leaves its operator behind. Example: removing b from sport:"a" OR
            // sport:"b" OR sport:"c" gives a doubled "OR  OR", which the next step collapses to
            // sport:"a" OR sport:"c".
            query = query.replace("$facetName:\"$filterValue\"", "")
            query = if (query.contains("OR  OR")) query.replace(
                "OR  OR",
                "OR"
            ) else if (query.contains("AND  OR")) query.replace(
                "AND  OR",
                "AND"
            ) else if (query.contains("AND  AND")) query.replace(
                "AND  AND",
                "AND"
            ) else if (query.contains("OR  AND")) query.replace("OR  AND", "AND") else query

            // Example: after removing b from sport:"a" OR sport:"b", the text is sport:"a" OR with
            // a trailing space, and this call drops the last four characters to leave sport:"a".
            trimOperators()
            query = query.replace("/(^| ).( |$)/".toRegex(), "")
            // A query reduced to a single space becomes empty.
            query = if (query == " ") query.replace(" ", "") else query
            searcher.query.filters = query.trim()
            queryChanged.postValue(true)
        }

    }

    /**
     * Each call builds a new LiveData from the shared data source factory, so callers must observe
     * the returned instance.
     */
    fun getSearchResults(): LiveData<PagedList<EventsData>> {
        searchState.postValue(NetworkState.runningState)
        return LivePagedListBuilder(dataSourceFactory, pagedListConfig).build()
    }

    fun markSelectedFacets(facetNameList: ArrayList<FacetName>): ArrayList<FacetName> {
        facetNameList.forEach {
            // This is a substring test, so a name counts as enabled if it appears anywhere in the
            // query text.
            it.isEnabled = query.contains(it.name)
        }

        return facetNameList
    }

    /**
     * Points the same searcher at another index name, then rebuilds the pager and posts the
     * running search state.
     */
    fun switchIndex(indexName: String) {
        index = algoliaClient.initIndex(IndexName(indexName))
        searcher.index = index
        searchPager = SearchBoxConnectorPagedList(searcher, listOf(pagedList))
        getSearchResults()
    }

    /**
     * Home events reach dispatchHomeEvent only after this is called; errors in the stream are
     * logged and are not passed on.
     */
    fun subscribeHomeEvents() {
        addDisposables(HomeFeedEvents.INSTANCE.toFlowable()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(
                { dispatchHomeEvent(it) }
            ) {
                Timber.e(it)
            }
        )
    }

    fun track(vararg d: Disposable) {
        addDisposables(*d)
    }

    /**
     * Stops any search still running and disconnects every connection registered in the handler.
     */
    override fun onCleared() {
        super.onCleared()
        searcher.cancel()
        compositeDisposable.disconnect()
    }
}
