/*
 * Drives a four-digit OTP entry screen made of four single-digit fields, a submit control, and
 * resend options that appear after a 30-second countdown. User actions are not carried out here;
 * they are posted as LoginEvents on the shared LoginBus. In turn, an ACTION_START_TIMER event from
 * the bus restarts the countdown. When the arguments mark the login as by phone, onResume
 * registers an SMS retriever receiver, and onSmsReceived fills the fields and submits; onPause
 * unregisters it. Views are found through a per-fragment id cache that onDestroyView clears.
 */
package in.decathlon.allforsport.login;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.sms.SmsRetrieverReceiver;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.CountdownTimer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class LoginOTPFragment extends Fragment
        implements OtpTextWatcher.OnOtpFilledListener, View.OnClickListener, SmsRetrieverReceiver.SmsListener {

    /**
     * Fields/properties
     */
    private CountdownTimer resendTimer;
    /**
     * Created in onResume only for phone logins and otherwise left null, which onPause checks
     * before unregistering.
     */
    private SmsRetrieverReceiver autoRetrieveReceiver;
    /**
     * Re-read from the arguments on every resume; it decides whether SMS auto-retrieval runs and
     * which resend options appear when the countdown ends.
     */
    private boolean userEnteredPhone;
    /**
     * Bus subscription made in onViewCreated and disposed in onDestroyView, so events stop
     * reaching the fragment once it has no view.
     */
    private Disposable busDisposable;

    /**
     * Raw map from boxed view id to view; an id that findViewById could not find is stored as null
     * and searched again on the next lookup.
     */
    private HashMap viewCache;

    /**
     * No-arg constructor
     */
    public LoginOTPFragment() {
        // Passing the layout here lets Fragment inflate the view without an onCreateView override.
        super(R.layout.fragment_login_otp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here and not with the view; onViewCreated cancels any earlier
        // timer before it makes a new one, so at most one runs.
        CountdownTimer timer = this.resendTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops filterBusEvents once the view is gone, and clearing the cache keeps a
        // recreated view from being served references into the old hierarchy.
        Disposable disposable = this.busDisposable;
        if (disposable != null) {
            disposable.dispose();
        }

        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when getActivity was null in onResume; the catch absorbs that.
        try {
            if (this.autoRetrieveReceiver == null) {
                return;
            }

            Activity activity = this.getActivity();
            if (activity == null) {
                return;
            }

            activity.unregisterReceiver(this.autoRetrieveReceiver);
        } catch (Exception e) {
            // failures to unregister are ignored
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = this.getArguments();
        // Missing arguments count as false, which means no SMS receiver and the email resend
        // option later.
        this.userEnteredPhone = arguments != null ? arguments.getBoolean("extra_user_entered_phone", false) : false;
        arguments = this.getArguments();
        // With arguments present but no entry the default is an empty string; with no arguments at
        // all the title is formatted with null.
        String phoneOrEmail = arguments != null ? arguments.getString("extra_phone_number_or_email", "") : null;
        TextView verifyTitle = (AppCompatTextView) this.getCachedView(ResourceIds.txvVerifyTitle);
        if (verifyTitle != null) {
            verifyTitle.setText(this.getString(R.string.you_will_get_an_OTP_on, phoneOrEmail));
        }

        if (this.userEnteredPhone) {
            // A new receiver is built on each resume; the previous one was unregistered in
            // onPause.
            this.autoRetrieveReceiver = new SmsRetrieverReceiver();
            this.autoRetrieveReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            // Registering with SEND_PERMISSION accepts the SMS_RETRIEVED broadcast only from
            // senders that hold that permission.
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            Activity activity = this.getActivity();
            if (activity != null) {
                activity.registerReceiver(this.autoRetrieveReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
            }

            // getContext is checked first because requireContext throws when the fragment is not
            // attached.
            if (this.getContext() != null) {
                // Starts a retrieval session; a matching message arrives as the SMS_RETRIEVED
                // broadcast that the receiver above listens for.
                SmsRetriever.getClient(this.requireContext()).startSmsRetriever();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each of the four fields gets its own OtpTextWatcher. The watcher is given the field it
        // watches, then all four fields in order, and this fragment as its filled listener.
        EditText target = (AppCompatEditText) this.getCachedView(ResourceIds.otpView1);
        OtpTextWatcher watcher = new OtpTextWatcher(
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView1),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView1),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView2),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView3),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView4));
        watcher.setOnOtpFilledListener(this);
        target.addTextChangedListener(watcher);

        target = (AppCompatEditText) this.getCachedView(ResourceIds.otpView2);
        watcher = new OtpTextWatcher(
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView2),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView1),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView2),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView3),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView4));
        watcher.setOnOtpFilledListener(this);
        target.addTextChangedListener(watcher);

        target = (AppCompatEditText) this.getCachedView(ResourceIds.otpView3);
        watcher = new OtpTextWatcher(
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView3),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView1),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView2),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView3),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView4));
        watcher.setOnOtpFilledListener(this);
        target.addTextChangedListener(watcher);

        target = (AppCompatEditText) this.getCachedView(ResourceIds.otpView4);
        watcher = new OtpTextWatcher(
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView4),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView1),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView2),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView3),
                (AppCompatEditText) this.getCachedView(ResourceIds.otpView4));
        watcher.setOnOtpFilledListener(this);
        target.addTextChangedListener(watcher);

        TextView clickable = (AppCompatTextView) this.getCachedView(ResourceIds.txvSubmit);
        if (clickable != null) {
            clickable.setOnClickListener(this);
        }

        clickable = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpText);
        if (clickable != null) {
            clickable.setOnClickListener(this);
        }

        clickable = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpCall);
        if (clickable != null) {
            clickable.setOnClickListener(this);
        }

        clickable = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpEmail);
        if (clickable != null) {
            clickable.setOnClickListener(this);
        }

        // 67 is KEYCODE_DEL: deleting in an empty field moves focus back
        EditText digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView2);
        if (digitField != null) {
            digitField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 67) {
                        AppCompatEditText field = (AppCompatEditText) LoginOTPFragment.this.getCachedView(ResourceIds.otpView2);
                        Editable text = field != null ? field.getText() : null;
                        if (text == null || StringsKt.isBlank(text)) {
                            View previous = LoginOTPFragment.this.getCachedView(ResourceIds.otpView1);
                            if (previous != null) {
                                previous.requestFocus();
                            }

                            // Returning true consumes the key, so deleting in an empty field only
                            // moves focus back. A field with text returns false and deletes its
                            // own character as usual.
                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        // Same rule for field three back to two, and below for four back to three; field one has
        // no key listener, as nothing comes before it.
        digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView3);
        if (digitField != null) {
            digitField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 67) {
                        AppCompatEditText field = (AppCompatEditText) LoginOTPFragment.this.getCachedView(ResourceIds.otpView3);
                        Editable text = field != null ? field.getText() : null;
                        if (text == null || StringsKt.isBlank(text)) {
                            EditText previous = (AppCompatEditText) LoginOTPFragment.this.getCachedView(ResourceIds.otpView2);
                            if (previous != null) {
                                previous.requestFocus();
                            }

                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView4);
        if (digitField != null) {
            digitField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public final boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == 67) {
                        AppCompatEditText field = (AppCompatEditText) LoginOTPFragment.this.getCachedView(ResourceIds.otpView4);
                        Editable text = field != null ? field.getText() : null;
                        if (text == null || StringsKt.isBlank(text)) {
                            EditText previous = (AppCompatEditText) LoginOTPFragment.this.getCachedView(ResourceIds.otpView3);
                            if (previous != null) {
                                previous.requestFocus();
                            }

                            return true;
                        }
                    }

                    return false;
                }
            });
        }

        // Cancelling first keeps a recreated view from leaving an older countdown running next to
        // the new one.
        if (this.resendTimer != null) {
            this.resendTimer.cancel();
        }

        TimeUnit unit = TimeUnit.SECONDS;
        // A 30-second countdown: onTick shows the remaining value in txvTimer, and onFinish
        // replaces the timer with the resend options.
        this.resendTimer = new CountdownTimer(unit, 30L) {
            @Override
            public void onFinish() {
                LoginOTPFragment.this.showResendOptions();
            }

            @Override
            public void onTick(long remaining) {
                // Ticks that arrive while the fragment is being removed or detached leave the
                // views untouched.
                if (!LoginOTPFragment.this.isRemoving() && !LoginOTPFragment.this.isDetached()) {
                    TextView timerText = (AppCompatTextView) LoginOTPFragment.this.getCachedView(ResourceIds.txvTimer);
                    if (timerText != null) {
                        timerText.setText(String.valueOf(remaining));
                    }

                    LinearLayout timerLayout = (LinearLayout) LoginOTPFragment.this.getCachedView(ResourceIds.llTimer);
                    // Visibility 0 is View.VISIBLE, so the timer layout is shown on the first tick
                    // and left alone on later ones.
                    if (timerLayout == null || timerLayout.getVisibility() != 0) {
                        timerLayout = (LinearLayout) LoginOTPFragment.this.getCachedView(ResourceIds.llTimer);
                        if (timerLayout != null) {
                            timerLayout.setVisibility(0);
                        }
                    }
                }
            }
        };

        // Events are delivered on the main thread, so filterBusEvents can change views directly.
        Observable<LoginBus.LoginEvents> events = LoginBus.Companion.get().toFlowable().toObservable()
                .observeOn(AndroidSchedulers.mainThread());

        // Function reference to filterBusEvents on the given fragment
        final class FilterBusEventsReference extends FunctionReference implements Function1 {
            FilterBusEventsReference(LoginOTPFragment fragment) {
                super(1, fragment);
            }

            public final void invoke(LoginBus.LoginEvents p1) {
                ((LoginOTPFragment) this.receiver).filterBusEvents(p1);
            }

            /**
             * Generic entry point called by FunctionConsumer; it casts its argument, so only
             * LoginEvents may flow through it.
             */
            @Override
            public Object invoke(Object p1) {
                this.invoke((LoginBus.LoginEvents) p1);
                return Unit.INSTANCE;
            }

            /**
             * Name, owner and signature describe the referenced method for Kotlin reflection;
             * invoke does not depend on them.
             */
            @Override
            public final String getName() {
                return "filterBusEvents";
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(LoginOTPFragment.class);
            }

            @Override
            public final String getSignature() {
                return "filterBusEvents(Lin/decathlon/allforsport/login/LoginBus$LoginEvents;)V";
            }
        }

        FilterBusEventsReference filterBusEventsReference = new FilterBusEventsReference(this);
        // An error in the stream is only logged by ErrorLogger, and it ends the subscription in
        // RxJava. After that, ACTION_START_TIMER events no longer restart the countdown.
        this.busDisposable = events.subscribe(new FunctionConsumer(filterBusEventsReference), ErrorLogger.instance);
        // The countdown starts as soon as the view exists, so the resend options stay hidden until
        // it finishes.
        this.showResendTimer();
        Bundle bundle = new Bundle();
        // Records an analytics event named Screen_View whose Screen_View parameter names this
        // screen.
        bundle.putString("Screen_View", "OTP_Screen");
        FirebaseAnalytics.getInstance(this.requireContext()).logEvent("Screen_View", bundle);
    }

    /**
     * Blanks all four digits and puts focus back on the first; each resend action calls it so the
     * new code is typed in fresh.
     */
    private final void clearOtpFields() {
        ((AppCompatEditText) this.getCachedView(ResourceIds.otpView1)).setText("");
        ((AppCompatEditText) this.getCachedView(ResourceIds.otpView2)).setText("");
        ((AppCompatEditText) this.getCachedView(ResourceIds.otpView3)).setText("");
        ((AppCompatEditText) this.getCachedView(ResourceIds.otpView4)).setText("");
        ((AppCompatEditText) this.getCachedView(ResourceIds.otpView1)).requestFocus();
    }

    /**
     * Only ACTION_START_TIMER matters here. The fragment also receives the RESEND_OTP_* and
     * OTP_SUBMITTED events it posts itself, and it ignores them.
     */
    private final void filterBusEvents(LoginBus.LoginEvents event) {
        if ("ACTION_START_TIMER".equals(event.getEvent())) {
            this.showResendTimer();
        }
    }

    /**
     * Hides both resend choices, resets the label to the "resend in" text and starts the
     * countdown. It does nothing while the fragment is being removed or detached.
     */
    private final void showResendTimer() {
        if (!this.isRemoving() && !this.isDetached()) {
            LinearLayout phoneOtpLayout = (LinearLayout) this.getCachedView(ResourceIds.llPhoneOTP);
            if (phoneOtpLayout != null) {
                // 8 is View.GONE.
                phoneOtpLayout.setVisibility(8);
            }

            TextView resendEmail = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpEmail);
            if (resendEmail != null) {
                resendEmail.setVisibility(8);
            }

            TextView resendIn = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpIn);
            if (resendIn != null) {
                resendIn.setText(this.getString(R.string.txt_resend_otp_in));
            }

            CountdownTimer timer = this.resendTimer;
            if (timer != null) {
                timer.start();
            }
        }
    }

    /**
     * Runs when the countdown ends and hides the timer. Phone logins then get the phone resend
     * layout under a question label; other logins get the email resend link under a
     * not-yet-received label.
     */
    private final void showResendOptions() {
        if (!this.isRemoving() && !this.isDetached()) {
            LinearLayout timerLayout = (LinearLayout) this.getCachedView(ResourceIds.llTimer);
            if (timerLayout != null) {
                timerLayout.setVisibility(8);
            }

            if (this.userEnteredPhone) {
                TextView resendIn = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpIn);
                if (resendIn != null) {
                    resendIn.setText(this.getString(R.string.txt_resend_otp_question));
                }

                LinearLayout phoneOtpLayout = (LinearLayout) this.getCachedView(ResourceIds.llPhoneOTP);
                if (phoneOtpLayout != null) {
                    phoneOtpLayout.setVisibility(0);
                }
            } else {
                TextView resendIn = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpIn);
                if (resendIn != null) {
                    resendIn.setText(this.getString(R.string.txt_not_yet_received_otp));
                }

                TextView resendEmail = (AppCompatTextView) this.getCachedView(ResourceIds.txvResendOtpEmail);
                if (resendEmail != null) {
                    resendEmail.setVisibility(0);
                }
            }
        }
    }

    private final void showToast(String message) {
        Toast.makeText(this.requireContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only hides the keyboard. Submitting still takes a tap on submit, except after SMS auto-fill,
     * which submits by itself.
     */
    @Override
    public void onOtpFilled() {
        Context context = this.getContext();
        if (context != null) {
            AppUtils.hideKeyboard(context, (AppCompatEditText) this.getCachedView(ResourceIds.otpView1));
        }
    }

    /**
     * Each action checks connectivity first and shows a long toast when offline. When online, a
     * resend clears the fields and posts its RESEND_OTP_* event, and the request itself is left to
     * whatever subscribes to the bus.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        String message;
        switch (id) {
            case R.id.txvResendOtpCall:
                if (AppUtils.isNetworkConnected(this.requireContext())) {
                    this.clearOtpFields();
                    LoginBus.Companion.get().post(new LoginBus.LoginEvents("RESEND_OTP_CALL", null));
                } else {
                    message = this.getString(R.string.no_internet_connected);
                    this.showToast(message);
                }

                return;
            case R.id.txvResendOtpEmail:
                if (AppUtils.isNetworkConnected(this.requireContext())) {
                    this.clearOtpFields();
                    LoginBus.Companion.get().post(new LoginBus.LoginEvents("RESEND_OTP_EMAIL", null));
                } else {
                    message = this.getString(R.string.no_internet_connected);
                    this.showToast(message);
                }

                return;
            case R.id.txvResendOtpText:
                if (AppUtils.isNetworkConnected(this.requireContext())) {
                    this.clearOtpFields();
                    LoginBus.Companion.get().post(new LoginBus.LoginEvents("RESEND_OTP_TEXT", null));
                } else {
                    message = this.getString(R.string.no_internet_connected);
                    this.showToast(message);
                }

                return;
            case R.id.txvSubmit:
                if (AppUtils.isNetworkConnected(this.requireContext())) {
                    // Concatenates the four fields. A field that is not found adds the text
                    // "null", and an empty field adds nothing, so the digits 1, 2, empty, 4 give
                    // "124", which fails the length check.
                    StringBuilder builder = new StringBuilder();
                    AppCompatEditText firstField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView1);
                    Editable firstText;
                    String firstDigit;
                    if (firstField != null && (firstText = firstField.getText()) != null) {
                        firstDigit = firstText.toString();
                    } else {
                        firstDigit = null;
                    }

                    builder.append(firstDigit);
                    AppCompatEditText secondField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView2);
                    builder.append(String.valueOf(secondField != null ? secondField.getText() : null));
                    AppCompatEditText thirdField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView3);
                    builder.append(String.valueOf(thirdField != null ? thirdField.getText() : null));
                    AppCompatEditText fourthField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView4);
                    builder.append(String.valueOf(fourthField != null ? fourthField.getText() : null));

                    String otp = builder.toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_otp", otp);
                    // Only a four-character result is posted, with the code in the Bundle under
                    // extra_otp; any other length shows the please-enter toast.
                    if (otp.length() > 0 && otp.length() == 4) {
                        LoginBus.Companion.get().post(new LoginBus.LoginEvents("OTP_SUBMITTED", bundle));
                    } else {
                        message = this.getString(R.string.msg_please_enter_otp);
                        this.showToast(message);
                    }
                } else {
                    message = this.getString(R.string.no_internet_connected);
                    this.showToast(message);
                }

                return;
            default:
                break;
        }
    }

    @Override
    public void onSmsReceived(String otpMessage) {
        try {
            if (AppUtils.isNullOrBlank(otpMessage)) {
                return;
            }

            // Takes the first number in the message. Only a four-character result is split one
            // character per field; anything else leaves the fields as they were.
            String otpValue = AppUtils.extractFirstNumber(otpMessage);
            if (!AppUtils.isNullOrBlank(otpValue) && otpValue.length() == 4) {
                EditText digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView1);
                if (digitField != null) {
                    digitField.setText(String.valueOf(otpValue.charAt(0)));
                }

                digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView2);
                if (digitField != null) {
                    digitField.setText(String.valueOf(otpValue.charAt(1)));
                }

                digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView3);
                if (digitField != null) {
                    digitField.setText(String.valueOf(otpValue.charAt(2)));
                }

                digitField = (AppCompatEditText) this.getCachedView(ResourceIds.otpView4);
                if (digitField != null) {
                    digitField.setText(String.valueOf(otpValue.charAt(3)));
                }

                // Reuses the submit path, so the connectivity and length checks still apply.
                // Setting each field's text above also runs that field's OtpTextWatcher.
                AppCompatTextView submit = (AppCompatTextView) this.getCachedView(ResourceIds.txvSubmit);
                this.onClick(submit);
            }
        } catch (Exception e) {
            // auto-fill failures are ignored
        }
    }

    /**
     * Looks up a view under the current root once, then serves it from the cache. With no view yet
     * or any more, it returns null and caches nothing.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Cached views belong to the destroyed hierarchy, so they are dropped here; the map itself is
     * kept and refilled by later lookups.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
