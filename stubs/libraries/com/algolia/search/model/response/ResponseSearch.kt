// Stand-in for Algolia's Kotlin client 1.x search response (com.algolia.search.model.response),
// not served here: the hits, the paging figures and the facet counts of one search.
package com.algolia.search.model.response

import com.algolia.search.model.Attribute
import com.algolia.search.model.search.Facet
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ResponseSearch(json: JsonObject) {
    val hits: List<Hit> = json["hits"]?.jsonArray?.map { Hit(it.jsonObject) } ?: emptyList()
    val nbHits: Int = json.number("nbHits")
    val page: Int = json.number("page")
    val nbPages: Int = json.number("nbPages")
    val facets: Map<Attribute, List<Facet>> = json["facets"]?.jsonObject?.entries?.associate { (name, values) ->
        Attribute(name) to values.jsonObject.entries.map { (value, count) -> Facet(value, count.jsonPrimitive.int) }
    } ?: emptyMap()

    /** One record found, read as a map of its JSON fields. */
    class Hit(val json: JsonObject) : Map<String, JsonElement> by json

    private fun JsonObject.number(key: String): Int = this[key]?.jsonPrimitive?.intOrNull ?: 0
}
