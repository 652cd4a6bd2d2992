/*
 * Shows the paged review comments for one facility under a collapsing header. onCreate reads the
 * facility details from the arguments and starts the "facilities" review fetch in the view model.
 * onViewCreated builds the adapter, fills the header, locks the app bar when there are no reviews,
 * and wires three view model LiveData streams: initial load state, network state and paged
 * reviews. onOffsetChanged switches between collapsed and expanded styling using the cached scroll
 * range and the isCollapsed flag. mContext must be set in onAttach before onViewCreated, and the
 * injected factory must exist before viewModel is first read.
 */
package `in`.decathlon.allforsport.home.explore.reviewRating

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.reviewRating.RatingsData
import `in`.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider
import `in`.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewmodel
import `in`.decathlon.allforsport.common.data.body.reviewRating.Reviews
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.home.explore.paging.NetworkState

import javax.inject.Inject

class FacilityReviewRatingFragment : BaseFragment(), Toolbar.OnMenuItemClickListener,
    AppBarLayout.OnOffsetChangedListener {
    /**
     * Comes from the "ratingData" argument; its id keys the fetch and its title fills the rating
     * title. While it is null, no fetch is started.
     */
    private var ratingsData: RatingsData? = null
    /**
     * The header values are copied from the arguments in onCreate, and Bundle getters return 0 or
     * 0f for missing keys, so a missing review count takes the no-reviews path.
     */
    private var facilityOverallRating = 0f
    private var facilityReviewCount = 0
    private var facilityRatingCount = 0
    private var facilityName: String? = null
    /**
     * Set in onAttach, then used for the layout manager and the ContextCompat colour lookups.
     */
    private lateinit var mContext : Context
    private lateinit var reviewAdapter: ReviewRatingAdapter
    @Inject
    lateinit var reviewRatingViewModelFactory: ReviewRatingViewModelProvider
    /**
     * Built on the first access, which is onCreate when ratingData is present and onViewCreated
     * otherwise; the factory must already be injected by then.
     */
    private val viewModelLazy: ReviewRatingViewmodel by lazy {
        ViewModelProviders.of(this, reviewRatingViewModelFactory)
            .get(ReviewRatingViewmodel::class.java)
    }

    /**
     * Set when collapsed styling is applied, so the restore branch runs once after leaving the
     * collapsed position rather than on every offset change.
     */
    private var isCollapsed: Boolean = false
    private val viewModel: ReviewRatingViewmodel
        get() = viewModelLazy
    /**
     * -1 means not read yet; the first onOffsetChanged call replaces it with the app bar's range.
     */
    private var totalScrollRange = -1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext=context

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ratingsData = it.getParcelable("ratingData")
            facilityName = it.getString("facility_name")
            facilityRatingCount = it.getInt("facility_rating_count")
            facilityReviewCount = it.getInt("facility_review_count")
            facilityOverallRating = it.getFloat("facility_overall_rating")
        }

        // Runs once per fragment instance, so recreating the view reuses the same fetch through
        // the lazily cached view model.
        ratingsData?.let {
            viewModel.getReviewRatingComments("facilities", it.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_facility_review_rating, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter's Glide requests are created through the mcvImageView card view.
        val requestManager = GlideApp.with(requireView().findViewById<CardView>(R.id.mcvImageView))
        // A new adapter is built for each view; the observers below feed it through
        // viewLifecycleOwner, so they stop with the view.
        reviewAdapter = ReviewRatingAdapter(requestManager)
        requireView().findViewById<AppCompatTextView>(R.id.retry).setOnClickListener {
            viewModel.retry()
        }
        // The cross menu's clicks go to onMenuItemClick, which posts back_pressed.
        requireView().findViewById<Toolbar>(R.id.review_toolbar).let { toolbar ->
            toolbar.inflateMenu(R.menu.menu_cross)
            toolbar.setOnMenuItemClickListener(this)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_review_comment).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = reviewAdapter
        }
        // SUCCESS shows the content and hides the error layout. FAILED swaps to the error layout
        // only when dataSize < 1. Any other status leaves visibility as it is.
        viewModel.initialEventsLoadStateLiveData.observe(viewLifecycleOwner, object : Observer<NetworkState> {
            override fun onChanged(networkState: NetworkState) {
                when (networkState.status) {
                    LoadState.SUCCESS -> {
                        setViewsVisibility(
                            View.VISIBLE,
                            requireView().findViewById(R.id.cl_rating_view),
                            requireView().findViewById(R.id.ns_rating_comments),
                            requireView().findViewById(R.id.appbar)
                        )
                        setViewsVisibility(
                            View.GONE,
                            requireView().findViewById(R.id.error_layout)
                        )
                    }
                    LoadState.FAILED -> {
                        // For example, a failure with dataSize 0 shows the error animation, while
                        // a failure after 5 reviews have loaded keeps the list visible.
                        if (networkState.dataSize < 1) {
                            setViewsVisibility(
                                View.GONE,
                                requireView().findViewById(R.id.cl_rating_view),
                                requireView().findViewById(R.id.ns_rating_comments),
                                requireView().findViewById(R.id.appbar)
                            )
                            setViewsVisibility(
                                View.VISIBLE,
                                requireView().findViewById(R.id.error_layout)
                            )
                            requireView().findViewById<LottieAnimationView>(R.id.errorView).playAnimation()
                        }
                    }
                    else -> {}
                }
            }
        })

        // Each network state change is handed to the adapter.
        viewModel.networkStateLiveData.observe(viewLifecycleOwner,
            object : Observer<NetworkState> {
                override fun onChanged(networkState: NetworkState) {
                    reviewAdapter.setNetworkState(networkState)
                }
            })

        // Each new PagedList from the view model replaces the adapter's list.
        viewModel.ratingReviewPageLiveData.observe(viewLifecycleOwner, object : Observer<androidx.paging.PagedList<Reviews>> {
            override fun onChanged(t: androidx.paging.PagedList<Reviews>) {
                    reviewAdapter.submitList(t)
            }
        })

        requireView().findViewById<AppCompatTextView>(R.id.tv_facility_review_title).text = facilityName
        requireView().findViewById<AppCompatTextView>(R.id.tv_facility_rating_title).text = ratingsData?.title

        requireView().findViewById<AppCompatRatingBar>(R.id.rating_bar).rating = facilityOverallRating
        // Float times 10.0 gives a Double, and rint rounds half to even: 4.26 becomes 42.6, then
        // 43, then 4.3, while 4.25 becomes 42.5, then 42, then 4.2. The number shown is the rating
        // count, but the review count picks the singular or plural word.
        val facilityRatingDetails = StringBuilder()
            .append(Math.rint(facilityOverallRating * 10.0).toFloat() / 10.0).append(' ')
            .append(getString(R.string.Stars_out_of)).append(' ')
            .append(facilityRatingCount).append(' ')
            .append(if (facilityReviewCount > 1) getString(R.string.reviews) else getString(R.string.review))
            .toString()
        requireView().findViewById<AppCompatTextView>(R.id.tv_rating_details).text = facilityRatingDetails

        // Tapping the rating title goes back as well, using the shared listener.
        requireView().findViewById<AppCompatTextView>(R.id.tv_facility_rating_title)
            .setOnClickListener(BackPressClickListener)

        // A count of 1 gets the singular label, and a count above 1 gets the plural label with the
        // number.
        if (facilityReviewCount != 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalReview).text =
                if (facilityReviewCount > 1) getString(R.string.reviews_cap, facilityReviewCount) else getString(R.string.one_review, facilityReviewCount)
            requireView().findViewById<AppBarLayout>(R.id.appbar).isNestedScrollingEnabled = true
        } else {
            // No reviews: lock the app bar so it can't be dragged
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalReview).visibility = View.GONE
            // Turning off nested scrolling here stops content scrolls from moving the app bar, and
            // the drag callback set below refuses direct drags on the bar itself.
            requireView().findViewById<NestedScrollView>(R.id.ns_rating_comments).isNestedScrollingEnabled = false
            // The cast requires the app bar to be a direct CoordinatorLayout child; any other
            // parent throws ClassCastException.
            val appBarLayoutParams = requireView().findViewById<AppBarLayout>(R.id.appbar).layoutParams as CoordinatorLayout.LayoutParams
            appBarLayoutParams.setBehavior(AppBarLayout.Behavior().apply {
                setDragCallback(NonDraggableAppBarCallback())
            })
        }

        // Registered last, so offset callbacks only touch views that are already filled in.
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)

    }

    override fun onOffsetChanged(
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // The range is read once; the !! throws if the first callback passes a null app bar.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout!!.totalScrollRange
        }
        // Fully collapsed means the offset equals minus the range. For example, with a range of
        // 300, an offset of -300 sums to 0 and collapses; -120 does not.
        if (totalScrollRange + verticalOffset == 0) {
            // The collapsed title repeats the count that is hidden from the expanded header below.
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).title =
                if (facilityReviewCount > 1) getString(R.string.reviews_firstCap, facilityReviewCount) else getString(R.string.one_review, facilityReviewCount)
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalReview).visibility = View.INVISIBLE
            requireView().findViewById<Toolbar>(R.id.review_toolbar).setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.white))
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.white
                )
            )
            isCollapsed = true

        } else if (isCollapsed) {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).title = " "
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    android.R.color.transparent
                )
            )
            requireView().findViewById<Toolbar>(R.id.review_toolbar).setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    android.R.color.transparent
                )
            )
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalReview).visibility = View.VISIBLE
            isCollapsed = false
        }
    }

    /**
     * Every menu item is treated as close; returning true marks the click as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
        return true
    }

    /**
     * Adds nothing beyond the base class; observers end with viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
