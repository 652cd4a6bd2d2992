/*
 * Runs the home feed screen: a paged, pull-to-refresh list built by HomeFeedAdapter from
 * HomeFeedViewModel data, plus a location header, search and location-picker entry points.
 * Lifecycle order matters: onAttach stores the context, onCreate builds the adapter and registers
 * the location observers, onViewCreated wires the views, and onActivityCreated calls
 * observeViewModel to bind the view-lifetime LiveData. The adapter gets this fragment as its
 * HomeFeedView, so row taps come back to the override methods here. Those methods log analytics,
 * tell the view model to toggle likes or favourites, navigate, or start the share flow. The share
 * flow is showAlert followed by the link helper calling back into onUrlReady, showError or
 * onUnavailable. serviceName and serviceType carry state from the first step to the second.
 */
package in.decathlon.allforsport.home.homeFeed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.clevertap.android.sdk.CleverTapAPI;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import com.bumptech.glide.RequestManager;

import in.decathlon.allforsport.common.config.GlideApp;
import in.decathlon.allforsport.common.view.WebViewActivity;
import in.decathlon.allforsport.utils.ShareCallback;
import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.HomeSearchEvents;
import in.decathlon.allforsport.home.HomeViewModelFactory;
import in.decathlon.allforsport.home.explore.EventsData;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity;
import in.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.HomeFeedActionError;
import in.decathlon.allforsport.home.homeFeed.model.HomeFeedActionUpdate;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Feed screen controller; its views are reached only through findViewCached, and that cache is
 * emptied in onDestroyView.
 */
public final class HomeFeedFragment extends BaseFragment implements HomeFeedView, ShareCallback {
  /**
   * Built on the first getViewModel call through ViewModelInitializer, so the injected factory
   * must already be set by then.
   */
  private final Lazy viewModel = LazyKt.lazy(new ViewModelInitializer());

  @Inject public HomeViewModelFactory viewModelFactory;
  @Inject public ShareLinkHelper shareLink;

  /**
   * Created once in onCreate and kept across view re-creation, so paging state and the registered
   * scroll observer survive while the fragment lives.
   */
  private HomeFeedAdapter feedAdapter;
  /**
   * Set by showAlert and read by onUrlReady, which turns them into share text; onUrlReady
   * therefore sees whatever the last showAlert stored.
   */
  private String serviceName = "";

