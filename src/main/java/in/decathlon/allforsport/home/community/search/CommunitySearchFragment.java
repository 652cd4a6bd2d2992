/*
 * Drives a community search screen. Text typed into the search box is kept only when it has at
 * least three trimmed characters, debounced for 300 ms, and passed to a SearchViewModel. The view
 * model's paged results, load states and network state then feed a SearchAdapter and switch
 * between the result list, an empty-state animation and a recent-search panel. Tapping a result
 * logs an analytics event, saves the item as a recent search, hides the keyboard, and either
 * navigates with an id argument or opens a web page. The adapter and view model are built lazily
 * on first use. The adapter needs mContext, so it must not be touched before onAttach.
 */
package in.decathlon.allforsport.home.community.search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import in.decathlon.allforsport.common.config.GlideApp;
import in.decathlon.allforsport.common.config.GlideRequests;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchFeed;
import in.decathlon.allforsport.common.view.WebViewActivity;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.events.FeedEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * The fragment passes itself into SearchAdapter and answers the
 * SearchAdapter.SearchItemClickListener callbacks, so the on*Click and onTypeSelected methods
 * below run when a result row is tapped.
 */
public final class CommunitySearchFragment extends BaseFragment implements SearchAdapter.SearchItemClickListener {

  /**
   * Maps view ids (autoboxed Integers) to looked-up Views. It is null until the first
   * findViewCached call and is emptied in onDestroyView so stale views are not reused.
   */
  private HashMap viewCache17;

  /**
   * Must be injected before the view model is first read; otherwise
   * getSearchViewModelProviderFactory throws.
   */
  @Inject
  public in.decathlon.allforsport.home.CommunityViewModelFactory searchViewModelProviderFactory;

  /**
   * Set in onAttach. The adapter initializer, the keyboard toggle and onTypeSelected read it, and
   * accessContext throws if it is still unset.
   */
  private Context mContext;

  /**
   * Each Lazy runs its initializer once, on the first getValue, and returns the cached result
   * after that.
   */
  private final Lazy adapterLazy;
  private final Lazy viewModelLazy;

  /**
   * Becomes true once a debounced query arrives. It lets a failed load show the empty state and
   * keeps the recent-search panel hidden.
   */
  private boolean hasQuery;

  /**
   * True while results are loading. While it is true, rows inserted at position 0 scroll the list
   * back to the top.
   */
  private boolean loading;

  /**
   * Read when a query arrives to reveal the close item; while it is null, that step is skipped.
   */
  private Menu optionsMenu;

  public CommunitySearchFragment() {
    adapterLazy = LazyKt.lazy(new AdapterInitializer());
    // Starts true, so the first rows inserted scroll to the top even before any RUNNING state is
    // reported.
    loading = true;
    viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
  }

  /**
   * These static bridges let the anonymous and inner classes read and write the private fields and
   * methods of the fragment.
   */
  public static final boolean accessLoading(CommunitySearchFragment fragment) {
    return fragment.loading;
  }

  public static final Context accessContext(CommunitySearchFragment fragment) {
    Context context = fragment.mContext;
    if (context == null) {
      // This call always throws, so the following throw null never runs.
      Intrinsics.throwUninitializedPropertyAccessException("mContext");
      throw null;
    }
    return context;
  }

  public static final SearchAdapter accessAdapter(CommunitySearchFragment fragment) {
    return fragment.getSearchAdapter();
  }

  public static final Menu accessOptionsMenu(CommunitySearchFragment fragment) {
    return fragment.optionsMenu;
  }

  public static final SearchViewModel accessViewModel(CommunitySearchFragment fragment) {
    return fragment.getSearchViewModel();
  }

  public static final boolean accessHasQuery(CommunitySearchFragment fragment) {
    return fragment.hasQuery;
  }

  public static final void accessSetLoading(CommunitySearchFragment fragment, boolean loading) {
    fragment.loading = loading;
  }

  public static final void accessSetHasQuery(CommunitySearchFragment fragment, boolean hasQuery) {
    fragment.hasQuery = hasQuery;
  }

  /**
   * Visibility values are View constants: 0 is VISIBLE and 8 is GONE.
   */
  public static final void accessSetVisibility(CommunitySearchFragment fragment, int visibility, View... views) {
    fragment.setViewsVisibility(visibility, views);
  }

  public static final void accessShowEmptyState(CommunitySearchFragment fragment) {
    fragment.showEmptyState();
  }

