/*
 * Shows the details screen for an event, class pack or facility, and starts booking, sharing,
 * liking, rating and map actions from it. onCreate turns the service type argument into
 * serviceCode, category and categoryName, then asks EventsDetailViewModel to load the item.
 * onViewCreated wires the click handlers, and onActivityCreated subscribes to the view model's
 * LiveData. DetailsObserver fills every view from the loaded EventDetails. Later handlers such as
 * bookNow and the rating click read their values back from those views rather than from the model,
 * so they depend on that observer having run. Sharing is split across calls: shareDetails shows
 * the loader and asks ShareLinkHelper for a link, and the answer comes back through onUrlReady or
 * onUnavailable.
 */
package `in`.decathlon.allforsport.home.explore.eventsdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.bookingFlow.BookingActivity
import `in`.decathlon.allforsport.bookingFlow.BookingSlot
import `in`.decathlon.allforsport.common.config.GlideApp
import `in`.decathlon.allforsport.common.data.body.reviewRating.RatingsData
import `in`.decathlon.allforsport.common.view.ExpandableTextView
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.ShareCallback
import `in`.decathlon.allforsport.utils.ShareLinkHelper
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.CoachingEvents
import `in`.decathlon.allforsport.core.analytics.events.EventEvents
import `in`.decathlon.allforsport.core.analytics.events.FacilityEvents
import `in`.decathlon.allforsport.core.animation.ViewAnimator
import `in`.decathlon.allforsport.core.animation.ViewProperty
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.explore.reviewRating.ReviewRatingSubmitListener
import javax.inject.Inject
import kotlin.math.abs

/**
 * Implements ReviewRatingSubmitListener so a submitted rating can open the facility review screen,
 * and ShareCallback so ShareLinkHelper can return the generated link or report that none is
 * available.
 */
class DetailsFragment : BaseFragment(), ReviewRatingSubmitListener, ShareCallback {

    /**
     * Used by the lazy viewModel property. It must be injected before viewModel is first read,
     * which happens in onCreate when arguments are present.
     */
    @Inject
    lateinit var viewModelDetailsDataModelFactory: EventsDetailViewModelFactory

    /**
     * Set in onAttach and used for colors, Glide, intents and dp conversion. Because it is
     * lateinit, reading it before onAttach throws.
     */
    private lateinit var mContext: Context
    private var eventType: String? = null

    @Inject
    lateinit var shareLink: ShareLinkHelper
    /**
     * When true, the content stays hidden after loading, and DetailsObserver goes straight to
     * bookNow and then pops this screen off the back stack.
     */
    private var isGoToBookingActivity = false

    /**
     * After onCreate maps the argument, this holds the numeric service type as a string: "1" for
     * events, "2" for class packs, "3" for facilities. It picks the share labels, the analytics
     * names and the booking branch. bookNow converts it with toInt, so it must stay numeric.
     */
    private var serviceCode = "1"
    /**
     * category is passed to loadServiceDetails and to the share link, and it decides which rating
     * and timing views appear. Every branch in onCreate gives categoryName the same value.
     */
    private var category = ""
    private var categoryName = ""
    /**
     * Taken from the "event_id" argument and used for loading, sharing, booking and ratings. It is
     * empty when the argument is absent.
     */
    private var eventId = ""
    /**
     * Started on the app bar and the scroll content each time details arrive. onCreate sets its
     * start delay to 200 when arguments exist.
     */
    private val viewAnimator = ViewAnimator(
        ViewProperty.TRANSLATEY, 4.0, 2.5, 100f, 0f
    )
    /**
     * Filled from EventDetails.subtitle by DetailsObserver and sent with the facility booking
     * intent as "weekdays_name".
     */
    private var weekdays = ""

