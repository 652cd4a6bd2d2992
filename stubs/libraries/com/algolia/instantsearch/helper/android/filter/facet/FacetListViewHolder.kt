// Stand-in for InstantSearch Android 2.x (com.algolia.instantsearch.helper.android.filter.facet), not
// served here: the view holder of one facet value row.
package com.algolia.instantsearch.helper.android.filter.facet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.algolia.search.model.search.Facet

abstract class FacetListViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(facet: Facet, selected: Boolean, onClickListener: View.OnClickListener)
}
