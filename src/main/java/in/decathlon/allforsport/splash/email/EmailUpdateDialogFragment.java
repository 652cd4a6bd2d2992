/*
 * Non-cancelable dialog that shows which email the user is logged in with and offers either to
 * submit a new email or to sign in again. The factory stores email, phone and login mode in
 * arguments; onCreate reads them back, and onViewCreated fills in the texts and wires the two
 * buttons. Both buttons report through an optional EmailUpdateListener and then dismiss the
 * dialog. Views are found through a per-fragment id cache that is cleared when the view is
 * destroyed.
 */
package in.decathlon.allforsport.splash.email;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.common.view.CustomEditText;
import in.decathlon.allforsport.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EmailUpdateDialogFragment extends DialogFragment {

    /**
     * Kotlin-style companion holder; callers create dialogs through Companion.newInstance.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);

    /**
     * Defaults to empty so the text format has a value even when no arguments were set.
     */
    private String email = "";

    private String phoneNumber = "";

    /**
     * When false, the email-update controls are hidden and the texts switch to phone sign-in.
     */
    private boolean loggedInByPhone;

    /**
     * Stays null until setOnUpdateEmailClicked is called; the click handlers check for null, so
     * clicks without a listener only dismiss.
     */
    private EmailUpdateListener onUpdateEmailClicked;

    // Views already looked up, keyed by id
    private HashMap viewCache;

    // Lets the click listeners reach the registered callback
    public static final EmailUpdateListener getOnUpdateEmailClicked(EmailUpdateDialogFragment fragment) {
        return fragment.onUpdateEmailClicked;
    }

    /**
     * Must be set before the user clicks for the choice to be reported; a later call replaces the
     * earlier listener.
     */
    public final void setOnUpdateEmailClicked(EmailUpdateListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "onUpdateEmailClicked");
        this.onUpdateEmailClicked = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments the fields keep their empty or false defaults.
        if (arguments != null) {
            String string = arguments.getString("extra_email", "");
            Intrinsics.checkExpressionValueIsNotNull(string, "it.getString(Defaults.EXTRA_EMAIL, \"\")");
            this.email = string;
            String string2 = arguments.getString("extra_phone_number", "");
            Intrinsics.checkExpressionValueIsNotNull(string2, "it.getString(Defaults.EXTRA_PHONE_NUMBER, \"\")");
            this.phoneNumber = string2;
            this.loggedInByPhone = arguments.getBoolean("LoggedInByPhone", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View inflate = layoutInflater.inflate(R.layout.update_email_dialogue, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…alogue, container, false)");
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans
                // the screen width; the window is set in onStart because the dialog exists only by
                // then.
                window.setLayout(-1, -2);
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawableResource(R.color.white_d9);
                } else {
                    // Reached only if the window vanishes between the two getWindow calls; it
                    // throws a NullPointerException.
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds.tv_invalidDecathId);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_invalidDecathId");
        // The email string is inserted into the formatted logged-in message; an empty email still
        // formats.
        appCompatTextView.setText(getString(R.string.you_are_logged_in, this.email));
        // Hides the update button and email field when the user did not log in by phone, leaving
        // only the sign-in action; the texts are reworded to name the phone number.
        if (!this.loggedInByPhone) {
            AppCompatButton appCompatButton = (AppCompatButton) findCachedViewById(ResourceIds.btn_updateMail);
            Intrinsics.checkExpressionValueIsNotNull(appCompatButton, "btn_updateMail");
            // 8 is View.GONE, so the hidden controls also take no layout space.
            appCompatButton.setVisibility(8);
            CustomEditText customEditText = (CustomEditText) findCachedViewById(ResourceIds.et_updatemail);
            Intrinsics.checkExpressionValueIsNotNull(customEditText, "et_updatemail");
            customEditText.setVisibility(8);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds.appCompatTextView4);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "appCompatTextView4");
            appCompatTextView2.getVisibility();
            AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedViewById(ResourceIds.appCompatTextView4);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView3, "appCompatTextView4");
            appCompatTextView3.setText(getString(R.string.login_with_phone, this.phoneNumber));
            AppCompatTextView appCompatTextView4 = (AppCompatTextView) findCachedViewById(ResourceIds.tv_signIn);
            Intrinsics.checkExpressionValueIsNotNull(appCompatTextView4, "tv_signIn");
            appCompatTextView4.setText(getString(R.string.login_with_phoneNumber));
        }
        ((AppCompatButton) findCachedViewById(ResourceIds.btn_updateMail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered text must pass AppUtils.isValidEmail; if it does not, the field
                // shows an error and the dialog stays open.
                CustomEditText emailInput = (CustomEditText) findCachedViewById(ResourceIds.et_updatemail);
                Intrinsics.checkExpressionValueIsNotNull(emailInput, "et_updatemail");
                if (AppUtils.isValidEmail(emailInput.getText().toString())) {
                    EmailUpdateListener listener = getOnUpdateEmailClicked(EmailUpdateDialogFragment.this);
                    if (listener != null) {
                        CustomEditText emailInput2 = (CustomEditText) findCachedViewById(ResourceIds.et_updatemail);
                        Intrinsics.checkExpressionValueIsNotNull(emailInput2, "et_updatemail");
                        // The text is read again from the field, so the listener receives what is
                        // shown there at click time.
                        listener.onEmailUpdated(emailInput2.getText().toString());
                    }
                    // Dismisses after a valid email even when no listener is set.
                    dismiss();
                } else {
                    ((CustomEditText) findCachedViewById(ResourceIds.et_updatemail)).setError(getString(R.string.not_valid_email));
                }
            }
        });
        ((AppCompatTextView) findCachedViewById(ResourceIds.tv_signIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in always dismisses the dialog, whether or not a listener is registered.
                EmailUpdateListener listener = getOnUpdateEmailClicked(EmailUpdateDialogFragment.this);
                if (listener != null) {
                    listener.onSignInClicked();
                }
                dismiss();
            }
        });
    }

    /**
     * Emptying the map drops references to views of a destroyed hierarchy.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazily creates the cache, then returns the cached view or looks it up under the root view
     * and stores it. Before onCreateView or after onDestroyView, getView is null and this returns
     * null without caching.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // A missing id stores null, so the next call for that id searches the view tree again.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed so a recreated view never gets views from the old
        // hierarchy.
        clearFindViewByIdCache();
    }

    public static final class Factory {
        /**
         * Packs the values under the same keys onCreate reads; arguments survive fragment
         * recreation, unlike constructor fields.
         */
        public final EmailUpdateDialogFragment newInstance(String email, String phone, boolean loggedInByPhone) {
            Intrinsics.checkParameterIsNotNull(email, "email");
            Intrinsics.checkParameterIsNotNull(phone, "phone");
            Bundle bundle = new Bundle();
            bundle.putString("extra_email", email);
            bundle.putString("extra_phone_number", phone);
            bundle.putBoolean("LoggedInByPhone", loggedInByPhone);
            EmailUpdateDialogFragment fragment = new EmailUpdateDialogFragment();
            fragment.setArguments(bundle);
            // Not cancelable, so back press and outside touches do not close it; only the two
            // actions dismiss it.
            fragment.setCancelable(false);
            return fragment;
        }

        private Factory() {
        }

        /**
         * Public constructor taking Kotlin's marker type, used only to create Companion.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
