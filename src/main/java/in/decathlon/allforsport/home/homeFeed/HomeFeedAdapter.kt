/*
 * Adapts a paged home feed of mixed items into five card layouts plus a trailing load-state
 * footer, on top of LoadMoreAdapter. getItemType picks the footer layout for the last slot when a
 * footer is shown, and otherwise the item's feedType; onCreateViewHolder and onBindViewHolder then
 * switch on the same five numeric types, so each holder is only cast for the layout it was built
 * with. The row holders for explore, article and services nest a horizontal or grid RecyclerView
 * with a child adapter built fresh on each bind. The child adapters get the row's adapterPosition,
 * and when they report a change, updateCorArticle or updateCorExplore writes the new child into
 * the parent's children list and refreshes only that child through a payload. Every user action is
 * forwarded to the HomeFeedView listener.
 */
package `in`.decathlon.allforsport.home.homeFeed

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideRequestManager
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.LoadMoreAdapter
import `in`.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem as ArticleHomeFeed
import `in`.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem as ExploreHomeFeed
import `in`.decathlon.allforsport.home.homeFeed.model.ServicesHomeFeedItem as ServicesHomeFeed
import `in`.decathlon.allforsport.extensions.downloadImageWithCircularEdges

/**
 * Adapter class for displaying the home feed items
 */
