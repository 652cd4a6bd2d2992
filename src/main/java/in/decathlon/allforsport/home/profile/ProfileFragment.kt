/*
 * Shows the signed-in user's profile and settings screen. The profile sections start hidden, and
 * once the view model's userInfo LiveData delivers a record, bindUserInfo fills in the name,
 * counts, picture and app version and reveals them. All registered rows and cards go through one
 * onClick dispatcher that logs an analytics event and then navigates, opens a web page, shows a
 * dialog or logs out. Two switches send notification preferences through the view model and
 * CleverTap, and later view model results can reset the Tribe switch. Pull-to-refresh calls
 * checkEmail with the cached userEmail, and an unavailable email opens the update dialog.
 */
package `in`.decathlon.allforsport.home.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.clevertap.android.sdk.CleverTapAPI

import `in`.decathlon.allforsport.AuthWebViewClient
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import com.bumptech.glide.Glide
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.view.CustomDialogWithOkOnly
import `in`.decathlon.allforsport.common.view.WebViewActivity
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeViewModelFactory
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents as CleverTapEvent
import `in`.decathlon.allforsport.core.base.BaseFragment
import `in`.decathlon.allforsport.splash.email.EmailUpdateDialogFragment
import `in`.decathlon.allforsport.splash.email.EmailUpdateListener

import java.util.Locale

import javax.inject.Inject

/**
 * The fragment handles its own clicks and refreshes, so every view registered with
 * setOnClickListener(this) needs a matching branch in onClick's when, or its click does nothing.
 */
