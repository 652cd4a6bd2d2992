// Stand-in for InstantSearch Android 2.x (com.algolia.instantsearch.helper.android.list), not served
// here: a list goes back to its first row when new results are put at its start.
package com.algolia.instantsearch.helper.android.list

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.Adapter<*>.autoScrollToStart(recyclerView: RecyclerView) {
    registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) recyclerView.scrollToPosition(0)
        }
    })
}
