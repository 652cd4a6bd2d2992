/*
 * On click, calls actionListener.onGroupChanged with the post key and the fixed text "Post", then
 * onCommentAdded with the caption and tag. The holder, context and position are not kept.
 */
package `in`.decathlon.allforsport.home.community

import android.content.Context
import android.view.View

internal class ReportClickListener(
    private val tag: String,
    private val adapter: CommunityFeedAdapter,
    private val postList: PostFeedList,
    postViewHolder: DividerViewHolder,
    context: Context,
    position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.actionListener.onGroupChanged(
            postList.key,
            "Post"
        )
        adapter.actionListener.onCommentAdded(postList.caption, tag)
    }
}