  /**
   * Called from onCreate, so these observers are bound to the fragment's lifecycle, not the
   * view's. They reach views through findViewCached, which returns null when no view exists.
   */
  private final void observeData() {
    getSearchAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onItemRangeInserted(int start, int count) {
        // Jump back to the top when the list changes from its first position while loading
        if (start == 0 && CommunitySearchFragment.accessLoading(CommunitySearchFragment.this)) {
          RecyclerView view = (RecyclerView) CommunitySearchFragment.this.findViewCached(ResourceIds.searchList);
          // Null when the fragment currently has no view, in which case the scroll is skipped.
          if (view != null) {
            view.scrollToPosition(0);
          }
        }
      }
    });
    getSearchViewModel().getInitialLoadState().observe(this, new Observer<NetworkState>() {
      @Override
      public final void onChanged(NetworkState state) {
        LoadState status = state.getStatus();
        switch (status) {
          case SUCCESS:
            // Only a non-empty success switches to the list. A success with zero items leaves the
            // current visibility as it is.
            if (state.getDataSize() > 0) {
              CommunitySearchFragment.accessSetLoading(CommunitySearchFragment.this, false);
              CommunitySearchFragment fragment = CommunitySearchFragment.this;
              View[] views = new View[1];
              RecyclerView view = (RecyclerView) fragment.findViewCached(ResourceIds.searchList);
              Intrinsics.checkNotNullExpressionValue(view, "searchList");
              views[0] = view;
              // 0 makes the result list VISIBLE.
              CommunitySearchFragment.accessSetVisibility(fragment, 0, views);
              CommunitySearchFragment fragment1 = CommunitySearchFragment.this;
              View[] views1 = new View[2];
              LottieAnimationView view1 = (LottieAnimationView) fragment1.findViewCached(ResourceIds.noItems);
              Intrinsics.checkNotNullExpressionValue(view1, "noItems");
              views1[0] = view1;
              AppCompatTextView view2 = (AppCompatTextView) CommunitySearchFragment.this.findViewCached(ResourceIds.txvNoItemsText);
              Intrinsics.checkNotNullExpressionValue(view2, "txvNoItemsText");
              views1[1] = view2;
              // 8 sets the animation and its text to GONE, so they take no layout space.
              CommunitySearchFragment.accessSetVisibility(fragment1, 8, views1);
            }
            break;
          case FAILED:
            // The empty state appears only after the user has searched. A failure before any query
            // leaves the recent-search panel in place.
            if (state.getDataSize() < 1 && CommunitySearchFragment.accessHasQuery(CommunitySearchFragment.this)) {
              CommunitySearchFragment.accessShowEmptyState(CommunitySearchFragment.this);
            }
            break;
          case RUNNING:
            // Re-arms the scroll-to-top so the next results inserted at position 0 start at the
            // top.
            CommunitySearchFragment.accessSetLoading(CommunitySearchFragment.this, true);
            break;
          default:
            break;
        }
      }
    });
    getSearchViewModel().getNetworkStateLiveData().observe(this, new Observer<NetworkState>() {
      @Override
      public final void onChanged(NetworkState state) {
        // Every network state is passed on to the adapter unchanged.
        CommunitySearchFragment.accessAdapter(CommunitySearchFragment.this).setNetworkState(state);
      }
    });
    getSearchViewModel().getPagedList().observe(this, new Observer<androidx.paging.PagedList<SearchFeed>>() {
      @Override
      public final void onChanged(androidx.paging.PagedList<SearchFeed> eventsData) {
        Intrinsics.checkNotNullParameter(eventsData, "eventsData");
        // Each new PagedList replaces the list the adapter is showing.
        CommunitySearchFragment.accessAdapter(CommunitySearchFragment.this).submitList(eventsData);
      }
    });
  }

  private final void observeSearchInput() {
    // The length filter runs before debounce, so short text never reaches the timer. For example,
    // typing "r", "ru", "run" quickly lets only "run" through, and it is emitted 300 ms after that
    // change. Deleting back to "ru" within the 300 ms still lets "run" through. Debounce emits on
    // a background scheduler, hence observeOn the main thread before views are touched.
    RxTextView.textChanges((AppCompatEditText) findViewCached(ResourceIds.txvSearch)).filter(QueryLengthFilter.INSTANCE)
        .debounce(300L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(QueryToStringMapper.INSTANCE).subscribe(new rx.functions.Action1<String>() {
          @Override
          public final void call(String query) {
            Intrinsics.checkNotNullParameter(query, "query");
            // From now on, the recent-search observer keeps its panel hidden.
            CommunitySearchFragment.accessSetHasQuery(CommunitySearchFragment.this, true);
            CommunitySearchFragment fragment = CommunitySearchFragment.this;
            View[] views = new View[3];
            LottieAnimationView view = (LottieAnimationView) fragment.findViewCached(ResourceIds.noItems);
            Intrinsics.checkNotNullExpressionValue(view, "noItems");
            views[0] = view;
            AppCompatTextView view1 = (AppCompatTextView) CommunitySearchFragment.this.findViewCached(ResourceIds.txvNoItemsText);
            Intrinsics.checkNotNullExpressionValue(view1, "txvNoItemsText");
            views[1] = view1;
            RelativeLayout layout = (RelativeLayout) CommunitySearchFragment.this.findViewCached(ResourceIds.previousSearchLayout);
            Intrinsics.checkNotNullExpressionValue(layout, "previousSearchLayout");
            views[2] = layout;
            // Hides the empty state and the recent-search panel while the new query loads.
            CommunitySearchFragment.accessSetVisibility(fragment, 8, views);
            BaseFragment baseFragment = CommunitySearchFragment.this;
            // The same query is reported to two analytics sinks through the base class: this one
            // and the Firebase event below.
            AnalyticsEvent searchEvent = FeedEvents.clickSearch(query);
            Intrinsics.checkNotNullExpressionValue(searchEvent, "HuddleEvent.search(query)");
            baseFragment.sendCleverTapEvent(searchEvent);
            BaseFragment baseFragment1 = CommunitySearchFragment.this;
            Pair<String, Bundle> termEvent = AnalyticsEvents.huddleSearch(query);
            Intrinsics.checkNotNullExpressionValue(termEvent, "CleverTapEvent.huddleSearchTerm(query)");
            baseFragment1.logFirebaseEvent(termEvent);
            CommunitySearchFragment.accessViewModel(CommunitySearchFragment.this).setQuery(query);
            Menu menu = CommunitySearchFragment.accessOptionsMenu(CommunitySearchFragment.this);
            if (menu != null) {
              // The close item is shown only if the menu and that item exist.
              MenuItem item = menu.findItem(R.id.close);
              if (item != null) {
                item.setVisible(true);
              }
            }
          }
        }, QueryErrorLogger.INSTANCE);
  }

  private final void showEmptyState() {
    View[] views = new View[2];
    RecyclerView view = (RecyclerView) findViewCached(ResourceIds.searchList);
    Intrinsics.checkNotNullExpressionValue(view, "searchList");
    views[0] = view;
    AppCompatTextView view1 = (AppCompatTextView) findViewCached(ResourceIds.txvHistoryText);
    Intrinsics.checkNotNullExpressionValue(view1, "txvHistoryText");
    views[1] = view1;
    // Hides the list and the history text first, then shows the empty-state animation and its
    // text.
    setViewsVisibility(8, views);
    View[] views1 = new View[2];
    LottieAnimationView view2 = (LottieAnimationView) findViewCached(ResourceIds.noItems);
    Intrinsics.checkNotNullExpressionValue(view2, "noItems");
    views1[0] = view2;
    AppCompatTextView view3 = (AppCompatTextView) findViewCached(ResourceIds.txvNoItemsText);
    Intrinsics.checkNotNullExpressionValue(view3, "txvNoItemsText");
    views1[1] = view3;
    setViewsVisibility(0, views1);
  }

  public final in.decathlon.allforsport.home.CommunityViewModelFactory getSearchViewModelProviderFactory() {
    in.decathlon.allforsport.home.CommunityViewModelFactory factory = searchViewModelProviderFactory;
    if (factory == null) {
      // This call always throws, so the throw null after it never runs.
      Intrinsics.throwUninitializedPropertyAccessException("searchViewModelProviderFactory");
      throw null;
    }
    return factory;
  }

  @Override
  public void onAttach(final Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    super.onAttach(context);
    // Stored before onCreate, which builds the adapter through observeData, and the adapter needs
    // this context.
    mContext = context;
  }

  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    // The first getSearchAdapter call here runs AdapterInitializer, which reads mContext, and the
    // first view-model call needs the injected factory.
    observeData();
    final Pair<String, Bundle> poseHuddleSearchScreenview = AnalyticsEvents.screenView("Huddle_Search");
    Intrinsics.checkNotNullExpressionValue(poseHuddleSearchScreenview, "CleverTapEvent.screenVie…lts.HUDDLE_SEARCH_SCREEN)");
    logFirebaseEvent(poseHuddleSearchScreenview);
  }

  @Override
  public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    View inflateSearch = layoutInflater
        .inflate(R.layout.fragment_community_search, viewGroup, false);
    Intrinsics.checkNotNullExpressionValue(inflateSearch, "inflater.inflate(R.layou…search, container, false)");
    return inflateSearch;
  }

  @Override
  public void onViewCreated(final View view, final Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
    // Must run after the view exists, because findViewCached returns null while getView() is null.
    observeSearchInput();
    // The recent searches saved on taps are listed under the search box until a query is typed.
    getSearchViewModel().getRecentSearches().observe(getViewLifecycleOwner(), recent -> {
      // Each entry shows its title, else its name, else its content. For example, an entry with a
      // null title and the name "Runners" appends "\nRunners".
      StringBuilder history = new StringBuilder(getString(R.string.recent_searches));
      for (in.decathlon.allforsport.common.data.entity.RecentSearchTribe search : recent) {
        history.append('\n').append(search.getTitle() != null ? search.getTitle() : search.getName() != null ? search.getName() : search.getContent());
      }
      ((AppCompatTextView) findViewCached(ResourceIds.txvHistoryText)).setText(history);
      // The panel is shown only when there are recent entries and no query has been made yet.
      findViewCached(ResourceIds.previousSearchLayout).setVisibility(recent.isEmpty() || hasQuery ? View.GONE : View.VISIBLE);
    });
    // Asks the view model for the list that the observer above renders.
    getSearchViewModel().loadRecentSearches();
    final RecyclerView searchList = (RecyclerView) findViewCached(ResourceIds.searchList);
    // The same id as the line above, returned from the cache as the same object. Only this
    // reference is null-checked, and a missing list throws before the adapter is attached.
    final RecyclerView recyclerView = (RecyclerView) findViewCached(ResourceIds.searchList);
    if (recyclerView == null) {
      Intrinsics.throwNpe();
      throw null;
    }
    final Context context = recyclerView.getContext();
    searchList.setLayoutManager(new LinearLayoutManager(context));
    searchList.setAdapter(getSearchAdapter());
    // The keyboard is toggled only if the search box actually took focus.
    if (((AppCompatEditText) findViewCached(ResourceIds.txvSearch)).requestFocus()) {
      final Context mContext = this.mContext;
      if (mContext != null) {
        AppUtils.toggleKeyboard(mContext);
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
      }
    }
    ((AppCompatEditText) findViewCached(ResourceIds.txvSearch))
        .setOnEditorActionListener(new TextView.OnEditorActionListener() {
          @Override
          public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
            // Other actions return false so default handling continues. The search action only
            // hides the keyboard, because the query itself travels through the text-change stream.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
              return false;
            }
            AppUtils.hideKeyboard(CommunitySearchFragment.accessContext(CommunitySearchFragment.this),
                (AppCompatEditText) CommunitySearchFragment.this.findViewCached(ResourceIds.txvSearch));
            return true;
          }
        });
    ((AppCompatTextView) findViewCached(ResourceIds.txvCancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View view) {
        AppUtils.hideKeyboard(getContext(),
            (AppCompatEditText) CommunitySearchFragment.this.findViewCached(ResourceIds.txvSearch));
        // Posts a "back_pressed" event through the same event bus used above to hide bottom
        // navigation.
        final HomeFeedEvents.HomeFeedEventData e = new HomeFeedEvents.HomeFeedEventData("back_pressed", null);
        HomeFeedEvents.INSTANCE.post(e);
      }
    });
    ((AppCompatTextView) findViewCached(ResourceIds.txvClearAll)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(final View view) {
        // Asks the view model to refresh, then submitList(null) empties the visible rows right
        // away.
        CommunitySearchFragment.accessViewModel(CommunitySearchFragment.this).refreshFeed();
        CommunitySearchFragment.accessAdapter(CommunitySearchFragment.this).submitList(null);
      }
    });
  }

  public View findViewCached(int id) {
    if (viewCache17 == null) {
      viewCache17 = new HashMap<>();
    }
    View view = (View) viewCache17.get(id);
    // On a miss, the view is looked up under the current root. With no root, null is returned and
    // nothing is cached. A null result from findViewById is stored, but because get returns null
    // the lookup is simply repeated next time.
    if (view == null) {
      View root = getView();
      if (root == null) {
        return null;
      }
      view = root.findViewById(id);
      viewCache17.put(id, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    final HashMap viewCache17 = this.viewCache17;
    // Does nothing if no lookup has happened yet.
    if (viewCache17 != null) {
      viewCache17.clear();
      return;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared after super, so the next onViewCreated finds views in the new hierarchy instead of
    // reusing old ones.
    clearViewCache();
  }

  @Override
  public void onPostClick(final SearchFeed searchFeed) {
    Intrinsics.checkNotNullParameter(searchFeed, "searchFeed");
    final AppCompatEditText txvSearch = (AppCompatEditText) findViewCached(ResourceIds.txvSearch);
    Intrinsics.checkNotNullExpressionValue(txvSearch, "txvSearch");
    // String.valueOf turns a null Editable into the text "null" rather than throwing.
    final Pair<String, Bundle> searchEvent = AnalyticsEvents.huddleSearchSuggestion(String.valueOf(txvSearch.getText()),
        searchFeed.getContent());
    Intrinsics.checkNotNullExpressionValue(searchEvent, "CleverTapEvent.huddleSea…ing(),searchFeed.content)");
    logFirebaseEvent(searchEvent);
    // The saved item later appears in the recent-search list, labelled by its title, name or
    // content.
    this.getSearchViewModel().saveRecentSearch(searchFeed);
    final View viewById = findViewCached(ResourceIds.txvSearch);
    AppUtils.hideKeyboard(this.getContext(),
        (AppCompatEditText) viewById);
    final Bundle bundle = new Bundle();
    final SearchFeed searchFeed2 = searchFeed;
    final String id = searchFeed2.getId();
    bundle.putString("post_id", id);
    NavHostFragment.findNavController(this).navigate(R.id.action_searchHuddleFragment_to_navigateViewPost,
        bundle);
  }

  @Override
  public void onProfileClick(final SearchFeed searchFeed, final String userName) {
    Intrinsics.checkNotNullParameter(searchFeed, "searchFeed");
    Intrinsics.checkNotNullParameter(userName, "userName");
    final AppCompatEditText txvSearch = (AppCompatEditText) findViewCached(ResourceIds.txvSearch);
    Intrinsics.checkNotNullExpressionValue(txvSearch, "txvSearch");
    final Pair<String, Bundle> searchEvent = AnalyticsEvents.huddleSearchSuggestion(String.valueOf(txvSearch.getText()),
        userName);
    Intrinsics.checkNotNullExpressionValue(searchEvent, "CleverTapEvent.huddleSea…text.toString(),userName)");
    logFirebaseEvent(searchEvent);
    this.getSearchViewModel().saveRecentSearch(searchFeed);
    final View viewById = findViewCached(ResourceIds.txvSearch);
    AppUtils.hideKeyboard(this.getContext(),
        (AppCompatEditText) viewById);
    final Bundle bundle = new Bundle();
    final SearchFeed searchFeed2 = searchFeed;
    final String id = searchFeed2.getId();
    bundle.putString("user_id", id);
    NavHostFragment.findNavController(this).navigate(
        R.id.action_searchHuddleFragment_to_navigateOtherUserProfile, bundle);
  }

  @Override
  public void onQuestionClick(final SearchFeed searchFeed) {
    Intrinsics.checkNotNullParameter(searchFeed, "searchFeed");
    final AppCompatEditText txvSearch = (AppCompatEditText) findViewCached(ResourceIds.txvSearch);
    Intrinsics.checkNotNullExpressionValue(txvSearch, "txvSearch");
    final Pair<String, Bundle> searchEvent = AnalyticsEvents.huddleSearchSuggestion(String.valueOf(txvSearch.getText()),
        searchFeed.getTitle());
    Intrinsics.checkNotNullExpressionValue(searchEvent, "CleverTapEvent.huddleSea…tring(),searchFeed.title)");
    logFirebaseEvent(searchEvent);
    this.getSearchViewModel().saveRecentSearch(searchFeed);
    final View viewById = findViewCached(ResourceIds.txvSearch);
    AppUtils.hideKeyboard(this.getContext(),
        (AppCompatEditText) viewById);
    final Bundle bundle = new Bundle();
    final SearchFeed searchFeed2 = searchFeed;
    final String id = searchFeed2.getId();
    bundle.putString("question_id", id);
    NavHostFragment.findNavController(this).navigate(R.id.action_searchHuddleFragment_to_navigateViewQuestionAnswer,
            bundle);
  }

  @Override
  public void onGroupClick(final SearchFeed searchFeed) {
    Intrinsics.checkNotNullParameter(searchFeed, "searchFeed");
    final AppCompatEditText txvSearch = (AppCompatEditText) findViewCached(ResourceIds.txvSearch);
    Intrinsics.checkNotNullExpressionValue(txvSearch, "txvSearch");
    final Pair<String, Bundle> searchEvent = AnalyticsEvents.huddleSearchSuggestion(String.valueOf(txvSearch.getText()),
        searchFeed.getTitle());
    Intrinsics.checkNotNullExpressionValue(searchEvent, "CleverTapEvent.huddleSea…tring(),searchFeed.title)");
    logFirebaseEvent(searchEvent);
    this.getSearchViewModel().saveRecentSearch(searchFeed);
    final View viewById = findViewCached(ResourceIds.txvSearch);
    AppUtils.hideKeyboard(this.getContext(),
        (AppCompatEditText) viewById);
    final Bundle bundle = new Bundle();
    bundle.putString("group_id", searchFeed.getId());
    NavHostFragment.findNavController(this).navigate(R.id.action_searchHuddleFragment_to_navigateClubDetail,
            bundle);
  }

  @Override
  public void onTypeSelected(final SearchFeed searchFeed, final int n) {
    Intrinsics.checkNotNullParameter(searchFeed, "searchFeed");
    final AppCompatEditText txvSearch = (AppCompatEditText) findViewCached(ResourceIds.txvSearch);
    Intrinsics.checkNotNullExpressionValue(txvSearch, "txvSearch");
    final Pair<String, Bundle> searchEvent = AnalyticsEvents.huddleSearchSuggestion(String.valueOf(txvSearch.getText()),
        searchFeed.getName());
    Intrinsics.checkNotNullExpressionValue(searchEvent, "CleverTapEvent.huddleSea…String(),searchFeed.name)");
    logFirebaseEvent(searchEvent);
    this.getSearchViewModel().saveRecentSearch(searchFeed);
    final View viewById = findViewCached(ResourceIds.txvSearch);
    AppUtils.hideKeyboard(this.getContext(),
        (AppCompatEditText) viewById);
    final Context mContext = this.mContext;
    if (mContext != null) {
      final String buildHuddleUrl = AppUtils.buildHuddleUrl(searchFeed.getSlug(), n);
      startActivity(WebViewActivity.createIntent(
          mContext,
          buildHuddleUrl));
    } else {
      // Reached only before onAttach; this call always throws.
      Intrinsics.throwUninitializedPropertyAccessException("mContext");
      throw null;
    }
  }

  private final SearchAdapter getSearchAdapter() {
    // The cast is needed because the Lazy field has no type argument.
    return (SearchAdapter) adapterLazy.getValue();
  }

  private final SearchViewModel getSearchViewModel() {
    return (SearchViewModel) viewModelLazy.getValue();
  }

  /**
   * Runs on the first getSearchAdapter call. It binds Glide requests to mContext, so it throws if
   * onAttach has not run yet.
   */
  final class AdapterInitializer extends Lambda<SearchAdapter> implements kotlin.jvm.functions.Function0<SearchAdapter> {

    AdapterInitializer() {
      super(0);
    }

    @Override
    public final SearchAdapter invoke() {
      final CommunitySearchFragment fragment = CommunitySearchFragment.this;
      final GlideRequests glideRequests = GlideApp.with(CommunitySearchFragment.accessContext(fragment));
      Intrinsics.checkNotNullExpressionValue(glideRequests, "GlideApp.with(mContext)");
      final SearchAdapter searchAdapter = new SearchAdapter(fragment, glideRequests);
      return searchAdapter;
    }
  }

  final class ViewModelInitializer extends Lambda<SearchViewModel> implements kotlin.jvm.functions.Function0<SearchViewModel> {

    ViewModelInitializer() {
      super(0);
    }

    @Override
    public final SearchViewModel invoke() {
      final CommunitySearchFragment fragment = CommunitySearchFragment.this;
      // The provider is scoped to this fragment, so repeated get calls return the same
      // SearchViewModel from the fragment's store rather than a new one.
      final ViewModelProvider viewModelProvider = new ViewModelProvider(fragment, fragment.getSearchViewModelProviderFactory());
      return viewModelProvider.get(SearchViewModel.class);
    }
  }
}
