/*
 * Shows a rating summary and a paged list of review comments for one item passed in through the
 * fragment arguments, under a collapsing app bar. onCreate reads the RatingsData, TotalReviewCount
 * and optional facility list from the arguments and asks the view model to load comments.
 * onViewCreated then fills the header, shows either the star bars or the facility list, wires the
 * adapter and starts observing the view model's LiveData. Load-state updates switch between the
 * content and an error layout, and paged results feed ReviewRatingAdapter. App bar scrolling
 * restyles the toolbar, and picking a facility opens a facility-level review screen with a bundle
 * built here.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import androidx.paging.PagedList

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.reviewRating.RatingsData
import `in`.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider
import `in`.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewmodel
import `in`.decathlon.allforsport.common.data.body.reviewRating.Reviews
import `in`.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount
import `in`.decathlon.allforsport.common.view.RatingBarView
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeFeedEvents.HomeFeedEventData
import `in`.decathlon.allforsport.home.explore.eventsdetail.FacilityAdapter
import `in`.decathlon.allforsport.home.explore.eventsdetail.FacilityData
import `in`.decathlon.allforsport.extensions.ImageExtensionsKt.downloadImageWithCircularEdges
import `in`.decathlon.allforsport.home.explore.paging.LoadState
import `in`.decathlon.allforsport.home.explore.paging.NetworkState

import java.util.ArrayList

import javax.inject.Inject

import kotlin.math.round

/**
 * Serves as its own toolbar menu listener, app bar offset listener and the
 * ReviewRatingSubmitListener handed to FacilityAdapter, so all those callbacks arrive at the
 * methods below.
 */