  private String serviceType = "";
  /**
   * Assigned in onAttach and needed by onCreate to build the image loader for the adapter.
   */
  private Context mContext;
  private boolean isLoading;
  /**
   * Maps view ids to views found under the current root; cleared when the view is destroyed so no
   * view from an old hierarchy is returned.
   */
  private HashMap viewCache;
  /**
   * Registered on the adapter at most once, guarded by the null check in the RUNNING branch,
   * because the adapter outlives each view.
   */
  private RecyclerView.AdapterDataObserver scrollObserver;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Tells the host through the shared event bus to show the bottom navigation each time this
    // screen's view is built.
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("show_bottom_navigation", null));

    final RecyclerView lstHomeFeed = (RecyclerView) findViewCached(ResourceIds.lstHomeFeed);
    lstHomeFeed.setLayoutManager(new LinearLayoutManager((lstHomeFeed.getContext())));
    // The adapter was created in onCreate, which always runs before onViewCreated, so it is
    // non-null here.
    lstHomeFeed.setAdapter(feedAdapter);
    ((SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed))
        .setColorSchemeResources(
            R.color.blue_berry, R.color.link_color, R.color.light_green);
    ((SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed))
        .setOnRefreshListener(
            () -> {
              // Pull-to-refresh loads the feed again; the retry button repeats a failed load.
              getViewModel().refresh();
            });
    ((AppCompatTextView) findViewCached(ResourceIds.retry))
        .setOnClickListener(
            view1 -> {
              // Pull-to-refresh and the retry button end up in the same load-state observer, which
              // hides or shows the error layout.
              getViewModel().retry();
            });

    // Records a screen view for "Home" every time the view is created, including after coming back
    // from a back-stack entry.
    Pair<String, Bundle> event = AnalyticsEvents.screenView("Home");
    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.screenView(HOME_SCREEN)");
    logFirebaseEvent(event);
    ((AppCompatTextView) findViewCached(ResourceIds.txtSearch))
        .setOnClickListener(
            view1 ->
                NavHostFragment.findNavController(HomeFeedFragment.this)
                    .navigate(
                        R.id.action_explore_Navigation_to_SearchFragment,
                        null));
    ((AppCompatTextView) findViewCached(ResourceIds.tvLocation))
        .setOnClickListener(
                view1 -> startActivityForResult(LocationSearchActivity.createIntent(getContext()), 1000));

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1000 is the one used to start the location picker below; -1 is
    // Activity.RESULT_OK, so a cancelled picker changes nothing.
    if (requestCode == 1000 && resultCode == -1) {
      String newLoc = null;

      if (data != null) {
        newLoc = data.getStringExtra("event_location");
      }

      // A missing or empty location keeps the current header text.
      if (newLoc == null || newLoc.length() == 0) {
        return;
      }

      // Setting the LiveData triggers the currentLocation observer registered in onCreate, which
      // writes the text into tvLocation.
      getViewModel().getCurrentLocation().setValue(newLoc);


    }
  }
  /**
   * Kotlin Lazy initializer. ViewModelProvider keyed on this fragment hands back the same
   * HomeFeedViewModel for as long as the fragment's ViewModelStore lives.
   */
  private final class ViewModelInitializer
      extends Lambda<HomeFeedViewModel> implements Function0<HomeFeedViewModel> {

    @Override
    public final HomeFeedViewModel invoke() {
      return new ViewModelProvider(HomeFeedFragment.this, HomeFeedFragment.this.getViewModelFactory())
          .get(HomeFeedViewModel.class);
    }

    ViewModelInitializer() {
      // Arity 0 matches Function0, a lambda taking no arguments.
      super(0);
    }
  }
  /** User Location Area */
  private void updateLocation(Location location) {
      // getLocationHeader is inherited; its formatted string goes to the view model, which owns
      // the header text shown through getCurrentLocation.
      String formattedLocation = getLocationHeader(location);

      getViewModel().updateCurrentLocation(formattedLocation);

  }

  /**
   * Throws the Kotlin uninitialized-property exception if the injected factory has not been set
   * yet, so it must not be reached before injection.
   */
  public final HomeViewModelFactory getViewModelFactory() {
    HomeViewModelFactory factory = viewModelFactory;
    if (factory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("homeFeedDashBoardViewModelProviderFactory");
      throw null;
    }
    return factory;
  }

  /**
   * Logs a preference-story click, with the row position as text, and then opens the article URL
   * in the in-app web view.
   */
  @Override
  public void showBookingConfirmation(
      final String articleURL,
      int articleId,
      final String articleTitle,
      final String coreCategory,
      final int rowPosition) {
    Intrinsics.checkNotNullParameter(articleURL, "articleURL");
    Intrinsics.checkNotNullParameter(articleTitle, "title");
    Intrinsics.checkNotNullParameter(coreCategory, "name");
    Pair<String, Bundle> event =
        AnalyticsEvents.storyBasedOnPreference(coreCategory, String.valueOf(rowPosition));
    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.storyBase…ck(name, time.toString())");
    logFirebaseEvent(event);
    startActivity(WebViewActivity.createIntent(getContext(), articleURL));
  }

  @Override
  public void showBookingDetails(
      final String articleURL,
      int articleId,
      final String articleTitle,
      final String coreCategory,
      final int rowPosition,
      final String serviceName,
      final String sectionType) {
    Intrinsics.checkNotNullParameter(articleURL, "articleURL");
    Intrinsics.checkNotNullParameter(articleTitle, "title");
    Intrinsics.checkNotNullParameter(coreCategory, "name");
    Intrinsics.checkNotNullParameter(serviceName, "sportName");
    Intrinsics.checkNotNullParameter(sectionType, "carousalType");
    // Two analytics calls: a home-screen click keyed by section and category, then a
    // homepage-click event with a composed label. For example, category "Running", rowPosition 5
    // and articleId 42 give "Running|5min|42".
    Pair<String, Bundle> event =
        AnalyticsEvents.homescreenClick(sectionType, coreCategory);
    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.homeFeedC…Click(carousalType, name)");
    logFirebaseEvent(event);
    AnalyticsEvents analyticsEvents =
        AnalyticsEvents.homepageClick(
            sectionType,
            "Blog",
            coreCategory
                + "|"
                + rowPosition
                + "min|"
                + articleId);
    Intrinsics.checkNotNullExpressionValue(analyticsEvents, "CleverTapEvent.homePageC…e+\"min|\"+totalLikesCount)");
    sendCleverTapEvent(analyticsEvents);
    // Opens the article only after both events are sent.
    startActivity(WebViewActivity.createIntent(getContext(), articleURL));
  }

  @Override
  public void updateArticleList(
      int viewType,
      final int position,
      ArticleHomeFeedItem articleHomeFeed,
      CoreArticleAdapter adapter) {
    Intrinsics.checkNotNullParameter(articleHomeFeed, "articleHomeFeed");
    Intrinsics.checkNotNullParameter(adapter, "adapter");
      // The adapter and position are passed so the view model can report the change back for that
      // row through getArticleUpdate or getArticleUpdateError.
      getViewModel().toggleArticleLike(viewType, articleHomeFeed, adapter, position);
      // The like event is logged only when the item's bookmarked flag reads false after the toggle
      // call.
      if (!articleHomeFeed.getBookMarked()) {
        Pair<String, Bundle> event =
                AnalyticsEvents.homescreenLike(articleHomeFeed.getArticleAuthorName(), articleHomeFeed.getTitle());
        Intrinsics.checkNotNullExpressionValue(
                event,
                "CleverTapEvent.homeFeedC…e, articleHomeFeed.title)");
        logFirebaseEvent(event);
      }
  }

  @Override
  public void updateExploreItem(
      final int viewType, String serviceTypeInt, ExploreHomeFeedItem exploreHomeFeed) {
    Intrinsics.checkNotNullParameter(serviceTypeInt, "serviceTypeID");
    Intrinsics.checkNotNullParameter(exploreHomeFeed, "exploreHomeFeed");
    // The detail source label follows the item's own carousel flag; showItemLike and
    // refreshExploreItem pass a fixed value instead.
    openEventDetail(viewType, serviceTypeInt, exploreHomeFeed, exploreHomeFeed.isBookingCarousel());
  }

  @Override
  public void updateStatus(final int viewType, String serviceName) {
    Intrinsics.checkNotNullParameter(serviceName, "serviceName");

    // Logs a category click and a homepage-click event with only the service name set, before
    // navigating by viewType.
    Pair<String, Bundle> event = AnalyticsEvents.homescreenCategory(serviceName);
    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.homeServiceClick(serviceName)");
    logFirebaseEvent(event);
    AnalyticsEvents analyticsEvents =
        AnalyticsEvents.homepageClick(serviceName, "", "");
    Intrinsics.checkNotNullExpressionValue(analyticsEvents, "CleverTapEvent.homePageClick(serviceName,\"\",\"\")");
    sendCleverTapEvent(analyticsEvents);

    // viewType 1, 2 and 3 ask the host to show the explore screen with an event, class or facility
    // list. 4 opens the blog page, and 5 or any other value goes to huddle.
    switch (viewType) {
      case 1:
        openEventList();
        break;

      case 2:
        openClassesList();
        break;
      case 3:
        openFacilityList();
        break;

      case 4:
        openBlog();
        break;
      case 5:
        openHuddle();
        break;
      default:
        openHuddle();
        break;
    }
  }

  /**
   * The three list openers differ only in the extra_service_type value. Each posts "show_explore"
   * on the shared bus, so the host and not this fragment does the navigation.
   */
  private void openFacilityList() {
    Bundle bundle = new Bundle();
    bundle.putString("extra_service_type", "facility_list");
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("show_explore", bundle));
  }

  private void openClassesList() {
    Bundle bundle = new Bundle();
    bundle.putString("extra_service_type", "classes_list");
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("show_explore", bundle));
  }

  private void openEventList() {
    Bundle bundle = new Bundle();
    bundle.putString("extra_service_type", "event_list");
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("show_explore", bundle));
  }

  /**
   * Opens a fixed blog address in the in-app web view; showEmptyState and updateStatus case 4 both
   * end here.
   */
  private void openBlog() {
    startActivity(
        WebViewActivity.createIntent(
            getContext(), "https://blog.example/"));
  }

  /**
   * Posts "go_to_huddle" with no payload; the host decides what that screen is.
   */
  private void openHuddle() {
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("go_to_huddle", null));

  }

  /**
   * The two explore openers navigate through this fragment's NavController; setLoadingState
   * decides which one runs.
   */
  private void openUserExplore() {
    NavHostFragment.findNavController(HomeFeedFragment.this)
        .navigate(R.id.action_home_feed_Navigation_to_user_ExploreFragment, null);
  }

  private void openJuniorExplore() {
    NavHostFragment.findNavController(HomeFeedFragment.this)
        .navigate(R.id.action_home_feed_Navigation_to_junior_ExploreFragment, null);
  }

  @Override
  public void removeExploreItem(final int viewType, ExploreHomeFeedItem exploreHomeFeed) {
    Intrinsics.checkNotNullParameter(exploreHomeFeed, "exploreHomeFeed");
    // Calls the Kotlin default-arguments helper with a null adapter. Mask 8 makes the view model
    // use its declared default for its fourth parameter, so no adapter row is passed for updating.
    HomeFeedViewModel.toggleExploreFavourite$default(getViewModel(), viewType, exploreHomeFeed, null, 0, 8, null);
    // A case-insensitive title match on "Recent Events" picks the recent-event like event; any
    // other title uses the recommended-event event. In both cases logging happens only when
    // isAvailable is false.
    if (StringsKt.equals(exploreHomeFeed.getTitle(), "Recent Events", true)) {
      if (!exploreHomeFeed.isAvailable()) {
        StringBuilder i = new StringBuilder();
        // When the latitude value is larger the label is "longitude - latitude", otherwise just
        // the longitude. For example 200 and 500 read as longitude 200 and latitude 500 give "200
        // - 500".
        if (exploreHomeFeed.getLatitude() > exploreHomeFeed.getLongitude()) {
          i.append(exploreHomeFeed.getLongitude());
          i.append(" - ");
          i.append(exploreHomeFeed.getLatitude());
        } else {
          i.append(exploreHomeFeed.getLongitude());
        }

        Pair<String, Bundle> event =
            AnalyticsEvents.recentEventLike(
                exploreHomeFeed.getSubtitle(),
                exploreHomeFeed.getBookingTime() + "|" + exploreHomeFeed.getPlaceName(),
                i.toString());
        Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.recentEve…g()\n                    )");
        logFirebaseEvent(event);
      }
    } else if (!exploreHomeFeed.isAvailable()) {
      StringBuilder i = new StringBuilder();
      if (exploreHomeFeed.getLatitude() > exploreHomeFeed.getLongitude()) {
        i.append(exploreHomeFeed.getLongitude());
        i.append(" - ");
        i.append(exploreHomeFeed.getLatitude());
      } else {
        i.append(exploreHomeFeed.getLongitude());
      }

      Pair<String, Bundle> event =
          AnalyticsEvents.recommendedEventLike(
              exploreHomeFeed.getSubtitle(),
              exploreHomeFeed.getBookingTime() + exploreHomeFeed.getPlaceName(),
              i.toString());
      Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.recommend…g()\n                    )");
      logFirebaseEvent(event);
    }
  }

  @Override
  public void showItemLike(final int viewType, String serviceTypeInt, ExploreHomeFeedItem exploreHomeFeed) {
    Intrinsics.checkNotNullParameter(serviceTypeInt, "serviceTypeID");
    Intrinsics.checkNotNullParameter(exploreHomeFeed, "exploreHomeFeed");
    // A list tap, so the detail source is "Home_List".
    openEventDetail(viewType, serviceTypeInt, exploreHomeFeed, false);
  }

  @Override
  public void showExploreItemsAt(
      int viewType,
      final int position,
      ExploreHomeFeedItem exploreHomeFeed,
      ExploreAdapter adapter) {
    Intrinsics.checkNotNullParameter(exploreHomeFeed, "exploreHomeFeed");
    Intrinsics.checkNotNullParameter(adapter, "adapter");

      // Unlike removeExploreItem, this passes the adapter and row position, so the result comes
      // back for that row through the explore update LiveData.
      getViewModel().toggleExploreFavourite(viewType, exploreHomeFeed, adapter, position);
      if (!exploreHomeFeed.isAvailable()) {
      // The like label joins title, subtitle, booking status and city with " | ", and the title is
      // sent again as the second value.
      Pair<String, Bundle> event =
          AnalyticsEvents.homescreenLike(
              exploreHomeFeed.getTitle()
                  + " | "
                  + exploreHomeFeed.getSubtitle()
                  + " | "
                  + exploreHomeFeed.getBookingStatus()
                  + " | "
                  + exploreHomeFeed.getCity(),
              exploreHomeFeed.getTitle());
      Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.homeFeedC…e, exploreHomeFeed.title)");
      logFirebaseEvent(event);
    }
  }

  @Override
  public void refreshExploreItem(
      final int viewType, String serviceTypeInt, ExploreHomeFeedItem exploreHomeFeed) {
    Intrinsics.checkNotNullParameter(serviceTypeInt, "serviceTypeID");
    Intrinsics.checkNotNullParameter(exploreHomeFeed, "exploreHomeFeed");
    // Always logs the detail open as coming from the carousel, then logs a click and a
    // homepage-click event.
    openEventDetail(viewType, serviceTypeInt, exploreHomeFeed, true);
    Pair<String, Bundle> event =
        AnalyticsEvents.homescreenClick(
            exploreHomeFeed.getTitle(), exploreHomeFeed.getSubtitle());

    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.homeFeedC…le, exploreHomeFeed.name)");
    logFirebaseEvent(event);

    // The category word depends on viewType: 1 is "Events", 2 is "Coaching", and anything else is
    // "facilities". The label is subtitle|price|bookingStatus in every case.
    switch (viewType) {
      case 1:
        AnalyticsEvents analyticsEvents1 = AnalyticsEvents.homepageClick(exploreHomeFeed.getTitle(), "Events", exploreHomeFeed.getSubtitle()+"|"+exploreHomeFeed.getPrice()+"|"+exploreHomeFeed.getBookingStatus());
        Intrinsics.checkNotNullExpressionValue(analyticsEvents1, "CleverTapEvent.homePageC…xploreHomeFeed.startDate)");
        sendCleverTapEvent(analyticsEvents1);
        break;
      case 2:
        AnalyticsEvents analyticsEvents2 = AnalyticsEvents.homepageClick(exploreHomeFeed.getTitle(), "Coaching", exploreHomeFeed.getSubtitle()+"|"+exploreHomeFeed.getPrice()+"|"+exploreHomeFeed.getBookingStatus());
        Intrinsics.checkNotNullExpressionValue(analyticsEvents2, "CleverTapEvent.homePageC…xploreHomeFeed.startDate)");
        sendCleverTapEvent(analyticsEvents2);
        break;
      default:
        AnalyticsEvents analyticsEvents3 = AnalyticsEvents.homepageClick(exploreHomeFeed.getTitle(), "facilities", exploreHomeFeed.getSubtitle()+"|"+exploreHomeFeed.getPrice()+"|"+exploreHomeFeed.getBookingStatus());
        Intrinsics.checkNotNullExpressionValue(analyticsEvents3, "CleverTapEvent.homePageC…xploreHomeFeed.startDate)");
        sendCleverTapEvent(analyticsEvents3);
        break;
    }
  }

  @Override
  public void updateArticleItem(int viewType, ArticleHomeFeedItem articleHomeFeed) {
    Intrinsics.checkNotNullParameter(articleHomeFeed, "articleHomeFeed");
    // Same default-arguments helper as in removeExploreItem, with no adapter passed, so the row is
    // not targeted for update here.
    HomeFeedViewModel.toggleArticleLike$default(getViewModel(), viewType, articleHomeFeed, null, 0, 8, null);
    // The preference-story like is logged with the author name and the like count as text, only
    // when the bookmarked flag is false.
    if (!articleHomeFeed.getBookMarked()) {
      Pair<String, Bundle> event =
          AnalyticsEvents.storyBasedOnPreferenceLike(
              articleHomeFeed.getArticleAuthorName(),
              String.valueOf(articleHomeFeed.getArticleLikeCount()));
      Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.storyBase…tring()\n                )");
      logFirebaseEvent(event);
    }
  }

  @Override
  public void setLoadingState(
      boolean highlyProcessed, final boolean extremelyProcessed, final int serviceTypeInt) {
    // Order of checks: extremelyProcessed wins and opens the junior explore screen. Otherwise
    // highlyProcessed opens the user explore screen. Only when both are false does serviceTypeInt
    // choose a list: 2 classes, 3 facilities, anything else events. For example (false, false, 3)
    // opens the facility list.
    if (!extremelyProcessed) {
      boolean calcIfResponseNull = (highlyProcessed);
      if (!calcIfResponseNull) {
        switch (serviceTypeInt) {
          case 2:
            openClassesList();
            break;
          case 3:
            openFacilityList();
            break;
          default:
            openEventList();
            break;
        }
      } else openUserExplore();
    } else openJuniorExplore();
  }

  @Override
  public void showEmptyState(boolean isflagJourneyList, String blogUrl) {
    // blogUrl is only null-checked; the page opened is the fixed one in openBlog.
    Intrinsics.checkNotNullParameter(blogUrl, "blogURL");
    openBlog();
  }

  /**
   * First step of sharing a service: it stores the name and maps serviceTypeInt to a path segment.
   * 1 and any unknown value become "events", 2 "classpacks" and 3 "facilities". It then shows the
   * loader and asks the link helper for a link.
   */
  @Override
  public void showAlert(int serviceTypeInt, final String id, String serviceName) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(serviceName, "serviceName");
    this.serviceName = serviceName;
    switch (serviceTypeInt) {
      case 1:
        serviceType = "events";
        break;
      case 2:
        serviceType = "classpacks";
        break;
      case 3:
        serviceType = "facilities";
        break;
      default:
        serviceType = "events";
    }
    showLoading(true);

    // The result arrives later through the callback set in onCreate; onUrlReady, showError and
    // onUnavailable each hide the loader again.
    shareLink.share(
        "SERVICES",
        serviceType,
        "details",
        id);
  }

  @Override
  public void onUrlReady(String url) {
    Intrinsics.checkNotNullParameter(url, "url");

    // Case-insensitive match on the serviceType stored by showAlert: "classpacks" picks the class
    // text, "facilities" the facility text, and anything else the event text. Each is formatted
    // with the service name and the new URL.
    String shareText =
        StringsKt.equals("classpacks", serviceType, true)
            ? getString(R.string.advice_share_content_class, serviceName, url)
            : StringsKt.equals("facilities", serviceType, true)
          ? getString(R.string.advice_share_content_facility, serviceName, url)
            : getString(R.string.advice_share_content_event, serviceName, url);

    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    // The loader is hidden before the system chooser opens, so it does not stay visible under the
    // chooser.
    showLoading(false);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
  }

  @Override
  public void showError(String url) {
    Intrinsics.checkNotNullParameter(url, "blogURL");

    // A blog share uses a single-argument string with only the URL, not the service name.
    String shareText =
        getString(
            R.string.blog_share_content_event,
            url
            );
    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    showLoading(false);
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
  }

  @Override
  public void onUnavailable() {
    // Ends the share flow with a generic error toast and hides the loader.
    showLoading(false);
    showToast(R.string.msg_something_wrong);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views found before this point belong to a destroyed hierarchy, so the cache must be emptied
    // or findViewCached would return them to the next view.
    clearViewCache();
  }

  /**
   * Binds the view-lifetime LiveData. It is called from onActivityCreated, after onViewCreated, so
   * getViewLifecycleOwner is valid, and every observer here is removed when the view is destroyed.
   */
  private void observeViewModel() {
    getViewModel().refreshLocation();
    getViewModel()
        .getInitialLoadStateLiveDataFeed()
        .observe(
            getViewLifecycleOwner(),
            new Observer<NetworkState>() {
              @Override
              public final void onChanged(NetworkState networkState) {
                // RUNNING shows the list, hides the error, and disables pull-to-refresh so a
                // second refresh cannot start mid-load. SUCCESS enables it again. Any other status
                // also enables it, but swaps the list for the error layout with its animation.
                switch (networkState.getStatus()) {
                  case RUNNING:
                    isLoading = true;
                    ConstraintLayout errorLayout = (ConstraintLayout) findViewCached(ResourceIds.errorLayout);
                    Intrinsics.checkNotNullExpressionValue(errorLayout, "errorLayout");
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    errorLayout.setVisibility(8);
                    RecyclerView lstHomeFeed = (RecyclerView) findViewCached(ResourceIds.lstHomeFeed);
                    Intrinsics.checkNotNullExpressionValue(lstHomeFeed, "lstHomeFeed");
                    lstHomeFeed.setVisibility(0);
                    SwipeRefreshLayout refreshLayout =
                            (SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed);
                    refreshLayout.setEnabled(false);
                    refreshLayout.setRefreshing(false);
                    // The observer is attached on the first load only; later RUNNING states reuse
                    // it because the adapter and this field outlive the view.
                    if (scrollObserver == null) {
                      scrollObserver =
                            new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
                              @Override
                              public void onItemRangeInserted(
                                  int positionStart, int itemCount) {
                                // New items at the top: keep the list scrolled to the start
                                if (positionStart == 0) {
                                  final RecyclerView lstHomeFeed =
                                      (RecyclerView) findViewCached(ResourceIds.lstHomeFeed);
                                  // The null check covers inserts that arrive while no view
                                  // exists, when findViewCached returns null.
                                  if (lstHomeFeed != null) lstHomeFeed.scrollToPosition(0);
                                }
                              }
                            };
                      getFeedAdapter().registerAdapterDataObserver(scrollObserver);
                    }
                    break;
                  case SUCCESS:
                    isLoading = false;
                    ((SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed))
                        .setEnabled(true);
                    SwipeRefreshLayout swipeRefreshLayout =
                            (SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                  default:
                    ((SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed))
                        .setEnabled(true);
                    ((SwipeRefreshLayout) findViewCached(ResourceIds.swipeToRefreshHomeFeed))
                        .setRefreshing(false);
                    RecyclerView feedList = (RecyclerView) findViewCached(ResourceIds.lstHomeFeed);
                    Intrinsics.checkNotNullExpressionValue(feedList, "lstHomeFeed");
                    feedList.setVisibility(8);
                    ConstraintLayout errorGroup = (ConstraintLayout) findViewCached(ResourceIds.errorLayout);
                    Intrinsics.checkNotNullExpressionValue(errorGroup, "errorLayout");
                    errorGroup.setVisibility(0);
                    ((LottieAnimationView) findViewCached(ResourceIds.errorView)).playAnimation();

                    break;
                }
              }
            });
    getViewModel()
        .getNetworkStateLiveDataFeed()
        .observe(
            getViewLifecycleOwner(),
            new Observer<NetworkState>() {
              @Override
              public final void onChanged(NetworkState networkState) {
                // The paging network state drives the adapter's footer row, separate from the
                // full-screen error of the initial load.
                getFeedAdapter().setFooterState(networkState);
              }
            });
    getViewModel()
        .getHomeFeedsPageLiveData()
        .observe(
            getViewLifecycleOwner(),
            new Observer<androidx.paging.PagedList<BaseHomeFeedItem>>() {
              @Override
              public final void onChanged(androidx.paging.PagedList<BaseHomeFeedItem> page) {
                // Each new PagedList replaces the adapter's list; inserts at position 0 then
                // trigger the scroll observer above.
                getFeedAdapter().submitList(page);
              }
            });
    getViewModel()
        .getHomeFeedEvents()
        .observe(
            getViewLifecycleOwner(),
            new Observer<HomeSearchEvents.HomeSearchEventData>() {
              @Override
              public final void onChanged(HomeSearchEvents.HomeSearchEventData eventData) {
                String event =
                    eventData != null
                        ? eventData.getEvent()
                        : null;
                if (event != null) {

                  if ("scroll_top".equals(event)) {
                    // Only "scroll_top" is handled: the list goes back to its top, and the event is cleared.
                    ((RecyclerView) findViewCached(ResourceIds.lstHomeFeed)).scrollToPosition(0);
                    // LiveData replays its last value to new observers, so clearing it stops a
                    // re-created view from scrolling to the top again.
                    getViewModel()
                        .getHomeFeedEvents()
                        .setValue(null);
                  }
                }
              }
            });
    getViewModel()
        .getArticleUpdate()
        .observe(
            getViewLifecycleOwner(),
            new Observer<HomeFeedActionUpdate>() {
              @Override
              public final void onChanged(HomeFeedActionUpdate update) {
                // A like result, success or failure, is handed to the adapter with the row
                // position, status, list and result, so the row can be redrawn.
                getFeedAdapter()
                    .updateCorArticle(
                        update.getPosition(),
                        update.getActionStatus(),
                        update.getBaseFeedList(),
                        update.getFeedResult());
              }
            });
    getViewModel()
        .getArticleUpdateError()
        .observe(
            getViewLifecycleOwner(),
            new Observer<HomeFeedActionError>() {
              @Override
              public final void onChanged(HomeFeedActionError error) {
                getFeedAdapter()
                    .updateCorArticle(
                        error.getPosition(),
                        error.getActionStatus(),
                        error.getBaseFeedList(),
                        error.getFeedResult());
              }
            });
    getViewModel()
        .getExploreUpdate()
        .observe(
            getViewLifecycleOwner(),
            new Observer<HomeFeedActionUpdate>() {
              @Override
              public final void onChanged(HomeFeedActionUpdate update) {
                // A favourite result uses the updated feed item rather than the article result.
                getFeedAdapter()
                    .updateCorExplore(
                        update.getPosition(),
                        update.getActionStatus(),
                        update.getBaseFeedList(),
                        update.getUpdatedFeed());
              }
            });

    getViewModel()
        .getExploreUpdateError()
        .observe(
            getViewLifecycleOwner(),
            new Observer<HomeFeedActionError>() {
              @Override
              public final void onChanged(HomeFeedActionError error) {
                getFeedAdapter()
                    .updateCorArticle(
                        error.getPosition(),
                        error.getActionStatus(),
                        error.getBaseFeedList(),
                        error.getFeedResult());
              }
            });
    getViewModel()
        .getDefaultLoaderLiveData()
        .observe(
            getViewLifecycleOwner(),
            new Observer<Boolean>() {
              @Override
              public final void onChanged(Boolean isShowLoader) {
                BaseFragment baseFragment = HomeFeedFragment.this;
                Intrinsics.checkNotNullExpressionValue(isShowLoader, "isShowLoader");
                // Shows or hides the shared BaseFragment loader whenever the view model flips this
                // flag.
                baseFragment.showLoading(isShowLoader);
              }
            });

      getViewModel().getDefaultLocation().observe(
              getViewLifecycleOwner(),
              new Observer<Location>() {
                  @Override
                  public final void onChanged(Location location) {

                      // getDefaultInstance can return null when the analytics SDK is not set up,
                      // so the default location is only pushed when an instance exists.
                      CleverTapAPI ctInstance = CleverTapAPI.getDefaultInstance(requireContext());
                      if(ctInstance != null) {
                          ctInstance.setLocation(location);
                      }

                  }
              }
              );

  }

  private HomeFeedViewModel getViewModel() {
    return (HomeFeedViewModel) this.viewModel.getValue();
  }

  /**
   * Throws the Kotlin uninitialized-property exception if onCreate has not built the adapter yet.
   */
  private HomeFeedAdapter getFeedAdapter() {
    HomeFeedAdapter adapter = this.feedAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("feedAdapter");
    }

    return adapter;
  }

  private void openEventDetail(
      int viewType,
      String eventId,
      ExploreHomeFeedItem exploreHomeFeed,
      boolean crisscross) {
    // Copies the feed item's fields into an EventsData used only for the detail-view analytics
    // event. The source is "Home_Carousal" when crisscross is true and "Home_List" otherwise.
    EventsData eventsData = new EventsData();
    eventsData.setClassDays(exploreHomeFeed.getDescription());
    eventsData.setEndDate(exploreHomeFeed.getAddress());
    eventsData.setEndTime(exploreHomeFeed.getCity());
    eventsData.setLocation(exploreHomeFeed.getCountry());
    eventsData.setLocation(exploreHomeFeed.getCountry());
    eventsData.setTitle(exploreHomeFeed.getSubtitle());
    eventsData.setSports(exploreHomeFeed.getBookingTime());
    eventsData.setStartDate(exploreHomeFeed.getBookingStatus());
    eventsData.setStartTime(exploreHomeFeed.getBookingCode());
    eventsData.setMaxPrice(exploreHomeFeed.getLatitude());
    eventsData.setMinPrice(exploreHomeFeed.getLongitude());
    eventsData.setServiceType(viewType);
    AnalyticsEvent event =
        AnalyticsEvents.eventDetailView(
            eventsData, crisscross ? "Home_Carousal" : "Home_List");
    Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.onDetailClicked(eventsData, source)");
    sendCleverTapEvent(event);

    int serviceTypeInt;
    // viewType 1, 2 and 3 pass through unchanged, and every other value becomes 1. For example 7
    // is sent as "1".
    switch (viewType) {
      case 1:
          serviceTypeInt = 1;
        break;
      case 2:
          serviceTypeInt = 2;
        break;
      case 3:
          serviceTypeInt = 3;
        break;
      default:
          serviceTypeInt = 1;
    }
    Bundle bundle = new Bundle();
    bundle.putString("event_id", eventId);
    bundle.putString("extra_service_type", String.valueOf(serviceTypeInt));
    // The detail screen receives the id and the service type, both as strings.
    NavHostFragment.findNavController(this)
            .navigate(R.id.action_homeFeedFragment_to_eventsDetailFragment, bundle);

  }

  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // Kept for onCreate, which runs after onAttach and builds the image loader from it.
    mContext = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = mContext;
    if (context == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mContext");
    }

    // The Glide request manager is tied to the attached context and is shared by the adapter for
    // image loading.
    RequestManager glideRequestManager = GlideApp.with(context);
    Intrinsics.checkNotNullExpressionValue(glideRequestManager, "GlideApp.with(mContext)");
    // The adapter gets this fragment as its HomeFeedView, so row interactions call the override
    // methods above.
    feedAdapter = new HomeFeedAdapter(this, glideRequestManager);

      AnalyticsEvents event = AnalyticsEvents.homeFeedLaunched();
      Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.homeFeedLaunched()");
      sendCleverTapEvent(event);

    // Subscription and callback set once per fragment instance, not per view.
    getViewModel().subscribeToBuses();
    // Makes this fragment the receiver of the link helper's results started from showAlert.
    shareLink.setCallback(this);

    // Observed with the fragment, not the view, as lifecycle owner, so this observer lives from
    // onCreate to onDestroy. It writes the header through findViewCached.
    getViewModel().getCurrentLocation().observe(this, new Observer<String>() {
      @Override
      public final void onChanged(String locationText) {

        TextView tvLocationParent = (AppCompatTextView) findViewCached(ResourceIds.tvLocation);

        tvLocationParent.setText(locationText);

      }
    });
    getViewModel().getLocation().observe(this, new Observer<Location>() {
      @Override
      public final void onChanged(Location location) {

        // Device location updates go through updateLocation, which formats them and hands the text
        // back to the view model.
        forwardLocation(HomeFeedFragment.this, location);

      }
    });

  }

  @Override
  public void onStart() {
    super.onStart();

    // Asks for a fresh location every time the screen starts, on top of the request made in
    // observeViewModel.
    getViewModel().refreshLocation();

  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Observers need the view, so they are bound here and not in onCreate.
    this.observeViewModel();
  }

  /**
   * Static bridge so the anonymous observer in onCreate can reach the private updateLocation.
   */
  public static final void forwardLocation(HomeFeedFragment homeFeedFragment, Location it) {
    homeFeedFragment.updateLocation(it);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_home_feed, container, false);
  }

  /** Looks a view up by id once and caches it until the view is destroyed. */
  public View findViewCached(int id) {
    // Lazily created so that lookups made before any view exists still work.
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(id);
    // A null entry, whether never cached or not found, triggers a new lookup. It returns null when
    // the fragment has no view, for example before onCreateView or after onDestroyView.
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache.put(id, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    // Called from onDestroyView; the map itself is kept and refilled on the next view.
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

}