    /**
     * Lazy so the injected factory is read only at first use. Because ViewModelProvider is scoped
     * to this fragment, it returns the same instance for repeated lookups on the same fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelDetailsDataModelFactory).get(EventsDetailViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_events, container, false)
    }

    /**
     * Runs after onCreate, so serviceCode and category already hold their mapped values when the
     * share label and the per-month visibility are chosen below.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks the home screen, through the HomeFeedEvents bus, to hide its bottom navigation
        // while the details are open.
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null)
        )

        requireView().findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_share)
        requireView().findViewById<Toolbar>(R.id.toolbar).menu
        // Any menu item runs onOptionsItemSelected, which shares. The listener then returns false
        // regardless.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            onOptionsItemSelected(it)
            false
        }
        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setNavigationIcon(R.drawable.ic_back)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {

            findNavController().navigateUp()
        }

        // The booking footer starts hidden. setupAppBarListener shows it only once the app bar is
        // almost fully collapsed.
        requireView().findViewById<RelativeLayout>(R.id.bottom_book_tickets).visibility = View.GONE

        setupAppBarListener()

        // Retry repeats the onCreate load with the stored category, categoryName and eventId. The
        // loadedLiveData observer then swaps the error layout back for the content.
        requireView().findViewById<AppCompatTextView>(R.id.retry).setOnClickListener {
            viewModel.loadServiceDetails(category, categoryName, eventId)
        }

        // Tapping the title or the type text expands or collapses that text.
        requireView().findViewById<ExpandableTextView>(R.id.eventName).setOnClickListener {
            requireView().findViewById<ExpandableTextView>(R.id.eventName).toggleExpanded()
        }
        requireView().findViewById<ExpandableTextView>(R.id.event_type).setOnClickListener {
            requireView().findViewById<ExpandableTextView>(R.id.event_type).toggleExpanded()
        }

        // Example: serviceCode "3" gives the venue share label, "2" the coaching label, and "1" or
        // any other value the event label.
        requireView().findViewById<AppCompatTextView>(R.id.share).text = when (serviceCode) {
            "2" -> getString(R.string.share_coaching)
            "3" -> getString(R.string.share_venue)
            else -> getString(R.string.share_event)
        }

        // The per-month label appears only for class packs. The comparison ignores case.
        if ("classpacks".equals(category, true)) {
            setViewsVisibility(View.VISIBLE, requireView().findViewById(R.id.tv_per_month))
        } else {
            setViewsVisibility(View.GONE, requireView().findViewById(R.id.tv_per_month))
        }

        // Starts the link request and logs the share twice: once with the full details, and once
        // with a service label chosen from serviceCode plus the title. Both calls accept null
        // details, which is what they get if the load has not finished.
        requireView().findViewById<AppCompatTextView>(R.id.share).setOnClickListener {
            shareDetails()
            logFirebaseEvent(AnalyticsEvents.shareEvent(viewModel.detailsLiveData.value))

            when (serviceCode) {
                "2" -> sendCleverTapEvent(
                    AnalyticsEvents.shareService(
                        "Coaching", viewModel.detailsLiveData.value?.title
                    )
                )

                "3" -> sendCleverTapEvent(
                    AnalyticsEvents.shareService(
                        "facilities", viewModel.detailsLiveData.value?.title
                    )
                )

                else -> sendCleverTapEvent(
                    AnalyticsEvents.shareService(
                        "Events", viewModel.detailsLiveData.value?.title
                    )
                )
            }

        }

        // The tag is the LatLng that DetailsObserver stores from EventDetails.rating and discount,
        // so this click relies on details having loaded. The address text on screen is passed
        // along as the map label.
        requireView().findViewById<RelativeLayout>(R.id.locationLayout).setOnClickListener {
            val latLng = requireView().findViewById<RelativeLayout>(R.id.locationLayout).tag
                    as com.google.android.gms.maps.model.LatLng

            AppUtils.openMapsLocation(
                mContext,
                latLng.latitude,
                latLng.longitude,
                requireView().findViewById<AppCompatTextView>(R.id.addressDetails).text.toString()
            )
        }

        requireView().findViewById<AppCompatTextView>(R.id.book_now).setOnClickListener {
            bookNow()
        }
        requireView().findViewById<AppCompatTextView>(R.id.footerBookNow).setOnClickListener {
            bookNow()
        }

        // A like is logged only when the box becomes checked; unchecking is not logged. The box is
        // disabled right after the toggle is sent and re-enabled by the likeLiveData observer, so
        // taps cannot send overlapping toggles.
        requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).setOnClickListener {

            if (serviceCode == "2") {
                if (requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked
                ) {
                    logFirebaseEvent(
                        AnalyticsEvents.bookCoachingLike(viewModel.detailsLiveData.value)
                    )
                }
            } else {
                if (requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked
                ) {
                    logFirebaseEvent(
                        AnalyticsEvents.bookEventLike(viewModel.detailsLiveData.value)
                    )
                }
            }
            // Sends the new checked state. The likeLiveData observer re-enables the box and
            // reverts it if the result is not online.
            viewModel.toggleLike(requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked)
            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isEnabled = false
        }

        // Opens the reviews screen only when the displayed rating is above zero and the view model
        // returns a review count. Otherwise the tap does nothing.
        requireView().findViewById<LinearLayout>(R.id.rating_view).setOnClickListener {
            if (requireView().findViewById<AppCompatRatingBar>(R.id.service_rating).rating > 0) {
                val bundle = Bundle()
                // RatingsData is built from the texts currently on screen. Its date and time
                // fields therefore hold whatever DetailsObserver wrote into startDate, endDate,
                // startTime and endTime for this category.
                viewModel.getReviewCount()?.let { it ->
                    val ratingsData = RatingsData(
                        eventId,
                        category,
                        viewModel.mainImageUrl,
                        requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString(),
                        requireView().findViewById<AppCompatTextView>(R.id.startDate).text.toString(),
                        requireView().findViewById<AppCompatTextView>(R.id.endDate).text.toString(),
                        requireView().findViewById<AppCompatTextView>(R.id.startTime).text.toString(),
                        requireView().findViewById<AppCompatTextView>(R.id.endTime).text.toString(),
                    )

                    bundle.putParcelable("ratingData", ratingsData)
                    bundle.putParcelable("totalReviews", it)
                    bundle.putString("serviceName",requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString())
                    // The view model's facilities list is passed as a parcelable list. A null
                    // value is stored as null.
                    bundle.putParcelableArrayList(
                        "facility_rating_data",
                        viewModel.getFacilitiesLiveData().value as ArrayList<out Parcelable>?
                    )

                    findNavController().navigate(
                        R.id.action_eventDetailsFragment_to_reviewsRatingFragment,
                        bundle
                    )
                }
            }
        }
    }

    /**
     * Ties the toolbar color and the booking footer to how far the app bar has collapsed.
     */
    private fun setupAppBarListener() {
        requireView().findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val scrollRange = appBarLayout.totalScrollRange
                // Collapse fraction from 0 to 1. With totalScrollRange 400, an offset of -380
                // gives 0.95 and an offset of -200 gives 0.5.
                val percentage = abs(verticalOffset).toFloat() / scrollRange

                // Above 0.9 the toolbar turns white and the footer slides up to translationY 0.
                // Otherwise the toolbar is transparent and the footer slides down by its own
                // height. The listener fires on every offset change, and each call sets a fresh
                // 500 ms animation toward its target.
                if (percentage > 0.9f) {
                    view?.findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(
                        ContextCompat.getColor(
                            mContext, R.color.white
                        )
                    )
                    requireView().findViewById<RelativeLayout>(R.id.bottom_book_tickets).animate()
                        .translationY(0f).setDuration(500)
                        .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    super.onAnimationEnd(animation)
                                    // The view may be gone by the time the animation ends, so the
                                    // footer is looked up again through the nullable view before
                                    // it is made visible.
                                    if (view?.findViewById<RelativeLayout>(R.id.bottom_book_tickets) != null) view?.findViewById<RelativeLayout>(
                                        R.id.bottom_book_tickets
                                    )?.apply {
                                        visibility = View.VISIBLE
                                    }
                                }
                            })
                } else {
                    view?.findViewById<Toolbar>(R.id.toolbar)
                        ?.setBackgroundColor(
                            ContextCompat.getColor(
                                mContext, android.R.color.transparent
                            )
                        )

                    // Sliding down by its own height moves the footer fully out of its bounds
                    // before it is set GONE when the animation ends.
                    requireView().findViewById<RelativeLayout>(R.id.bottom_book_tickets).animate()
                        .translationY(
                            requireView().findViewById<RelativeLayout>(R.id.bottom_book_tickets).height.toFloat()
                        ).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            if (view?.findViewById<RelativeLayout>(R.id.bottom_book_tickets) != null) view?.findViewById<RelativeLayout>(
                                R.id.bottom_book_tickets
                            )?.apply {
                                visibility = View.GONE
                            }
                        }
                    })


                }
            })
    }

    /**
     * Reads the navigation arguments and starts the load before any view exists. The results are
     * read later by onViewCreated and DetailsObserver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            // A missing extra_service_type defaults to "1".
            serviceCode = it.getString("extra_service_type") ?: "1"
            isGoToBookingActivity = it.getBoolean(
                "is_go_to_booking_activity", false
            )

            // Maps the argument. "class" becomes "2"/classpacks and "facility" becomes
            // "3"/facilities. "2" and "3" keep their code and get the matching category. Anything
            // else, such as "1" or "event", is forced to "1"/events.
            when (serviceCode) {
                "class" -> {
                    serviceCode = "2"
                    category = "classpacks"
                    categoryName = "classpacks"
                }

                "facility" -> {
                    serviceCode = "3"
                    category = "facilities"
                    categoryName = "facilities"
                }

                else -> {

                    when (serviceCode) {
                        "2" -> {
                            category = "classpacks"
                            categoryName = "classpacks"
                        }

                        "3" -> {
                            category = "facilities"
                            categoryName = "facilities"
                        }

                        else -> {
                            serviceCode = "1"
                            category = "events"
                            categoryName = "events"
                        }
                    }
                }
            }



            // The two-argument getString returns "" when event_id is missing. Loading starts here,
            // so results may already be waiting when observeViewModel subscribes.
            eventId = it.getString("event_id", "")
            viewModel.loadServiceDetails(category, categoryName, eventId)

            // Routes ShareLinkHelper results to onUrlReady and onUnavailable.
            shareLink.setCallback(this)

            viewAnimator.setStartDelay(200)
        }

        // The screen view is logged on every onCreate, with or without arguments.
        logFirebaseEvent(AnalyticsEvents.screenView("Event_Details"))

    }



    /**
     * Shows the loader, which stays up until onUrlReady or onUnavailable clears it.
     */
    private fun shareDetails() {
        showLoading(true)
        shareLink.share(
            "SERVICES", category, "details", eventId
        )
    }

    /**
     * Collects the data for BookingActivity from the view model and from texts already on screen,
     * so it must run after DetailsObserver has filled the views.
     */
    private fun bookNow() {
        val shortDescription = StringBuilder().append(requireView().findViewById<AppCompatTextView>(R.id.startDate).text)
        if (!AppUtils.isNullOrBlank(
                requireView().findViewById<AppCompatTextView>(R.id.endDate).text.toString()
            )
        ) {
            shortDescription.append("-").append(requireView().findViewById<AppCompatTextView>(R.id.endDate).text)
        }
        val timing = StringBuilder().append(requireView().findViewById<AppCompatTextView>(R.id.startTime).text)
        if (!AppUtils.isNullOrBlank(
                requireView().findViewById<AppCompatTextView>(R.id.endTime).text.toString()
            )
        ) {
            timing.append("-").append(requireView().findViewById<AppCompatTextView>(R.id.endTime).text)
        }

        // Each branch logs its own interest events and builds a BookingSlot with
        // serviceCode.toInt() as the type. The branches differ in which on-screen texts fill the
        // slot's text fields and in the extras they add.
        when (serviceCode) {
            "3" -> {
                sendCleverTapEvent(FacilityEvents.interestedInFacility(viewModel.detailsLiveData.value, viewModel.holidays))
                logFirebaseEvent(AnalyticsEvents.bookFacilityInterest(viewModel.detailsLiveData.value))
                val bookingSlot = BookingSlot(
                    serviceCode.toInt(),
                    eventId,
                    viewModel.mainImageUrl,
                    requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.addressHeader).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.addressHeader).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.addressDetails).text.toString(),
                    viewModel.startTime2,
                    viewModel.endTime2,
                    arrayListOf(), "", ""
                )

                // A null schedule list becomes an empty list, so createIntent always gets a list.
                val facilitySchedule = viewModel.classSchedules ?: arrayListOf()

                val intent = BookingActivity.createIntent(
                    bookingSlot,
                    facilitySchedule,
                    mContext,
                    requireView().findViewById<ExpandableTextView>(R.id.event_type).text.toString()
                )

                // Only the facility branch adds the weekdays and holidays extras to the intent.
                intent.putExtra("weekdays_name", weekdays)
                intent.putExtra("Holidays_name", viewModel.holidays)
                startActivity(intent)
            }

            "2" -> {
                sendCleverTapEvent(CoachingEvents.interestedInCoaching(viewModel.detailsLiveData.value))
                logFirebaseEvent(AnalyticsEvents.bookCoachingInterest(viewModel.detailsLiveData.value))
                // Coaching passes additionalInfo, or "" when it is null, as the second-to-last
                // argument.
                val bookingSlot = BookingSlot(
                    serviceCode.toInt(),
                    eventId,
                    viewModel.mainImageUrl,
                    requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.startDate).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.startTime).text.toString(),
                    requireView().findViewById<AppCompatTextView>(R.id.addressDetails).text.toString(),
                    viewModel.startTime2,
                    viewModel.endTime2,
                    arrayListOf(), viewModel.additionalInfo ?: "", ""
                )

                val coachingSchedule = viewModel.classSchedules ?: arrayListOf()
                startActivity(
                    BookingActivity.createIntent(
                        bookingSlot,
                        coachingSchedule,
                        mContext,
                        requireView().findViewById<ExpandableTextView>(R.id.event_type).text.toString()
                    )
                )
            }

            else -> {

                sendCleverTapEvent(EventEvents.interestedInEvent(viewModel.detailsLiveData.value))
                logFirebaseEvent(AnalyticsEvents.bookEventInterest(viewModel.detailsLiveData.value))
                // For events, the date and time fields are combined: startDate text A and endDate
                // text B give "A - B". The description, or "" when details are null, goes in last.
                val bookingSlot = BookingSlot(
                    serviceCode.toInt(),
                    eventId,
                    viewModel.mainImageUrl,
                    requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString(),
                    "${requireView().findViewById<AppCompatTextView>(R.id.startDate).text} - ${requireView().findViewById<AppCompatTextView>(R.id.endDate).text}",
                    "${requireView().findViewById<AppCompatTextView>(R.id.startTime).text} - ${requireView().findViewById<AppCompatTextView>(R.id.endTime).text}",
                    requireView().findViewById<AppCompatTextView>(R.id.addressDetails).text.toString(),
                    viewModel.startTime2,
                    viewModel.endTime2,
                    arrayListOf(), "", viewModel.detailsLiveData.value?.description ?: ""
                )

                val eventSchedules = viewModel.classSchedules ?: arrayListOf()
                startActivity(
                    BookingActivity.createIntent(
                        bookingSlot,
                        eventSchedules,
                        mContext,
                        requireView().findViewById<ExpandableTextView>(R.id.event_type).text.toString()
                    )
                )
            }
        }
    }

    /**
     * Subscribes with viewLifecycleOwner, so the observers stop with the view and do not touch a
     * destroyed layout.
     */
    private fun observeViewModel() {

        viewModel.loadedLiveData.observe(viewLifecycleOwner) {
            // false hides the content and shows the animated error layout with its retry button.
            // true hides the error layout and shows the content, unless this visit only forwards
            // to booking.
            if (!it) {
                setViewsVisibility(
                    View.GONE,
                    requireView().findViewById<NestedScrollView>(R.id.bottom_view),
                    requireView().findViewById<AppBarLayout>(R.id.appbar)
                )
                setViewsVisibility(View.VISIBLE, requireView().findViewById(R.id.errorLayout))
                requireView().findViewById<LottieAnimationView>(R.id.errorView).playAnimation()
            } else {
                if (!isGoToBookingActivity) {
                    setViewsVisibility(
                        View.VISIBLE,
                        requireView().findViewById<NestedScrollView>(R.id.bottom_view),
                        requireView().findViewById<AppBarLayout>(R.id.appbar)
                    )
                }
                setViewsVisibility(View.GONE, requireView().findViewById(R.id.errorLayout))
            }
        }
        // Drives the shared loader, the same one that shareDetails turns on.
        viewModel.defaultLoaderLiveData.observe(viewLifecycleOwner) {
            showLoading(it)
        }

        viewModel.detailsLiveData.observe(viewLifecycleOwner, DetailsObserver())

        // Answers a toggle sent from the like click. It re-enables the box and shows serviceType
        // as the count, left blank when zero or less.
        viewModel.likeLiveData.observe(viewLifecycleOwner) {

            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isEnabled = true
            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).text = if (it.serviceType > 0) it.serviceType.toString() else ""

            // When isOnline is false, the checkbox is flipped back to its state before the tap.
            if (!it.isOnline) {
                requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked =
                    !requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked
            }
        }

    }

    /**
     * Observers are attached here, after onViewCreated, so requireView is available inside them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        observeViewModel()
    }

    /**
     * Receives the deep link requested by shareDetails. The message template is chosen by category
     * and filled with the current title and the link.
     */
    override fun onUrlReady(deepLink: String) {
        val eventName = "${view?.findViewById<ExpandableTextView>(R.id.eventName)?.text}"
        val content = when {
            "classpacks".equals(category, true) -> getString(
                R.string.advice_share_content_class, eventName, deepLink
            )

            "facilities".equals(category, true) -> {
                getString(R.string.advice_share_content_facility, eventName, deepLink)
            }

            else -> {
                getString(R.string.advice_share_content_event, eventName, deepLink)
            }
        }
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, content)
        }
        // The loader is cleared before the chooser opens.
        showLoading(false)

        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    /**
     * Link creation failed, so the loader is cleared and a generic error toast is shown.
     */
    override fun onUnavailable() {
        showLoading(false)
        showToast(R.string.msg_something_wrong)
    }

    /**
     * Paints the title with a diagonal gradient from blue_berry to cool_blue. It is posted so the
     * title's width and height are measured first; before layout they can be zero.
     */
    private inner class GradientTitleRunnable : Runnable {
        override fun run() {
            requireView().findViewById<ExpandableTextView>(R.id.eventName)
                .setTextColor(ContextCompat.getColor(mContext, R.color.blue_berry))

            // The shader runs from the top-left to the bottom-right corner of the title, and CLAMP
            // keeps the edge colors beyond those points.
            requireView().findViewById<ExpandableTextView>(R.id.eventName).paint.shader =
                LinearGradient(
                    0f,
                    0f,
                    requireView().findViewById<ExpandableTextView>(R.id.eventName).width.toFloat(),
                    requireView().findViewById<ExpandableTextView>(R.id.eventName).height.toFloat(),
                    ContextCompat.getColor(mContext, R.color.blue_berry),
                    ContextCompat.getColor(mContext, R.color.cool_blue),
                    Shader.TileMode.CLAMP
                )
        }
    }

    /**
     * Fades and shrinks the neighbouring images in the gallery pager.
     */
    private class ViewPagerFadeScale : ViewPager2.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            // Position 0 is the centred page and ±1 is a neighbour. At 0, scaleY is 1.0. At ±0.5,
            // alpha is 0.75 and scaleY is 0.925. At ±1, alpha is 0.25 and scaleY is 0.85.
            val absPosition = 1 - abs(position)

            page.alpha = 0.25f + (absPosition)
            page.scaleY = 0.85f + (absPosition * 0.15f)
        }
    }

    /**
     * Fills the screen each time EventDetails changes. Several fields feed views with unrelated
     * names: rating and discount give the map position, totalPrice the stars, date the
     * description, and address and city the end date and time. Check these roles before changing
     * the mapping.
     */
    private inner class DetailsObserver : Observer<EventDetails> {
        override fun onChanged(t: EventDetails) {
            weekdays = t.subtitle

            val imageUrls = viewModel.imageUrls

            // A new image adapter is built and set on every emission. Image taps go to
            // ImageClickListener.
            val pagerAdapter = ImageListAdapter(imageUrls, GlideApp.with(mContext))
            pagerAdapter.setImageClickListener(ImageClickListener())
            requireView().findViewById<ViewPager2>(R.id.eventImageParent).adapter = pagerAdapter
            // Links the page indicator to the pager with an empty tab callback, so the tabs only
            // mark position. The indicator is shown when there is more than one image.
            TabLayoutMediator(
                requireView().findViewById(R.id.pageIndicatorView),
                requireView().findViewById<ViewPager2>(R.id.eventImageParent)
            ) { _, _ ->

            }.attach()

            if (viewModel.imageUrls.size > 1) {
                requireView().findViewById<TabLayout>(R.id.pageIndicatorView).visibility =
                    View.VISIBLE
            }
            // 10 dp, converted to pixels, becomes the margin between pages. It is combined with
            // the fade-scale transformer.
            val nextItemVisibility = AppUtils.dpToPx(10f, context).toInt()
            val currentItemHorizontalMargin = nextItemVisibility

            val pageTransformer = MarginPageTransformer(currentItemHorizontalMargin)

            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(ViewPagerFadeScale())
            compositePageTransformer.addTransformer(pageTransformer)

            requireView().findViewById<ViewPager2>(R.id.eventImageParent)
                .setPageTransformer(compositePageTransformer)

            // time fills both eventType and the event_type text, which bookNow reads back for the
            // booking intent.
            eventType = t.time
            requireView().findViewById<ExpandableTextView>(R.id.eventName).text = t.title
            // Posted so the gradient is sized after the new title has been laid out.
            requireView().findViewById<ExpandableTextView>(R.id.eventName).post(
                GradientTitleRunnable()
            )

            setViewsVisibility(View.VISIBLE, requireView().findViewById(R.id.tv_event_like))
            // quantity is the like count: 0 shows blank and 12 shows "12". isFree sets the checked
            // state.
            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).text = if (t.quantity > 0) t.quantity.toString() else ""
            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked = t.isFree
            // The class-pack count and facility list views are always hidden here.
            setViewsVisibility(
                View.GONE,
                requireView().findViewById(R.id.classPackCount),
                requireView().findViewById(R.id.classDivider),
                requireView().findViewById(R.id.facilitiesListView),
                requireView().findViewById(R.id.facilities)
            )

            // Classes and facilities show a rating row. totalPrice supplies the stars, rounded to
            // one decimal, and a value of 0.0 shows the no_rating text instead of a number.
            if (category != "events") {

                setViewsVisibility(
                    View.VISIBLE,
                    requireView().findViewById(R.id.rating_view),
                    requireView().findViewById(R.id.tv_ratingCount)
                )
                requireView().findViewById<AppCompatRatingBar>(R.id.service_rating).rating = AppUtils.roundToOneDecimal(t.totalPrice.toFloat())
                requireView().findViewById<AppCompatTextView>(R.id.tv_ratingCount).text = if (t.totalPrice > 0.0) AppUtils.roundToOneDecimal(t.totalPrice.toFloat()).toString() else getString(R.string.no_rating)
            }
            requireView().findViewById<ExpandableTextView>(R.id.event_type).text = t.time
            // Price text examples: min 0 and max 0 show the free string; min 500 and max 500 show
            // one formatted price; min 200 and max 500 show both joined with " - ". When min is
            // greater than max, only min appears.
            if (t.minPrice >= t.maxPrice) {
                requireView().findViewById<AppCompatTextView>(R.id.price_range).text =
                    if (t.minPrice == 0.0) getString(R.string.free) else (AppUtils.formatCurrency(
                        t.minPrice
                    ))
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.price_range).text =
                    String.format(
                        "%s - %s", AppUtils.formatCurrency(t.minPrice), AppUtils.formatCurrency(
                            t.maxPrice
                        )
                    )
            }
            requireView().findViewById<AppCompatCheckBox>(R.id.tv_event_like).isChecked = t.isFree

            requireView().findViewById<AppCompatTextView>(R.id.bottomTitle).text = t.title

            // Events take the first branch; classes and facilities take the else branch.
            when (category) {
                !in arrayOf("facilities", "classpacks") -> {

                    // imageUrl is passed to the thirty-minute check. When it passes, the booking
                    // buttons show; otherwise they hide and the started notice shows.
                    if (AppUtils.isAfterThirtyMinutesFromNow(t.imageUrl)) {

                        setViewsVisibility(
                            View.VISIBLE,
                            requireView().findViewById(R.id.book_now),
                            requireView().findViewById<AppCompatTextView>(R.id.footerBookNow),
                            requireView().findViewById(R.id.eventAlreadyStarted),
                            requireView().findViewById(R.id.slant)
                        )
                        setViewsVisibility(
                            View.GONE,
                            requireView().findViewById<AppCompatTextView>(R.id.eventAlreadyStarted),
                            requireView().findViewById(R.id.tvEventStarted)

                        )

                    } else {

                        setViewsVisibility(
                            View.GONE,
                            requireView().findViewById(R.id.book_now),
                            requireView().findViewById<AppCompatTextView>(R.id.footerBookNow),
                            requireView().findViewById(R.id.slant)
                        )
                        setViewsVisibility(
                            View.VISIBLE,
                            requireView().findViewById<AppCompatTextView>(R.id.eventAlreadyStarted),
                            requireView().findViewById(R.id.tvEventStarted)

                        )
                    }


                    // Events always show the end date, end time and dash, and never the
                    // timing-details arrow. startDate and startTime get location and venue.
                    setViewsVisibility(
                        View.VISIBLE,
                        requireView().findViewById<AppCompatTextView>(R.id.endDate),
                        requireView().findViewById(R.id.endTime),
                        requireView().findViewById(R.id.dash)
                    )

                    setViewsVisibility(
                        View.GONE,
                        requireView().findViewById(R.id.ivViewTimingDetails)
                    )

                    requireView().findViewById<AppCompatTextView>(R.id.startDate).text =
                        t.location
                    requireView().findViewById<AppCompatTextView>(R.id.startTime).text = t.venue
                }

                else -> {
                    // Classes and facilities show status as the start date. When isLive, the first
                    // dateList entry gives the time and the arrow is hidden. Otherwise a fixed
                    // text says the times differ by day.
                    requireView().findViewById<AppCompatTextView>(R.id.startDate).text = t.status
                    requireView().findViewById<AppCompatTextView>(R.id.startTime).text =
                        if (t.isLive) t.dateList?.get(0)?.time else getString(R.string.different_time_for_all_days)

                    if (t.isLive)
                        setViewsVisibility(
                            View.GONE,
                            requireView().findViewById(R.id.ivViewTimingDetails)
                        )
                }
            }


            // A local flag captured by the click listener below, so each emission starts with the
            // list closed. The adapter exists only when dateList is non-null.
            var isShowDateTime = false
            var dateTimeAdapter: DateTimeAdapter? = null
            t.dateList?.let {
                dateTimeAdapter = DateTimeAdapter(it)

                requireView().findViewById<RecyclerView>(R.id.dateTimeRecycler).layoutManager =
                    LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.dateTimeRecycler).context)
            }
            requireView().findViewById<LinearLayout>(R.id.service_timing).setOnClickListener {

                // Only classes and facilities that are not live can expand. The arrow turns to 270
                // when opening and back to 90 when closing, and the adapter is set each time the
                // list opens.
                if ((category == "classpacks" || category == "facilities") && !t.isLive) {

                    if (!isShowDateTime) {
                        isShowDateTime = true
                        requireView().findViewById<AppCompatImageView>(R.id.ivViewTimingDetails).rotation =
                            270f
                        setViewsVisibility(
                            View.VISIBLE,
                            requireView().findViewById<RecyclerView>(R.id.dateTimeRecycler)
                        )
                        requireView().findViewById<RecyclerView>(R.id.dateTimeRecycler).adapter =
                            dateTimeAdapter
                    } else {
                        isShowDateTime = false
                        requireView().findViewById<AppCompatImageView>(R.id.ivViewTimingDetails).rotation =
                            90f
                        setViewsVisibility(
                            View.GONE,
                            requireView().findViewById<RecyclerView>(R.id.dateTimeRecycler)
                        )
                    }
                }
            }

            // When isFavorite is true, the location block is replaced by the online-info text
            // taken from category. Otherwise the address comes from country.
            if (t.isFavorite) {
                requireView().findViewById<AppCompatTextView>(R.id.tvOnlineInfo).apply {
                    visibility = View.VISIBLE
                    text = t.category
                    requireView().findViewById<RelativeLayout>(R.id.locationLayout).visibility = View.GONE
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvOnlineInfo).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.locationLayout).visibility =
                    View.VISIBLE
                // The header is the part before the first comma, so "Block A, Main Road" gives
                // "Block A". The details line shows the whole string.
                val address = (t.country ?: "").split(",")
                if (address.isNotEmpty())
                    requireView().findViewById<AppCompatTextView>(R.id.addressHeader).text =
                        address[0]
                else requireView().findViewById<AppCompatTextView>(R.id.addressHeader).visibility =
                    View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.addressDetails).text =
                    t.country ?: ""

            }

            // rating and discount become latitude and longitude and are stored as the location tag
            // that the map click reads.
            val latLng = LatLng(t.rating, t.discount)

            requireView().findViewById<RelativeLayout>(R.id.locationLayout).tag = latLng

            // date holds the description. When it is blank, the whole description section is
            // hidden.
            if (AppUtils.isNullOrBlank(
                    t.date
                )
            ) setViewsVisibility(
                View.GONE,
                requireView().findViewById<AppCompatTextView>(R.id.readMore),
                requireView().findViewById<AppCompatTextView>(R.id.desc),
                requireView().findViewById<ExpandableTextView>(R.id.eventDescription)
            ) else {
                requireView().findViewById<ExpandableTextView>(R.id.eventDescription).text = t.date

                // The read-more button shows only while the description reports isExpanded.
                // Tapping it toggles the description and hides the button.
                requireView().findViewById<AppCompatTextView>(R.id.readMore).visibility =
                    if (requireView().findViewById<ExpandableTextView>(R.id.eventDescription).isExpanded) View.VISIBLE else View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.readMore).setOnClickListener {
                    requireView().findViewById<ExpandableTextView>(R.id.eventDescription)
                        .toggleExpanded()
                    requireView().findViewById<AppCompatTextView>(R.id.readMore).visibility =
                        View.GONE
                }
            }

            // address fills the end date. When it is null, the end-time layout and dash are
            // hidden. city fills the end time only when it is non-null.
            t.address?.let {
                requireView().findViewById<AppCompatTextView>(R.id.endDate).text = it
            } ?: run {
                setViewsVisibility(
                    View.GONE,
                    requireView().findViewById<LinearLayout>(R.id.endTimeLayout),
                    requireView().findViewById(R.id.dash)
                )

            }
            t.city?.let {
                requireView().findViewById<AppCompatTextView>(R.id.endTime).text = it
            }

            // Runs the entrance animation on both containers each time details arrive.
            viewAnimator.start(requireView().findViewById<AppBarLayout>(R.id.appbar))
            viewAnimator.start(requireView().findViewById<NestedScrollView>(R.id.bottom_view))

            // On a forwarding visit, booking starts as soon as details are shown, and this screen
            // is removed so that back returns to the caller.
            if (isGoToBookingActivity) {
                bookNow()
                findNavController().popBackStack()
            }

        }

    }

    /**
     * Opens the full-screen image viewer at the tapped position, passing all image URLs.
     */
    private inner class ImageClickListener : ImageListAdapter.OnImageClickListener {
        override fun onImageClicked(position: Int) {
            val bundle = Bundle()
            bundle.putStringArrayList("image_urls", viewModel.imageUrls)
            bundle.putInt("image_position", position)
            findNavController().navigate(
                R.id.action_eventDetailsFragment_to_viewImageFragment, bundle
            )
        }
    }

    /**
     * Called when a facility rating is submitted. It passes the counts and the overall rating
     * along with a RatingsData built from on-screen texts, always under the facilities category
     * and the given facilityId.
     */
    override fun onRatingSubmitted(
        facilityId: String,
        facilityName: String,
        facilityReviewCount: Int,
        facilityRatingsCount: Int,
        facilityOverallRating: Float
    ) {
        val bundle = Bundle()
        val ratingsData = RatingsData(
            facilityId,
            "facilities",
            viewModel.mainImageUrl,
            requireView().findViewById<ExpandableTextView>(R.id.eventName).text.toString(),
            requireView().findViewById<AppCompatTextView>(R.id.startDate).text.toString(),
            requireView().findViewById<AppCompatTextView>(R.id.endDate).text.toString(),
            requireView().findViewById<AppCompatTextView>(R.id.startTime).text.toString(),
            requireView().findViewById<AppCompatTextView>(R.id.endTime).text.toString()
        )

        bundle.putParcelable("ratingData", ratingsData)
        bundle.putString("facility_name", facilityName)
        bundle.putInt("facility_rating_count", facilityRatingsCount)
        bundle.putInt("facility_review_count", facilityReviewCount)
        bundle.putFloat("facility_overall_rating", facilityOverallRating)

        findNavController().navigate(
            R.id.action_eventDetailsFragment_to_facilityReviewRatingFragment, bundle,
        )
    }

    /**
     * Every menu item shares and reports the event as handled. The toolbar listener ignores this
     * return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        shareDetails()
        return true
    }

}
