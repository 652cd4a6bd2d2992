// Stand-in for InstantSearch Android 2.x filter state (com.algolia.instantsearch.helper.filter.state),
// not served here: the facet values chosen per attribute, joined into an Algolia filters string
// (values of one attribute by their operator, attributes by AND). Subscribers hear of each change.
package com.algolia.instantsearch.helper.filter.state

import com.algolia.search.model.Attribute

enum class FilterOperator { And, Or }

class FilterState {
    private val groups = LinkedHashMap<Attribute, Pair<FilterOperator, Set<String>>>()
    private val subscriptions = mutableListOf<() -> Unit>()

    fun get(attribute: Attribute): Set<String> = groups[attribute]?.second ?: emptySet()

    fun set(attribute: Attribute, operator: FilterOperator, values: Set<String>) {
        if (groups[attribute] == operator to values) return
        if (values.isEmpty()) groups.remove(attribute) else groups[attribute] = operator to values
        subscriptions.toList().forEach { it() }
    }

    fun toFilters(): String? = groups.entries.joinToString(" AND ") { (attribute, group) ->
        val joined = group.second.joinToString(if (group.first == FilterOperator.Or) " OR " else " AND ") { "${attribute.raw}:\"$it\"" }
        if (group.second.size > 1) "($joined)" else joined
    }.ifEmpty { null }

    fun subscribe(subscription: () -> Unit) {
        subscriptions += subscription
    }

    fun unsubscribe(subscription: () -> Unit) {
        subscriptions -= subscription
    }
}
