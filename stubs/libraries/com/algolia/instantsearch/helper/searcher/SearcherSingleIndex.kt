// Stand-in for InstantSearch Android 2.x's single-index searcher (com.algolia.instantsearch.helper.searcher),
// not served here. It holds the query for one index; searchAsync runs the search on a worker thread
// and publishes isLoading, response and error on the main thread. The query is read when the
// search starts, on the main thread after the caller's current work, so settings made right after
// searchAsync (facets added by connectors) are part of that search.
package com.algolia.instantsearch.helper.searcher

import android.os.Handler
import android.os.Looper
import com.algolia.instantsearch.core.connection.Connection
import com.algolia.instantsearch.core.connection.ConnectionImpl
import com.algolia.instantsearch.core.subscription.SubscriptionValue
import com.algolia.instantsearch.helper.filter.state.FilterState
import com.algolia.search.client.Index
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SearcherSingleIndex(var index: Index, val query: Query = Query()) {
    val isLoading = SubscriptionValue(false)
    val response = SubscriptionValue<ResponseSearch?>(null)
    val error = SubscriptionValue<Throwable?>(null)

    private val mainThread = Handler(Looper.getMainLooper())
    private val worker = Executors.newSingleThreadExecutor { Thread(it, "searcher").apply { isDaemon = true } }
    private var pending: Future<*>? = null
    private var sequence = 0

    /** The text to search for, read by the next search. */
    fun setQuery(text: String?) {
        query.query = text
    }

    /** Runs the search on the calling thread and publishes its response. */
    fun search(): ResponseSearch = index.search(query).also { result -> mainThread.post { response.value = result } }

    fun searchAsync() {
        val started = ++sequence
        mainThread.post {
            if (started != sequence) return@post
            val target = index
            val body = Query(query.query).also {
                it.filters = query.filters
                it.page = query.page
                it.hitsPerPage = query.hitsPerPage
                it.facets = query.facets?.toMutableSet()
            }
            isLoading.value = true
            pending?.cancel(true)
            pending = worker.submit {
                val outcome = runCatching { target.search(body) }
                mainThread.post {
                    if (started != sequence) return@post
                    outcome.onSuccess { response.value = it }.onFailure { error.value = it }
                    isLoading.value = false
                }
            }
        }
    }

    /** Drops the search in flight; its result is no longer published. */
    fun cancel() {
        sequence++
        pending?.cancel(true)
        isLoading.value = false
    }
}

/** Keeps the searcher's filters in line with the filter state: each change sets them and searches. */
fun SearcherSingleIndex.connectFilterState(filterState: FilterState): Connection {
    val update: () -> Unit = {
        query.filters = filterState.toFilters()
        searchAsync()
    }
    return ConnectionImpl({ filterState.subscribe(update) }, { filterState.unsubscribe(update) })
}
