package `in`.decathlon.allforsport.home.explore.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a paged list screen needs from its view model: the pages, the states of the first load, of
 * the later pages and of a refresh, the actions that refresh and retry, and the current page when
 * the data source tracks it.
 */
class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val initialLoadStatus: LiveData<NetworkState>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit,
    val currentPage: LiveData<Int>? = null
)
