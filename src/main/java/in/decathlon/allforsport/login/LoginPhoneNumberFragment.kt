/*
 * A login screen that takes a phone number or email, validates it, and posts it on LoginBus as a
 * PHONE_EMAIL_SUBMITTED event. An "extra_email" argument prefills the field. The get-OTP button
 * triggers the validation. Typing clears any shown error text. The screen view is logged to
 * Firebase Analytics.
 */
package `in`.decathlon.allforsport.login

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding.widget.RxTextView
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.ResourceIds
import `in`.decathlon.allforsport.utils.AppUtils
import rx.android.schedulers.AndroidSchedulers

class LoginPhoneNumberFragment : Fragment(R.layout.fragment_login_phone) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            if (it.containsKey("extra_email")) {
                // Prefills the field only when the argument key is present. A null string value
                // simply clears the field.
                requireView().findViewById<AppCompatEditText>(ResourceIds.edtPhoneEmail)?.setText(it.getString("extra_email"))
            }
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.txvGetOtp)?.setOnClickListener {
            submitPhoneOrEmail()
        }

        observeEmailInput()
        with(Bundle()) {
            putString("Screen_View", "Login")
            FirebaseAnalytics.getInstance(requireContext()).logEvent("Screen_View", this)
        }
    }

    private fun submitPhoneOrEmail() {
        // The input is trimmed before checking. Blank input shows the generic error. All-digit
        // input must be exactly 10 characters, so "9876543210" passes and "12345" shows the number
        // error. Other input must pass the email check. Whichever form passes decides which bundle
        // key is sent.
        val phoneEmail = requireView().findViewById<AppCompatEditText>(ResourceIds.edtPhoneEmail)?.text?.toString()?.trim()
        if (phoneEmail.isNullOrBlank()) {
            requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.text = getString(R.string.msg_enter_valid_num_email)
            return
        }
        val data = Bundle()
        when {
            AppUtils.isNumeric(phoneEmail) -> {
                if (phoneEmail.length != 10) {
                    requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.text = getString(R.string.msg_enter_valid_num)
                    return
                }
                data.putString("extra_phone_number", phoneEmail)
            }
            AppUtils.isValidEmail(phoneEmail) -> data.putString("extra_email", phoneEmail)
            else -> {
                requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.text = getString(R.string.msg_enter_valid_email)
                return
            }
        }
        // The event goes out only after a valid phone number or email has been put in data.
        LoginBus.Companion.get().post(LoginBus.LoginEvents("PHONE_EMAIL_SUBMITTED", data))
    }

    private fun observeEmailInput() {

        requireView().findViewById<AppCompatEditText>(ResourceIds.edtPhoneEmail)?.let {
            // textChanges also emits the current text as soon as it subscribes. Each value is
            // trimmed before the check.
            RxTextView.textChanges(it).observeOn(AndroidSchedulers.mainThread())
                .map(PhoneInputTrimmer)
                .subscribe({
                    if (!AppUtils.isNullOrBlank(it)) {
                        // Only the error text is cleared, and the error view's visibility is left
                        // unchanged. view? is used because the callback can run when the fragment
                        // has no view.
                        view?.findViewById<AppCompatTextView>(ResourceIds.txvErrorMsg)?.text = null
                    }
                }, PhoneInputErrorLogger)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
