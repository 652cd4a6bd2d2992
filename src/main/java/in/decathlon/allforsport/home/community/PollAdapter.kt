/*
 * Shows the answers of one feed poll as rows and reports a vote through PollClickListener. Each
 * row is bound from a PollAnswer: the vote figures appear only when it has votes, and a selected
 * answer gets a checked, disabled box on a green row. An unselected answer gets a white row that
 * votes when tapped. Tapping the row or checking its box both lead to one row click handler, which
 * disables the row and passes feedType, baseFeed and the answer's id to the listener.
 */
package `in`.decathlon.allforsport.home.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds

/**
 * feedType and baseFeed play no part in display; they are only handed back with each vote.
 */
class PollAdapter(
    private val feedType: Int,
    private val baseFeed: CommunityListItem,
    private val polls: ArrayList<PollAnswer>,
    private val clickListener: PollClickListener
) : RecyclerView.Adapter<PollAdapter.PollViewHolder>() {

    override fun getItemCount() = polls.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PollViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.huddle_feed_polls_layout, parent, false
            )
        )

    override fun onBindViewHolder(holder: PollViewHolder, position: Int) {
        holder.bind(polls[position])
    }

    inner class PollViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(poll: PollAnswer) {
            with(itemView) {
                // Percentage and count are filled only for answers with at least one vote; weight
                // is shown as given, e.g. 40 becomes "40%".
                if (poll.votes > 0) {
                    findViewById<AppCompatTextView>(ResourceIds.tvPercent).text = "${poll.weight}%"
                    findViewById<AppCompatTextView>(ResourceIds.tvVoteCount).text = context.getString(
                        R.string.vote_count,
                        poll.votes
                    )
                }
                findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isChecked = poll.isSelected
                findViewById<AppCompatTextView>(ResourceIds.tvPollTitle).text = poll.text.trim()
                // A selected answer's box cannot be toggled again.
                findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isEnabled = !poll.isSelected
                // The row is enabled on every bind because its click handler disables it and the
                // view may be bound again.
                findViewById<ConstraintLayout>(ResourceIds.clPollItem).isEnabled = true
                findViewById<ConstraintLayout>(ResourceIds.clPollItem).background =
                    if (poll.isSelected) ContextCompat.getDrawable(
                        context,
                        R.drawable.background_rounded_green_filled
                    ) else ContextCompat.getDrawable(
                        context,
                        R.drawable.background_rounded_white_4_filled
                    )
                // Only an unchecked answer gets the voting handler.
                if (!findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isChecked)
                    findViewById<ConstraintLayout>(ResourceIds.clPollItem).setOnClickListener {
                        // Row and box are disabled before reporting, so a second tap cannot send
                        // another vote. The box is unchecked here and shows as checked only when
                        // bound with poll.isSelected.
                        findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isEnabled = false
                        findViewById<ConstraintLayout>(ResourceIds.clPollItem).isEnabled = false
                        findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isChecked = false
                        clickListener.onPollClicked(feedType, baseFeed, poll.id)
                    }
                // Checking the box votes through the item's click handler
                if (!findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).isChecked)
                    // Set after the box's state is assigned in this bind, so that assignment is
                    // not reported by this listener.
                    findViewById<AppCompatCheckBox>(ResourceIds.cbVoted).setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked)
                            itemView.findViewById<ConstraintLayout>(ResourceIds.clPollItem)
                                .performClick()
                    }
            }
        }

    }

    /**
     * The listener receives the adapter's constructor values feedType and baseFeed unchanged, plus
     * the id of the tapped answer.
     */
    interface PollClickListener {
        fun onPollClicked(feedType: Int, baseFeed: CommunityListItem, pollId: String)
    }

}
