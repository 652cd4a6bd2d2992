// Stand-in for InstantSearch Android 2.x (com.algolia.instantsearch.helper.android.searchbox), not
// served here. It joins a search box to a searcher and its paged lists: a query typed in the box
// is set on the searcher and the lists reload. No search-box view is part of this stand-in, so the
// app's texts reach the searcher through the searcher's own query, and the link has nothing of its
// own to carry while connected.
package com.algolia.instantsearch.helper.android.searchbox

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.algolia.instantsearch.core.connection.ConnectionImpl
import com.algolia.instantsearch.helper.searcher.SearcherSingleIndex

class SearchBoxConnectorPagedList(
    val searcher: SearcherSingleIndex,
    val pagedList: List<LiveData<out PagedList<out Any>>>
) : ConnectionImpl({}, {})
