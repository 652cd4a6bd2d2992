/*
 * Edits the answer options of a new poll, with one text field per row. The options are held in
 * pollOptions, which starts with two empty entries. Each row's TextWatcher writes the trimmed text
 * back into its PollData as the user types, so the list always holds the current answers without
 * reading the views. addOption appends an empty row, and a row's remove icon deletes it while
 * keeping at least two.
 */
package `in`.decathlon.allforsport.home.community.create

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.PollData

class PollCreateAdapter : RecyclerView.Adapter<PollCreateAdapter.PollEditViewHolder>() {

    /**
     * Public and edited in place: the row watchers change its entries, so code holding this list
     * sees typed text directly; list order matches row order.
     */
    val pollOptions = arrayListOf<PollData>()

    init {
        // Two empty options, the minimum that removeOption keeps.
        pollOptions.add(PollData(""))
        pollOptions.add(PollData(""))
    }

    override fun getItemCount() = pollOptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PollEditViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.create_tribe_poll_layout, parent, false
            )
        )

    override fun onBindViewHolder(holder: PollEditViewHolder, position: Int) {
        holder.bind(pollOptions[position])
    }

    inner class PollEditViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The watcher of the option this row was last bound to; a rebind removes it first, so it
        // neither takes the next option's text nor writes into its own option again.
        private var watcher: TextWatcher? = null

        fun bind(poll: PollData) {
            // Hints number the rows from 1, e.g. position 0 is shown as option "1".
            val pos = (adapterPosition + 1).toString()
            with(itemView) {
                findViewById<AppCompatEditText>(ResourceIds.etPollOption).removeTextChangedListener(watcher)
                findViewById<AppCompatEditText>(ResourceIds.etPollOption).hint =
                    context.getString(R.string.poll_hint, pos)
                // Both branches set the text; the empty branch clears text left from an earlier
                // option in a reused row.
                if (poll.text.isNotEmpty()) {
                    findViewById<AppCompatEditText>(ResourceIds.etPollOption).setText(poll.text)
                } else {
                    findViewById<AppCompatEditText>(ResourceIds.etPollOption).setText("")
                }
                findViewById<AppCompatEditText>(ResourceIds.etPollOption).addTextChangedListener(
                    object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Reads the field rather than s, and trims it, so " Yes " is stored as
                            // "Yes" while the field keeps its spaces.
                            poll.text = findViewById<AppCompatEditText>(ResourceIds.etPollOption).text.toString().trim()
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }
                    }.also { watcher = it })
                findViewById<AppCompatImageView>(ResourceIds.ivRemovePoll).setOnClickListener {
                    // adapterPosition is read at tap time rather than bind time, so it follows the
                    // row after earlier removals.
                    removeOption(adapterPosition)
                }
            }
        }

    }

    // At least two options are always kept. A row already removed (a second tap while it animates
    // out) has no position, and nothing more is removed.
    private fun removeOption(position: Int) {
        if (pollOptions.size > 2 && position != RecyclerView.NO_POSITION) {
            pollOptions.removeAt(position)
            // Only the removed row is notified; the rows after it shift up without being bound
            // again.
            notifyItemRemoved(position)
        }
    }

    fun addOption() {
        // Inserts at itemCount, the end of the list, then notifies the new last index; e.g. with 3
        // options the new one goes in at 3, itemCount becomes 4, and 3 is notified.
        pollOptions.add(itemCount, PollData(""))
        notifyItemInserted(itemCount - 1)
    }

}
