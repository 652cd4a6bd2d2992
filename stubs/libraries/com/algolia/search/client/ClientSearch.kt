// Stand-in for Algolia's Kotlin client 1.x (com.algolia.search.client), which is not served here.
// A search is one HTTP call through OkHttp, POST https://<app id>-dsn.algolia.net/1/indexes/<index>/query
// with the query parameters as a JSON body (query, filters, page, hitsPerPage, facets) and the
// application id and key as X-Algolia-Application-Id / X-Algolia-API-Key headers. The answer is
// read as {hits, nbHits, page, nbPages, facets: {attribute: {value: count}}}.
// Like the app's own client, it sends every request to the base URL in the JVM system property
// allforsport.backend when that is set (the backend stand-in serves this path); unset, nothing
// changes.
package com.algolia.search.client

import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.IndexName
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import io.ktor.client.features.logging.LogLevel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

class ClientSearch(
    val applicationID: ApplicationID,
    val apiKey: APIKey,
    val logLevel: LogLevel = LogLevel.NONE
) {
    private val http = OkHttpClient.Builder().addInterceptor { chain ->
        val request = chain.request()
        val base = System.getProperty("allforsport.backend")?.toHttpUrlOrNull()
        if (base == null) chain.proceed(request) else chain.proceed(
            request.newBuilder()
                .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                .build()
        )
    }.build()

    fun initIndex(indexName: IndexName): Index = Index(this, indexName)

    internal fun search(indexName: IndexName, query: Query): ResponseSearch {
        val url = "https://${applicationID.raw.lowercase()}-dsn.algolia.net/1/indexes/${indexName.raw}/query".toHttpUrl()
        val request = Request.Builder()
            .url(url)
            .header("X-Algolia-Application-Id", applicationID.raw)
            .header("X-Algolia-API-Key", apiKey.raw)
            .post(query.toJson().toString().toRequestBody("application/json".toMediaType()))
            .build()
        http.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("search failed: HTTP ${response.code} $body")
            return ResponseSearch(Json.parseToJsonElement(body).jsonObject)
        }
    }
}

class Index internal constructor(private val client: ClientSearch, val indexName: IndexName) {
    /** Runs the search on the calling thread. */
    fun search(query: Query): ResponseSearch = client.search(indexName, query)
}
