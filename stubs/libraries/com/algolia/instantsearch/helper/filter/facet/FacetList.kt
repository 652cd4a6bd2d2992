// Stand-in for InstantSearch Android 2.x facet lists (com.algolia.instantsearch.helper.filter.facet),
// not served here. A FacetListViewModel holds the values of one facet with their counts and the
// values selected. connectSearcher asks the searcher for that facet and fills the list from each
// response; connectFilterState keeps the selection and the filter state alike. FacetListConnector
// makes both links for one attribute, and connectView shows its values, sorted and cut by a presenter,
// in a list view whose selections toggle the values.
package com.algolia.instantsearch.helper.filter.facet

import com.algolia.instantsearch.core.connection.Connection
import com.algolia.instantsearch.core.connection.ConnectionHandler
import com.algolia.instantsearch.core.connection.ConnectionImpl
import com.algolia.instantsearch.core.selectable.list.SelectionMode
import com.algolia.instantsearch.core.subscription.SubscriptionValue
import com.algolia.instantsearch.helper.filter.state.FilterOperator
import com.algolia.instantsearch.helper.filter.state.FilterState
import com.algolia.instantsearch.helper.searcher.SearcherSingleIndex
import com.algolia.search.model.Attribute
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Facet

class FacetListViewModel(val selectionMode: SelectionMode = SelectionMode.Multiple) {
    val items = SubscriptionValue<List<Facet>>(emptyList())
    val selections = SubscriptionValue<Set<String>>(emptySet())
}

fun FacetListViewModel.connectSearcher(searcher: SearcherSingleIndex, attribute: Attribute): Connection {
    val update: (ResponseSearch?) -> Unit = { response -> items.value = response?.facets?.get(attribute).orEmpty() }
    return ConnectionImpl({
        (searcher.query.facets ?: mutableSetOf<Attribute>().also { searcher.query.facets = it }) += attribute
        searcher.response.subscribePast(update)
    }, { searcher.response.unsubscribe(update) })
}

fun FacetListViewModel.connectFilterState(filterState: FilterState, attribute: Attribute, operator: FilterOperator): Connection {
    val toState: (Set<String>) -> Unit = { filterState.set(attribute, operator, it) }
    val fromState: () -> Unit = { selections.value = filterState.get(attribute) }
    return ConnectionImpl({
        fromState()
        selections.subscribe(toState)
        filterState.subscribe(fromState)
    }, {
        selections.unsubscribe(toState)
        filterState.unsubscribe(fromState)
    })
}

class FacetListConnector(
    val searcher: SearcherSingleIndex,
    val filterState: FilterState,
    val attribute: Attribute,
    val selectionMode: SelectionMode = SelectionMode.Multiple,
    val viewModel: FacetListViewModel = FacetListViewModel(selectionMode)
) : Connection {
    private var links: ConnectionHandler? = null

    override val isConnected: Boolean
        get() = links != null

    override fun connect() {
        if (links == null) links = ConnectionHandler(
            viewModel.connectSearcher(searcher, attribute),
            viewModel.connectFilterState(filterState, attribute, FilterOperator.Or)
        )
    }

    override fun disconnect() {
        links?.disconnect()
        links = null
    }
}

/** A view of one facet's values: each value with whether it is selected. */
interface FacetListView {
    var onSelection: ((Facet) -> Unit)?

    fun setItems(items: List<Pair<Facet, Boolean>>)
}

enum class FacetSortCriterion { IsRefined, CountDescending, AlphabeticalAscending, AlphabeticalDescending }

/** Orders the values by the criteria in turn and keeps the first limit of them. */
class FacetListPresenterImpl(
    val sortBy: List<FacetSortCriterion> = listOf(FacetSortCriterion.CountDescending),
    val limit: Int = 10
) {
    fun present(items: List<Pair<Facet, Boolean>>): List<Pair<Facet, Boolean>> {
        val comparator = sortBy.map { criterion ->
            when (criterion) {
                FacetSortCriterion.IsRefined -> compareByDescending<Pair<Facet, Boolean>> { it.second }
                FacetSortCriterion.CountDescending -> compareByDescending { it.first.count }
                FacetSortCriterion.AlphabeticalAscending -> compareBy { it.first.value }
                FacetSortCriterion.AlphabeticalDescending -> compareByDescending { it.first.value }
            }
        }.reduceOrNull { a, b -> a.then(b) }
        return (if (comparator == null) items else items.sortedWith(comparator)).take(limit)
    }
}

fun FacetListConnector.connectView(view: FacetListView, presenter: FacetListPresenterImpl = FacetListPresenterImpl()): Connection {
    val show: () -> Unit = {
        view.setItems(presenter.present(viewModel.items.value.map { it to (it.value in viewModel.selections.value) }))
    }
    val onItems: (List<Facet>) -> Unit = { show() }
    val onSelections: (Set<String>) -> Unit = { show() }
    return ConnectionImpl({
        view.onSelection = { facet ->
            val selected = viewModel.selections.value
            viewModel.selections.value = if (facet.value in selected) selected - facet.value else selected + facet.value
        }
        viewModel.items.subscribePast(onItems)
        viewModel.selections.subscribe(onSelections)
    }, {
        view.onSelection = null
        viewModel.items.unsubscribe(onItems)
        viewModel.selections.unsubscribe(onSelections)
    })
}
