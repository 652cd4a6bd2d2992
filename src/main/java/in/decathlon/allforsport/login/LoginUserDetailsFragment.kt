/*
 * Collects a registering user's name, phone, email, gender, sports preferences and consent
 * choices, checks them, and sends everything as a Bundle on LoginBus. The Bundle in
 * defaultArguments is the shared state: it fills the fields when the view is created, takes the
 * values written by the listeners, and is sent as the event payload. validateAndSubmit runs when
 * the Done button is tapped or when an ACTION_CONTACT_VERIFIED bus event arrives. Sports come back
 * from OnBoardingActivity through onActivityResult with request 1001, and a submission can only
 * pass after that has happened. The bus subscription made in onViewCreated is disposed in
 * onDestroyView.
 */
package `in`.decathlon.allforsport.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.common.view.WebViewActivity
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref
import `in`.decathlon.allforsport.onBoarding.OnBoardingActivity
import `in`.decathlon.allforsport.onBoarding.userSportSelect.SportsItem

class LoginUserDetailsFragment : Fragment(R.layout.fragment_login_user_details) {

    /**
     * True when a 10-character number was passed in or a contact-verified event arrived, and
     * cleared once the user types a different number; validateAndSubmit uses it to pick which
     * event to post.
     */
    private var phoneVerified: Boolean = false
    /**
     * Set to true only on the unverified branch of validateAndSubmit, then carried into any later
     * verified submission.
     */
    private var isFedIdValid: Boolean = false
    /**
     * Set by either gender radio button and never reset to false.
     */
    private var genderSelected = false
    private var busDisposable: Disposable? = null
    /**
     * Stays true once the phone text has differed from phoneNumber; sent as
     * is_mobile_number_change.
     */
    private var isMobileNumberChanged: Boolean = false
    /**
     * Reference number for the text watcher; validateAndSubmit overwrites it with the trimmed
     * field text on every attempt.
     */
    private var phoneNumber: String = ""
    /**
     * All pre-fill values, listener outputs and the submitted payload live in this one Bundle.
     */
    private lateinit var defaultArguments: Bundle
    /**
     * Passed to OnBoardingActivity so the picker opens with the current choices; rebuilt from each
     * picker result.
     */
    private var exploreSportItems: ArrayList<UserSportsPref> = ArrayList()
    /**
     * Submission stops with a toast while this is empty, so a picker result must arrive first.
     */
    private var selectedSports: ArrayList<SportsItem> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the arguments Bundle when one exists, otherwise a fresh one, so later puts never
        // reach an uninitialized lateinit.
        arguments?.let {
            defaultArguments = it
        }
        if (!this::defaultArguments.isInitialized) {
            defaultArguments = Bundle()
        }

