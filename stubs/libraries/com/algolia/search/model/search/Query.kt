// Stand-in for Algolia's Kotlin client 1.x search parameters (com.algolia.search.model.search),
// not served here: the parameters the app sets, sent as the JSON body of a search request.
package com.algolia.search.model.search

import com.algolia.search.model.Attribute
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class Query(var query: String? = null) {
    var filters: String? = null
    var page: Int? = null
    var hitsPerPage: Int? = null
    var facets: MutableSet<Attribute>? = null

    /** The parameters that are set, as the JSON body of a search request. */
    fun toJson(): JsonObject {
        val body = LinkedHashMap<String, kotlinx.serialization.json.JsonElement>()
        query?.let { body["query"] = JsonPrimitive(it) }
        filters?.let { body["filters"] = JsonPrimitive(it) }
        page?.let { body["page"] = JsonPrimitive(it) }
        hitsPerPage?.let { body["hitsPerPage"] = JsonPrimitive(it) }
        facets?.let { set -> body["facets"] = JsonArray(set.map { JsonPrimitive(it.raw) }) }
        return JsonObject(body)
    }
}

/** One value of a facet and the number of hits that have it. */
data class Facet(val value: String, val count: Int)
