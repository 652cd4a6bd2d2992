// Stand-in for the value classes of Algolia's Kotlin client 1.x (com.algolia.search.model),
// which is not served here. Only the names the app uses, each holding its raw string.
package com.algolia.search.model

data class ApplicationID(val raw: String)

data class APIKey(val raw: String)

data class IndexName(val raw: String)

data class Attribute(val raw: String)
