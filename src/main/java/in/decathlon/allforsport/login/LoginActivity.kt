/*
 * Runs the login screens and turns each login view-model signal into a navigation step, a dialog,
 * an analytics event or a jump to the home screen, all wired up in observeViewModel. onCreate
 * copies the launch extras into defaultArguments, which become the navigation graph's start
 * arguments; later signals add to that Bundle or clear it. The onboarding dialog leads into
 * location handling: without fine-location permission a permission dialog is shown, otherwise
 * LocationTracker starts with this activity as its listener. A location fix, a tracker error, a
 * skip or a refused settings fix each save coordinates through the view model and dismiss the
 * onboarding dialog. Request codes link the steps: 1 asks for the permission, 2 opens app
 * settings, 3 resolves location settings and 16 verifies the contact.
 */
package `in`.decathlon.allforsport.login

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.android.gms.common.api.ResolvableApiException
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.view.LocationPermissionDialog
import `in`.decathlon.allforsport.core.analytics.AnalyticsEvent
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.base.BaseActivity
import `in`.decathlon.allforsport.home.HomeViewModelActivity
import `in`.decathlon.allforsport.jobmanager.TribeUserInfoFetchDataWorker
import `in`.decathlon.allforsport.login.verifyContact.VerifyContactActivity
import `in`.decathlon.allforsport.onBoarding.OnBoardingCallbacks
import `in`.decathlon.allforsport.onBoarding.OnBoardingFragment
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.LocationTracker
import `in`.decathlon.allforsport.utils.NavigationHelper
import `in`.decathlon.allforsport.utils.PermissionUtils
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Acts as the LocationTracker listener and as the permission-rationale callback, so location and
 * permission results come back into this activity.
 */
