/*
 * Hosts the home screen: a bottom bar with four tabs, each backed by its own navigation graph,
 * plus prompts and redirects driven by a HomeViewModel. onCreate sets the layout, starts the view
 * model, sets up navigation on a fresh start (onRestoreInstanceState does this after recreation),
 * and then subscribes to the view model's LiveData streams. Those observers turn view-model state
 * into toasts, snackbars, dialogs, tab switches, login navigation and analytics. Tab selections
 * and reselections are reported to analytics and ask the tab's content to scroll back to the top.
 * The user info delivered by the view model is kept in a field for later email updates.
 */
package in.decathlon.allforsport.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.view.CustomAddJuniorActivity;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.profiles.RegistrationRequest;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.core.base2.PresenterView;
import in.decathlon.allforsport.navigation.NavigationHelper;
import in.decathlon.allforsport.splash.email.EmailUpdateDialogFragment;
import in.decathlon.allforsport.splash.email.EmailUpdateListener;
import in.decathlon.allforsport.splash.update.UpdateDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import timber.log.Timber;

public final class HomeViewModelActivity extends BaseActivity
    implements PresenterView {

  /**
   * Static entry point for building the launch intent; it holds no state.
   */
  public static final Launcher Companion = new Launcher(null);
  private static final String TAG = Reflection.getOrCreateKotlinClass(HomeViewModelActivity.class).getSimpleName();
  /**
   * The model is created on the first getViewModel() call, not at construction, so the injected
   * factory only needs to be set before that call. ViewModelProvider keeps the same HomeViewModel
   * for this activity across configuration changes.
   */
  private final Lazy viewModelLazy =
      LazyKt.lazy(new ViewModelInitializer());

  /**
   * Set only by the user-info observer. Read through getUserInfo, which throws if the observer has
   * not delivered a value yet.
   */
  private UserInfo userInfo;

  /**
   * Must be set before the first getViewModel() call, otherwise getViewModelProviderFactory
   * throws.
   */
  @Inject public HomeViewModelFactory homeDashBoardViewModelProviderFactory;

  /**
   * Maps view ids to the views that findCachedViewById has found; it is created lazily on first
   * use.
   */
  private HashMap viewCache;

  // Looks up a view once and keeps it for later calls with the same id.
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View result = (View) this.viewCache.get(id);
    // A null lookup result is stored too, but it triggers a fresh findViewById on the next call,
    // because a stored null looks the same as a missing key.
    if (result == null) {

      result = this.findViewById(id);
      this.viewCache.put(id, result);
    }
    return result;
  }

  private final HomeViewModel getViewModel() {
    return (HomeViewModel) this.viewModelLazy.getValue();
  }

  /**
   * Used by the observers. If no UserInfo has arrived yet, it throws the uninitialized-property
   * exception instead of returning null, so the loading observer depends on the user-info stream
   * having fired first.
   */
  public static final UserInfo getUserInfo(HomeViewModelActivity activity) {
    UserInfo info = activity.userInfo;
    if (info == null) {
      Intrinsics.throwUninitializedPropertyAccessException("userInfo");
    }
    return info;
  }

  /**
   * Bridges the active-tab LiveData from setupNavigation to the private trackFooterClick.
   */
  public static final void dispatchNavSelection(HomeViewModelActivity activity, int itemId) {
    activity.trackFooterClick(itemId);
  }

  public static final void onEmailRequired(HomeViewModelActivity activity) {
    activity.showEmailDialog();
  }

  /**
   * Every observer is bound to this activity's lifecycle: callbacks run only while it is at least
   * started and are removed when it is destroyed. LiveData also hands the latest value to a newly
   * active observer, so values produced by the view-model calls made earlier in onCreate still
   * arrive here.
   */
  private void observeViewModel() {
    getViewModel()
        .getBaseBusLiveData()
        .observe(
            this,
            new Observer<Integer>() {
              @Override
              public final void onChanged(Integer it) {
                Timber.d("logout without notifying me!!!!");
                showToast(it);
                getViewModel().logoutWithRetry();
              }
            });
    getViewModel()
        .getErrorMessageLiveData()
        .observe(
            this,
            new Observer<UiMessage>() {
              @Override
              public final void onChanged(UiMessage it) {
                // A positive resource id takes priority. Zero or a negative id means the free-text
                // message is shown in a snackbar instead: for example, id 0 with text set goes to
                // the snackbar.
                if (it.getMessageResId() > 0) {
                  showToast(it.getMessageResId());
                } else {
                  showErrorSnackbar(it.getMessage());
                }
              }
            });
    getViewModel()
        .getHasEmailLiveData()
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public final void onChanged(Boolean it) {
                // False opens the email dialog first. When an email is on file, the junior-popup
                // and update-info observers are attached only if canShowPrompts allows it.
                if (!it) {
                  onEmailRequired(HomeViewModelActivity.this);
                } else if (getViewModel().canShowPrompts()) {
                  // The check is started before the observer attaches. LiveData delivers the
                  // visibility result whether it is set before or after registration.
                  getViewModel().checkJuniorPopup();
                  getViewModel()
                      .getJuniorPopupVisibleLiveData()
                      .observe(
                          HomeViewModelActivity.this,
                          new Observer<Boolean>() {
                            @Override
                            public final void onChanged(Boolean isVisible) {
                              // These Intrinsics checks throw a NullPointerException naming the
                              // expression when the value is null.
                              Intrinsics.checkNotNullExpressionValue(isVisible, "isVisible");
                              if (isVisible) {
                                openAddJunior();
                                // The view model is told only when the popup has actually been
                                // opened.
                                getViewModel().onJuniorPopupShown();
                              }
                            }
                          });

                  getViewModel()
                      .getUpdateInfoLiveData()
                      .observe(
                          HomeViewModelActivity.this,
                          new Observer<AppUpdate>() {
                            @Override
                            public final void onChanged(AppUpdate it) {
                              // No update dialog is shown while the activity is finishing.
                              // Otherwise the dialog gets the forced flag and the version string
                              // from the AppUpdate.
                              if (!isFinishing()) {
                                UpdateDialogFragment dialog =
                                    UpdateDialogFragment.Companion.newInstance(it.getForceUpdate(),
                                        it.getAppVersion());
                                dialog.show(getSupportFragmentManager(), "UpdateDialogFragment");
                              }
                            }
                          });
                }
              }
            });
    getViewModel()
        .getLogoutLiveData()
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public final void onChanged(Boolean isLogOut) {
                Intrinsics.checkNotNullExpressionValue(isLogOut, "isLogOut");
                // Only true moves to the login screen; false leaves the screen as it is.
                if (isLogOut) {
                  navigateToLogin();
                }
              }
            });
    getViewModel()
        .getFcmEventLiveData()
        .observe(
            this,
            new Observer<HomeFeedEvents.HomeFeedEventData>() {
              @Override
              public final void onChanged(HomeFeedEvents.HomeFeedEventData it) {
                // Event names with no matching case are ignored. Each tab case makes the bottom
                // bar visible and then clicks the tab's item view, so the switch takes the same
                // path as a user tap.
                switch (it.getEvent()) {
                  case "show_home":
                    {
                      View tab =
                          ((BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation))
                              .findViewById(R.id.nav_home_feed);
                      Intrinsics.checkNotNullExpressionValue(tab, "bottomNavigation.findViewById(R.id.nav_home_feed)");
                      BottomNavigationView bottomNavigation =
                          (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
                      Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
                      bottomNavigation.setVisibility(View.VISIBLE);
                      tab.performClick();
                    }
                    return;
                  case "go_to_explore":
                    {
                      // Goes back first and only then switches to the explore tab.
                      onBackPressed();
                      View tab =
                          ((BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation))
                              .findViewById(R.id.nav_explore);
                      Intrinsics.checkNotNullExpressionValue(tab, "bottomNavigation.findViewById(R.id.nav_explore)");
                      BottomNavigationView bottomNavigation =
                          (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
                      Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
                      bottomNavigation.setVisibility(View.VISIBLE);
                      tab.performClick();
                    }
                    return;
                  case "go_to_huddle":
                    {
                      View tab =
                          ((BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation))
                              .findViewById(R.id.nav_huddle);
                      Intrinsics.checkNotNullExpressionValue(tab, "bottomNavigation.findViewById(R.id.nav_huddle)");
                      BottomNavigationView bottomNavigation =
                          (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
                      Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
                      bottomNavigation.setVisibility(View.VISIBLE);
                      tab.performClick();
                    }
                    return;
                  case "back_pressed":
                    {
                      onBackPressed();
                    }
                    return;
                  case "show_bottom_navigation":
                    {
                      showBottomNavigation();
                    }
                    return;
                  case "hide_bottom_navigation":
                    {
                      hideBottomNavigation();
                    }
                    return;
                  case "show_explore":
                    {
                      // The payload is forwarded as a select_tab event before the tab is clicked,
                      // so HomeEventBus subscribers receive it. Without a bundle, the explore tab
                      // is still opened.
                      Bundle bundle = it.getBundle();
                      if (bundle != null) {
                        HomeEventBus.instance
                            .post(new HomeEventBus.HomeEvent("select_tab", bundle));
                      }
                      View tab =
                          ((BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation))
                              .findViewById(R.id.nav_explore);
                      Intrinsics.checkNotNullExpressionValue(tab, "bottomNavigation.findViewById(R.id.nav_explore)");
                      BottomNavigationView bottomNavigation =
                          (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
                      Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
                      bottomNavigation.setVisibility(View.VISIBLE);
                      tab.performClick();
                    }
                }
              }
            });
    getViewModel()
        .getUserInfoLiveData()
        .observe(
            this,
            new Observer<UserInfo>() {
              @Override
              public final void onChanged(UserInfo userInfo) {
                Intrinsics.checkNotNullExpressionValue(userInfo, "userInfo");
                // Stored for later reads through getUserInfo, in particular by the loading
                // observer below.
                HomeViewModelActivity.this.userInfo = userInfo;
                trackUserRegistration(userInfo);
              }
            });
    getViewModel()
        .getLoadingLiveData()
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public final void onChanged(Boolean it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it) {
                  Toast.makeText(HomeViewModelActivity.this,
                      getString(R.string.Mobile_updated),
                      Toast.LENGTH_SHORT).show();
                  // On true, the updated email from the view model is written into the stored
                  // UserInfo, and that same object is passed to updateUserInfo. This throws if the
                  // user-info stream has not delivered yet.
                  getUserInfo(HomeViewModelActivity.this)
                      .setEmail(getViewModel().getUpdatedEmail());
                  getViewModel()
                      .updateUserInfo(getUserInfo(HomeViewModelActivity.this));
                }
              }
            });
    getViewModel()
        .getDefaultLoaderLiveData()
        .observe(
            this,
            new Observer<Boolean>() {
              @Override
              public final void onChanged(Boolean it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                showLoading(it);
              }
            });
  }

  /**
   * Handles each change of the active tab. For the huddle, home and explore tabs, it first posts
   * scroll_top on a bus chosen per tab; the profile tab skips that step. Every listed tab then
   * sends a footer-click event and a per-tab analytics event. Item ids not listed here do nothing.
   */
  private final void trackFooterClick(int item) {
    switch (item) {
      case R.id.nav_huddle:
        {

          Intent it = getIntent();
          Intrinsics.checkNotNullExpressionValue(it, "intent");
          // The scroll_top post is made only when the launching intent carries no data URI. The
          // intent is checked again on every selection, not just the first.
          if (it.getData() == null) {
            HomeProfileEvents.INSTANCE.post(
                new HomeProfileEvents.HomeProfileEventData("scroll_top", null));
          }
          AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Huddle");
          Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.HUDDLE_SCREEN)");
          sendCleverTapEvent(footerClick);
          Pair<String, Bundle> event = AnalyticsEvents.footerHuddle();
          Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerHuddle()");
          logFirebaseEvent(event);
          break;
        }
      case R.id.nav_home_feed:
        {

          {
            Intent it = getIntent();
            Intrinsics.checkNotNullExpressionValue(it, "intent");
            if (it.getData() == null) {
              HomeSearchEvents.INSTANCE.post(
                  new HomeSearchEvents.HomeSearchEventData("scroll_top", null));
            }
            AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Home");
            Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.HOME_SCREEN)");
            sendCleverTapEvent(footerClick);
            Pair<String, Bundle> event = AnalyticsEvents.footerHome();
            Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerHome()");
            logFirebaseEvent(event);
          }
        }
        break;
      case R.id.nav_explore:
        {

          Intent it = getIntent();
          Intrinsics.checkNotNullExpressionValue(it, "intent");
          if (it.getData() == null) {
            HomeEventBus.instance
                .post(new HomeEventBus.HomeEvent("scroll_top", null));
          }
          AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Activities");
          Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.ACTIVITIES)");
          sendCleverTapEvent(footerClick);
          Pair<String, Bundle> event = AnalyticsEvents.footerActivities();
          Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerActivities()");
          logFirebaseEvent(event);
          break;
        }
      case R.id.nav_profile:
        {

          AnalyticsEvents footerClick = AnalyticsEvents.footerClick("More");
          Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.MORE_SCREEN)");
          sendCleverTapEvent(footerClick);
          Pair<String, Bundle> event = AnalyticsEvents.footerMore();
          Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerMore()");
          logFirebaseEvent(event);
        }
        break;
    }
  }

  /**
   * Wires the four navigation graphs, in the order listed, to the bottom bar through
   * NavigationHelper. The helper also receives the intent, the container id and a LiveData whose
   * values are treated as selected item ids. The NavController stream it returns keeps the action
   * bar bound to the current controller, and the item-id stream feeds trackFooterClick. onCreate
   * and onRestoreInstanceState call this on separate paths, so it runs once per creation.
   */
  private final void setupNavigation() {

    Timber.tag(TAG)
        .d("Deep link url is %s", getIntent().getData() != null ? getIntent().getData().toString() :
            null);

    final MutableLiveData activeNavigationView = new MutableLiveData<Integer>();
    final ArrayList navGraphList = CollectionsKt.arrayListOf(new Integer[] {
        R.navigation.nav_home_feed,
        R.navigation.nav_explore,
        R.navigation.nav_huddle,
        R.navigation.nav_profile
    });
    NavigationHelper.setupBottomNavigation(
        (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation),
        navGraphList,
        getSupportFragmentManager(),
        R.id.mainNavigationFragment,
        getIntent(),
        activeNavigationView)
        .observe(
            this,
            new Observer<NavController>() {
              @Override
              public final void onChanged(NavController navController) {

                // Rebinds the action bar each time a controller is emitted.
                NavigationUI.setupActionBarWithNavController(HomeViewModelActivity.this, navController);
              }
            });
    activeNavigationView.observe(
        HomeViewModelActivity.this,
        new Observer<Integer>() {
          @Override
          public final void onChanged(Integer it) {

            dispatchNavSelection(HomeViewModelActivity.this, it.intValue());
          }
        });
  }

  /**
   * Builds the email dialog from the view model's current email, business location and location
   * flag. An entered email goes to updateEmail, with the business location read again at that
   * moment; the sign-in button calls signIn.
   */
  private final void showEmailDialog() {
    EmailUpdateDialogFragment dialog = EmailUpdateDialogFragment.Companion.newInstance(
        getViewModel().getUserEmail(),
        getViewModel().getBusinessLocation(),
        getViewModel().isLocationEnabled());

    dialog.setOnUpdateEmailClicked(new EmailUpdateListener() {
      @Override
      public void onEmailUpdated(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        getViewModel()
            .updateEmail(email, getViewModel().getBusinessLocation());
      }

      @Override
      public void onSignInClicked() {
        getViewModel().signIn();
      }
    });
    dialog.show(getSupportFragmentManager(), "UpdateDialogFragment");
  }

  /**
   * Throws the uninitialized-property exception when the injected factory has not been set.
   */
  public final HomeViewModelFactory getViewModelProviderFactory() {
    HomeViewModelFactory factory = this.homeDashBoardViewModelProviderFactory;
    if (factory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("homeDashBoardViewModelProviderFactory");
    }
    return factory;
  }

  /**
   * GONE also removes the bar from layout, so the content can use its space; showBottomNavigation
   * reverses this.
   */
  public void hideBottomNavigation() {

    BottomNavigationView bottomNavigation =
        (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
    bottomNavigation.setVisibility(View.GONE);
  }

  /**
   * Runs on every UserInfo emission but acts only while isRegistrationTracked returns false. In
   * that case it sends registration properties built from the user info and turns notifications on
   * in the view model.
   */
  public void trackUserRegistration(UserInfo userInfo) {
    Intrinsics.checkNotNullParameter(userInfo, "userInfo");
    if (!getViewModel().isRegistrationTracked()) {
      RegistrationRequest registeredEvent = RegistrationRequest.fromUserInfo(userInfo);
      Intrinsics.checkNotNullExpressionValue(registeredEvent, "CleverTapProperties.onRegister(userInfo)");
      trackProperty(registeredEvent);
      getViewModel().setNotificationsEnabled(true);
    }
  }

  public void showBottomNavigation() {

    BottomNavigationView bottomNavigation =
        (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
    Intrinsics.checkNotNullExpressionValue(bottomNavigation, "bottomNavigation");
    bottomNavigation.setVisibility(View.VISIBLE);
  }

  /**
   * Opens the add-junior screen with a layout resource id as its extra. Request code 1004 is the
   * one onActivityResult checks, so the two values must stay equal.
   */
  public void openAddJunior() {
    Activity context = HomeViewModelActivity.this;
    Intent intent = new Intent(context, CustomAddJuniorActivity.class);

    intent.putExtra("junior_profile", R.layout.child_custom_dailog);

    startActivityForResult(intent, 1004);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a RESULT_OK for request 1004 posts junior_create; cancelled results and other request
    // codes do nothing.
    switch (requestCode) {
      case 1004: {
        if (resultCode == Activity.RESULT_OK) {
          HomeEventBus.instance
              .post(new HomeEventBus.HomeEvent("junior_create", null));
        }
      }
      default:
        break;
    }
  }

  @Override
  public void showErrorText(String message) {
    return;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be in place before anything calls findCachedViewById.
    setContentView(R.layout.activity_home);
    // Subscription and initialization happen before the observers attach. The latest values still
    // reach the observers registered at the end of this method.
    getViewModel().subscribeToBaseBusEvents();
    getViewModel().initialize();
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.hide();
    }

    // After recreation, the saved state is non-null and onRestoreInstanceState sets up navigation
    // instead, so it is not done twice.
    if (savedInstanceState == null) {
      Timber.tag(TAG).d("On Create");
      setupNavigation();
    }
    // Both calls run on every creation, including after recreation.
    getViewModel().logoutUser();
    getViewModel().checkForceUpdate();
    observeViewModel();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    BottomNavigationView navView =
        (BottomNavigationView) findCachedViewById(ResourceIds.bottomNavigation);
    // Reselecting the current tab sends the same two analytics events as a selection and calls
    // scrollTop on the view model. Unlike trackFooterClick, it does no intent-data check and posts
    // no bus event.
    navView.setOnNavigationItemReselectedListener(
        new BottomNavigationView.OnNavigationItemReselectedListener() {
          @Override
          public final void onNavigationItemReselected(MenuItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            switch (item.getItemId()) {
              case R.id.nav_huddle:
                {

                  AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Huddle");
                  Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.HUDDLE_SCREEN)");
                  sendCleverTapEvent(footerClick);
                  Pair<String, Bundle> event = AnalyticsEvents.footerHuddle();
                  Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerHuddle()");
                  logFirebaseEvent(event);
                  getViewModel().scrollTop();
                  break;
                }
              case R.id.nav_home_feed:
                {

                  AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Home");
                  Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.HOME_SCREEN)");
                  sendCleverTapEvent(footerClick);
                  Pair<String, Bundle> event = AnalyticsEvents.footerHome();
                  Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerHome()");
                  logFirebaseEvent(event);
                  getViewModel().scrollTop();
                  break;
                }
              case R.id.nav_explore:
                {

                  AnalyticsEvents footerClick = AnalyticsEvents.footerClick("Activities");
                  Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.ACTIVITIES)");
                  sendCleverTapEvent(footerClick);
                  Pair<String, Bundle> event = AnalyticsEvents.footerActivities();
                  Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerActivities()");
                  logFirebaseEvent(event);
                  getViewModel().scrollTop();
                  break;
                }
              case R.id.nav_profile:
                {

                  AnalyticsEvents footerClick = AnalyticsEvents.footerClick("More");
                  Intrinsics.checkNotNullExpressionValue(footerClick, "CleverTapEvent.footerClick(Defaults.MORE_SCREEN)");
                  sendCleverTapEvent(footerClick);
                  Pair<String, Bundle> event = AnalyticsEvents.footerMore();
                  Intrinsics.checkNotNullExpressionValue(event, "AnalyticsEvents.footerMore()");
                  logFirebaseEvent(event);
                  getViewModel().scrollTop();
                  break;
                }
            }
          }
        });
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The framework calls this only when there is saved state, after onCreate. It is the
    // counterpart of the savedInstanceState == null branch there.
    Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
    super.onRestoreInstanceState(savedInstanceState);

    Timber.tag(TAG).d("On RestoreInstanceState");

    setupNavigation();
  }

  /**
   * Evaluated once by the lazy delegate. It uses the activity as the ViewModelStoreOwner, so the
   * model is scoped to this activity.
   */
  private final class ViewModelInitializer
      extends Lambda<HomeViewModel>
      implements Function0<HomeViewModel> {
    @Override
    public final HomeViewModel invoke() {

      return (new ViewModelProvider(HomeViewModelActivity.this,
          HomeViewModelActivity.this.getViewModelProviderFactory())).get(HomeViewModel.class);
    }

    ViewModelInitializer() {
      super(0);
    }
  }

  public static final class Launcher {
    private Launcher() {
    }

    public final Intent newIntent(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intent intent = new Intent(context, HomeViewModelActivity.class);
      // addFlags ORs these bits into the intent and keeps any flags already set.
      intent.addFlags(268468224);
      return intent;
    }

    /**
     * Takes an ignored marker argument and only delegates to the private constructor; Companion is
     * built with null.
     */
    public Launcher(DefaultConstructorMarker marker) {
      this();
    }
  }
}