class ProfileFragment : BaseFragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in onAttach and used for Glide, the package manager lookup and WebViewActivity intents,
     * so reading it before the fragment is attached throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context


    /**
     * Both stay empty until bindUserInfo runs; onRefresh and showEditDialog read them, so a
     * refresh before the first user record passes an empty email to checkEmail.
     */
    private var userEmail = ""
    private var userMobile = ""

    /**
     * Must be populated before the first access of viewModel, because the lazy initializer below
     * reads it.
     */
    @Inject
    lateinit var profileDashBoardViewModelFactory: HomeViewModelFactory

    /**
     * Built on first access and scoped to this fragment, so every observer, switch listener and
     * click branch shares one ProfileViewModel instance that outlives configuration changes.
     */
    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this, profileDashBoardViewModelFactory)[ProfileViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment itself as lifecycle owner, not viewLifecycleOwner, so updates
        // arrive while the fragment is started, independent of the current view.
        val workManager = WorkManager.getInstance(requireContext())
        workManager.getWorkInfosByTagLiveData("tribe_user_info_fetch")
            .observe(this, Observer<List<WorkInfo>> { workInfos ->
                if (workInfos != null) {
                    for (workInfo in workInfos) {
                        // WorkInfo states that are not finished are enqueued, running or blocked;
                        // each such item shows the sync message, so two pending items show it
                        // twice.
                        if (workInfo.tags.contains("tribe_user_info_fetch")) {
                            val workState = workInfo.state
                            if (!workState.isFinished) {
                                val errorMsg = getString(R.string.tribe_user_sync_message)
                                showErrorText(errorMsg)
                            }
                        }

                    }
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val toolbarBundle = Bundle()
        toolbarBundle.putInt("toolbar_color", R.color.colorAccent)
        // Posted each time the view is created, with no payload, asking the listener of
        // HomeFeedEvents to show the bottom navigation.
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData(
                "show_bottom_navigation",
                null
            )
        )

        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile sections stay hidden until user info arrives; bindUserInfo makes this same
        // list visible plus the app version heading, so a view added here must also be added
        // there.
        setViewsVisibility(
            View.GONE,
            view.findViewById<AppCompatTextView>(ResourceIds.profileUserName),
            view.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified),
            view.findViewById<AppCompatTextView>(ResourceIds.profileUserTitle),
            view.findViewById<LinearLayout>(ResourceIds.mySpace),
            view.findViewById<AppCompatTextView>(ResourceIds.contact),
            view.findViewById<LinearLayout>(ResourceIds.editProfileSports),
            view.findViewById<AppCompatTextView>(ResourceIds.faq),
            view.findViewById<AppCompatTextView>(ResourceIds.terms),
            view.findViewById<AppCompatTextView>(ResourceIds.privacyPolicy),
            view.findViewById<AppCompatTextView>(ResourceIds.logout),
            view.findViewById<LinearLayout>(ResourceIds.reputationLayout),
            view.findViewById<LinearLayout>(ResourceIds.followersLyt),
            view.findViewById<LinearLayout>(ResourceIds.followingLyt)
        )
        view.findViewById<AppCompatTextView>(ResourceIds.logout).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ResourceIds.faq).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ResourceIds.terms).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ResourceIds.privacyPolicy).setOnClickListener(this)
        view.findViewById<LinearLayout>(ResourceIds.reputationLayout).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(ResourceIds.picEdit).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ResourceIds.bookings).setOnClickListener(this)
        view.findViewById<AppCompatTextView>(ResourceIds.contact).setOnClickListener(this)

        // The web view gets a client bound to the loader animation, with null as its first
        // argument.
        val authWebViewClient = AuthWebViewClient(
            null,
            view.findViewById<LottieAnimationView>(ResourceIds.loader)
        )
        val webView = view.findViewById<WebView>(ResourceIds.webView)
        webView.webViewClient = authWebViewClient

        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh).setNestedScrollingEnabled(true)
        view.findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh).setOnRefreshListener(this)
        view.findViewById<LinearLayout>(ResourceIds.followersLyt).setOnClickListener(this)
        view.findViewById<LinearLayout>(ResourceIds.followingLyt).setOnClickListener(this)
        view.findViewById<CardView>(ResourceIds.cv_edit_profile).setOnClickListener(this)
        view.findViewById<CardView>(ResourceIds.cv_sportsPref).setOnClickListener(this)
        view.findViewById<CardView>(ResourceIds.cv_addJunior).setOnClickListener(this)
        view.findViewById<AppCompatImageView>(ResourceIds.imvAppDownload).setOnClickListener(this)
        // The isPressed check ignores programmatic changes, so setting isChecked at the end of
        // this method or from the syncFailed and deviceTokenRegistered observers never triggers
        // registration, sync or analytics again.
        view.findViewById<SwitchCompat>(ResourceIds.TribeNotificationSwitch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    // Results come back asynchronously: deviceTokenRegistered handles a failed
                    // switch-on and syncFailed a failed switch-off, both observed in
                    // onActivityCreated.
                    if (isChecked) {
                        viewModel.registerDeviceToken()
                    } else {
                        viewModel.syncTribeProfile(false)
                    }
                    logFirebaseEvent(
                        CleverTapEvent.huddleNotification(
                            isChecked
                        )
                    )
                }
            }
        view.findViewById<SwitchCompat>(ResourceIds.CleverTapNotificationSwitch)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    // For user toggles only, the CleverTap profile flag is pushed, the preference
                    // is stored in the view model and an analytics event is logged, in that order.
                    updatePushNotification(isChecked)
                    timber.log.Timber.d("activities: $isChecked")
                    viewModel.setAppPreferenceFlag(isChecked)
                    logFirebaseEvent(
                        CleverTapEvent.activitiesNotification(
                            isChecked
                        )
                    )
                }
            }
        // Logged once per view creation, under the screen name "More".
        val screenEvent = CleverTapEvent.screenView("More")
        logFirebaseEvent(screenEvent)
        // Initial states are assigned after the listeners are attached; because no press is
        // involved, these assignments do not run the listener bodies.
        view.findViewById<SwitchCompat>(ResourceIds.CleverTapNotificationSwitch)
            .isChecked = viewModel.isTapNotificationsDisabled
        view.findViewById<SwitchCompat>(ResourceIds.TribeNotificationSwitch)
            .isChecked = viewModel.isTribeNotificationsDisabled
    }

    private fun contactSupport() {
        // Intent.setData clears any type set before it, so the two type assignments do not survive
        // and the intent resolves on the mailto URI alone.
        val email = Intent(Intent.ACTION_SENDTO)
        email.type = "text/plain"
        email.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example")
        )
        email.type = "message/rfc822"
        val data = Uri.parse("mailto:support@mail.example")
        email.data = data
        try {
            // If no app resolves the intent, the toast is shown. The catch also shows it when
            // startActivity itself throws.
            if (email.resolveActivity(mContext.packageManager) != null) {
                startActivity(
                    Intent.createChooser(
                        email,
                        getString(R.string.send_email_using)
                    )
                )
            } else {
                showToast(R.string.no_email_clients)
            }
        } catch (e: ActivityNotFoundException) {
            showToast(R.string.no_email_clients)
        }
    }

    /**
     * Sets the MSG-push key in the CleverTap user profile to match the switch; when
     * getDefaultInstance returns null, nothing is sent and no error is shown.
     */
    private fun updatePushNotification(isEnable: Boolean) {
        val profile = HashMap<String, Any?>()
        profile["MSG-push"] = isEnable
        val apiClient = CleverTapAPI.getDefaultInstance(requireContext())
        if (apiClient != null) {
            apiClient.pushProfile(profile)
        }
    }

    /**
     * Branches compare against R.id constants while listeners were attached to views found through
     * ResourceIds, so a branch runs only when both refer to the same id.
     */
    override fun onClick(view: View) {
        when (view.id) {

            // Both layouts share one navigation path; navigateToFollowers reads view.id to choose
            // the list, and this branch reads it again to pick the analytics event.
            R.id.followersLyt, R.id.followingLyt -> {
                navigateToFollowers(view)
                if (view.id == R.id.followersLyt) {
                    logFirebaseEvent(CleverTapEvent.followersClick())
                } else {
                    logFirebaseEvent(CleverTapEvent.followingClick())
                }
            }
            R.id.cv_edit_profile -> {
                logFirebaseEvent(CleverTapEvent.editProfileLink())
                navigateToEditProfile(false)
            }
            R.id.cv_sportsPref -> {
                logFirebaseEvent(CleverTapEvent.sportPreferenceClick())
                navigateToEditSports()
            }
            R.id.cv_addJunior -> {
                logFirebaseEvent(CleverTapEvent.juniorProfileClick())
                navigateToJuniorProfile()
            }
            R.id.picEdit -> navigateToEditProfile(true)
            R.id.faq -> {
                logFirebaseEvent(CleverTapEvent.faq())
                startActivity(
                    WebViewActivity.createIntent(mContext, "https://www.site.example/FAQs")
                )
            }
            R.id.terms -> {
                logFirebaseEvent(CleverTapEvent.termsAndConditions())
                startActivity(
                    WebViewActivity.createIntent(mContext, "https://www.site.example/TermsAndConditions")
                )
            }
            R.id.privacyPolicy -> {
                logFirebaseEvent(CleverTapEvent.privacyPolicyClick())
                startActivity(
                    WebViewActivity.createIntent(mContext, "https://www.site.example/PrivacyPolicy")
                )
            }
            // The dialog is shown only while the host activity is not finishing, but the analytics
            // event below is logged either way.
            R.id.reputationLayout -> {
                val activity = requireActivity()
                if (!activity.isFinishing()) {
                    val dialogWithOkOnly = CustomDialogWithOkOnly.newInstance(
                        getString(R.string.reputation_score_info),
                        getString(R.string.btn_ok),
                        "",
                        getString(R.string.reputation_score)
                    )
                    dialogWithOkOnly.show(
                        childFragmentManager,
                        CustomDialogWithOkOnly.TAG
                    )
                }
                logFirebaseEvent(CleverTapEvent.reputationScoreClick())

            }
            // Any emission of navigationEvent, observed in onActivityCreated, calls
            // navigateToLogin.
            R.id.logout -> {
                logFirebaseEvent(CleverTapEvent.logoutClick())
                viewModel.logout()
            }
            R.id.bookings -> {
                logFirebaseEvent(CleverTapEvent.myBookingsClick())
                navigateToBookings()
            }
            R.id.contact -> {
                logFirebaseEvent(CleverTapEvent.supportClick())
                contactSupport()
            }
            R.id.imvAppDownload -> {
                logFirebaseEvent(CleverTapEvent.appVersionUpdate())
                AppUtils.openPlayStoreListing(requireContext())
            }

        }
    }

    /**
     * The spinner is cleared only in bindUserInfo, so it stays visible until checkEmail's work
     * produces a new user record.
     */
    override fun onRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh).setRefreshing(true)
        viewModel.checkEmail(userEmail)
    }

    /**
     * Arguments for the followers screen: user_id comes from the view model, is_followers is "0"
     * for the followers layout and "1" for following, and india_apps carries the name text
     * currently displayed.
     */
    private fun navigateToFollowers(view: View) {
        val followersBundle = Bundle()
        followersBundle.putString("user_id", viewModel.getHuddleUserId())
        followersBundle.putString(
            "is_followers",
            if (view.id == R.id.followersLyt) "0" else "1"
        )
        // The displayed text has already been upper-cased by setUserName; before any bind it is
        // whatever the layout holds.
        followersBundle.putString(
            "india_apps",
            requireView().findViewById<AppCompatTextView>(ResourceIds.profileUserName).text.toString()
        )
        NavHostFragment.findNavController(this)
            .navigate(
                R.id.action_user_profile_navigation_to_viewFollowersFragment,
                followersBundle
            )
    }

    /**
     * Function used to navigate to booking history fragment
     */
    private fun navigateToBookings() {
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_user_profile_navigation_to_bookingHistoryListFragment)
    }

    /**
     * Function used to navigate to edit profile fragment
     */
    private fun navigateToEditProfile(isFromImageUpdate: Boolean) {
        val profileBundle = Bundle()
        profileBundle.putBoolean("is_from_image_update", isFromImageUpdate)
        NavHostFragment.findNavController(this)
            .navigate(R.id.action_edit_user_profile, profileBundle)
    }

    /**
     * Function used to navigate to edit sports fragment
     */
    private fun navigateToEditSports() {
        NavHostFragment.findNavController(this).navigate(R.id.action_edit_user_sports)
    }

    /**
     * Function used to navigate to junior profile fragment
     */
    private fun navigateToJuniorProfile() {
        NavHostFragment.findNavController(this).navigate(R.id.action_user_profile_navigation_to_juniorProfileMoreFragment)
    }

    /**
     * Function used to set user name in upper case
     */
    private fun setUserName(name: String) {
        // Upper-casing uses the device locale, so "first last" becomes "FIRST LAST", while under a
        // Turkish locale a lowercase i maps to a dotted capital İ.
        val profileUserText =
            requireView().findViewById<AppCompatTextView>(ResourceIds.profileUserName)
        profileUserText.text = name.uppercase(Locale.getDefault())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed; the
        // view!! lookups inside them rely on the view existing while they run.
        viewModel.defaultLoaderLiveData.observe(viewLifecycleOwner) {
            showLoading(it)
        }
        viewModel.userInfo.observe(viewLifecycleOwner) {
            // A null record is ignored; a non-null one is persisted through the view model before
            // the screen is bound.
            if (it != null) {
                viewModel.saveUserInfo(it)
                it?.let { bindUserInfo(it) }
            }
        }

        // The event is reset to null after handling so a new observer, for example after the view
        // is recreated, does not replay it; that null emission then falls through the let.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            it?.let {
                // A text message takes priority over a resource id; with no message, an id of zero
                // or below shows nothing at all.
                if (it.message != null) {
                    showErrorText(it.message)
                    viewModel.errorEvent.value = null
                } else {
                    viewModel.errorEvent.value = null
                    if (it.messageResId > 0) {
                        showToast(it.messageResId)
                    }
                }
            }
        }
        viewModel.navigationEvent.observe(viewLifecycleOwner) {
            navigateToLogin()
        }

        // Only a false value opens the dialog; true is ignored.
        viewModel.emailAvailable.observe(viewLifecycleOwner) { available ->
            if (!available) {
                showEditDialog()
            }
        }
        // When syncFailed emits false the switch is put back on, since switching off was not
        // applied; the assignment is programmatic, so the switch listener ignores it.
        viewModel.syncFailed.observe(viewLifecycleOwner) {
            if (!it) {
                view!!.findViewById<SwitchCompat>(ResourceIds.TribeNotificationSwitch).isChecked =
                    true
                showErrorText(getString(R.string.notification_error_msg))
            }
        }
        // A false result means the switch-on did not register, so the switch is turned back off
        // and the shared error text is shown.
        viewModel.deviceTokenRegistered.observe(viewLifecycleOwner) {
            if (!it) {
                view!!.findViewById<SwitchCompat>(ResourceIds.TribeNotificationSwitch).isChecked =
                    false
                showErrorText(getString(R.string.notification_error_msg))
            }
        }

    }

    private fun showEditDialog() {
        // The dialog is seeded with the cached email and mobile; a submitted email is sent
        // together with the cached mobile, and choosing sign-in logs out.
        val dialog =
            EmailUpdateDialogFragment.Companion.newInstance(userEmail, userMobile, viewModel.isOneIdUser)
        dialog.setOnUpdateEmailClicked(object : EmailUpdateListener {
            override fun onEmailUpdated(email: String) {
                viewModel.updateContact(email, userMobile)
            }

            override fun onSignInClicked() {
                viewModel.logout()
            }
        })
        dialog.show(childFragmentManager, "UpdateDialogFragment")
    }

    /**
     * Caches contact details for onRefresh and the email dialog, stops the refresh spinner, and
     * reveals the sections hidden in onViewCreated before filling them.
     */
    private fun bindUserInfo(it: UserInfo) {
        userEmail = it.email
        userMobile = it.mobileNumber
        view!!.findViewById<SwipeRefreshLayout>(ResourceIds.swipeToRefresh).setRefreshing(false)
        setViewsVisibility(
            View.VISIBLE,
            view!!.findViewById<AppCompatTextView>(ResourceIds.profileUserName),
            view!!.findViewById<AppCompatImageView>(ResourceIds.profileUserVerified),
            view!!.findViewById<AppCompatTextView>(ResourceIds.profileUserTitle),
            view!!.findViewById<LinearLayout>(ResourceIds.mySpace),
            view!!.findViewById<AppCompatTextView>(ResourceIds.contact),
            view!!.findViewById<LinearLayout>(ResourceIds.editProfileSports),
            view!!.findViewById<AppCompatTextView>(ResourceIds.faq),
            view!!.findViewById<AppCompatTextView>(ResourceIds.terms),
            view!!.findViewById<AppCompatTextView>(ResourceIds.privacyPolicy),
            view!!.findViewById<AppCompatTextView>(ResourceIds.logout),
            view!!.findViewById<LinearLayout>(ResourceIds.reputationLayout),
            view!!.findViewById<LinearLayout>(ResourceIds.followersLyt),
            view!!.findViewById<LinearLayout>(ResourceIds.followingLyt),
            view!!.findViewById<AppCompatTextView>(ResourceIds.txvAppVersionHeading)
        )
        // When AppUtils.isNullOrBlank reports lastName as empty, only firstName is shown, so there
        // is no trailing space.
        if (!AppUtils.isNullOrBlank(it.lastName)) {
            setUserName(it.firstName + " " + it.lastName)
        } else {
            setUserName(it.firstName)
        }

        if (it.isVerified)
            view!!.findViewById<ImageView>(ResourceIds.profileUserVerified)
                .setVisibility(View.VISIBLE)
        else
            view!!.findViewById<ImageView>(ResourceIds.profileUserVerified)
                .setVisibility(View.GONE)
        // Counts are shown as plain numbers through toString, with no formatting or grouping.
        view!!.findViewById<TextView>(ResourceIds.followers)
            .setText(it.followersCount.toString())
        view!!.findViewById<TextView>(ResourceIds.following)
            .setText(it.followingCount.toString())
        view!!.findViewById<TextView>(ResourceIds.reputation).setText(it.reputation.toString())

        val profilePicUrl = it.profilePicURL
        // With a null URL no request is made, and the image and edit icons keep whatever state the
        // layout gave them.
        if (profilePicUrl != null)
            Glide
                .with(mContext)
                .load(profilePicUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Glide callbacks can arrive after the fragment is detached or hidden, so
                        // views are touched only while it is added and visible; on failure the
                        // edit placeholder and the picEdit icon are shown.
                        if (isAdded() && isVisible()) {
                            view!!.findViewById<AppCompatImageView>(
                                ResourceIds.profileImageEdit
                            ).setImageResource(R.drawable.ic_edit_profile_pic)
                            view!!.findViewById<AppCompatImageView>(ResourceIds.profileImageEdit)
                                .setVisibility(View.VISIBLE)
                            view!!.findViewById<AppCompatImageView>(ResourceIds.picEdit)
                                .setVisibility(View.VISIBLE)
                        }
                        // Returning false lets Glide continue its own failure handling for the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // On success the drawable is set and both edit icons are hidden; returning
                        // false below also lets Glide apply the resource to the same target.
                        if (isAdded() && isVisible()) {
                            view!!.findViewById<AppCompatImageView>(ResourceIds.profileImage)
                                .setImageDrawable(resource)
                            view!!.findViewById<AppCompatImageView>(ResourceIds.profileImageEdit)
                                .setVisibility(View.GONE)
                            view!!.findViewById<AppCompatImageView>(ResourceIds.picEdit)
                                .setVisibility(View.GONE)
                        }
                        return false
                    }
                })
                .apply(RequestOptions.circleCropTransform())
                .into(requireView().findViewById<AppCompatImageView>(ResourceIds.profileImage))
        // The heading uses a fixed version string, and any appVersion from the view model that is
        // not equal to it shows the new-version text and the download icon.
        view!!.findViewById<TextView>(ResourceIds.txvAppVersionHeading).text =
            getString(R.string.app_version, "2.1.9")
        try {
            val appVersionFromUrl = viewModel.appVersion
            if (appVersionFromUrl != "2.1.9") {
                view!!.findViewById<TextView>(ResourceIds.txvAppVersionSubHeading).text =
                    getString(R.string.new_version_available, appVersionFromUrl)
                view!!.findViewById<ImageView>(ResourceIds.imvAppDownload).setVisibility(View.VISIBLE)
            } else {
                view!!.findViewById<TextView>(ResourceIds.txvAppVersionSubHeading).text =
                    getString(R.string.it_s_up_to_date)
                view!!.findViewById<ImageView>(ResourceIds.imvAppDownload).setVisibility(View.GONE)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}