class LoginActivity : BaseActivity(),
    LocationTracker.LocationListener,
    PermissionUtils.RationaleCallback{

    /**
     * Assigned in onCreate before observeViewModel runs, because several observers navigate with
     * it.
     */
    private lateinit var navController: NavController
    /**
     * Set only when showOnBoardingDialog creates a dialog and never set back to null here, so that
     * method creates at most one onboarding dialog for each activity instance.
     */
    private var onBoardingDialog: OnBoardingFragment? = null
    /**
     * Start arguments for the login graph, built from the intent extras. pendingBundle and
     * verifyContactBundle add to it, existingEmailLogin empties it, and verifyContactBundle passes
     * it on as navigation arguments.
     */
    private lateinit var defaultArguments: Bundle

    @Inject
    lateinit var loginActivityViewModel: LoginViewModelFactory

    @Inject
    lateinit var locator: LocationTracker

    private var intentData: Uri? = null

    /**
     * Built on first access with the injected factory, so nothing may read viewModel before
     * loginActivityViewModel has been injected, or the lateinit read throws.
     */
    private val viewModel: LoginViewModel by lazy {
        ViewModelProvider(this, loginActivityViewModel)[LoginViewModel::class.java]
    }

    companion object {
        @JvmStatic
        fun buildIntent(
            context: Context,
            showDefaultContent: Boolean,
            phoneNumber: String? = null,
            email: String? = null
        ) = Intent(context, LoginActivity::class.java).apply {
            // The extras become the login screens' arguments (onCreate); a value not given is left out.
            phoneNumber?.let { putExtra("extra_phone_number", it) }
            email?.let { putExtra("extra_email", it) }
        }
    }

    private fun dismissDialog() {
        onBoardingDialog?.dismiss()
    }

    /**
     * Needs a network connection before the worker runs. Unique work under a fixed name with KEEP
     * means that if work of that name is still pending or running, this request is dropped rather
     * than queued a second time.
     */
    private fun enqueueTribeUserInfoWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        val request: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(TribeUserInfoFetchDataWorker::class.java)
                .setConstraints(constraints).addTag("tribe_user_info_fetch").build()
        WorkManager.getInstance(this)
            .enqueueUniqueWork("UNIQUETRIBEUSERDATAWORKER", ExistingWorkPolicy.KEEP, request)
    }

    /**
     * The listener is set before start so that the tracker's first callback (onLocationChanged,
     * onError or onResolutionRequired) already reaches this activity.
     */
    private fun requestLocationUpdates() {
        locator.setListener(this)
        locator.start()
    }

    private fun observeViewModel() {
        // Passes the launch intent's data on to the home screen, then finishes so that Back does
        // not return to login.
        viewModel.moveHome.observe(this) { shouldMove ->
            if (shouldMove) {
                startActivity(HomeViewModelActivity.Companion.newIntent(this).setData(intent.data))
                finish()
            }
        }
        viewModel.conflictBundle.observe(this) { bundle ->
            NavigationHelper.companion.navigateIfDifferent(
                navController,
                R.id.action_loginUserDetailsFragment_to_emailAlreadyRegisteredFragment,
                bundle
            )
        }
        viewModel.otpVerifyBundle.observe(this) { bundle ->
            navController.navigate(
                R.id.action_userInformationFragment2_to_userSportSelectFragment,
                bundle
            )
        }
        viewModel.resetBundle.observe(this) { bundle ->
            defaultArguments
        }
        viewModel.existingEmailBundle.observe(this) { bundle ->
            NavigationHelper.companion.navigateIfDifferent(
                navController,
                R.id.action_emailAlreadyRegisteredFragment_to_loginPhoneNumberFragment, bundle
            )
        }
        // Only stores the values; they reach a screen later, when verifyContactBundle navigates
        // with defaultArguments.
        viewModel.pendingBundle.observe(this) { bundle ->
            defaultArguments.putAll(bundle)
        }
        viewModel.navigateBack.observe(this) {
            NavigationHelper.companion.navigateUp(navController)
        }
        // Drops the launch extras and any pending values, so a later verifyContactBundle carries
        // only its own bundle.
        viewModel.existingEmailLogin.observe(this) {
            defaultArguments.clear()
        }
        // Merges before navigating, so the details screen gets the launch extras, the pending
        // values and this bundle together. Where a key appears twice, putAll keeps the newer
        // value.
        viewModel.verifyContactBundle.observe(this) { bundle ->
            defaultArguments.putAll(bundle)
            NavigationHelper.companion.navigateIfDifferent(
                navController,
                R.id.action_loginOTPFragment_to_loginUserDetailsFragment,
                defaultArguments
            )
        }
        viewModel.defaultLoaderLiveData.observe(this) {
            showLoading(it)
        }
        viewModel.loggedOut.observe(this) { shouldExitApp ->
            if (shouldExitApp) finish()
        }
        viewModel.errorResId.observe(this) { errorResId ->
            showErrorText(getString(errorResId))
        }
        // A false value shows nothing. Because the dialog is cancelable, Back can also close it,
        // not just the okay button.
        viewModel.conditionsRequired.observe(this) {
            if (it) {
                val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
                val inflater: LayoutInflater = layoutInflater
                val termsAlertDialog: View = inflater.inflate(R.layout.view_accept_terms_condition, null)
                dialogBuilder.setView(termsAlertDialog)
                dialogBuilder.setCancelable(true)
                val alertDialog: AlertDialog = dialogBuilder.create()
                (termsAlertDialog.findViewById<View>(R.id.btn_okay) as TextView).setOnClickListener {
                    alertDialog.dismiss()
                }
                alertDialog.show()
            }
        }
        viewModel.errorText.observe(this) {
            showErrorText(it)
        }
        // The value is set to null after navigating because LiveData hands its latest value to an
        // observer again, for example after recreation; that null then comes back here and the let
        // skips it.
        viewModel.otpSentBundle.observe(this) {
            it?.let {
                Navigation.findNavController(this, R.id.loginNavigationFragment)
                    .navigate(R.id.action_loginPhoneNumberFragment_to_loginOTPFragment, it)
                viewModel.otpSentBundle.value = null
            }
        }
        // Either string may be null if the bundle lacks it. VerifyContactActivity's result returns
        // through onActivityResult under code 16, where only RESULT_OK counts.
        viewModel.onboardingBundle.observe(this) { bundle ->
            val phoneNumber = bundle.getString("extra_phone_number")
            val verificationToken = bundle.getString("extra_at_vt")
            val intent = VerifyContactActivity.newIntent(this, phoneNumber, verificationToken)
            startActivityForResult(intent, 16)
        }
        viewModel.messageText.observe(this) {
            val builder = AlertDialog.Builder(this)
            builder.setNegativeButton(getString(R.string.change_email), DismissDialogListener)
            builder.setMessage(getString(R.string.invalid_decath_email))
            builder.create()
            builder.show()
        }
        viewModel.navigateHome.observe(this) { showDialog ->
            showOnBoardingDialog()
        }
        // Queues the background fetch and saves the login time before finish(). The home screen
        // gets intentData, which onCreate captured.
        viewModel.submitSuccess.observe(this) {
            enqueueTribeUserInfoWork()
            startActivity(HomeViewModelActivity.Companion.newIntent(this).setData(intentData))
            viewModel.saveLoginTime()
            finish()
        }
        viewModel.errorEvent.observe(this) { event ->
            showErrorText(event.message)
        }
        // Sends the login analytics event with both identifiers taken from the bundle; either one
        // may be null.
        viewModel.verifiedBundle.observe(this) {
            val phoneNumber = it.getString("extra_phone_number")
            val email = it.getString("extra_email")
            val event = AnalyticsEvents.login(email, phoneNumber)
            sendCleverTapEvent(event)
        }
        viewModel.sportsBundle.observe(this) {
            val event = AnalyticsEvents.register(it)
            sendCleverTapEvent(event)
        }
    }

    /**
     * Runs when onboarding hands over its disposable. The disposable is disposed once the user
     * picks Allow or Skip, but it is left alone when the permission is already granted and
     * tracking starts at once.
     */
    private fun checkLocationPermission(disposable: Disposable) {
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            val dialog = LocationPermissionDialog.newInstance(
                getString(R.string.msg_gps_perm)
            )
            dialog.show(supportFragmentManager, "CustomDialogWithLottie")
            dialog.setListener(object : LocationPermissionDialog.LocationPermissionListener {
                override fun onAllow() {
                    sendCleverTapEvent(
                        AnalyticsEvents.locationPermissionView(true)
                    )
                    // dialog.activity is the host activity, so the permission result is expected
                    // back in onRequestPermissionsResult under code 1.
                    PermissionUtils.requestPermission(
                        dialog.activity,
                        1, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    viewModel.clearAppPreferences()
                    disposable.dispose()
                }

                override fun onSkip() {
                    viewModel.clearAppPreferences()
                    sendCleverTapEvent(
                        AnalyticsEvents.locationPermissionView(false)
                    )
                    // Skipping uses the same fixed fallback coordinates as the other failure
                    // paths, then closes onboarding.
                    viewModel.saveLocation(12.97056, 77.60675)
                    dismissDialog()
                    disposable.dispose()
                }

            })
        } else {
            requestLocationUpdates()
        }
    }

    /**
     * Exit only calls logoutUser(true); the activity finishes through the loggedOut observer, not
     * here. Cancel does nothing beyond the dialog closing itself.
     */
    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.msg_exit_app))
        builder.setNegativeButton(R.string.txt_cancel, NoOpDialogListener)
        builder.setPositiveButton(R.string.btn_exit) { dialog, which ->
            viewModel.logoutUser(true)
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * isFinishing stops a dialog being shown on an activity that is going away; the null check
     * stops a second onboarding dialog.
     */
    private fun showOnBoardingDialog() {
        if (!isFinishing && onBoardingDialog == null) {
            onBoardingDialog = OnBoardingFragment()
            onBoardingDialog?.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.DialogFragmentTheme
            )
            onBoardingDialog?.show(supportFragmentManager, "OnBoardingDialog")
            onBoardingDialog?.isCancelable = false
            onBoardingDialog?.setCallbacks(object : OnBoardingCallbacks {
                override fun openScreen(event: Pair<String, Bundle>) {
                    logFirebaseEvent(event)
                }
                override fun trackEvent(event: AnalyticsEvent) {
                    sendCleverTapEvent(event)
                }

                // Handing over the disposable is what starts the location-permission step,
                // followed by the get-started analytics event.
                override fun addDisposable(disposable: Disposable) {
                    checkLocationPermission(disposable)
                    sendCleverTapEvent(AnalyticsEvents.getStarted())
                }
            })
        }
    }

    /**
     * Only fine location gets a dialog. On Allow, if the system will still show a rationale, the
     * permission is requested again with code 1. Otherwise the system will not prompt any more, so
     * the user is sent to app settings, and the return lands in onActivityResult under code 2.
     */
    override fun showRationale(permission: String) {
        if (Manifest.permission.ACCESS_FINE_LOCATION == permission) {
            val dialog = LocationPermissionDialog.newInstance(getString(R.string.msg_location_permission_first))
            dialog.show(supportFragmentManager, "CustomDialogWithLottie")
            dialog.setListener(object : LocationPermissionDialog.LocationPermissionListener {
                override fun onAllow() {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@LoginActivity, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        PermissionUtils.requestPermissions(
                            this@LoginActivity,
                            1, Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    } else {
                        AppUtils.openAppSettings(
                            this@LoginActivity, 2
                        )
                    }
                }

                override fun onSkip() {
                    viewModel.saveLocation(12.97056, 77.60675)
                    dismissDialog()
                }

            })
        }
    }

    override fun onLocationRequested() {
        // Nothing to do
    }

    /**
     * A null location is handled the same way as a failure. Either way the onboarding dialog is
     * closed after saving.
     */
    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            Timber.tag("LoginActivity").i("Success...")
            viewModel.saveLocation(location.latitude, location.longitude)
        } else {
            // Fall back to the default coordinates
            viewModel.saveLocation(12.97056, 77.60675)
        }
        dismissDialog()
    }

    /**
     * Shows the system dialog to fix location settings; its outcome arrives in onActivityResult
     * under code 3. If sending the intent fails, the error is only logged and nothing is saved.
     */
    override fun onResolutionRequired(rae: ResolvableApiException) {
        try {
            rae.startResolutionForResult(
                this,
                3
            )
        } catch (sie: IntentSender.SendIntentException) {
            Timber.tag("LoginActivity").e(sie)
        }
    }

    /**
     * The error text is ignored; any tracker error falls back to the fixed coordinates and closes
     * onboarding.
     */
    override fun onError(s: String) {
        Timber.tag("LoginActivity").i("Failed...")
        viewModel.saveLocation(12.97056, 77.60675)
        dismissDialog()
    }

    /**
     * Code 16 needs RESULT_OK. Code 2 ignores the result code and checks the permission directly,
     * because coming back from app settings does not report whether it was granted. Code 3
     * restarts the tracker only on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == 16) {
            // Tells listeners on LoginBus that the contact was verified; no data goes with the
            // event.
            LoginBus.Companion.get().post(LoginBus.LoginEvents("ACTION_CONTACT_VERIFIED", null))
        } else if (requestCode == 2) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                requestLocationUpdates()
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                locator.start()
            } else {
                viewModel.saveLocation(12.97056, 77.60675)
                dismissDialog()
            }
        }
    }


    /**
     * The phone number screen closes the activity outright. The user details screen asks first
     * through the exit dialog. Any other screen, or no destination, uses the default back
     * handling.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val destination = navController.currentDestination
        when (destination?.id) {
            R.id.loginPhoneNumberFragment -> {
                finish()
            }
            R.id.loginUserDetailsFragment -> {
                showExitDialog()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * The order matters: defaultArguments must be filled before setGraph receives it, and
     * navController must be set before observeViewModel registers the observers that use it. The
     * onboarding dialog may be shown before the graph exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentData = intent.data
        defaultArguments = Bundle()
        intent.extras?.let { defaultArguments.putAll(it) }
        setContentView(R.layout.activity_login)
        viewModel.observeEvents()
        if (viewModel.isFirstTimeUser()) {
            showOnBoardingDialog()
        }
        supportActionBar?.hide()
        navController = Navigation.findNavController(this, R.id.loginNavigationFragment)
        val navInflater = navController.navInflater
        val graph = navInflater.inflate(R.navigation.nav_login)
        navController.setGraph(graph, defaultArguments)
        observeViewModel()
    }

    /**
     * Used for Cancel; an AlertDialog button already closes the dialog, so no action is needed.
     */
    object NoOpDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            // NOP
        }
    }

    object DismissDialogListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Stops location tracking so the tracker does not keep reporting to a destroyed activity.
     */
    override fun onDestroy() {
        locator.stop()
        super.onDestroy()
    }

    /**
     * Code 1 only. If granted, tracking starts. If denied while a rationale may still be shown,
     * the request is made again right away. If denied with no rationale left, for example after
     * "don't ask again", showRationale offers the route to app settings.
     */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationUpdates()
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    PermissionUtils.requestPermission(
                        this, 1, Manifest.permission.ACCESS_FINE_LOCATION
                    )
                } else {
                    showRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }
    }
}
