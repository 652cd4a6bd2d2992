/*
 * Drives the onboarding sport-selection screen: a horizontal strip of sport categories above a
 * two-column grid of sports, both fed by SportSelectViewModel LiveData. On view creation it reads
 * its arguments (sport update or not, junior or not, junior id, preselected sports), asks the view
 * model to fetch categories, wires both RecyclerViews and slides the sports panel in. Taps and
 * grid scroll stops go to the view model. The view model answers through LiveData that becomes
 * list updates, category highlighting, toasts, analytics events and OnBoardingBus events for
 * navigation. observeEvents() runs in onCreate, and the observers are registered in
 * onActivityCreated.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref;
import in.decathlon.allforsport.onBoarding.OnBoardingBus;
import in.decathlon.allforsport.onBoarding.OnBoardingBus.OnBoardingEvent;
import in.decathlon.allforsport.onBoarding.OnBoardingSecondaryViewModelFactory;
import in.decathlon.allforsport.onBoarding.SportSelectViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements both adapter listener interfaces, so the adapters call back into onCategoryClicked
 * and onSportSelected.
 */
public final class UserSportSelectFragment extends BaseFragment implements SportCategoryAdapter.OnCategorySelectedListener,
        SportsCategoryAdapter.SportSelectedListener {

    /**
     * Creates the SportSelectViewModel on first use through kotlin.Lazy, so
     * viewModelProviderFactory must be injected before the first getViewModel() call, which
     * happens in onCreate.
     */
    private final Lazy viewModel$delegate;
    /**
     * Set from the is_for_sport_update argument. It chooses between the summary and profile-update
     * paths in onConfirmClicked and is passed on to updateJuniorProfile.
     */
    private boolean isForSportUpdate;
    /**
     * Read from is_junior. When true, confirmation goes to the junior profile path and needs
     * juniorId.
     */
    private boolean isJunior;
    /**
     * Read from the arguments only when isJunior is true. If it stays null, a junior confirmation
     * does nothing.
     */
    private String juniorId;
    /**
     * Latest sports list from the view model. selectSportAt indexes into it by grid position, so
     * its order must match the adapter's.
     */
    private List<SportsItem> sports;
    /**
     * Latest categories from the view model, used for bounds checks in onCategoriesScrolled and
     * for name matching in selectCategory.
     */
    private ArrayList<SportCategory> categories;
    private SportCategoryAdapter categoriesAdapter;
    private SportsCategoryAdapter sportsAdapter;
    /**
     * Index of the highlighted category. It is compared with a new index to pick the scroll
     * direction and is used to refresh the old item.
     */
    private int selectedCategoryPosition;
    /**
     * Count last reported by the view model. Zero makes confirm show a toast instead of saving.
     */
    private int selectedSportCount;
    /**
     * Preselected sports from the arguments, passed to fetchSportsCategories. It stays null when
     * the fragment has no arguments.
     */
    private ArrayList<UserSportsPref> selectedSports;
    /**
     * Two-column grid layout of the sports list, created in onViewCreated and used to jump to a
     * category's first sport.
     */
    private GridLayoutManager sportListLayout;

    @Inject
    public OnBoardingSecondaryViewModelFactory viewModelProviderFactory;
    /**
     * Map from view id to View, created on first lookup, filled by _$_findCachedViewById and
     * cleared in onDestroyView.
     */
    private HashMap _$_findViewCache;

    public UserSportSelectFragment() {
        this.viewModel$delegate = LazyKt.lazy(new Function0<SportSelectViewModel>() {
            @Override
            public final SportSelectViewModel invoke() {
                UserSportSelectFragment fragment = UserSportSelectFragment.this;
                // Using the fragment as owner keeps the same view model for this fragment across
                // configuration changes.
                return new ViewModelProvider(fragment, fragment.getViewModelProviderFactory())
                        .get(SportSelectViewModel.class);
            }
        });
    }

    private final SportSelectViewModel getViewModel() {
        return (SportSelectViewModel)this.viewModel$delegate.getValue();
    }

    /**
     * Runs when the view model emits confirm_clicked. With no sports selected it only shows a
     * toast. Adult onboarding updates the summary, an adult sport update calls
     * updateUserProfile(true, false), and the junior path calls updateJuniorProfile only when
     * juniorId is set.
     */
    private final void onConfirmClicked() {
        if (selectedSportCount > 0) {
            if (!isJunior) {
                if (!isForSportUpdate) {
                    getViewModel().updateSelectedSummary();
                    // Returning here skips updateUserProfile, so first-time adult onboarding only
                    // updates the summary.
                    return;
                }
                getViewModel().updateUserProfile(true, false);
            } else {
                String id = juniorId;
                if (id != null) {
                    getViewModel().updateJuniorProfile(isForSportUpdate, id, false);
                }
            }
        } else {
            showToast(R.string.select_sports);
        }
    }

    private final void showInternetError() {
        showToast(R.string.internet_issue_msg);
    }

    private final void showDownloadError() {
        showToast(R.string.download_msg);
    }

    private final void moveToHome() {
        // Navigation belongs to whoever listens on OnBoardingBus; this only posts the move_home
        // key with no payload.
        OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("move_home", null));
    }

    /**
     * Called with the first fully visible grid position when the sports grid stops scrolling.
     * Positions outside 0..size-1, including -1 when nothing is fully visible, are dropped by
     * nulling the local list.
     */
    private final void selectSportAt(int position) {
        List<SportsItem> sportsList = sports;
        if (sportsList != null) {
            if (!(position < sportsList.size())) {
                sportsList = null;
            }

            if (sportsList != null) {
                if (!(position >= 0)) {
                    sportsList = null;
                }

                if (sportsList != null) {
                    SportsItem sportsItem = sportsList.get(position);
                    // A scroll stop passes true and false, unlike onSportSelected, which passes
                    // false and the adapter's fromUser value.
                    getViewModel().setSportSelected(sportsItem, true, false);
                }
            }
        }
    }

    /**
     * Treats a stopped category scroll like a tap on the first fully visible category, after the
     * same bounds checks as selectSportAt. For example, with 5 categories, position 5 or -1 does
     * nothing and position 2 selects the third.
     */
    private final void onCategoriesScrolled(int position) {
        ArrayList<SportCategory> categoriesList = categories;

        if (categoriesList != null) {
            if (!(position < categoriesList.size())) {
                categoriesList = null;
            }
            if (categoriesList != null) {
                if (!(position >= 0)) {
                    categoriesList = null;
                }
                if (categoriesList != null) {
                    Object item = categoriesList.get(position);
                    SportCategory sportCategory = (SportCategory)item;
                    onCategoryClicked(position, sportCategory.getName(), sportCategory.getCount());
                }
            }
        }
    }

    /**
     * Posts move_to_user_info with the current selected sports under search_selected_sports, the
     * same key the search box uses.
     */
    private final void navigateToSportDetail() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("search_selected_sports",
                getViewModel().getSelectedSports(false));
        OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("move_to_user_info", bundle));
    }

    /**
     * Every stream is observed with the view lifecycle owner, so observers stop when the view is
     * destroyed and are added again on the next onActivityCreated.
     */
    private final void observeViewModel() {

        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isLoading) {
                BaseFragment fragment = UserSportSelectFragment.this;
                // showLoading is inherited from BaseFragment.
                fragment.showLoading((boolean) isLoading);
            }
        });

        getViewModel().getErrorMessageLiveData().observe(getViewLifecycleOwner(),
                new Observer<UiMessage>() {
            @Override
            public final void onChanged(UiMessage uiMessage) {
                // Error messages carry a string resource id, not text.
                showToast(uiMessage.getMessageResId());
            }
        });


        getViewModel().getOnBoardingEventLiveData().observe(getViewLifecycleOwner(),
                new Observer<OnBoardingEvent>() {
            @Override
            public final void onChanged(OnBoardingEvent onBoardingEvent) {
                String key = onBoardingEvent.getKey();
                // The key's hash only narrows the case, and equals confirms it, so a different key
                // with the same hash does nothing. Keys not listed are ignored.
                switch(key.hashCode()) {
                    case -1454090555:
                        if (key.equals("sport_generic_data_in_progress")) {
                            // The in-progress key is reported with the download message toast, not
                            // by waiting.
                            showDownloadError();
                        }
                        break;
                    case -1388552513:
                        if (key.equals("sport_generic_data_failed")) {
                            showInternetError();
                        }
                        break;
                    case -141009496:
                        if (key.equals("confirm_clicked")) {
                            onConfirmClicked();
                        }
                }

            }
        });

        getViewModel().getSportSelectionLiveData().observe(getViewLifecycleOwner(),
                new Observer<SportSelectionAction>() {
            @Override
            public final void onChanged(SportSelectionAction selectionAction) {
                // Actions without a category are ignored.
                SportCategory category = selectionAction.getCategoriesItem();
                if (category != null) {
                    selectCategory(category, selectionAction.isUserAction(), selectionAction.isScrolled());
                }

            }
        });

        getViewModel().getCategoriesLiveData().observe(getViewLifecycleOwner(),
                new Observer<ArrayList<SportCategory>>() {
            @Override
            public final void onChanged(ArrayList<SportCategory> list) {
                // Replaces the stored categories and refreshes the strip.
                updateCategories(list);
            }
        });


        getViewModel().getSportsLiveData().observe(getViewLifecycleOwner(),
                new Observer<ArrayList<SportsItem>>() {
            @Override
            public final void onChanged(ArrayList<SportsItem> list) {
                updateSports(list);
            }
        });

        getViewModel().getSelectedCountLiveData().observe(getViewLifecycleOwner(),
                new Observer<Integer>() {
            @Override
            public final void onChanged(Integer integer) {
                // Unboxes the count, which is then stored and forwarded over the bus.
                updateSelectedCount(integer);
            }
        });


        getViewModel().getLoadingLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isMoveToHome) {
                // Only true triggers navigation home, and false is ignored.
                if (isMoveToHome) {
                    moveToHome();
                }
            }
        });

        getViewModel().getButtonEnabledLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isNavigateToDetail) {
                // Only true moves on to the user-info screen.
                if (isNavigateToDetail) {
                    navigateToSportDetail();
                }
            }
        });


        getViewModel().getPrimaryTextLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String selectedSport) {
                UserSportSelectFragment fragment = UserSportSelectFragment.this;
                // Sends the rating-style event carrying the selected sport text.
                fragment.trackSelectedSports((String) selectedSport);
            }
        });

        // Both tracking payloads have the form "<sports>:<size>".
        getViewModel().getCountTextLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String gtmEvent) {
                // Splits on every colon and needs at least one. For example, "Cricket:2" gives
                // parts "Cricket" and "2", which become the sports and size arguments.
                List parts = StringsKt.split((CharSequence)gtmEvent, new String[]{":"}, false, 0);
                trackSaveSports((String) parts.get(0), (String) parts.get(1));
            }
        });

        getViewModel().getSubtitleLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String gtmEvent) {
                // Same split as the previous observer, but the pair feeds the junior preference
                // event.
                List parts = StringsKt.split((CharSequence)gtmEvent, new String[]{":"}, false, 0);
                trackSaveJuniorSports((String) parts.get(0), (String) parts.get(1));
            }
        });

    }


    private final void trackSaveJuniorSports(String sportsSelected, String size) {
        // The pair built by AnalyticsEvents is logged by logFirebaseEvent below.
        logFirebaseEvent(AnalyticsEvents.juniorSportPreference(sportsSelected, size));

    }


    private final void trackSelectedSports(String sportsSelected) {
        // Goes through sendCleverTapEvent from the base class, not logFirebaseEvent.
        sendCleverTapEvent(AnalyticsEvents.sportPreferenceRating(sportsSelected));
    }

    private final void trackSaveSports(String sportsSelected, String size) {
        logFirebaseEvent(AnalyticsEvents.sportPreferenceProfile(sportsSelected, size));

    }

    /**
     * Keeps the list for position lookups and hands it to the adapter once it exists. Before
     * onViewCreated, only the field changes.
     */
    private final void updateSports(List<SportsItem> sportsList) {

        this.sports = sportsList;
        if (sportsAdapter != null) {
            sportsAdapter.updateSportsData((List<SportsItem>) sportsList);
        }
    }

    /**
     * Needs categoriesAdapter to exist. It does, because observers are registered in
     * onActivityCreated, after onViewCreated builds the adapter.
     */
    private final void updateCategories(ArrayList<SportCategory> categoriesList) {
        this.categories = categoriesList;

        categoriesAdapter.updateCategories((ArrayList<SportCategory>) categoriesList);
    }

    private final void animateSportsView() {
        // Loads the right_to_left animation, makes the sports panel visible and starts the slide.
        Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.right_to_left);
        LinearLayout sportsView = (LinearLayout)this._$_findCachedViewById(ResourceIds.sportsView);
        sportsView.setVisibility(View.VISIBLE);
        ((LinearLayout)this._$_findCachedViewById(ResourceIds.sportsView)).startAnimation(animation);
        animation.setAnimationListener(new SportsAnimationListener());
        animation.start();
    }

    /**
     * Finds the category whose name matches sportCategory ignoring case, may adjust its selected
     * count, scrolls the strip so it shows, and moves the highlight to it. Does nothing when the
     * list is null or empty, and stops at the first match.
     */
    private final void selectCategory(SportCategory sportCategory, boolean isUserAction, boolean isScrolled) {
        ArrayList categoriesList = categories;
        if (categoriesList!=null) {
            if (!(categoriesList.size() > 0)) {
                categoriesList = null;
            }

            if (categoriesList != null) {
                Iterator iterator = ((ArrayList<SportCategory>) categoriesList).iterator();

                int index = 0;
                while (iterator.hasNext()) {
                    SportCategory category = (SportCategory) iterator.next();
                    if (StringsKt.compareTo(category.getName(), sportCategory.getName(), true) == 0) {
                        // Scroll-driven updates skip the count change, so only real selections
                        // alter a category's count.
                        if (!isScrolled) {
                            category.adjustSelectedCount(isUserAction);
                        }

                        ArrayList<SportCategory> catList = this.categories;

                        // The loop never increments index, so this indexOf lookup, based on
                        // SportCategory equality, is what gives the position.
                        index = catList.indexOf(category);
                        // Scroll one step past the selected category so its neighbour stays visible.
                        if (this.selectedCategoryPosition < index) {
                            // For example, with 6 categories and a previous position of 1, a new
                            // index of 5 scrolls to 5 (the last) and a new index of 3 scrolls to
                            // 4. Moving left from 4 to 2 scrolls to 1, clamped at 0.
                            // smoothScrollToPosition then settles on the index itself.
                            if (catList.size() - 1 <= index)
                                ((RecyclerView) _$_findCachedViewById(ResourceIds.categoriesListView)).scrollToPosition(catList.size() - 1);

                            else
                                ((RecyclerView) _$_findCachedViewById(ResourceIds.categoriesListView)).scrollToPosition(index + 1);
                        } else {
                            ((RecyclerView) _$_findCachedViewById(ResourceIds.categoriesListView)).scrollToPosition(Math.max(index - 1, 0));
                        }

                        ((RecyclerView) _$_findCachedViewById(ResourceIds.categoriesListView)).smoothScrollToPosition(index);

                        RecyclerView.Adapter adapter = categoriesAdapter;
                        if (adapter != null) {
                            // Refreshes the previously highlighted item with the new index as
                            // payload, then the new item with the SELECTED payload.
                            adapter.notifyItemChanged(this.selectedCategoryPosition, index);
                        }

                        adapter = categoriesAdapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(index, "SELECTED");
                        }
                        break;
                    }
                }

                // If no name matched, index is still 0, so the first category becomes the stored
                // selection.
                selectedCategoryPosition = index;
            }
        }

    }

    /**
     * Keeps the count for onConfirmClicked and broadcasts it under update_sport_count for other
     * onboarding listeners.
     */
    private final void updateSelectedCount(int size) {
        this.selectedSportCount = size;
        Bundle bundle = new Bundle();
        bundle.putInt("selected_sport_list", size);
        OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("update_sport_count", bundle));
    }

    @Override
    public void logFirebaseEvent(Pair<String, Bundle> pair) {
        // Uses the FirebaseAnalytics instance for this context; the pair holds the event name and
        // its parameter bundle.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.requireContext());
        String eventName = pair.getFirst();
        Bundle params = pair.getSecond();
        analytics.logEvent(eventName, params);
    }

    @Override
    public void onCategoryClicked(int position, String name, int count) {
        SportCategoryAdapter categoryAdapter = categoriesAdapter;
        if (categoryAdapter != null) {
            categoryAdapter.onPositionSelected(position);
        }

        RecyclerView.Adapter adapter = categoriesAdapter;
        if (adapter != null) {
            adapter.notifyItemChanged(position, "SELECTED");
        }

        adapter = categoriesAdapter;
        if (adapter != null) {
            // The old highlight is refreshed before selectedCategoryPosition is overwritten below.
            // Swapping these steps would refresh the new item twice and leave the old one
            // highlighted.
            adapter.notifyItemChanged(this.selectedCategoryPosition, position);
        }
        ((RecyclerView)this._$_findCachedViewById(ResourceIds.categoriesListView)).scrollToPosition(position);
        this.selectedCategoryPosition = position;
        GridLayoutManager layout = sportListLayout;

        // Needs sportListLayout, so this must not run before onViewCreated. The 24dp offset is
        // converted to pixels for the current density.
        layout.scrollToPositionWithOffset(count, (int) AppUtils.dpToPx(24.0F, this.requireContext()));
    }

    public final OnBoardingSecondaryViewModelFactory getViewModelProviderFactory() {
        return this.viewModelProviderFactory;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState) {
        // Observers need the view lifecycle owner, which exists by this point.
        super.onActivityCreated(savedInstanceState);
        this.observeViewModel();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the view model's own event handling once per fragment creation, before any view
        // exists.
        this.getViewModel().observeEvents();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                              ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_user_sport_select, container, false);
        return view;
    }

    @Override
    public void onViewCreated( View view,  final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments both flags are false, juniorId stays unset and selectedSports stays
        // null.
        if (this.getArguments() != null) {
            Bundle arguments = this.getArguments();

            // A missing is_for_sport_update key reads as false.
            Boolean forSportUpdate = arguments != null ? Boolean.valueOf(arguments.getBoolean("is_for_sport_update", false)): null;

            this.isForSportUpdate = forSportUpdate;
            this.isJunior = this.requireArguments().getBoolean("is_junior", false);
            this.selectedSports = this.requireArguments().getParcelableArrayList("selected_sports");
            if (this.isJunior) {
                this.juniorId = this.requireArguments().getString("junior_id");
            }
        } else {
            this.isForSportUpdate = false;
            this.isJunior = false;
        }

        // The fetch starts before the adapters exist. Results are delivered when onActivityCreated
        // observes the LiveData.
        this.getViewModel().fetchSportsCategories(this.selectedSports);
        Context context = this.requireContext();
        this.categoriesAdapter = new SportCategoryAdapter(context, (SportCategoryAdapter.OnCategorySelectedListener)this);
        this.sportsAdapter = new SportsCategoryAdapter((SportsCategoryAdapter.SportSelectedListener)this);
        final Context categoriesContext = this.requireContext();
        // Horizontal, non-reversed strip for categories; findFirstCompletelyVisibleItemPosition on
        // it drives onCategoriesScrolled.
        final LinearLayoutManager categoriesLayout = new LinearLayoutManager(categoriesContext, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView categoriesListView = (RecyclerView)this._$_findCachedViewById(ResourceIds.categoriesListView);
        categoriesListView.setLayoutManager(categoriesLayout);
        categoriesListView.setAdapter(this.categoriesAdapter);
        categoriesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state, so a category is chosen only after
                // scrolling stops, not on every frame.
                if (newState == 0) {
                    onCategoriesScrolled(categoriesLayout.findFirstCompletelyVisibleItemPosition());
                }

            }
        });
        RecyclerView sportsListView = (RecyclerView)this._$_findCachedViewById(ResourceIds.sportsList);
        Context sportsContext = sportsListView.getContext();
        // Two columns. The positions later passed to scrollToPositionWithOffset refer to this
        // grid.
        this.sportListLayout = new GridLayoutManager(sportsContext, 2);
        sportsListView = (RecyclerView)this._$_findCachedViewById(ResourceIds.sportsList);
        GridLayoutManager gridLayout = this.sportListLayout;

        sportsListView.setLayoutManager(gridLayout);
        sportsListView.setAdapter(this.sportsAdapter);
        sportsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same idle check; the first fully visible sport is reported for selection.
                if (newState == 0) {
                    UserSportSelectFragment fragment = UserSportSelectFragment.this;
                    GridLayoutManager layout = fragment.sportListLayout;

                    fragment.selectSportAt(layout.findFirstCompletelyVisibleItemPosition());
                }

            }
        });
        ((AppCompatTextView)this._$_findCachedViewById(ResourceIds.searchBox)).setOnClickListener((
                 View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick( View it) {
                // Search receives the current selection under the same key as the user-info
                // navigation, so both screens get the same list shape.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("search_selected_sports",
                        getViewModel().getSelectedSports(false));
                OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("search_sports", bundle));
            }
        }));
        // The slide-in runs on each view creation and is followed by a Sports_Preference
        // screen-view event.
        this.animateSportsView();
        Pair<String, Bundle> screenViewEvent = AnalyticsEvents.screenView("Sports_Preference");
        logFirebaseEvent(screenViewEvent);
    }

    @Override
    public void onSportSelected(boolean isSelected, SportsItem sportsData, boolean fromUser) {
        // Adapter taps reach the view model with false as the second argument, which sets them
        // apart from scroll-driven calls in selectSportAt. isSelected is not forwarded.
        this.getViewModel().setSportSelected(sportsData, false, fromUser);
    }

    /**
     * Returns the cached view for id and searches the root view on a miss. Returns null before the
     * view exists or after it is destroyed. A search that finds nothing caches null, so the next
     * call searches again.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed view hierarchy, so a recreated view is looked
        // up afresh instead of returning stale views.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