class HomeFeedAdapter(
    private val itemClickListener: HomeFeedView,
    private val glideRequest: GlideRequestManager
) :
    LoadMoreAdapter<BaseHomeFeedItem, LoadMoreAdapter.BaseViewHolder>(diffCallback) {

    companion object {
        /**
         * compares feed items by id; their contents are always treated as changed
         */
        private val diffCallback = object : DiffUtil.ItemCallback<BaseHomeFeedItem>() {
            // Identity is the id alone, so an item whose other fields change keeps its place and
            // DiffUtil dispatches a change rather than a remove plus insert.
            override fun areItemsTheSame(
                oldItem: BaseHomeFeedItem,
                newItem: BaseHomeFeedItem
            ) =
                oldItem.id == newItem.id

            // Returning false makes every id-matched item count as changed on each submitted list,
            // so all visible rows are rebound even when nothing in them differs.
            override fun areContentsTheSame(
                oldItem: BaseHomeFeedItem,
                newItem: BaseHomeFeedItem
            ) = false
        }
    }

    //function to get the view type of the item, or the footer layout for the last position
    override fun getItemType(position: Int) = when {
        // The footer takes the last index only while hasFooter() is true; every other position
        // must hold a non-null item, or the !! throws.
        hasFooter() && position == itemCount - 1 -> R.layout.network_state_item
        else -> getItem(position)!!.feedType
    }

    /**
     * this function will update the items in corArticle recycler based on the payload
     */
    fun updateCorArticle(
        position: Int,
        childPosition: Int,
        baseHomeFeed: BaseHomeFeedItem,
        articleAdapter: CoreArticleAdapter?,
    ) {
        // The parent row is looked up by its own adapter position, which the child adapter got
        // when the row was bound.
        val baseHomeFeedItem = getItem(position)
        // Remembering the touched child index lets a later rebind of an explore row scroll back to
        // it instead of resetting to the start.
        baseHomeFeedItem?.position = childPosition
        baseHomeFeedItem?.children?.let {
            // The replacement happens only when the list is not empty, and childPosition must then
            // be in range, or the set throws.
            if (it.size > 0) it[childPosition] = baseHomeFeed
        }
        // A single article row (no child adapter) is bound again itself.
        articleAdapter?.notifyItemChanged(childPosition, baseHomeFeed) ?: notifyItemChanged(position)
    }

    /**
     * this function will update the items in corExplore recycler based on the payload
     */
    fun updateCorExplore(
        position: Int,
        childPosition: Int,
        baseHomeFeed: BaseHomeFeedItem,
        exploreAdapter: ExploreAdapter?,
    ) {
        // Same steps as updateCorArticle, for explore rows: look up the parent, store the child
        // index, swap in the new child and refresh.
        val baseHomeFeedItem = getItem(position)
        // CorExploreViewHolder reads this value on its next bind and scrolls the horizontal list
        // so this child sits at the start.
        baseHomeFeedItem?.position = childPosition
        baseHomeFeedItem?.children?.let {
            if (it.size > 0) it[childPosition] = baseHomeFeed
        }
        // A single explore card (no child adapter) is bound again itself.
        exploreAdapter?.notifyItemChanged(childPosition, baseHomeFeed) ?: notifyItemChanged(position)
    }

    // feed types: 1000 explore, 1001 explore row, 1002 article, 1003 article row, 1004 services
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The type is worked out again here with the same rule as onCreateViewHolder, so each cast
        // below matches the holder made for that type; a new feed type must be added to both
        // switches.
        when (getItemType(position)) {
            1000 ->
                (holder as ExploreViewHolder).bindExplore(getItem(position) as ExploreHomeFeed)
            1001 ->
                (holder as CorExploreViewHolder).bindCorExplore(getItem(position))
            1002 ->
                (holder as ArticleViewHolder).bindArticle(getItem(position) as ArticleHomeFeed)
            1003 ->
                (holder as CorArticleViewHolder).bindCorArticle(getItem(position))
            1004 ->
                (holder as ServiceViewHolder).bindService(getItem(position) as ServicesHomeFeed)
            else -> bindFooter(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {

        return when (viewType) {
            // attachToRoot is false because RecyclerView attaches the view itself; parent is
            // passed only so the layout params are resolved.
            1000 -> ExploreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_feed_explore, parent, false)
            )
            1001 -> CorExploreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_feed_explore_horizontal, parent, false)
            )
            1002 -> ArticleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_feed_article, parent, false)
            )
            1003 -> CorArticleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_feed_article_horizontal, parent, false)
            )
            1004 -> ServiceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_feed_service_header_horizontal, parent, false)
            )
            else -> createFooterViewHolder(parent)
        }
    }

    inner class ExploreViewHolder(private val view: View) : BaseViewHolder(view) {
        fun bindExplore(exploreHomeFeed: ExploreHomeFeed) {
            view.findViewById<AppCompatTextView>(R.id.txvExploreTitle).text =
                exploreHomeFeed.title
            view.findViewById<AppCompatTextView>(R.id.txvExploreAddress).text =
                exploreHomeFeed.country
            view.findViewById<AppCompatImageView>(R.id.imvExplore).downloadImageWithCircularEdges(
                exploreHomeFeed.imageUrl, glideRequest
            )
            view.findViewById<AppCompatTextView>(R.id.txvExploreName).text =
                exploreHomeFeed.subtitle
            view.findViewById<AppCompatTextView>(R.id.txvExploreDate).text =
                exploreHomeFeed.placeName
            // The price line uses longitude as the lower value and latitude as the upper. For
            // example, longitude 200 and latitude 500 give formatCurrency(200) + " - " +
            // formatCurrency(500). Latitude 0 with longitude 0 gives the free label, and latitude
            // 0 with longitude 300 gives formatCurrency(300) alone.
            val priceValue: StringBuilder = StringBuilder()
            priceValue.apply {
                if (exploreHomeFeed.latitude.let { it > exploreHomeFeed.longitude })
                    priceValue.append(AppUtils.formatCurrency(exploreHomeFeed.longitude)).append(" - ")
                        .append(AppUtils.formatCurrency(exploreHomeFeed.latitude))
                else
                    if (exploreHomeFeed.longitude <= 0)
                        priceValue.append(view.context.getString(R.string.free)) else priceValue.append(
                        AppUtils.formatCurrency(exploreHomeFeed.longitude)
                    )
            }
            view.findViewById<AppCompatTextView>(R.id.txvExplorePrice).text =
                priceValue.toString()

            // The checkbox state comes from isAvailable, and its label shows slotCount only when
            // it is positive, so a count of 0 leaves the label empty.
            view.findViewById<AppCompatCheckBox>(R.id.acbLike).apply {
                this.isChecked = exploreHomeFeed.isAvailable
                this.text = when {
                    exploreHomeFeed.slotCount > 0 -> exploreHomeFeed.slotCount.toString()
                    else -> ""
                }
            }

            // Card container click
            view.findViewById<CardView>(R.id.cvExploreMainContainer).setOnClickListener(
                (View.OnClickListener {
                    itemClickListener.showItemLike(
                        exploreHomeFeed.sortOrder,
                        exploreHomeFeed.exploreId,
                        exploreHomeFeed
                    )
                })
            )

            //Rating, like and share inside the likes layout
            view.findViewById<View>(R.id.exploreLikesLayout).apply {
                // The view is made visible on every bind, and its text is cleared when the rating
                // is 0 or less, so a recycled view drops the previous item's value.
                this.findViewById<AppCompatTextView>(R.id.tvRating).apply {
                    this.visibility = View.VISIBLE
                    this.text = when {
                        exploreHomeFeed.rating > 0 -> AppUtils.roundToOneDecimal(exploreHomeFeed.rating)
                            .toString()
                        else -> ""
                    }

                    if (exploreHomeFeed.rating > 0) {
                        val value = AppUtils.roundToOneDecimal(exploreHomeFeed.rating)
                        val drawable: Int
                        val color: Int
                        // Colour bands use the rounded value. A value of 4.0 or more is green, 2.9
                        // up to 4.0 is orange, and anything below 2.9 is pink-red; for example,
                        // 2.9 is orange and 2.8 is pink-red.
                        when {
                            value >= 4.0f -> {
                                drawable = R.drawable.ic_star_green
                                color = R.color.green
                            }
                            value >= 2.9f -> {
                                drawable = R.drawable.ic_star_orange
                                color = R.color.dusty_orange
                            }
                            else -> {
                                drawable = R.drawable.ic_star_pink_red
                                color = R.color.error_color
                            }
                        }
                        this.setTextColor(ContextCompat.getColor(this.context, color))
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                    } else {
                        // With no rating, the end drawable is removed so a star from a recycled
                        // item does not stay on screen.
                        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }

                this.findViewById<AppCompatCheckBox>(R.id.acbLike).apply {
                    // Re-enabled on every bind because the click below disables it; a new bind is
                    // what makes the button usable again.
                    this.isEnabled = true
                    this.setOnClickListener {
                        (it as AppCompatCheckBox).apply {
                            this.stateListAnimator =
                                AnimatorInflater.loadStateListAnimator(
                                    itemView.context,
                                    R.animator.mark_animator
                                )
                            // Disabling the button right away blocks repeat taps while the
                            // listener handles the removal.
                            this.isEnabled = false
                            // adapterPosition is read at click time, not at bind time, so the
                            // listener gets the row's current position even after earlier rows
                            // have moved.
                            itemClickListener.removeExploreItem(
                                adapterPosition,
                                exploreHomeFeed
                            )
                        }
                    }
                }

                this.findViewById<AppCompatImageView>(R.id.ivShare).setOnClickListener {
                    itemClickListener.showAlert(
                        exploreHomeFeed.sortOrder,
                        exploreHomeFeed.exploreId,
                        exploreHomeFeed.subtitle ?: ""
                    )
                }
            }

            //Open CoreExplore list
            view.findViewById<AppCompatImageView>(R.id.ivGoToServiceList).apply {
                // INVISIBLE, unlike GONE, keeps the arrow's space in the layout, so the card does
                // not reflow when the arrow is hidden.
                this.visibility =
                    if (exploreHomeFeed.isEnabled) View.VISIBLE else View.INVISIBLE
                this.setOnClickListener {
                    itemClickListener.setLoadingState(
                        exploreHomeFeed.isVisible,
                        exploreHomeFeed.isHighlighted,
                        exploreHomeFeed.sortOrder
                    )
                }
            }

            // The book-now button passes the same sortOrder, exploreId and item as the card click,
            // but to updateExploreItem.
            view.findViewById<AppCompatTextView>(R.id.ivBookNow).setOnClickListener {
                itemClickListener.updateExploreItem(
                    exploreHomeFeed.sortOrder,
                    exploreHomeFeed.exploreId,
                    exploreHomeFeed
                )
            }
        }
    }

    inner class CorExploreViewHolder(private val view: View) :
        BaseViewHolder(view) {
        /**
         * A null item leaves the recycled views as they were, because every step is inside the
         * let.
         */
        fun bindCorExplore(feedItem: BaseHomeFeedItem?) {
            feedItem?.let {
                view.findViewById<AppCompatTextView>(R.id.txvCorExploreTitle).text = it.title
                it.children?.let {
                    // A new child adapter is built on each bind and given this row's
                    // adapterPosition, so its callbacks can name the parent when they call
                    // updateCorExplore.
                    val exploreAdapter =
                        ExploreAdapter(adapterPosition, it, itemClickListener, glideRequest)
                    view.findViewById<RecyclerView>(R.id.lstCorExplore).apply {
                        this.layoutManager =
                            LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                        this.adapter = exploreAdapter

                        // Offset 0 puts the stored child at the start edge. The stored value is 0
                        // unless updateCorExplore has set it, and the scroll is skipped at 0
                        // because a new adapter already starts there.
                        if (feedItem.position > 0) {
                            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                feedItem.position,
                                0
                            )
                        }
                    }

                }

                view.findViewById<AppCompatImageView>(R.id.ivExCorGoToServiceList).apply {
                    this.visibility =
                        if (feedItem.isEnabled) View.VISIBLE else View.INVISIBLE
                    this.setOnClickListener {
                        itemClickListener.setLoadingState(
                            feedItem.isVisible,
                            feedItem.isHighlighted,
                            (feedItem.children?.get(feedItem.children?.lastIndex!!) as ExploreHomeFeed).sortOrder
                        )
                    }
                }

            }

        }
    }

    inner class ArticleViewHolder(private val view: View) : BaseViewHolder(view) {

        fun bindArticle(articleHomeFeed: ArticleHomeFeed) {
            view.findViewById<AppCompatTextView>(R.id.txvArticleTitle).text =
                articleHomeFeed.title
            view.findViewById<AppCompatImageView>(R.id.imvArticle).downloadImageWithCircularEdges(
                articleHomeFeed.articleImageUrl, glideRequest
            )
            // The min_read string resource is formatted with articleLikeCount as its argument.
            view.findViewById<AppCompatTextView>(R.id.txvArticleTime).text =
                view.context.getString(R.string.min_read, articleHomeFeed.articleLikeCount)
            view.findViewById<AppCompatTextView>(R.id.txvArticleName).text =
                articleHomeFeed.articleAuthorName
            view.findViewById<AppCompatTextView>(R.id.txvArticleComment).text =
                articleHomeFeed.category

            val articleFooterView = view.findViewById<View>(R.id.articleFooterLayout)
            val acbLike = articleFooterView.findViewById<AppCompatCheckBox>(R.id.acbLike)

            // Any value set here is replaced when the bind reaches the apply block below, which
            // sets isEnabled to true.
            acbLike.isEnabled = articleHomeFeed.bookMarked
            // Without a summary, the card's click listener is cleared in this bind.
            articleHomeFeed.articleShortDescription?.let { summary ->
                // Card container click
                view.findViewById<CardView>(R.id.cvArticleMainContainer).setOnClickListener(
                    (View.OnClickListener {
                        itemClickListener.showBookingConfirmation(
                            summary,
                            articleHomeFeed.articleShareCount,
                            articleHomeFeed.title,
                            articleHomeFeed.articleAuthorName,
                            articleHomeFeed.articleLikeCount
                        )
                    })
                )
            } ?: view.findViewById<CardView>(R.id.cvArticleMainContainer).setOnClickListener(null)

            acbLike.apply {
                this.text = when {
                    // The label shows articleShareCount only when it is positive; 0 or less leaves
                    // it empty.
                    articleHomeFeed.articleShareCount > 0 -> articleHomeFeed.articleShareCount.toString()
                    else -> ""
                }
                this.isEnabled = true
                this.setOnClickListener {
                    (it as AppCompatCheckBox).apply {
                        this.stateListAnimator =
                            AnimatorInflater.loadStateListAnimator(
                                itemView.context,
                                R.animator.mark_animator
                            )
                        // Disabled until the next bind so a second tap cannot send a duplicate
                        // update while the first is handled.
                        this.isEnabled = false
                        itemClickListener.updateArticleItem(
                            adapterPosition, articleHomeFeed
                        )
                    }
                }
            }

            articleFooterView.findViewById<AppCompatImageView>(R.id.ivShare).apply {
                this.setOnClickListener {
                    // A missing summary is sent as an empty string rather than null.
                    itemClickListener.showError(articleHomeFeed.articleShortDescription ?: "")
                }
            }

            //Open article list
            view.findViewById<AppCompatImageView>(R.id.ivGoToArticleList).apply {
                // INVISIBLE keeps the arrow's space so the title row keeps its width.
                this.visibility =
                    if (articleHomeFeed.isEnabled) View.VISIBLE else View.INVISIBLE
                this.setOnClickListener {
                    // The listener gets the item's isVisible flag and its summary, or an empty
                    // string when the summary is null.
                    itemClickListener.showEmptyState(
                        articleHomeFeed.isVisible,
                        articleHomeFeed.articleShortDescription ?: ""
                    )
                }
            }

        }
    }

    inner class CorArticleViewHolder(private val view: View) :
        BaseViewHolder(view) {
        fun bindCorArticle(feedItem: BaseHomeFeedItem?) {
            feedItem?.let {
                view.findViewById<AppCompatTextView>(R.id.txvCorArticleTitle).text = it.title

                // The horizontal layout manager is set before the adapter, and even when children
                // is null, so the list always scrolls sideways.
                view.findViewById<RecyclerView>(R.id.lstCorArticle).apply {
                    this.layoutManager =
                        LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
                }

                it.children?.let {
                    // The parent title is passed into the child adapter, and adapterPosition lets
                    // the child refer back to this row through updateCorArticle.
                    val coreArticleAdapter = CoreArticleAdapter(
                        it, adapterPosition, itemClickListener, glideRequest, feedItem.title
                    )
                    view.findViewById<RecyclerView>(R.id.lstCorArticle).apply {
                        this.adapter = coreArticleAdapter
                    }
                }

                view.findViewById<AppCompatImageView>(R.id.ivCorGoToArticleList).apply {
                    this.visibility =
                        if (it.isEnabled) View.VISIBLE else View.INVISIBLE
                    this.setOnClickListener {
                        // This arrow always sends fixed arguments, unlike the single-article
                        // arrow, which passes the item's own flag and summary.
                        itemClickListener.showEmptyState(false, "")
                    }
                }
            }

        }
    }

    inner class ServiceViewHolder(private val view: View) : BaseViewHolder(view) {
        fun bindService(serviceHomeFeed: ServicesHomeFeed) {

            view.findViewById<AppCompatTextView>(R.id.txNameTitle).apply {
                this.text = serviceHomeFeed.userName
            }

            // With a null services list, no adapter or layout manager is set in this bind.
            serviceHomeFeed.services?.let {
                val serviceAdapter = ServiceAdapter(
                    it, adapterPosition, itemClickListener, glideRequest
                )
                view.findViewById<RecyclerView>(R.id.lstServices).apply {
                    // Three columns fill row by row, so seven services make three rows of 3, 3 and
                    // 1.
                    this.layoutManager =
                        GridLayoutManager(this.context, 3, GridLayoutManager.VERTICAL, false)
                    this.adapter = serviceAdapter
                }
            }

        }
    }

}
