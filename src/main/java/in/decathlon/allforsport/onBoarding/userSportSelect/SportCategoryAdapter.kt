/*
 * Shows a list of sport categories as selectable cards in a RecyclerView and reports a tapped card
 * to OnCategorySelectedListener. Rows are filled from the internal categories list, which
 * updateCategories replaces whole. Each row's colour comes from its position in colors_array, and
 * its image text comes from an XML resource bundle keyed by the category name. applyCheckedState
 * holds all the styling, and both the full bind and the payload bind use it.
 */
package `in`.decathlon.allforsport.onBoarding.userSportSelect

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.CategoryIcons
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.utils.AppUtils

class SportCategoryAdapter(
    private val context: Context,
    private val listener: OnCategorySelectedListener
) : RecyclerView.Adapter<SportCategoryAdapter.CategoryViewHolder>() {

    interface OnCategorySelectedListener {
        /**
         * Receives the bound position, the category's name and its count when a card is tapped.
         */
        fun onCategoryClicked(position: Int, category: String,count:Int)
    }

    /**
     * Row colours come from this array by position, repeating once the array runs out.
     */
    private val colors: IntArray = context.resources.getIntArray(R.array.colors_array)
    private val categories = ArrayList<SportCategory>()
    private var selectedPosition = 0
    private val resources: Resources = context.resources

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.catRadioButton).setChecked(
            categories[position].isSelected
        )

        holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.catRadioButton).text = categories[position].name
        val bundle = CategoryIcons.getResourceBundle(resources,
            R.xml.res_categories
        )

        // A blank or missing entry for this name falls back to the bundle's "Default" entry, and
        // the bundle is then assumed non-null.
        if (AppUtils.isNullOrBlank(bundle?.getString(categories[position].name))) {
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.categoryImageText).text =
                bundle!!.getString("Default")
        } else {
            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.categoryImageText).text =
                bundle!!.getString(categories[position].name)
        }

        // The card is drawn in its unselected style: a white card with no elevation and text in
        // the row colour.
        applyCheckedState(false, holder, position)

        holder.itemView.findViewById<CardView>(ResourceIds.cvParent)
            .setOnClickListener {
                holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.catRadioButton).setChecked(true)
                listener.onCategoryClicked(position, categories[position].name,categories[position].count)
                applyCheckedState(
                    holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.catRadioButton).isChecked,
                    holder,
                    position
                )
                selectedPosition = position
            }

    }

    /**
     * Sets the radio button to isChecked and applies one of two styles. Checked gives the card the
     * row colour, elevation 5 and white text, and unchecked reverses the colours. The dot's
     * visibility depends only on the item's isSelected flag.
     */
    private fun applyCheckedState(
        isChecked: Boolean,
        holder: CategoryViewHolder,
        position: Int
    ) {
        holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.catRadioButton).setChecked(isChecked)
        if (!isChecked) {
            holder.itemView.findViewById<CardView>(ResourceIds.cvParent)
                .setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
            holder.itemView.findViewById<CardView>(ResourceIds.cvParent).cardElevation = 0f

            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.categoryImageText)
                .setTextColor(pickColor(position))
        } else {
            holder.itemView.findViewById<CardView>(ResourceIds.cvParent)
                .setCardBackgroundColor(pickColor(position))
            holder.itemView.findViewById<CardView>(ResourceIds.cvParent).cardElevation = 5f

            holder.itemView.findViewById<AppCompatTextView>(ResourceIds.categoryImageText)
                .setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
        }
        if (categories[position].isSelected) {
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.dot).visibility =
                View.VISIBLE;
            (holder.itemView.findViewById<AppCompatImageView>(ResourceIds.dot).drawable.mutate() as GradientDrawable).setColor(
                if (!isChecked) pickColor(position) else ContextCompat.getColor(
                    context,
                    R.color.white
                ))
        } else {
            holder.itemView.findViewById<AppCompatImageView>(ResourceIds.dot).visibility =
                View.INVISIBLE
        }
    }

    private fun pickColor(position: Int): Int {
        // Wraps the position around the array, so with 5 colours position 7 uses index 2. An empty
        // array makes this throw ArithmeticException.
        return colors[position % colors.size]
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(
        holder: CategoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload of "SELECTED", or one equal to this row's position, gives the checked style,
        // and any other payload gives the unchecked style. Each payload is applied in order, so
        // the last one decides the result.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                when (payload) {
                    "SELECTED" -> {  //change selected
                        applyCheckedState(true, holder, position)
                    }
                    position -> {
                        applyCheckedState(true, holder, position)
                    }
                    else -> {
                        applyCheckedState(false, holder, position)
                    }
                }
            }
        } else {
            // With no payload, the base implementation falls through to the full bind above.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CategoryViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_sports_categories, parent, false)
        return CategoryViewHolder(view)
    }

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {

        override fun onClick(v: View) {
            selectedPosition = adapterPosition
        }
    }

    fun updateCategories(list: ArrayList<SportCategory>) {
        // The list is copied into the adapter's own list, so later changes to the caller's list
        // are not shown until this is called again.
        categories.clear()
        categories.addAll(list)
        notifyDataSetChanged()
    }

    fun onPositionSelected(position: Int) {

    }
}
