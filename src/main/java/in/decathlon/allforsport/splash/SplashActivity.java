/*
 * Runs the splash screen. If RootDetector reports a rooted device, it only shows the blocking root
 * dialog. Otherwise it initializes Firebase, shows the version, creates notification channels,
 * starts the generic data service, resolves any incoming deep link and then observes the view
 * model. resolveDeepLink rewrites web and forum links into internal URIs held in deepLinkUri and
 * asks the view model to refresh app state. The app-state observer then opens login, home or
 * onboarding with that URI as intent data and finishes this activity. The view model is built
 * lazily from an injected factory, so injection must happen before onCreate first uses it.
 */
package in.decathlon.allforsport.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.FirebaseApp;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.common.service.UserInfoDataService;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.RootDetector;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.login.LoginActivity;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class SplashActivity extends BaseActivity {

    /**
     * Throws when viewModelFactory was never injected; the lazy viewModel calls this on its first
     * use.
     */
    public final SplashViewModelFactory getViewModelFactory() {
        SplashViewModelFactory splashViewModelFactory = this.viewModelFactory;
        if (splashViewModelFactory != null) {
            return splashViewModelFactory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewSplashViewModel");
        throw null;
    }

    @Inject
    public SplashViewModelFactory viewModelFactory;
    private final String tag = SplashActivity.class.getSimpleName();

    /**
     * Built on the first getValue, which happens in onCreate through subscribeToBaseBusEvents.
     * ViewModelProvider returns the same SplashViewModel for this activity on later calls.
     */
    private final Lazy<SplashViewModel> viewModel = LazyKt.lazy(new Function0<SplashViewModel>() {
        public final SplashViewModel invoke() {
            return (SplashViewModel) new ViewModelProvider(SplashActivity.this, SplashActivity.this.getViewModelFactory()).get(SplashViewModel.class);
        }
    });
    /**
     * Holds the internal target URI written by the parse helpers, or the raw URI from the extra.
     * It is passed as data on whichever next-screen intent gets launched.
     */
    private Uri deepLinkUri;
    private HashMap _$_findViewCache;

    private final SplashViewModel getViewModel() {
        return (SplashViewModel) viewModel.getValue();
    }

    private final void resolveDeepLink() {
        Uri uri = null;
        // The Deep_Link_URL extra is used only when the intent has no data URI. Its raw URI is
        // stored first, so a link the router does not recognise is still forwarded as it is.
        if (getIntent().getData() == null && getIntent().hasExtra("Deep_Link_URL")) {
            uri = Uri.parse(getIntent().getStringExtra("Deep_Link_URL"));
            deepLinkUri = uri;
            routeDeepLink(String.valueOf(uri));
        } else {

            // On this path deepLinkUri is not preset, so a data URI the router does not match
            // leaves it unchanged. The catch also takes exceptions raised by the parse helpers
            // here.
            try {
                routeDeepLink(getIntent().getData().toString());
            } catch (Exception e) {
                // No link to route: the routing below runs once, as for a link.
            }
        }
        Timber.tag(tag).d("Deep link url is %s", deepLinkUri);
        // Runs after the link is resolved, and resolveDeepLink runs before observeViewModel, so
        // deepLinkUri is settled before the app-state observer reads it.
        getViewModel().refreshAppState();
    }

    /**
     * Handles the eventdetails, facilitydetails and classpackdetails query links. For example,
     * ...eventdetails?event=42 is split on "?" to give event=42, then on "=" to give event and 42,
     * which yields explore/details/1/42. A classpack key maps to 2, and any other key, such as
     * facility, maps to 3.
     */
    private final void parseQueryDeepLink(String url) {
        String classType;
        String id;
        List<String> urlParts = StringsKt.split(url, new String[]{"?"}, false, 0);
        List<String> detailsParts;
        if (StringsKt.contains(url, "utm_source", false) || StringsKt.contains(url, "utm_medium", false) || StringsKt.contains(url, "utm_campaign", false) || StringsKt.contains(url, "utm_content", false)) {
            // With tracking parameters present, the id is the second "=" piece, up to the first
            // "&", rather than the last one.
            detailsParts = StringsKt.split((CharSequence) urlParts.get(1), new String[]{"="}, false, 0);
            // For example, event=42&utm_source=app splits on "=" into event, 42&utm_source and
            // app; cutting the second piece at "&" gives the id 42.
            id = (String) StringsKt.split((CharSequence) detailsParts.get(1), new String[]{"&"}, false, 0).get(0);
            classType = (String) detailsParts.get(0);
        } else {
            // Kotlin split with limit 0 always returns at least one piece, so size() - 1 is never
            // negative. When a query holds several "=", the last piece becomes the id.
            detailsParts = StringsKt.split((CharSequence) urlParts.get(urlParts.size() - 1), new String[]{"="}, false, 0);
            id = (String) detailsParts.get(detailsParts.size() - 1);
            classType = (String) detailsParts.get(0);
        }
        if (StringsKt.equals(classType, "event", true)) {
            classType = "1";
        } else if (StringsKt.equals(classType, "classpack", true)) {
            classType = "2";
        } else {
            classType = "3";
        }
        deepLinkUri = Uri.parse("https://explore/details/" + classType + "/" + id);
    }

    /**
     * Maps the last path segment of an activities link to an explore list. For example,
     * .../activities/coachings gives explore/classes_list, while for-you and for-your-kids return
     * their own URIs early. Any other segment, including activities itself, gives facility_list.
     */
    private final void parseExploreLink(String url) {

        String classType;

        List<String> urlParts = StringsKt.split(url, new String[]{"/"}, false, 0);

        if (StringsKt.contains(urlParts.get(urlParts.size() - 1), "utm_source", false)
                || StringsKt.contains(urlParts.get(urlParts.size() - 1), "utm_medium", false)
                || StringsKt.contains(urlParts.get(urlParts.size() - 1), "utm_campaign", false)
                || StringsKt.contains(urlParts.get(urlParts.size() - 1), "utm_content", false)) {
            // With tracking parameters, the segment is cut at "?", so coachings?utm_source=app
            // becomes coachings. This branch only tells events and coachings apart; every other
            // segment becomes facility_list.
            List<String> detailsParts = StringsKt.split((CharSequence) urlParts.get(urlParts.size() - 1),
                    new String[]{"?"}, false, 0);
            if (StringsKt.equals(detailsParts.get(0), "events", true)) {
                classType = "event";
            } else if (StringsKt.equals(detailsParts.get(0), "coachings", true)) {
                classType = "classes_list";
            } else {
                classType = "facility_list";
            }
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "events", true)) {
            classType = "event";
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "coachings", true)) {
            classType = "classes_list";
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "for-you", true)) {
            deepLinkUri = Uri.parse("https://explore/for/you");
            return;
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "for-your-kids", true)) {
            deepLinkUri = Uri.parse("https://explore/for/your_kids");
            return;
        } else {
            classType = "facility_list";
        }
        deepLinkUri = Uri.parse("https://explore/" + classType);
    }

    /**
     * Builds a huddle URI from a forum link. The id is the last "-" piece of the last "/" segment,
     * so .../post/how-to-run-123 gives id 123 and huddle/post/123. The exact forum root maps to
     * the huddle root, and a link under none of the listed prefixes leaves deepLinkUri unchanged.
     */
    private final void parseHuddleLink(String url) {
        List<String> urlParts = StringsKt.split(url, new String[]{"/"}, false, 0);

        List<String> detailsParts = StringsKt.split((CharSequence) urlParts.get(urlParts.size() - 1),
                new String[]{"-"}, false, 0);

        String id = detailsParts.get(detailsParts.size() - 1);

        if (StringsKt.equals(url, "https://forum.playfield.example/", true)) {
            deepLinkUri = Uri.parse("https://huddle/");
            return;
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/post", false)) {
            // A comment anchor keeps the whole segment before #comment instead of the "-" id, so
            // title-77#comment-5 gives huddle/post/title-77.
            if (StringsKt.contains(urlParts.get(urlParts.size() - 1), "#comment", false)) {
                deepLinkUri = Uri.parse("https://huddle/post/" + StringsKt.split((CharSequence) urlParts.get(urlParts.size() - 1),
                        new String[]{"#comment"}, false, 0).get(0));
                return;
            } else {
                deepLinkUri = Uri.parse("https://huddle/post/" + id);
                return;
            }
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/question", false)) {
            deepLinkUri = Uri.parse("https://huddle/question" + "/" + id);
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/group", false)) {
            // A group link whose last piece is groups opens the groups list; any other piece is
            // taken as a single group id.
            if (Intrinsics.areEqual(id, "groups")) {
                deepLinkUri = Uri.parse("https://huddle/groups");
                return;
            } else {
                deepLinkUri = Uri.parse("https://huddle/group" + "/" + id);
                return;
            }
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/groups", false)) {
            deepLinkUri = Uri.parse("https://huddle/group" + "/" + id);
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/user", false)) {
            // Follower lists take the user from the segment before the last one. For example,
            // .../user/u42/followers gives huddle/user/u42/followers/0, and followings ends in 1
            // instead of 0.
            switch (id) {
                case "followers":
                    deepLinkUri = Uri.parse("https://huddle/user/" + urlParts.get(urlParts.size() - 2) + "/followers/0");
                    break;
                case "followings":
                    deepLinkUri = Uri.parse("https://huddle/user/" + urlParts.get(urlParts.size() - 2) + "/followers/1");
                    break;
                default:
                    deepLinkUri = Uri.parse("https://huddle/user/" + id);
            }
        }

    }

    /**
     * Maps the last path segment, without any query such as tracking parameters, to a profile
     * section. Any other segment, including an empty one, opens the profile root.
     */
    private final void parseProfileLink(String url) {
        // The URL is cut at "?" before it is split on "/", so
        // .../profile/add-juniors?utm_source=app has the last segment add-juniors and gives
        // profile/add_juniors.
        List<String> urlParts = StringsKt.split(StringsKt.split(url, new String[]{"?"}, false, 0).get(0), new String[]{"/"}, false, 0);
        if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "upcoming-booking-history", true)) {
            deepLinkUri = Uri.parse("https://profile/booking_history/upcoming");
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "past-booking-history", true)) {
            deepLinkUri = Uri.parse("https://profile/booking_history/past");
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "sports-preference", true)) {
            deepLinkUri = Uri.parse("https://profile/sports_preference");
        } else if (StringsKt.equals(urlParts.get(urlParts.size() - 1), "add-juniors", true)) {
            deepLinkUri = Uri.parse("https://profile/add_juniors");
        } else {
            deepLinkUri = Uri.parse("https://profile");
        }
    }

    /**
     * Dispatches on the URL prefix to one of the parse helpers, which write deepLinkUri. A www
     * link that is none of the three known forms, or a link on any other host, leaves it
     * unchanged.
     */
    private final void routeDeepLink(String url) {
        // Answer links are handled here, before parseHuddleLink, because that method does not
        // strip the query. For example, .../question/why-stretch-88?answerId=5 is cut at "?" to
        // why-stretch-88, whose last "-" piece 88 gives huddle/question/88.
        if (StringsKt.startsWith(url, "https://forum.playfield.example/", false)
                && StringsKt.contains(url, "?answerId", false)) {
            List<String> urlParts = StringsKt.split(url, new String[]{"/"}, false, 0);
            List<String> detailsParts = StringsKt.split((CharSequence) urlParts.get(urlParts.size() - 1),
                    new String[]{"?"}, false, 0);

            List<String> idParts = StringsKt.split((CharSequence) detailsParts.get(0),
                    new String[]{"-"}, false, 0);
            String id = idParts.get(idParts.size() - 1);
            deepLinkUri = Uri.parse("https://huddle/question/" + id);
        } else if (StringsKt.startsWith(url, "https://forum.playfield.example/", false)) {
            parseHuddleLink(url);
        } else if (StringsKt.startsWith(url, "https://www.playfield.example/", false)) {
            if (StringsKt.startsWith(url, "https://www.playfield.example/eventdetails?event=", false)
                    || StringsKt.startsWith(url, "https://www.playfield.example/facilitydetails?facility=", false)
                    || StringsKt.startsWith(url, "https://www.playfield.example/classpackdetails?classpack=", false)) {
                parseQueryDeepLink(url);
            } else if (StringsKt.startsWith(url, "https://www.playfield.example/activities", false)) {
                parseExploreLink(url);
            } else if (StringsKt.startsWith(url, "https://www.playfield.example/profile", false)) {
                parseProfileLink(url);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getViewModel().subscribeToBaseBusEvents();
        // A rooted device gets only the root dialog and the screen-view event. There is no
        // Firebase init, no service, no deep link and no observer, so the activity never moves on.
        if (!RootDetector.Companion.isDeviceRooted()) {
            FirebaseApp.initializeApp(this);

            TextView version = (AppCompatTextView) findCachedView(ResourceIds.version);
            version.setText(new StringBuilder().append("v")
                    .append("2.1.9"));

            try {
                // A failure while setting up notifications is logged and does not stop startup.
                if (AppUtils.isOreoOrLater()) {
                    CleverTapAPI.createNotificationChannelGroup(this,
                            getString(R.string.default_notification_group_id),
                            getString(R.string.default_notification_group));
                    CleverTapAPI.createNotificationChannel(this,
                            getString(R.string.default_notification_channel_id),
                            getString(R.string.default_notification_channel),
                            getString(R.string.default_notification_channel_desc),
                            5, true);
                }
            } catch (Exception e) {
                Timber.e(e);

            }

            startService(new Intent(this, SportsGenericDataService.class));

            resolveDeepLink();

            observeViewModel();
        } else {
            RootDetectionDialogFragment.companion.newInstance().show(getSupportFragmentManager(), "RootDetectionDialog");
        }
        // Logged on both branches, whether the device is rooted or not.
        logFirebaseEvent(AnalyticsEvents.screenView("Splash"));
    }

    private void observeViewModel() {
        // Each new push token is sent to CleverTap when a default instance exists.
        getViewModel().getTokenLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                CleverTapAPI cleverTapAPI = CleverTapAPI.getDefaultInstance(SplashActivity.this);
                if (cleverTapAPI != null) {
                    cleverTapAPI.pushFcmRegistrationId(str, true);
                }
            }
        });

        getViewModel().getBaseBusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer e) {
                // Each integer from the base bus is shown as a toast, and then a sync runs.
                showToast(e);
                getViewModel().performSync();
            }
        });

        getViewModel().getAppStateLiveData().observe(this, new Observer<Integer>() {
            @Override
            public final void onChanged(Integer state) {
                // 100-102 open login after a short delay, 104 opens home, 105 only refreshes user info, 103 opens onboarding
                if (state != null && (state == 100 || state == 101 || state == 102)) {
                    // Waits on a background thread, where 25 sleeps of 100 ms reach 2500 ms. The
                    // finally block starts login with deepLinkUri and finishes the activity
                    // whether the wait ends normally or is interrupted.
                    new Thread() {
                        private int elapsed = 0;

                        public void run() {
                            try {
                                super.run();
                                while (this.elapsed < 2500) {
                                    Thread.sleep(100);
                                    this.elapsed += 100;
                                }
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            } finally {
                                Activity activity = SplashActivity.this;
                                activity.startActivity(LoginActivity.buildIntent(activity, true, null,
                                        null).setData(deepLinkUri));

                                finish();
                            }
                        }
                    }.start();
                } else if (state != null && state == 104) {
                    // The user-info service starts before home opens. saveLastLoginTime follows
                    // the launch, and finish removes the splash so Back does not return to it.
                    startService(new Intent(SplashActivity.this, UserInfoDataService.class));

                    Activity activity = SplashActivity.this;
                    activity.startActivity(HomeViewModelActivity.Companion.newIntent(activity)
                            .setData(deepLinkUri));

                    getViewModel().saveLastLoginTime();

                    finish();
                } else if (state != null && state == 105) {
                    startService(new Intent(SplashActivity.this, UserInfoDataService.class));
                } else if (state != null && state == 103) {
                    Activity activity = SplashActivity.this;
                    // Onboarding also carries deepLinkUri as data and records the login time
                    // before the splash finishes.
                    activity.startActivity(OnBoardingActivity.Companion.createIntent(activity, false, false, null, false, null)
                            .setData(deepLinkUri));

                    getViewModel().saveLastLoginTime();

                    finish();
                }
            }
        });

        getViewModel().getResultLiveData().observe(this, new Observer<UiMessage>() {
            @Override
            public final void onChanged(UiMessage uiData) {
                // Each result message is shown as error text on this screen.
                showErrorText(uiData.getMessage());
            }
        });
    }

    /**
     * Caches findViewById results per id, so it only works after setContentView. A null lookup is
     * stored, but get then returns null for it, so it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
