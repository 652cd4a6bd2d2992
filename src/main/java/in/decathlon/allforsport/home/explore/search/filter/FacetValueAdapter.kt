/*
 * Shows one facet's values as checkbox rows for a search filter list. Algolia's FacetListView
 * hands in value/selection pairs through setItems, and the ListAdapter diffs them into rows. Each
 * row's checked state comes from the stored search text, not from the pair's Boolean. A row click
 * flips its checkbox and reports the value, facet name and new state to the FilterChangeListener.
 * setSearchText has to run before rows bind for their checks to match the current query.
 */
package `in`.decathlon.allforsport.home.explore.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.algolia.instantsearch.helper.android.filter.facet.FacetListViewHolder
import com.algolia.instantsearch.helper.filter.facet.FacetListView
import com.algolia.search.model.search.Facet
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.home.explore.search.adapter.FilterChangeListener

class FacetValueAdapter(
        private val filterSelectedListener: FilterChangeListener,
        private val facetName: String,
        private val context: Context?
) :
        ListAdapter<Pair<Facet, Boolean>, FacetValueAdapter.FacetViewHolder>(facetDiffCallback),
        FacetListView {

    private var facetClickListener: ((Facet) -> Unit)? = null
    /**
     * Starts empty, so no row shows as checked until setSearchText supplies a query holding facet
     * filters.
     */
    private var searchText = ""

    override var onSelection: ((Facet) -> Unit)?
        get() = facetClickListener
        set(value) {
            facetClickListener = value
        }

    override fun setItems(items: List<Pair<Facet, Boolean>>) {
        // submitList diffs against the current list with facetDiffCallback and then updates only
        // the changed rows.
        submitList(items)
    }

    override fun onBindViewHolder(holder: FacetViewHolder, position: Int) {
        val facet = getItem(position)
        holder.bind(facet.first, facet.second, View.OnClickListener {
            // The listener is read at click time, so one set later through onSelection also applies to
            // rows already bound.
            onSelection?.invoke(facet.first)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacetViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_facet_values, parent, false)
        return FacetViewHolder(v)
    }

    fun getContext(): Context? {
        return context
    }

    fun getSearchText(): String {
        return searchText
    }

    /**
     * Only stores the text and triggers no rebind, so rows already on screen keep their old check
     * state until they are bound again.
     */
    fun setSearchText(searchText: String) {
        this.searchText = searchText
    }

    inner class FacetViewHolder(itemView: View) : FacetListViewHolder(itemView) {

        override fun bind(facet: Facet, selected: Boolean, onClickListener: View.OnClickListener) {
            // Example: facetName "min_price" and value "0" make the check look for min_price:"0" in
            // the trimmed search text.
            val checkBox = view.findViewById<AppCompatCheckBox>(R.id.cbFacetValue)
            // A value counts as selected when the current search text already holds its facet filter
            checkBox.isChecked = getSearchText().trim().contains(
                    "$facetName:\"${facet.value}\""
            )
            // The facet's hit count is shown in parentheses, for example "(12)".
            view.findViewById<AppCompatTextView>(R.id.tv_serviceCount).text =
                    "(${facet.count})"
            // Picks the visible label by facet name, while the filter itself always uses the raw
            // facet value.
            when (facetName) {
                "service_type" -> {
                    // Only "2" and "3" have their own labels, so any other service_type value
                    // shows the event label, and a null context leaves the text null.
                    view.findViewById<AppCompatTextView>(R.id.txvValue).text =
                            when (facet.value) {
                                "2" -> getContext()?.getString(R.string.coaching)
                                "3" -> getContext()?.getString(R.string.facility)
                                else -> getContext()?.getString(R.string.event)
                            }
                }
                "min_age" -> {
                    view.findViewById<AppCompatTextView>(R.id.txvValue).text =
                            getContext()?.getString(R.string.filter_year, facet.value)
                }
                "min_price" -> {
                    view.findViewById<AppCompatTextView>(R.id.txvValue).text =
                            if (facet.value == "0") getContext()?.getString(R.string.free) else "\u20b9 ${facet.value}"
                }
                else -> {
                    view.findViewById<AppCompatTextView>(R.id.txvValue).text = facet.value
                }
            }
            view.setOnClickListener {
                // Flips the checkbox first, so the listener receives the state the user now sees
                // rather than the one before the click.
                checkBox.isChecked =
                        !view.findViewById<AppCompatCheckBox>(R.id.cbFacetValue).isChecked
                filterSelectedListener.onFilterChanged(
                        facet.value, facetName,
                        view.findViewById<AppCompatCheckBox>(R.id.cbFacetValue).isChecked
                )
            }
        }
    }

    companion object {
        /**
         * Shared by every adapter instance, since it holds no per-adapter state.
         */
        private val facetDiffCallback =
                object : DiffUtil.ItemCallback<Pair<Facet, Boolean>>() {
                    override fun areItemsTheSame(
                            oldItem: Pair<Facet, Boolean>,
                            newItem: Pair<Facet, Boolean>
                    ): Boolean {
                        // Compares only the pairs' classes, so DiffUtil treats any old and new row
                        // at matching positions as the same item and then decides whether to
                        // rebind through areContentsTheSame.
                        return oldItem::class == newItem::class
                    }

                    override fun areContentsTheSame(
                            oldItem: Pair<Facet, Boolean>,
                            newItem: Pair<Facet, Boolean>
                    ): Boolean {
                        // Pair equality compares both the facet and the selection flag, so a
                        // change in value, count or flag rebinds the row.
                        return oldItem == newItem
                    }
                }
    }
}
