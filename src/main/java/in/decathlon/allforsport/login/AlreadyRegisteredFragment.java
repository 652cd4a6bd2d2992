/*
 * Shows the screen for an email that already has an account: the passed email appears bold before
 * a fixed message, one link posts a login event carrying the arguments, another posts a back
 * event, and a screen view is logged. View lookups go through a cache that is emptied when the
 * view is destroyed.
 */
package in.decathlon.allforsport.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;

import java.util.HashMap;

public final class AlreadyRegisteredFragment extends Fragment {

    public AlreadyRegisteredFragment() {
        super(R.layout.fragment_already_registered);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts empty so the login listener never gets null; it copies the arguments only when an
        // email was passed.
        Bundle extras = new Bundle();
        Bundle arguments = this.getArguments();
        if (arguments != null && arguments.containsKey("extra_email")) {
            // An email value E becomes "<b>E</b> " plus the message text, so fromHtml shows just
            // the address in bold.
            String message = "<b>" + arguments.getString("extra_email") + "</b> " + this.getString(R.string.txt_is_already_registered_with_us);
            TextView textView = (AppCompatTextView)this.findCachedView(ResourceIds.txvEmailId);
            if (textView != null) {
                textView.setText(HtmlCompat.fromHtml(message, 0));
            }

            extras.putAll(this.getArguments());
        }

        TextView viewById = (AppCompatTextView)this.findCachedView(ResourceIds.txvLoginWithThisEmail);
        if (viewById != null) {
            viewById.setOnClickListener(new LoginWithEmailClickListener(extras));
        }

        viewById = (AppCompatTextView)this.findCachedView(ResourceIds.txvAddNewEmail);
        if (viewById != null) {
            viewById.setOnClickListener(NavigateBackClickListener.INSTANCE);
        }

        Bundle screenViewParams = new Bundle();
        screenViewParams.putString("Screen_View", "Already_Registered_User");
        FirebaseAnalytics firebaseAnalytic = FirebaseAnalytics.getInstance(this.requireContext());
        firebaseAnalytic.logEvent("Screen_View", screenViewParams);
    }

    // Views looked up by id, kept until the view is destroyed.
    private HashMap viewCache;


    /**
     * Looks each id up once in the current root and reuses the result; returns null when there is
     * no view yet, and a null lookup is retried on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            viewCache = new HashMap();
        }

        View cached = (View)this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied here so a recreated view never gets views from the old hierarchy.
        clearViewCache();
    }

    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
