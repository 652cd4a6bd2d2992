/*
 * Shows attendee rows plus static header, access-request and not-found rows in a RecyclerView,
 * lets the user select contacts up to a limit, and filters the rows by first name. updateContacts
 * fills both the master list allContacts and the shown list visibleContacts. The filter rebuilds
 * visibleContacts from allContacts, and every position-based call (count, view type, binding,
 * clicks) reads visibleContacts. A click on a contact row changes that Attendee's flags and the
 * shared selectedCount, reports to the ChooseAttendeesView, then redraws the row.
 * updateSelectedCount lets the caller overwrite the count that clicks check against maxSelection.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideUtils
import `in`.decathlon.allforsport.utils.AppUtils

import java.util.Locale
import java.util.regex.Pattern

/**
 * colors is cycled by row position for the initials background, and selectedCount seeds the
 * running count of selected contacts.
 */
class ContactsAdapter(
    private val iOnIContactsClicked: ChooseAttendeesView,
    private val maxSelection: Int,
    selectedCount: Int, private val colors: IntArray
) : RecyclerView.Adapter<ContactsAdapter.BaseContactHolder>(), Filterable {

    /**
     * Goes up and down with row clicks and can be overwritten by updateSelectedCount; a new
     * selection is allowed only while it is below maxSelection.
     */
    private var selectedCount: Int
    private val contactFilter: ContactFilter = ContactFilter()
    /**
     * The complete list from the last updateContacts call; the filter always searches this list,
     * never the currently shown one.
     */
    private val allContacts: ArrayList<AttendeeType>
    /**
     * The rows actually displayed; every adapter position and view type refers to this list.
     */
    private val visibleContacts: ArrayList<AttendeeType>
    /**
     * matches() must cover the whole string, and the pattern allows any length, so a name that is
     * empty after removing whitespace also passes.
     */
    var searchPattern: Pattern = "[a-zA-Z0-9.]*".toPattern()
        private set
    /**
     * When true, a non-empty query with no matching first name shows a single AddNewAttendeeType
     * row instead of falling back to the full list.
     */
    var selectionEnabled: Boolean = false


    /**
     * Wraps the position around the array: with 5 colors, position 7 uses index 2; an empty colors
     * array makes the modulo throw ArithmeticException.
     */
    private fun colorAt(position: Int): Int {
        return colors[position % colors.size]
    }

    inner class ContactViewHolder(itemView: View) : BaseContactHolder(itemView) {

        /**
         * Rebinds every view of the row from the Attendee's fields, so a recycled holder keeps
         * nothing from the contact it showed before.
         */
        fun bind(contactData: Attendee) {
            itemView.findViewById<TextView>(R.id.nameInitials).apply {
                text = AppUtils.getInitials("${contactData.firstName} ${contactData.lastName}")
            }
            (itemView.findViewById<TextView>(R.id.nameInitials).background as GradientDrawable).setColor(
                colorAt(
                    adapterPosition
                )
            )
            // The listener shows the initials when the photo fails and hides them once it loads,
            // so only one of the two is visible.
            GlideUtils.with(itemView.context)
                .load(contactData.photoUri)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .listener(InitialsImageListener(itemView))
                .into(itemView.findViewById<AppCompatImageView>(R.id.contactsImage))
            // Confirmed contacts get the R.string.you text appended after their joined name.
            itemView.findViewById<AppCompatTextView>(R.id.contactName).apply {
                text =
                    if (contactData.isConfirmed) {
                        "${AppUtils.joinNonEmpty(contactData.firstName, contactData.lastName)} ${itemView.context.getString(
                            R.string.you
                        )}"
                    } else {
                        AppUtils.joinNonEmpty(contactData.firstName, contactData.lastName)
                    }
            }
            itemView.findViewById<AppCompatCheckBox>(R.id.contactSelect).apply {
                isChecked = contactData.isSelected
            }
            itemView.findViewById<AppCompatImageView>(R.id.selectedImage)
                .apply { visibility = if (contactData.isSelected) View.VISIBLE else View.GONE }

            // A primary contact that is not a junior gets the duplicate background and shows its
            // birthDate in the error text; every other row restores the normal selector and hides
            // that text.
            if (contactData.isPrimary && !contactData.isJunior) {
                itemView.findViewById<AppCompatCheckBox>(R.id.contactSelect).background =
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.duplicate_contacts_background
                    )
                itemView.findViewById<AppCompatTextView>(R.id.txvErrorMsg).text =
                    contactData.birthDate
                itemView.findViewById<AppCompatTextView>(R.id.txvErrorMsg).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<AppCompatCheckBox>(R.id.contactSelect).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.contacts_selector)
                itemView.findViewById<AppCompatTextView>(R.id.txvErrorMsg).visibility = View.GONE
            }
        }

        init {

            itemView.setOnClickListener {
                // adapterPosition is -1 while the holder has no bound position, for example during
                // removal, so such clicks are ignored.
                if (adapterPosition > -1) {
                    // The listener is set only on contact rows, so the item at this position is
                    // expected to be Attendee.
                    val player = visibleContacts[adapterPosition] as Attendee
                    when {
                        // Deselecting also clears isPrimary and tells the view with a false flag.
                        // The payload is not read by this adapter, so notifyItemChanged leads to a
                        // full bind.
                        player.isSelected -> {
                            player.isSelected = false
                            player.isPrimary = false
                            selectedCount--
                            iOnIContactsClicked.openAttendeeForm(
                                adapterPosition,
                                player,
                                false,false
                            )
                            notifyItemChanged(adapterPosition, player)
                        }
                        // Example: "Anne Marie" + "O'Neil" becomes "AnneMarieO'Neil", which fails
                        // on the apostrophe, so only showMessage is called with the name and
                        // nothing is selected.
                        selectedCount < maxSelection -> {
                            // The name without whitespace may only contain letters, digits and dots
                            val v = searchPattern.matcher("${player.firstName.replace("\\s".toRegex(), "")}${player.lastName.replace("\\s".toRegex(), "")}").matches()
                            if(v) {
                                player.isSelected = true
                                selectedCount++
                                iOnIContactsClicked.openAttendeeForm(
                                    adapterPosition,
                                    player,
                                    true,false
                                )
                                notifyItemChanged(adapterPosition, player)
                            }
                            else{
                                iOnIContactsClicked.showMessage(AppUtils.joinNonEmpty(player.firstName,player.lastName))
                            }
                        }
                        else -> {
                            // At the limit the row stays unselected, and showProgress is called on
                            // the view instead of opening the form.
                            iOnIContactsClicked.showProgress()
                            player.isSelected = false
                            notifyItemChanged(adapterPosition, player)
                        }
                    }
                }
            }
        }
    }

    abstract inner class BaseContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class NotFoundHolder(itemView: View) : BaseContactHolder(itemView)
    /**
     * The row's txvAllowAccess text is the only click target, and it calls navigateBack on the
     * view.
     */
    inner class AllowAccessHolder(itemView: View) : BaseContactHolder(itemView) {
        init {
            itemView.findViewById<AppCompatTextView>(R.id.txvAllowAccess)
                .setOnClickListener { iOnIContactsClicked.navigateBack() }
        }
    }

    inner class SearchHolder(itemView: View) : BaseContactHolder(itemView) {
        init {
            itemView.findViewById<AppCompatTextView>(R.id.searchContact)
                .setOnClickListener {
                    // Clicking the searchContact text calls hideProgress on the view and does
                    // nothing else.
                    iOnIContactsClicked.hideProgress()
                }
        }
    }

    /**
     * The same filter instance is returned every time, so queries share one ContactFilter.
     */
    override fun getFilter(): Filter {
        return contactFilter
    }

    // View types: 102 search header, 104 contacts access request, 105 nothing found
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseContactHolder {
        return when (viewType) {
            105 -> NotFoundHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.contact_search_not_found_layout, parent, false)
            )
            102 -> SearchHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header_phone_contacts, parent, false)
            )
            104 -> AllowAccessHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_request_contacts, parent, false)
            )
            else -> ContactViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_contact_view, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return visibleContacts.size
    }

    /**
     * The item's own type field picks the layout in onCreateViewHolder; any value other than 102,
     * 104 or 105 gets a contact row.
     */
    override fun getItemViewType(position: Int): Int {
        return visibleContacts[position].type
    }

    override fun onBindViewHolder(holder: BaseContactHolder, position: Int) {
        // Header, access-request and not-found rows are static layouts. Every other type must be
        // Attendee or the cast below throws.
        if (holder.itemViewType != 105 &&
            holder.itemViewType != 104 &&
            holder.itemViewType != 102
        ) {
            val contact = visibleContacts[position] as Attendee
            (holder as ContactViewHolder).bind(contact)
        }
    }

    /**
     * Replaces both lists with the same contacts, so any filter in effect is dropped and the full
     * list is shown.
     */
    fun updateContacts(contacts: ArrayList<AttendeeType>) {
        allContacts.clear()
        visibleContacts.clear()
        allContacts.addAll(contacts)
        visibleContacts.addAll(contacts)
        notifyDataSetChanged()
    }

    /**
     * Overwrites the count without redrawing; only later clicks see the new value.
     */
    fun updateSelectedCount(count: Int) {
        selectedCount = count
    }

    private inner class ContactFilter : Filter() {

        /**
         * Android runs this on a worker thread. Matching is a case-insensitive substring test on
         * firstName only, so "an" keeps Anna and Brian but not a contact whose last name is
         * Hanson.
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val charString = charSequence.toString().lowercase(Locale.getDefault())
            val filteredList = ArrayList<AttendeeType>()

            // An empty query leaves filteredList empty, which falls through to returning
            // allContacts and restores the full list.
            if (charSequence.isNotEmpty()) {
                for (player in allContacts) {
                    if (player is Attendee &&
                        player.firstName.lowercase(Locale.getDefault())
                            .contains(charString)
                    ) {
                        filteredList.add(player)
                    }
                }
                if (filteredList.isEmpty() && selectionEnabled) {
                    filteredList.add(AddNewAttendeeType())
                }
            }
            val filterResults = FilterResults()
            // No match and no add row gives the full list back, not an empty one.
            if (filteredList.size > 0) {
                filterResults.values = filteredList
            } else {
                filterResults.values = allContacts
            }
            // count reports matches only, so it is 0 whenever values holds the fallback
            // allContacts.
            filterResults.count = filteredList.size
            return filterResults
        }

        /**
         * Runs on the main thread with the result of performFiltering.
         */
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // A null or non-list value becomes an empty list, which the check below ignores,
            // leaving the current rows unchanged.
            val players = (filterResults.values as? ArrayList<*> ?: arrayListOf<AttendeeType>()) as ArrayList<AttendeeType>
            if (players.isNotEmpty()) {
                visibleContacts.clear()
                visibleContacts.addAll(players)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs after the property initializers above; contactFilter only reaches these lists when it
     * filters, so they are assigned before any filtering happens.
     */
    init {
        allContacts = ArrayList()
        visibleContacts = ArrayList()
        this.selectedCount = selectedCount
    }
}
