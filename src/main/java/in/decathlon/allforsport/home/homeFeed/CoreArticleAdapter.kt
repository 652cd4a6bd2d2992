/*
 * Binds home-feed article entries into cards and hands user actions to a HomeFeedView. Every entry
 * is cast to ArticleHomeFeedItem at bind time, so a list holding another BaseHomeFeedItem subtype
 * throws ClassCastException. Pressing the like box disables it and passes displayType, position,
 * the item and this adapter to updateArticleList. That lets the listener act on the item and
 * refresh this adapter. A card click sends the item's fields and carousalName to
 * showBookingDetails.
 */
package `in`.decathlon.allforsport.home.homeFeed

import android.animation.AnimatorInflater
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.common.config.GlideRequestManager
import `in`.decathlon.allforsport.extensions.downloadImageWithCircularEdges
import `in`.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem

class CoreArticleAdapter(
    private val articleList: ArrayList<BaseHomeFeedItem>,
    private val displayType: Int,
    private val itemClickListener: HomeFeedView,
    private val glideRequest: GlideRequestManager,
    private val carousalName: String
) : RecyclerView.Adapter<CoreArticleAdapter.ArticleViewHolder>() {

    override fun getItemCount(): Int {
        return articleList.size
    }

    /**
     * Views are recycled, so this method sets visibility, text, checked state, enabled state and
     * listeners on every bind rather than relying on layout defaults.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.apply {
            val exploreHomeFeedItem = articleList[position] as ArticleHomeFeedItem
            findViewById<AppCompatImageView>(ResourceIds.imvCorArticle).downloadImageWithCircularEdges(exploreHomeFeedItem.articleImageUrl, glideRequest)
            // A liked article hides its reading time and its like box.
            if (exploreHomeFeedItem.liked) {
                findViewById<AppCompatTextView>(ResourceIds.txvCoreArticleTime).visibility = View.GONE
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).visibility = View.GONE
            } else {
                findViewById<AppCompatTextView>(ResourceIds.txvCoreArticleTime).visibility = View.VISIBLE
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).visibility = View.VISIBLE
            }

            // The min_read format string is filled with articleLikeCount. The text is set even
            // when the view was just hidden above.
            findViewById<AppCompatTextView>(ResourceIds.txvCoreArticleTime).text =
                context.getString(R.string.min_read, exploreHomeFeedItem.articleLikeCount)
            // A click below disables the box, and a recycled view may still carry that state, so
            // each bind enables it again.
            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isEnabled = true
            findViewById<AppCompatTextView>(ResourceIds.txvCoreArticleTitle).text = exploreHomeFeedItem.articleAuthorName
            // The checked state comes from bookMarked, not from liked, which only drives
            // visibility above.
            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isChecked = exploreHomeFeedItem.bookMarked

            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).setOnClickListener {
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(context, R.animator.mark_animator)
                // Disabling the box before calling the listener blocks repeated presses on this
                // card until the next bind enables it.
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isEnabled = false
                // this@CoreArticleAdapter is needed because inside apply the receiver is the item
                // view, not the adapter.
                itemClickListener.updateArticleList(
                    displayType,
                    position,
                    articleList[position] as ArticleHomeFeedItem,
                    this@CoreArticleAdapter
                )
            }
            // The value read from articleShortDescription is what gets passed to
            // showBookingDetails as its first argument.
            val articleUrl: String? = (articleList[position] as ArticleHomeFeedItem).articleShortDescription
            // The row click listener is attached only when summary is non-null. A null summary
            // clears any listener left on the item from an earlier bind.
            articleUrl?.let {
                setOnClickListener {
                    itemClickListener.showBookingDetails(
                        articleUrl,
                        exploreHomeFeedItem.articleShareCount,
                        exploreHomeFeedItem.title,
                        exploreHomeFeedItem.articleAuthorName,
                        exploreHomeFeedItem.articleLikeCount,
                        exploreHomeFeedItem.articlePublishedDate,
                        carousalName
                    )
                }
            } ?: setOnClickListener(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_feed_cor_article, parent, false)
        return ArticleViewHolder(view)
    }

    inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
