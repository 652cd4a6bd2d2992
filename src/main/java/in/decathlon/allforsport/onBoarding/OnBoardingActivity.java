/*
 * Hosts the onboarding navigation graph and routes onboarding events to screen changes. onCreate
 * reads the intent extras into fields, subscribes the view model to its events and then observes
 * its event LiveData. Those extras are the sport-update flag, the junior flag and id, and the
 * preselected sports. The observer maps each event key to a navigation or exit method and then
 * clears the event. The flags and junior id are copied into the navigation arguments of each
 * sports screen. The view model is created lazily through the injected viewModelProviderFactory,
 * so that field must be set before onCreate first touches the view model.
 */
package in.decathlon.allforsport.onBoarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.home.HomeCommunityEvents;
import in.decathlon.allforsport.home.HomeEventBus;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public final class OnBoardingActivity extends BaseActivity {

  /**
   * Maps view ids to views, so repeated lookups skip findViewById. The map is created on first
   * use.
   */
  private HashMap viewCache;
  /**
   * Resolved on first access. The first access is in onCreate, so injection has to happen before
   * that.
   */
  private final Lazy viewModel = LazyKt.lazy(new viewModelInit());
  @Inject
  public OnBoardingViewModelFactory viewModelProviderFactory;
  private NavController navController;
  /**
   * When true, the activity was opened to edit existing sports. Back on the sport selection screen
   * then leaves, and exitOnboarding reports the change instead of opening home.
   */
  private boolean isForSportUpdate;
  private ArrayList<UserSportsPref> selectedSports;
  private boolean isJunior;
  private String juniorId;
  /**
   * Instance used by callers to build launch intents whose extras match the keys read in onCreate.
   */
  public static final OnBoardingActivity.IntentFactory Companion = new OnBoardingActivity.IntentFactory(null);
  private static final String TAG = OnBoardingActivity.class.getSimpleName();

  private final OnBoardingViewModel getViewModel() {
    return (OnBoardingViewModel)this.viewModel.getValue();
  }

  /**
   * Throws an uninitialized-property exception if injection has not yet set the factory.
   */
  public final OnBoardingViewModelFactory getViewModelProviderFactory() {
    OnBoardingViewModelFactory factory = this.viewModelProviderFactory;
    if (factory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewModelProviderFactory");
    }

    return factory;
  }

  /**
   * Three cases. On the search screen, back is handed to that screen through an "on_back" event.
   * On the sport selection screen, back is always consumed, and it leaves only when
   * isForSportUpdate is true. Any other screen gets the default behavior.
   */
  @Override
  public void onBackPressed() {
    NavController controller = this.navController;
    NavDestination destination;
    if (controller != null) {
      destination = controller.getCurrentDestination();
      if (destination != null) {
        // The search screen handles back itself
        if (destination.getId() == R.id.userSportSearchFragment) {
          OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("on_back", null));
          return;
        }
      }
    }

    controller = this.navController;
    if (controller != null) {
      destination = controller.getCurrentDestination();
      if (destination != null) {
        if (destination.getId() == R.id.userSportSelectFragment) {
          controller = this.navController;
          if (controller != null) {
            destination = controller.getCurrentDestination();
            if (destination != null) {
              // With isForSportUpdate false, pressing back here does nothing at all.
              if (destination.getId() == R.id.userSportSelectFragment && this.isForSportUpdate) {
                this.exitOnboarding(true);
              }
            }
          }

          return;
        }
      }
    }

    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_on_boarding);
    // Reading the view model here creates it through the lazy initializer, using the injected
    // factory.
    this.getViewModel().subscribeToEvents();
    boolean showSportsScreen = this.getIntent().getBooleanExtra("show_sports", false);
    this.isForSportUpdate = this.getIntent().getBooleanExtra("is_for_sport_update", false);
    this.selectedSports = this.getIntent().getParcelableArrayListExtra("selected_sports");
    this.isJunior = this.getIntent().getBooleanExtra("is_junior", false);
    if (this.isJunior) {
      this.juniorId = this.getIntent().getStringExtra("junior_id");
    }

    // Must come after setContentView, because the nav host view has to exist before its controller
    // can be found.
    this.navController = Navigation.findNavController(this, R.id.onBoardingNavigation);
    NavController controller = this.navController;
    NavDestination destination;
    if (controller != null) {
      destination = controller.getCurrentDestination();
    } else {
      destination = null;
    }

    // With no current destination the activity fails here with a NullPointerException.
    if (destination == null) {
      Intrinsics.throwNpe();
    }

    Intrinsics.checkNotNullExpressionValue(destination, "navController?.currentDestination!!");
    // On the user details screen, View.GONE (8) is passed to the inherited setViewsVisibility.
    if (destination.getId() == R.id.loginUserDetailsFragment) {
      this.setViewsVisibility(8);
    }

    AppCompatTextView doneButton = (AppCompatTextView) this.findCachedViewById(in.decathlon.allforsport.ResourceIds.btnDone);
    Intrinsics.checkNotNullExpressionValue(doneButton, "btnDone");
    // The done button stays disabled until an "update_sport_count" event reports at least one
    // sport. Its clicks only post "confirm_clicked" through ConfirmClickListener.
    doneButton.setEnabled(false);
    ((AppCompatTextView) this.findCachedViewById(in.decathlon.allforsport.ResourceIds.btnDone)).setOnClickListener(ConfirmClickListener.instance);
    if (showSportsScreen) {
      this.showSportsScreen();
    }

    this.observeEvents();
  }

  private final void observeEvents() {
    this.getViewModel().getEvents().observe(this, new Observer<OnBoardingBus.OnBoardingEvent>() {
      @Override
      public final void onChanged(OnBoardingBus.OnBoardingEvent event) {
        // Null values are skipped. Null is set below after each event, and LiveData delivers it
        // back here.
        if (event != null) {
          Bundle bundle = event.getBundle();
          String key = event.getKey();
          ArrayList sports;
          switch (key) {
          case "show_sports_screen":
            OnBoardingActivity.onShowSports(OnBoardingActivity.this);
            break;
          case "search_sports":
            if (bundle != null) {
              sports = bundle.getParcelableArrayList("search_selected_sports");
            } else {
              sports = null;
            }

            if (sports != null) {
              OnBoardingActivity.onSearchSports(OnBoardingActivity.this, sports);
            }
            break;
          case "move_next":
            OnBoardingActivity.onMoveNext(OnBoardingActivity.this);
            break;
          case "update_sport_count":
            Integer count;
            if (bundle != null) {
              // A bundle without the key gives 0, which disables the button. For example, a count
              // of 3 enables it and 0 disables it.
              count = bundle.getInt("selected_sport_list", 0);
            } else {
              count = null;
            }

            if (count != null) {
              OnBoardingActivity.updateDoneButton(OnBoardingActivity.this, count > 0);
            }
            break;
          case "move_to_user_info":
            if (bundle != null) {
              sports = bundle.getParcelableArrayList("search_selected_sports");
            } else {
              sports = null;
            }

            if (sports != null) {
              OnBoardingActivity.onFinishWithSports(OnBoardingActivity.this, sports);
            }
            break;
          case "move_to_sports_list":
            if (bundle != null) {
              sports = bundle.getParcelableArrayList("selected_sports");
            } else {
              sports = null;
            }

            // A missing list becomes an empty one, so the sports list screen always receives a
            // list.
            if (sports == null) {
              sports = new ArrayList();
            }

            OnBoardingActivity.onMoveToSportsList(OnBoardingActivity.this, sports);
            break;
          case "move_home":
            OnBoardingActivity.onMoveHome(OnBoardingActivity.this, false);
            break;
          default:
            break;
          }

          // Clears the handled event, so an observer that attaches again does not receive the same
          // latest value and act on it twice.
          OnBoardingActivity.viewModelOf(OnBoardingActivity.this).getEvents().setValue(null);
        }

      }
    });
  }

  private final void showSportsScreen() {
    View[] views = new View[1];
    AppCompatTextView doneButton = (AppCompatTextView)this.findCachedViewById(in.decathlon.allforsport.ResourceIds.btnDone);
    Intrinsics.checkNotNullExpressionValue(doneButton, "btnDone");
    views[0] = (View)doneButton;
    // View.VISIBLE (0) is passed so the done button shows on the sports screen.
    this.setViewsVisibility(0, views);
    Bundle args = new Bundle();
    args.putBoolean("is_for_sport_update", this.isForSportUpdate);
    args.putParcelableArrayList("selected_sports", this.selectedSports);
    args.putBoolean("is_junior", this.isJunior);
    if (this.isJunior) {
      args.putString("junior_id", this.juniorId);
    }

    NavController controller = this.navController;
    if (controller != null) {
      controller.navigate(R.id.action_loginUserDetailsFragment2_to_userSportSelectFragment, args);
    }

  }

  private final void navigateToSportList(ArrayList<UserSportsPref> selectedSports) {
    Bundle args = new Bundle();
    args.putBoolean("is_for_sport_update", this.isForSportUpdate);
    args.putBoolean("is_junior", this.isJunior);
    if (this.isJunior) {
      args.putString("junior_id", this.juniorId);
    }

    args.putParcelableArrayList("selected_sports", selectedSports);
    NavController controller = this.navController;
    if (controller != null) {
      // Navigates by destination id rather than by an action, with the preselected sports taken
      // from the event.
      controller.navigate(R.id.userSportSelectFragment, args);
    }

  }

  /**
   * The search screen receives the flags, the junior id when isJunior is set, and the currently
   * selected SportsItem list.
   */
  private final void navigateToSportSearch(ArrayList<SportsItem> selectedSports) {
    Bundle args = new Bundle();
    args.putBoolean("is_for_sport_update", this.isForSportUpdate);
    args.putBoolean("is_junior", this.isJunior);
    if (this.isJunior) {
      args.putString("junior_id", this.juniorId);
    }

    args.putParcelableArrayList("selected_sports", selectedSports);
    NavController controller = this.navController;
    if (controller != null) {
      controller.navigate(R.id.action_userSportSelectFragment_to_userSportSearchFragment, args);
    }

  }

  /**
   * Navigates first and then shows the done button, as showSportsScreen does.
   */
  private final void moveNext() {
    NavController controller = this.navController;
    if (controller != null) {
      controller.navigate(R.id.action_userInformationFragment2_to_userSportSelectFragment);
    }

    View[] views = new View[1];
    AppCompatTextView doneButton = (AppCompatTextView)this.findCachedViewById(in.decathlon.allforsport.ResourceIds.btnDone);
    Intrinsics.checkNotNullExpressionValue(doneButton, "btnDone");
    views[0] = (View)doneButton;
    this.setViewsVisibility(0, views);
  }

  /**
   * Always finishes the activity. For a sport update it reports the change on the home buses.
   * Otherwise it starts the home activity and forwards this intent's data.
   */
  private final void exitOnboarding(boolean fromBack) {
    if (this.isForSportUpdate) {
      // For a junior, both refresh events are posted even when leaving through back.
      if (this.isJunior) {
        HomeCommunityEvents.INSTANCE.post(new HomeCommunityEvents.HomeCommunityEventData("refresh_SPORT_PREF", null));
        HomeEventBus.instance.post(new HomeEventBus.HomeEvent("junior_sports_changed", null));
      } else if (!fromBack) {
        HomeEventBus.instance.post(new HomeEventBus.HomeEvent("user_sports_changed", null));
      }

      if (!fromBack) {
        // RESULT_OK (-1) is set only on a confirmed exit. A back exit leaves the default result.
        this.setResult(-1);
      }
    } else {
      Object[] args = new Object[1];
      Intent intent = this.getIntent();
      Intrinsics.checkNotNullExpressionValue(intent, "intent");
      args[0] = intent.getData();
      Timber.Tree tree = Timber.tag(TAG);
      tree.e("deepLink:: %s", args);
      // The intent's data is copied onto the home intent, so a deep link that opened onboarding
      // reaches home.
      this.startActivity(HomeViewModelActivity.Companion.newIntent((Context)this).setData(this.getIntent().getData()));
    }

    this.finish();
  }

  /**
   * Static bridges such as this one let the event observer call the private instance methods. Each
   * one only forwards to its method.
   */
  public static final void updateDoneButton(OnBoardingActivity activity, boolean enableNext) {
    activity.setDoneButtonEnabled(enableNext);
  }

  private final void setDoneButtonEnabled(boolean enableNext) {
    AppCompatTextView doneButton = (AppCompatTextView)this.findCachedViewById(in.decathlon.allforsport.ResourceIds.btnDone);
    Intrinsics.checkNotNullExpressionValue(doneButton, "btnDone");
    doneButton.setEnabled(enableNext);
  }

  public static final OnBoardingViewModel viewModelOf(OnBoardingActivity activity) {
    return activity.getViewModel();
  }

  public static final void onMoveNext(OnBoardingActivity activity) {
    activity.moveNext();
  }

  public static final void onFinishWithSports(OnBoardingActivity activity, ArrayList selectedSports) {
    activity.finishWithSelectedSports(selectedSports);
  }

  public static final void onMoveToSportsList(OnBoardingActivity activity, ArrayList selectedSports) {
    activity.navigateToSportList(selectedSports);
  }

  public static final void onMoveHome(OnBoardingActivity activity, boolean fromBack) {
    activity.exitOnboarding(fromBack);
  }

  public static final void onSearchSports(OnBoardingActivity activity, ArrayList selectedSports) {
    activity.navigateToSportSearch(selectedSports);
  }

  public static final void onShowSports(OnBoardingActivity activity) {
    activity.showSportsScreen();
  }

  /**
   * Returns the chosen sports to the caller under "selected_sports" with RESULT_OK (-1), then
   * closes.
   */
  private final void finishWithSelectedSports(ArrayList<SportsItem> selectedSports) {
    Intent result = new Intent();
    result.putParcelableArrayListExtra("selected_sports", selectedSports);
    this.setResult(-1, result);
    this.finish();
  }

  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    // A null result is stored as well, but a stored null reads as a miss, so a view that is not
    // found is looked up again on every call.
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  /**
   * Only checks its argument for null. Nothing is logged.
   */
  @Override
  public void logFirebaseEvent(Pair<String, Bundle> pair) {
    Intrinsics.checkNotNullParameter(pair, "pair");
  }

  private final class viewModelInit extends Lambda<OnBoardingViewModel> implements Function0<OnBoardingViewModel> {

      viewModelInit() {
          super(0);
      }

      @Override
      public final OnBoardingViewModel invoke() {
          // ViewModelProvider uses the injected factory and returns the same OnBoardingViewModel
          // for as long as this activity's view model store lives.
          return (OnBoardingViewModel)(new ViewModelProvider(OnBoardingActivity.this, OnBoardingActivity.this.getViewModelProviderFactory())).get(OnBoardingViewModel.class);
      }
  }

  public static final class IntentFactory {

      private IntentFactory() {
      }

      public final Intent createIntent(Context appContext, boolean showSports, boolean isForUpdate, ArrayList<UserSportsPref> selectedSports, boolean isJunior, String juniorId) {

          Intent intent = new Intent(appContext, OnBoardingActivity.class);

          intent.putExtra("show_sports", showSports);
          intent.putExtra("is_for_sport_update", isForUpdate);
          intent.putExtra("is_junior", isJunior);
          // The junior id is always written, but onCreate reads it only when is_junior is true.
          intent.putExtra("junior_id", juniorId);
          return intent.putParcelableArrayListExtra("selected_sports", selectedSports);
      }

      public IntentFactory(DefaultConstructorMarker constructorMarker) {
          this();
      }
  }
}
