/*
 * Shows a prompt inviting the user to create a junior profile, laid over a base layout, and routes
 * its two buttons. onCreate reads a layout resource id from the launching intent, inflates that
 * layout over the window and wires its "create now" and "skip" views to onClick. Either button
 * logs the choice twice, once through AnalyticsBus and once straight to Firebase Analytics via
 * trackEvent, and then closes this activity. "Create now" first hands over to
 * JuniorProfileActivity.
 */
package in.decathlon.allforsport.common.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivity;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;

import kotlin.Pair;

public class CustomAddJuniorActivity extends Activity implements View.OnClickListener {

    int juniorProfileLayout;

    AppCompatTextView createNowButton;
    AppCompatTextView skipButton;

    /**
     * The pair's first value is the event name and its second is the parameter bundle passed to
     * logEvent.
     */
    public void trackEvent(Pair<String, Bundle> event) {
        FirebaseAnalytics.getInstance(this).logEvent(event.getFirst(), event.getSecond());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.junior_profile_createnow:
                AnalyticsBus.getInstance(this).publish(AnalyticsEvents.juniorProfileCreation("Create_Now"));
                trackEvent(AnalyticsEvents.homescreenPopupAction("Create Now"));
                final Intent juniorProfileIntent = JuniorProfileActivity.createIntent(this, false, "");

                // Forward-result makes JuniorProfileActivity reply to whichever activity started
                // this one, because this one finishes right after starting it.
                juniorProfileIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(juniorProfileIntent);
                finish();
                break;
            case R.id.junior_profile_skip:
                AnalyticsBus.getInstance(this).publish(AnalyticsEvents.juniorProfileCreation("Skip"));
                trackEvent(AnalyticsEvents.homescreenPopupAction("Skip"));
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The portrait lock is requested before super.onCreate, and only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dailog);

        if (getIntent().hasExtra("junior_profile"))
            juniorProfileLayout = getIntent().getIntExtra("junior_profile",0);

        // Zero means no "junior_profile" extra was given. Then no overlay is inflated and both
        // button fields stay null.
        if(juniorProfileLayout !=0){
            // With a null parent the root's own layout params are not applied, so the match-parent
            // params below make the overlay cover the window.
            View layoutToBeLoadedModal =getLayoutInflater().inflate(juniorProfileLayout,null);
            getWindow().addContentView(layoutToBeLoadedModal,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                 createNowButton = layoutToBeLoadedModal.findViewById(R.id.junior_profile_createnow);
                 skipButton = layoutToBeLoadedModal.findViewById(R.id.junior_profile_skip);
            createNowButton.setOnClickListener(this);
            skipButton.setOnClickListener(this);
           }

    }
}
