// Stand-in for InstantSearch Android 2.x's paged data source (com.algolia.instantsearch.helper.android.searcher),
// not served here. Each page of an androidx.paging list is one search of the searcher's query, at
// a fixed number of hits per page (the size of the first load); each hit goes through the given
// transformer. The searcher's response and error are published as with any search.
package com.algolia.instantsearch.helper.android.searcher

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.algolia.instantsearch.helper.searcher.SearcherSingleIndex
import com.algolia.search.model.response.ResponseSearch

class SearcherSingleIndexDataSource<T>(
    private val searcher: SearcherSingleIndex,
    private val transformer: (ResponseSearch.Hit) -> T
) : PageKeyedDataSource<Int, T>() {

    private var hitsPerPage = 0

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, T>) {
        hitsPerPage = params.requestedLoadSize
        val response = load(0) ?: return
        callback.onResult(response.hits.map(transformer), null, nextPage(response))
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, T>) {
        val response = load(params.key) ?: return
        callback.onResult(response.hits.map(transformer), nextPage(response))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, T>) = Unit

    private fun load(page: Int): ResponseSearch? {
        searcher.query.page = page
        searcher.query.hitsPerPage = hitsPerPage
        return try {
            searcher.search()
        } catch (e: Exception) {
            android.os.Handler(android.os.Looper.getMainLooper()).post { searcher.error.value = e }
            null
        }
    }

    private fun nextPage(response: ResponseSearch): Int? = if (response.page + 1 < response.nbPages) response.page + 1 else null

    class Factory<T>(
        private val searcher: SearcherSingleIndex,
        private val transformer: (ResponseSearch.Hit) -> T
    ) : DataSource.Factory<Int, T>() {
        override fun create(): DataSource<Int, T> = SearcherSingleIndexDataSource(searcher, transformer)
    }
}