        // Locks the contact field the user already supplied: the phone field when
        // extra_user_entered_phone is true, otherwise the email field.
        if (defaultArguments.getBoolean("extra_user_entered_phone", false)) {
            requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)!!.isEnabled = false
        } else {
            requireView().findViewById<TextInputEditText>(ResourceIds.edtEmail)!!.isEnabled = false
        }

        if (defaultArguments.containsKey("extra_phone_number")) {
            phoneNumber = defaultArguments.getString("extra_phone_number", "")
            // Only a number of exactly 10 characters is filled in and counted as verified; for
            // example "98765" is skipped and stays unverified.
            if (phoneNumber.length == 10) {
                requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)!!.setText(phoneNumber)
                phoneVerified = true
                requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_green, 0)
            }
        }
        if (defaultArguments.containsKey("extra_email")) {
            requireView().findViewById<TextInputEditText>(ResourceIds.edtEmail)!!.setText(defaultArguments.getString("extra_email", ""))
        }
        if (defaultArguments.containsKey("extra_member_type")) {
            // A member type of 3 also locks the email field, even in the phone flow.
            if (defaultArguments.getInt("extra_member_type") == 3) {
                requireView().findViewById<TextInputEditText>(ResourceIds.edtEmail)!!.isEnabled = false
            }
        }
        if (defaultArguments.containsKey("FirstName")) {
            requireView().findViewById<AppCompatEditText>(ResourceIds.edtFirstName)!!.setText(defaultArguments.getString("FirstName"))
        }
        if (defaultArguments.containsKey("SurName")) {
            requireView().findViewById<AppCompatEditText>(ResourceIds.edtSurName)!!.setText(defaultArguments.getString("SurName"))
        }

        // Gender is written only when a button becomes checked, so switching buttons overwrites
        // the "gender" key and never removes it.
        requireView().findViewById<AppCompatRadioButton>(ResourceIds.radioBtnMale)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                genderSelected = true
                defaultArguments.putString("gender", "male")
            }
        }

        requireView().findViewById<AppCompatRadioButton>(ResourceIds.radioBtnFemale)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                genderSelected = true
                defaultArguments.putString("gender", "female")
            }
        }

        // Keeps conditions_accepted in the Bundle in step with the checkbox.
        requireView().findViewById<AppCompatCheckBox>(ResourceIds.checkboxTC)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                defaultArguments.putBoolean("conditions_accepted", true)
            } else {
                defaultArguments.putBoolean("conditions_accepted", false)
            }
        }

        requireView().findViewById<AppCompatCheckBox>(ResourceIds.checkboxOptIn)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                defaultArguments.putBoolean("registration_opt_in", true)
            } else {
                defaultArguments.putBoolean("registration_opt_in", false)
            }
        }
        // Defaults the opt-in to checked when the key is absent. The listener is already attached,
        // so a state change here also writes the key.
        requireView().findViewById<AppCompatCheckBox>(ResourceIds.checkboxOptIn)!!.isChecked = defaultArguments.getBoolean("registration_opt_in", true)


        // Validation runs first and the analytics event is logged afterwards, whether validation
        // passed or failed.
        requireView().findViewById<AppCompatTextView>(ResourceIds.btnDone)?.setOnClickListener {
            validateAndSubmit()
            val (itemId, bundle) = AnalyticsEvents.getStartedLetsPlay()
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent(itemId, bundle)
        }
        // Request code 1001 is the one onActivityResult matches to read the selected sports.
        requireView().findViewById<AppCompatTextView>(ResourceIds.txvSelectSportPref)!!.setOnClickListener {
            startActivityForResult(
                OnBoardingActivity.Companion.createIntent(
                    context,
                    true,
                    false,
                    exploreSportItems,
                    false,
                    null
                ),
                1001
            )
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.termsAndConditions)!!.setOnClickListener {
            startActivity(WebViewActivity.createIntent(activity, "https://www.sportshop.example/TermsAndConditions"))
        }

        // Events are observed on the main thread because filterBusEvents reads views. An error is
        // only logged, and it ends the subscription.
        busDisposable = LoginBus.Companion.get().toFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::filterBusEvents, Consumer<Throwable> { Timber.tag("LoginUserDetailsFrag").d(it, "L:78") })

        requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the field does not count as a change. Any non-empty trimmed text other
                // than phoneNumber unverifies the number, and typing the old number back does not
                // restore the flags.
                if (requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)!!.text.toString().isNotEmpty()) {
                    val mobileNoInView = requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)!!.text.toString().trim()
                    if (mobileNoInView != phoneNumber) {
                        isMobileNumberChanged = true
                        phoneVerified = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Logs the screen view once each time the view is created.
        val bundle = Bundle()
        bundle.putString("Screen_View", "User_Info")
        FirebaseAnalytics.getInstance(requireContext())
            .logEvent("Screen_View", bundle)
    }

    private fun filterBusEvents(event: LoginBus.LoginEvents) {
        // Reacts only while still unverified, so setting the flag first makes the following
        // validation take the SUBMIT_USER_CONTACT_DETAILS branch.
        if ("ACTION_CONTACT_VERIFIED" == event.event && !phoneVerified) {
            phoneVerified = true
            validateAndSubmit()
        }
    }

    private fun validateAndSubmit() {
        // Hides earlier error labels so that only the first failure of this attempt is shown.
        requireView().findViewById<AppCompatTextView>(ResourceIds.firstNameErrorMsg)!!.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(ResourceIds.mobileErrorMsg)!!.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(ResourceIds.emailErrorMsg)!!.visibility = View.GONE

        // On the verified path, takes the field text as the number and shows the green tick.
        if (phoneVerified) {
            phoneNumber = requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)?.text.toString()
            requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_green, 0)
        }

        val email: Editable? = requireView().findViewById<TextInputEditText>(ResourceIds.edtEmail)?.text
        // The trimmed field text becomes the new reference for the phone text watcher.
        phoneNumber = requireView().findViewById<TextInputEditText>(ResourceIds.edtPhone)?.text.toString().trim()

        val firstname: Editable? = requireView().findViewById<AppCompatEditText>(ResourceIds.edtFirstName)?.text

        val surname: Editable? = requireView().findViewById<AppCompatEditText>(ResourceIds.edtSurName)?.text
        // Email, phone and surname are stored before any check, so even a failed attempt updates
        // the Bundle.
        defaultArguments.putString("extra_email", email.toString())
        defaultArguments.putString("extra_phone_number", phoneNumber)
        defaultArguments.putString("SurName", requireView().findViewById<AppCompatEditText>(ResourceIds.edtSurName)?.text.toString().trim())
        // First name is required: blank text shows err_enter_fname, text rejected by
        // AppUtils.isInvalidName shows msg_enter_valid_name, and either case stops here.
        if (firstname != null && !AppUtils.isNullOrBlank(firstname.toString())) {
            if (AppUtils.isInvalidName(firstname.toString())) {
                requireView().findViewById<AppCompatTextView>(ResourceIds.firstNameErrorMsg)!!.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(ResourceIds.firstNameErrorMsg)?.text = getString(R.string.msg_enter_valid_name)
                return
            } else {
                defaultArguments.putString("FirstName", firstname.toString().trim())
            }
        } else {
            requireView().findViewById<AppCompatTextView>(ResourceIds.firstNameErrorMsg)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.firstNameErrorMsg)?.text = getString(R.string.err_enter_fname)
            return
        }
        // Surname is optional: blank text is accepted and stored, and only non-blank text that
        // AppUtils.isInvalidName rejects blocks submission.
        if (!AppUtils.isNullOrBlank(surname.toString())) {
            if (AppUtils.isInvalidName(surname.toString())) {
                requireView().findViewById<AppCompatTextView>(ResourceIds.lasttNameErrorMsg)!!.visibility = View.VISIBLE
                return
            } else {
                defaultArguments.putString("SurName", surname.toString().trim())
            }
        } else {
            requireView().findViewById<AppCompatTextView>(ResourceIds.lasttNameErrorMsg)!!.visibility = View.GONE
            defaultArguments.putString("SurName", surname.toString().trim())
        }

        val mobileNoInBundle = phoneNumber
        // The phone must be exactly 10 characters and pass AppUtils.isNumeric; for example "98765
        // 43210" has 11 characters and fails.
        if (AppUtils.isNullOrBlank(mobileNoInBundle.toString()) || !(mobileNoInBundle.toString().length == 10) || !AppUtils.isNumeric(mobileNoInBundle.toString())) {
            requireView().findViewById<AppCompatTextView>(ResourceIds.mobileErrorMsg)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.mobileErrorMsg)?.text = getString(R.string.msg_enter_valid_num)
            return
        } else if (email != null && (AppUtils.isNullOrBlank(email.toString()) || !AppUtils.isValidEmail(email.toString()))) {
            requireView().findViewById<AppCompatTextView>(ResourceIds.emailErrorMsg)!!.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.emailErrorMsg)?.text = getString(R.string.msg_enter_valid_email)
            return
        } else if (!genderSelected) {
            showToast(getString(R.string.select_gender))
            return
        } else if (selectedSports.isEmpty()) {
            showToast(getString(R.string.select_sports))
            return
        } else if (!requireView().findViewById<AppCompatCheckBox>(ResourceIds.checkboxTC)!!.isChecked) {
            showTermsDialog()
            return
        }

        // Reads the opt-in again from the checkbox so the payload matches what is on screen.
        requireView().findViewById<AppCompatCheckBox>(ResourceIds.checkboxOptIn)?.let {
            defaultArguments.putBoolean("registration_opt_in", it.isChecked)
        }
        defaultArguments.putBoolean("is_mobile_number_change", isMobileNumberChanged)
        // An unverified phone number has to go through contact verification first
        if (!phoneVerified) {
            // Once set, this value goes with the later verified submission that follows
            // ACTION_CONTACT_VERIFIED.
            isFedIdValid = true
            defaultArguments.putBoolean("is_valid_fed_id", true)
            LoginBus.Companion.get().post(LoginBus.LoginEvents("NAVIGATE_VERIFY_CONTACT", defaultArguments))
        } else {
            // Forwards isFedIdValid, which is false unless an earlier unverified pass set it.
            defaultArguments.putBoolean("is_valid_fed_id", isFedIdValid)
            LoginBus.Companion.get().post(LoginBus.LoginEvents("SUBMIT_USER_CONTACT_DETAILS", defaultArguments))
        }
    }

    /**
     * Shows the terms notice only; closing it changes no state and does not tick the terms
     * checkbox.
     */
    private fun showTermsDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.view_accept_terms_condition, null)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val alertDialog = builder.create()
        val btnNo = dialogView.findViewById<View>(R.id.btn_okay) as TextView
        btnNo.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Shows a short toast centred on screen, shifted 20 pixels on the y axis.
     */
    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 20)
            show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only a successful picker result for request 1001 that carries data; a cancel
        // keeps the earlier selection.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            // The returned list replaces the whole selection rather than adding to it.
            selectedSports = data.extras?.getParcelableArrayList<SportsItem>("selected_sports") as ArrayList<SportsItem>
            exploreSportItems.clear()
            selectedSports.forEach {
                // Converts each SportsItem into a UserSportsPref so that reopening the picker
                // shows the current selection.
                exploreSportItems.add(UserSportsPref(it.sportsId, it.sportsName, it.drawableId, it.catId, 0, 16))
            }
            // The label shows the count; for example, choosing 3 sports puts 3 into the
            // selected_sports string.
            requireView().findViewById<AppCompatTextView>(ResourceIds.txvSelectSportPref)!!.text = getString(R.string.selected_sports, selectedSports.size)
            // Stores the selection in the Bundle that is sent on submission.
            defaultArguments.putParcelableArrayList("selected_sports", selectedSports)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops bus events from reaching filterBusEvents after the view is gone, because it calls
        // requireView.
        busDisposable?.dispose()
    }
}
