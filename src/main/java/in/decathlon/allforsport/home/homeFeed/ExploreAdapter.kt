/*
 * Binds explore entries into cards with an image, title, place and a price label built from
 * latitude and longitude. Three separate taps go to HomeFeedView: the card to refreshExploreItem,
 * the like box to showExploreItemsAt, and the book-now view to updateExploreItem. Each entry is
 * cast to ExploreHomeFeedItem, so another BaseHomeFeedItem subtype throws ClassCastException.
 * columns is passed to the listener unchanged.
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
import `in`.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem
import `in`.decathlon.allforsport.utils.AppUtils

class ExploreAdapter(
    private val columns: Int,
    private val exploreList: ArrayList<BaseHomeFeedItem>,
    private val itemClickListener: HomeFeedView,
    private val glideRequest: GlideRequestManager
) :
    RecyclerView.Adapter<ExploreAdapter.ExploreViewHolder>() {

    override fun getItemCount(): Int {
        return exploreList.size
    }

    override fun onBindViewHolder(holder: ExploreViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.apply {
            val exploreHomeFeedItem = exploreList[position] as ExploreHomeFeedItem
            findViewById<AppCompatImageView>(ResourceIds.imvCorExplore).downloadImageWithCircularEdges(exploreHomeFeedItem.imageUrl, glideRequest)
            findViewById<AppCompatTextView>(ResourceIds.txvCorExploreTitle).text = exploreHomeFeedItem.subtitle
            findViewById<AppCompatTextView>(ResourceIds.txvCorExploreDate).text = exploreHomeFeedItem.placeName
            val stringBuilder = StringBuilder()
            // When latitude exceeds longitude, the label is a range from longitude to latitude.
            // For example, longitude 200 and latitude 500 give formatCurrency(200), " - ",
            // formatCurrency(500). Longitude -1 with latitude 5 also takes this branch, so it does
            // not show free.
            if (exploreHomeFeedItem.latitude  > exploreHomeFeedItem.longitude ) {
                stringBuilder.append(AppUtils.formatCurrency(exploreHomeFeedItem.longitude))
                stringBuilder.append(" - ")
                stringBuilder.append(AppUtils.formatCurrency(exploreHomeFeedItem.latitude))
            } else if (exploreHomeFeedItem.longitude <= 0) {
                stringBuilder.append(context.getString(R.string.free))
            } else {
                // A positive longitude not below latitude, such as 300 with latitude 100, is shown
                // alone.
                stringBuilder.append(AppUtils.formatCurrency(exploreHomeFeedItem.longitude))
            }
            findViewById<AppCompatTextView>(ResourceIds.txvExplorePrice).text = stringBuilder.toString()

            // The listener is replaced on every bind, so a recycled card always reports its
            // current item.
            setOnClickListener {
                itemClickListener.refreshExploreItem(exploreHomeFeedItem.sortOrder, exploreHomeFeedItem.exploreId, exploreHomeFeedItem)
            }
            // A press below disables the box, so each bind enables it again. Its checked state
            // follows isAvailable.
            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isEnabled = true
            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isChecked = exploreHomeFeedItem.isAvailable
            findViewById<AppCompatCheckBox>(ResourceIds.acbLike).setOnClickListener {
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).stateListAnimator =
                    AnimatorInflater.loadStateListAnimator(context, R.animator.mark_animator)
                // Disabled before calling the listener, so a second press cannot fire until the
                // card is bound again.
                findViewById<AppCompatCheckBox>(ResourceIds.acbLike).isEnabled = false
                // this@ExploreAdapter is needed because inside apply the receiver is the item
                // view.
                itemClickListener.showExploreItemsAt(
                    columns,
                    position,
                    exploreHomeFeedItem,
                    this@ExploreAdapter
                )
            }

            // This view is looked up as an AppCompatTextView. Its own listener fires
            // updateExploreItem instead of the card's refreshExploreItem.
            findViewById<AppCompatTextView>(ResourceIds.ivCorBookNow).setOnClickListener {
                itemClickListener.updateExploreItem(exploreHomeFeedItem.sortOrder, exploreHomeFeedItem.exploreId, exploreHomeFeedItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExploreViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_feed_cor_explore, parent, false)
        return ExploreViewHolder(view)
    }

    inner class ExploreViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
