/*
 * On click, sets a state list animator on the post's like checkbox. It then calls
 * actionListener.onFeedItemUpdated with the position, the post, its key and the inverse of
 * isPinned, and onTagSelected with the caption (or "") and tag. Finally it disables the checkbox.
 */
package `in`.decathlon.allforsport.home.community

import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

import `in`.decathlon.allforsport.R

internal class LikeClickListener(
    private val tag: String,
    private val adapter: CommunityFeedAdapter,
    private val postList: PostFeedList,
    private val postViewHolder: DividerViewHolder,
    private val context: Context,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checkBox = postViewHolder.view.findViewById<AppCompatCheckBox>(R.id.like)
        checkBox.stateListAnimator = AnimatorInflater.loadStateListAnimator(context,
            R.animator.mark_animator)
        adapter.actionListener.onFeedItemUpdated(position, postList, postList.key, !postList.isPinned)
        adapter.actionListener.onTagSelected(postList.caption ?: "", tag)
        val checkBox1 = postViewHolder.view.findViewById<AppCompatCheckBox>(R.id.like)
        checkBox1.isEnabled = false
    }
}
