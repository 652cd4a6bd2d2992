/*
 * Reads the phone number and token from the intent and shows the number in the title. The submit
 * and resend taps become events on the shared VerifyContactEventBus rather than calls on the view
 * model. The view model's loader, message and result LiveData drive the screen, and only a true
 * verification result sets RESULT_OK and closes it.
 */
package in.decathlon.allforsport.login.verifyContact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.login.VerifyContactEventBus;

import javax.inject.Inject;

/**
 * Verifies a phone number with the OTP that was sent to it before this screen opened. The code and
 * the token passed in as "extra_at_vt" go to verify_account through the view model; on success
 * the screen closes with RESULT_OK.
 */
public final class VerifyContactActivity extends BaseActivity {

    @Inject
    public VerifyContactViewModelFactory viewModelFactory;

    private VerifyContactViewModel viewModel;

    /**
     * The only place in this code that sets the two extras that onCreate reads; if the screen is
     * started any other way, both are null.
     */
    public static Intent newIntent(Context context, String phoneNumber, String atVt) {
        Intent intent = new Intent(context, VerifyContactActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        intent.putExtra("extra_at_vt", atVt);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_contact);
        // viewModelFactory has to be injected before this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(VerifyContactViewModel.class);
        String phoneNumber = getIntent().getStringExtra("extra_phone_number");
        String atVt = getIntent().getStringExtra("extra_at_vt");

        ((TextView) findViewById(ResourceIds.txvVerifyTitle)).setText(getString(R.string.you_will_get_an_OTP_on, phoneNumber));
        EditText otpInput = findViewById(ResourceIds.otpView);
        findViewById(ResourceIds.txvSubmit).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_phone_number", phoneNumber);
            // The code is trimmed so stray spaces around it are not sent.
            bundle.putString("extra_otp", otpInput.getText().toString().trim());
            bundle.putString("extra_at_vt", atVt);
            VerifyContactEventBus.Companion.getOrCreateInstance()
                    .post(new VerifyContactEventBus.VerifyContactEvent("OTP_SUBMITTED", bundle));
        });
        findViewById(ResourceIds.txvResendOtpCall).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("extra_phone_number", phoneNumber);
            // The resend asks for type voice, matching the RESEND_OTP_CALL action.
            bundle.putString("extra_type", "voice");
            VerifyContactEventBus.Companion.getOrCreateInstance()
                    .post(new VerifyContactEventBus.VerifyContactEvent("RESEND_OTP_CALL", bundle));
        });

        viewModel.subscribeToBus();
        viewModel.getDefaultLoaderLiveData().observe(this, this::showLoading);
        // errorMessage and generalMessage carry string resource ids and are resolved here;
        // errorDescription below already carries text.
        viewModel.getErrorMessage().observe(this, resId -> showErrorText(getString(resId)));
        viewModel.getGeneralMessage().observe(this, resId -> showErrorText(getString(resId)));
        viewModel.getErrorDescription().observe(this, this::showErrorText);
        viewModel.getVerificationSuccess().observe(this, verified -> {
            // A false result is ignored, leaving the screen open for another try; backing out
            // leaves the default RESULT_CANCELED.
            if (verified) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
