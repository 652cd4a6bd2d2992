// Stand-in for InstantSearch Android 2.x facet lists (com.algolia.instantsearch.helper.filter.facet),
// not served here. A FacetListViewModel holds the values of one facet with their counts and the
// values selected. connectSearcher asks the searcher for that facet and fills the list from each
// response; connectFilterState keeps the selection and the filter state alike. FacetListConnector
// makes both links for one attribute.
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