class ReviewsRatingFragment : BaseFragment(), Toolbar.OnMenuItemClickListener,
    AppBarLayout.OnOffsetChangedListener, ReviewRatingSubmitListener {
    /**
     * Assigned in onAttach and used afterwards for colors, strings, Glide requests and layout
     * managers.
     */
    private lateinit var mContext: Context
    /**
     * Assigned from the "totalReviews" argument in onCreate; bindRatingBars, onOffsetChanged and
     * onViewCreated all read it, and a read before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var totalReviewCount: TotalReviewCount
    /**
     * Null when the arguments lack "ratingData"; then no comments are requested and the header
     * image, date and title get null or empty values.
     */
    private var ratingsData: RatingsData? = null
    /**
     * Null or empty means the five star bars are shown; otherwise this list replaces them and is
     * forwarded unchanged when navigating to a facility.
     */
    private var facilityRatings: ArrayList<FacilityData>? = null

    @Inject
    lateinit var reviewRatingViewModelFactory:
            ReviewRatingViewModelProvider

    private lateinit var reviewAdapter: ReviewRatingAdapter
    /**
     * Records whether collapsed styling is applied, so the expanded styling is restored once on
     * leaving the collapsed state rather than on every offset callback.
     */
    private var isToolbarCollapsed:Boolean = false
    /**
     * Starts empty, so missing start and end times leave the time text blank.
     */
    private var eventTime:String = ""

    /**
     * Lazy, so the injected factory is first read on first access in onCreate; the ViewModel is
     * scoped to this fragment and kept across configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, reviewRatingViewModelFactory)
            .get(ReviewRatingViewmodel::class.java)
    }
    /**
     * -1 means not yet measured; the first offset callback stores the app bar's total scroll range
     * here and later callbacks reuse it.
     */
    private var scrollRange = -1


    /**
     * Both observers are bound to viewLifecycleOwner, so they are removed when the view is
     * destroyed; two of them call reviewAdapter, which must already be created.
     */
    private fun observeViewModel() {
        viewModel.initialEventsLoadStateLiveData.observe(
            viewLifecycleOwner, object : Observer<NetworkState> {
                override fun onChanged(networkState: NetworkState) {
                    when (networkState.status) {
                        LoadState.FAILED -> {
                            // The error layout replaces the content only when nothing has loaded
                            // yet: a failure with dataSize 0 shows it, while a failure after items
                            // are loaded leaves the list visible.
                            if (networkState.dataSize < 1) {
                                setViewsVisibility(View.GONE, requireView().findViewById(R.id.cl_rating_view),
                                    requireView().findViewById(R.id.ns_rating_comments),
                                    requireView().findViewById(R.id.appbar)
                                )
                                setViewsVisibility(View.VISIBLE,requireView().findViewById(R.id.error_layout))
                                // The Lottie animation is started explicitly each time the error
                                // layout is shown.
                                requireView().findViewById<LottieAnimationView>(R.id.errorView)
                                    .playAnimation()
                            }
                        }
                        // Success reverses the failure case by restoring the content views and
                        // hiding the error layout; any other status leaves visibility unchanged.
                        LoadState.SUCCESS -> {
                            setViewsVisibility(View.VISIBLE, requireView().findViewById(R.id.cl_rating_view),requireView().findViewById(R.id.ns_rating_comments),requireView().findViewById(R.id.appbar)
                            )
                            setViewsVisibility(View.GONE,
                                requireView().findViewById(R.id.error_layout))

                        }
                        else -> {
                        }
                    }
                }
            })
        viewModel.networkStateLiveData.observe(
            viewLifecycleOwner, object : Observer<NetworkState> {
                override fun onChanged(networkState: NetworkState) {
                    // Passes the per-page network status to the adapter.
                    reviewAdapter.setNetworkState(networkState)
                }
            })
        viewModel.ratingReviewPageLiveData.observe(
            viewLifecycleOwner, object : Observer<PagedList<Reviews>> {
                override fun onChanged(events: PagedList<Reviews>) {
                    // The adapter receives each new PagedList and loads further pages from it as
                    // the list scrolls.
                    reviewAdapter.submitList(events)
                }
            })
    }

    /**
     * Each bar's fill and label is the share of ratings at that star level, in percent. Example:
     * 30 ratings with 6 at one star gives 6 / 30 * 100 = 20.0, so fill 20 and label 20.0. The one-
     * to three-star labels are truncated to a whole number before becoming a float again, while
     * the four- and five-star labels receive the float unchanged. The bars are colored by level:
     * error_color for one and two, dusty_orange for three, light_green for four and five.
     */
    private fun bindRatingBars() {
        requireView().findViewById<RatingBarView>(R.id.ratingBarView_oneStar).apply {
            // toInt truncates toward zero, so 2 of 3 ratings gives 66.66… and a fill of 66.
            setBarClipHeight(((totalReviewCount.onestarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt())
            setPercentageText(((totalReviewCount.onestarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt().toFloat())
            setBarColor(R.color.error_color)
            setStarBorder(R.color.error_color)
            setStarBorderInsideText(getString(R.string.one))
        }
        requireView().findViewById<RatingBarView>(R.id.ratingBarView_twoStar).apply {
            setBarClipHeight(((totalReviewCount.twostarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt())
            setPercentageText(((totalReviewCount.twostarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt().toFloat())
            setBarColor(R.color.error_color)
            setStarBorder(R.color.error_color)
            setStarBorderInsideText(getString(R.string.two))
        }
        requireView().findViewById<RatingBarView>(R.id.ratingBarView_threeStar).apply {
            setBarClipHeight(((totalReviewCount.threestarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt())
            setPercentageText(((totalReviewCount.threestarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt().toFloat())
            setBarColor(R.color.dusty_orange)
            setStarBorder(R.color.dusty_orange)
            setStarBorderInsideText(getString(R.string.three))
        }
        requireView().findViewById<RatingBarView>(R.id.ratingBarView_fourStar).apply {
            // The label here receives the untruncated float, so 1 of 3 ratings gives 33.33… rather
            // than 33.0.
            setBarClipHeight(((totalReviewCount.foutstarCount.toFloat() / totalReviewCount.ratingsCount)*100).toInt())
            setPercentageText(((totalReviewCount.foutstarCount.toFloat() / totalReviewCount.ratingsCount)*100) )
            setBarColor(R.color.light_green)
            setStarBorder(R.color.light_green)
            setStarBorderInsideText(getString(R.string.four))
        }
        requireView().findViewById<RatingBarView>(R.id.ratingBarView_fiveStar).apply {
            setBarClipHeight(((totalReviewCount.fivestarCount.toFloat() / totalReviewCount.ratingsCount) * 100).toInt())
            setPercentageText(((totalReviewCount.fivestarCount.toFloat() / totalReviewCount.ratingsCount) * 100))
            setBarColor(R.color.light_green)
            setStarBorder(R.color.light_green)
            setStarBorderInsideText(getString(R.string.five))
        }
    }


    /**
     * Shows or hides all five bars together; onViewCreated uses it to choose between the bars and
     * the facility list.
     */
    private fun setRatingBarsVisibility(visibility: Int) {
        setViewsVisibility(visibility,requireView().findViewById<RatingBarView>(R.id.ratingBarView_fiveStar),
            requireView().findViewById<RatingBarView>(R.id.ratingBarView_fourStar),
            requireView().findViewById<RatingBarView>(R.id.ratingBarView_threeStar),
            requireView().findViewById<RatingBarView>(R.id.ratingBarView_twoStar),
            requireView().findViewById<RatingBarView>(R.id.ratingBarView_oneStar))

    }


    /**
     * AppBarLayout reports verticalOffset 0 when fully expanded and minus the total scroll range
     * when fully collapsed. Example: with a range of 300, an offset of -300 sums to 0, so the
     * collapsed styling is applied.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (scrollRange == -1) {
            // Measured on the first callback only and reused for every later one.
            scrollRange = appBarLayout!!.totalScrollRange

        }
        if (scrollRange + verticalOffset == 0) {
            // The plural title is used only above one review; zero and one both use the one_review
            // format.
            if (totalReviewCount.reviewsCount > 1) {
                requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).title =
                    getString(R.string.reviews_firstCap, totalReviewCount.reviewsCount)
            } else {
                requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing).title =
                    getString(R.string.one_review, totalReviewCount.reviewsCount)
            }
            // The header count is hidden while collapsed, because the collapsing title then shows
            // it.
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalRatings).visibility =
                View.INVISIBLE
            requireView().findViewById<Toolbar>(R.id.review_toolbar)
                .setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.white
                    )
                )
            isToolbarCollapsed = true
        } else if (isToolbarCollapsed) {
            // A single-space title blanks the visible title while expanded.
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing)
                .title = " "
            requireView().findViewById<CollapsingToolbarLayout>(R.id.col_collapsing)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        android.R.color.transparent
                    )
                )
            requireView().findViewById<Toolbar>(R.id.review_toolbar)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        mContext,
                        android.R.color.transparent
                    )
                )
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalRatings).visibility =
                View.VISIBLE
            isToolbarCollapsed = false
        }
    }

    /**
     * Called through FacilityAdapter when a facility is chosen. It builds a RatingsData holding
     * the facility id, the "facilities" type and this screen's event title, with the other fields
     * null. The facility counts, overall rating and full facility list are added under string
     * keys, which must match what the destination reads.
     */
    override fun onRatingSubmitted(
        facilityId: String,
        facilityName: String,
        facilityReviewCount: Int,
        facilityRatingCount: Int,
        facilityOverallRating: Float
    ) {
        val bundle = Bundle()
        // The title comes from the bound text view, so it is only filled once onViewCreated has
        // set it.
        val text =
            requireView().findViewById<AppCompatTextView>(R.id.tv_event_name).text.toString()
        bundle.putParcelable(
            "ratingData", RatingsData(
                facilityId,
                "facilities",
                null,
                text,
                null,
                null,
                null,
                null
            )
        )
        bundle.putString("facility_name", facilityName)
        bundle.putInt("facility_rating_count", facilityRatingCount)
        bundle.putInt("facility_review_count", facilityReviewCount)
        bundle.putFloat("facility_overall_rating", facilityOverallRating)
        bundle.putParcelableArrayList("facility_rating_data", facilityRatings)
        NavHostFragment.findNavController(this)
            .navigate(
                R.id.action_reviewsRatingFragment_to_facilityReviewRatingFragment,
                bundle
            )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are present, "totalReviews" is required: the !! throws
        // NullPointerException if it is missing.
        arguments?.let { args ->
            ratingsData = args.getParcelable("ratingData")
            totalReviewCount = args.getParcelable<TotalReviewCount>("totalReviews")!!
            facilityRatings = args.getParcelableArrayList("facility_rating_data")
            args.getString("facility_name")
        }
        // The load starts in onCreate, so it runs once per fragment instance and not again when
        // only the view is recreated.
        ratingsData?.let {
            viewModel.getReviewRatingComments(it.serviceType,
                it.id
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_reviews_rating, container, false)
    }

    /**
     * Only the cross menu is inflated, so any item click navigates up and reports the click as
     * handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        NavHostFragment.findNavController(this).navigateUp()
        return true
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.review_toolbar).inflateMenu(R.menu.menu_cross)
        requireView().findViewById<Toolbar>(R.id.review_toolbar).setOnMenuItemClickListener(this)
        // Retry is delegated to the view model; its load-state updates then reach the observers
        // above.
        requireView().findViewById<AppCompatTextView>(R.id.retry).setOnClickListener {
            viewModel.retry()
        }
        downloadImageWithCircularEdges(
            requireView().findViewById(R.id.iv_eventImage),
            ratingsData?.imageURL,
            GlideApp.with(mContext)
        )
        // The date shows the start date, with " -" and the end date appended when the end date is
        // not blank. Example: start "A" and end "B" give "A -B"; a blank end gives "A".
        var dateString: String? = ratingsData?.starDate ?: ""
        val endDate = ratingsData?.endDate
        if (endDate != null && !AppUtils.isNullOrBlank(endDate)) {
            dateString += " -${endDate}"
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_date).text = dateString
        // Start and end times are joined with no separator; either may be absent.
        ratingsData?.startTime?.let { eventTime = it }
        ratingsData?.endTime?.let { eventTime+=it }
        requireView().findViewById<AppCompatTextView>(R.id.tv_event_time).text = eventTime
        bindRatingBars()
        requireView().findViewById<AppCompatRatingBar>(R.id.rating_bar).rating =
            totalReviewCount.overallRating
        requireView().findViewById<AppCompatTextView>(R.id.tv_event_name).text =
            ratingsData?.title
        // Overall rating is shown rounded to one decimal place.
        requireView().findViewById<AppCompatTextView>(R.id.tv_rating_details).text =
            if (totalReviewCount.ratingsCount > 1) "${round(totalReviewCount.overallRating * 10) / 10.0} ${mContext.getString(R.string.Stars_out_of)} ${totalReviewCount.ratingsCount} ${mContext.getString(R.string.reviews)}" else "${round(
                totalReviewCount.overallRating * 10
            ) / 10.0} ${mContext.getString(R.string.Stars_out_of)} ${totalReviewCount.ratingsCount} ${mContext.getString(R.string.review)}"
        // Created before observeViewModel runs, since the network-state and page observers call
        // this adapter.
        reviewAdapter =
            ReviewRatingAdapter(
                GlideApp.with(
                    mContext
                )
            )
        requireView().findViewById<RecyclerView>(R.id.recycler_review_comment).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = reviewAdapter
        }
        observeViewModel()
        // With reviews, the header shows the count and the app bar scrolls with the content. With
        // zero reviews, the count is hidden, the comment scroll view stops nested scrolling, and a
        // new AppBarLayout.Behavior replaces the existing one.
        if (totalReviewCount.reviewsCount != 0) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalRatings).text =
                if (totalReviewCount.reviewsCount > 1) getString(
                    R.string.reviews_cap,
                    totalReviewCount.reviewsCount
                ) else getString(R.string.one_review, totalReviewCount.reviewsCount)
            requireView().findViewById<AppBarLayout>(R.id.appbar).isNestedScrollingEnabled = true
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_totalRatings).visibility =
                View.GONE
            requireView().findViewById<NestedScrollView>(R.id.ns_rating_comments).apply {
                isNestedScrollingEnabled = false
            }
            // The cast requires the app bar to be a direct child of a CoordinatorLayout; otherwise
            // it throws ClassCastException.
            val params: CoordinatorLayout.LayoutParams =
                requireView().findViewById<AppBarLayout>(R.id.appbar).layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            // Without reviews the app bar must not be draggable.
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return false
                }
            })
            // Installs the behavior whose drag callback refuses every drag.
            params.setBehavior(behavior)
        }
        // The facility list and the star bars are mutually exclusive: exactly one of the two is
        // made visible.
        if (facilityRatings.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.facility_rating_recycler).visibility = View.GONE
            setRatingBarsVisibility(View.VISIBLE)
        } else {
            val facilityList: ArrayList<FacilityData> = facilityRatings ?: arrayListOf()
            // The fragment is passed as the listener, so a facility selection reaches
            // onRatingSubmitted.
            val adapter = FacilityAdapter(facilityList,this)
            requireView().findViewById<RecyclerView>(R.id.facility_rating_recycler).visibility = View.VISIBLE
            setRatingBarsVisibility(View.GONE)
            requireView().findViewById<RecyclerView>(R.id.facility_rating_recycler).apply {
                layoutManager = LinearLayoutManager(mContext)
                this.adapter = adapter
            }
        }
        // The shared stateless listener posts a back event instead of navigating here.
        requireView().findViewById<AppCompatTextView>(R.id.tv_facility_rating_title).setOnClickListener(
            BackClickListener.instance)
        // Registered last, after totalReviewCount and the header views are set, since the offset
        // callback reads and restyles them.
        requireView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds no state, so one shared instance serves every view; the private constructor leaves the
     * companion instance as the only way to get one.
     */
    class BackClickListener private constructor() : View.OnClickListener {
        companion object {
            val instance: BackClickListener = BackClickListener()
        }

        override fun onClick(view: View?) {
            // Posts a "back_pressed" event with no payload on the HomeFeedEvents bus, for
            // whichever subscriber handles it.
            HomeFeedEvents.INSTANCE.post(HomeFeedEventData("back_pressed", null))
        }
    }

}
