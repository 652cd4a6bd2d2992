/*
 * Screen that lists a user's juniors, driven by LiveData from JuniorProfileViewModel. onCreate
 * subscribes to the list, empty-state, selected-junior and delete-result streams. onViewCreated
 * builds the adapter, toolbar and add button, and onStart loads the profiles. Row taps arrive
 * through JuniorInfoListener: a row opens the edit destination, and "more" selects a junior, which
 * opens the edit/delete sheet. Add checks the junior limit before launching JuniorProfileActivity
 * for a result. A successful delete or result posts junior_create on HomeEventBus.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeEventBus;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivity;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public final class JuniorProfileMoreFragment extends BaseFragment implements JuniorInfoAdapter.JuniorInfoListener {

    /**
     * Id-to-view cache, filled lazily by findCachedViewById and emptied in onDestroyView.
     */
    private HashMap viewCache;
    /**
     * Created in onViewCreated; showJuniorsList throws UninitializedPropertyAccessException if it
     * runs before this is set.
     */
    private JuniorInfoAdapter juniorInfoAdapter;

    /**
     * Must be injected before the view model is first read, because getViewModelFactory throws
     * while it is unset.
     */
    @Inject
    public JuniorProfileViewModelFactory viewModelFactory;
    /**
     * Lazy creation defers the ViewModelProvider lookup until first use. With the fragment as
     * store owner, the same view model instance is kept across configuration changes.
     */
    private final Lazy viewModel$delegate = LazyKt.lazy(new ViewModelInitializer());

    /**
     * Routes the limit flag from the view model: true opens the add screen and false shows a
     * toast. The observer is tied to the fragment's lifecycle, not the view's.
     */
    private final void checkCanAddJunior() {
        getViewModel().getJuniorLimitStatus().observe(this, new Observer<Boolean>() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Boolean canAdd) {
                Intrinsics.checkNotNullExpressionValue(canAdd, "canAdd");
                // Unboxes the Boolean; a null value is already rejected by the check above.
                if (canAdd) {
                    JuniorProfileMoreFragment.this.openJuniorProfileForAdd();
                } else {
                    JuniorProfileMoreFragment.this.showToast(R.string.msg_you_can_not_add_juniors);
                }
            }
        });
    }

    private final JuniorProfileViewModel getViewModel() {
        return (JuniorProfileViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Throws UninitializedPropertyAccessException while injection has not yet set the field.
     */
    public final JuniorProfileViewModelFactory getViewModelFactory() {
        JuniorProfileViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
        return factory;
    }

    /**
     * Request code 100 is the one onActivityResult checks. Add mode passes false and an empty
     * junior id.
     */
    private final void openJuniorProfileForAdd() {
        startActivityForResult(JuniorProfileActivity.createIntent(getContext(), false, ""), 100);
    }

    private final void openJuniorProfileForEdit(String juniorId) {
        startActivityForResult(JuniorProfileActivity.createIntent(getContext(), true, juniorId), 100);
    }

    /**
     * The toolbar lookups return null before the view exists, so this must run from onViewCreated;
     * a missing toolbar ends in a NullPointerException via throwNpe.
     */
    private final void setupToolbar() {
        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setTitle(R.string.junior_profiles);
        Toolbar toolbar = (Toolbar) findCachedViewById(ResourceIds.toolbar);
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.menu_add);
            ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    Intrinsics.checkNotNullParameter(menuItem, "item");
                    // Forwarding here makes the menu add item and the add text button share
                    // checkCanAddJunior. Returning false reports the click as not consumed.
                    JuniorProfileMoreFragment.this.onOptionsItemSelected(menuItem);
                    return false;
                }
            });
            ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setNavigationIcon((int) R.drawable.ic_back);
            Toolbar toolbar2 = (Toolbar) findCachedViewById(ResourceIds.toolbar);
            if (toolbar2 != null) {
                // Back taps post back_pressed on HomeFeedEvents through the shared listener
                // instead of popping a back stack here.
                toolbar2.setNavigationOnClickListener(BackNavigationListener.INSTANCE);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Called from onCreate with the fragment as lifecycle owner, so these four subscriptions are
     * made once per fragment instance, not once per view.
     */
    private final void observeViewModel() {
        getViewModel().getJuniors().observe(this, new Observer<ArrayList<JuniorItem>>() {
            @Override
            public final void onChanged(ArrayList<JuniorItem> arrayList) {
                JuniorProfileMoreFragment juniorProfileMoreFragment = JuniorProfileMoreFragment.this;
                Intrinsics.checkNotNullExpressionValue(arrayList, "juniorList");
                juniorProfileMoreFragment.showJuniorsList(arrayList);
            }
        });
        getViewModel().getEmptyState().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                Intrinsics.checkNotNullExpressionValue(bool, "isDataNotExist");
                // Only true switches to the empty layout. False leaves visibility as it is, and
                // the juniors observer shows the list.
                if (bool.booleanValue()) {
                    JuniorProfileMoreFragment.this.showNoJuniors();
                }
            }
        });
        // Each selection builds and shows a new bottom sheet in the child fragment manager. The
        // listener is attached right after show, and the sheet reads it only when tapped, so edit
        // and delete still route back here.
        getViewModel().getSelectedJunior().observe(this, new Observer<JuniorIDName>() {
            @Override
            public final void onChanged(JuniorIDName juniorIDName) {
                JuniorEditBottomSheetFragment.Companion companion = JuniorEditBottomSheetFragment.Companion;
                String id = juniorIDName.getId();
                JuniorEditBottomSheetFragment newInstance = companion.newInstance(id, juniorIDName.getName());
                newInstance.show(JuniorProfileMoreFragment.this.getChildFragmentManager(), companion.getTAG());
                newInstance.setListener(new JuniorEditListener() {
                    @Override // in.decathlon.allforsport.home.profile.juniorProfile.JuniorEditListener
                    public void onEditClick(String juniorID) {
                        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
                        JuniorProfileMoreFragment.this.openJuniorProfileForEdit(juniorID);
                    }

                    @Override // in.decathlon.allforsport.home.profile.juniorProfile.JuniorEditListener
                    public void onDeleteClick(String juniorID) {
                        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
                        // The outcome comes back through the getDeleteResult observer below.
                        JuniorProfileMoreFragment.this.getViewModel().deleteJunior(juniorID);
                    }
                });
            }
        });
        getViewModel().getDeleteResult().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // On success it posts junior_create on HomeEventBus, the same event sent after a
                // successful add or edit result. On failure it shows a generic error toast.
                if (bool.booleanValue()) {
                    HomeEventBus.instance.post(new HomeEventBus.HomeEvent("junior_create", null));
                } else {
                    JuniorProfileMoreFragment.this.showToast((int) R.string.msg_something_wrong);
                }
            }
        });
    }

    private final void showJuniorsList(ArrayList<JuniorItem> arrayList) {
        // 8 is View.GONE and 0 is View.VISIBLE, so the empty layout hides and the list shows.
        setViewsVisibility(8, (LinearLayout) findCachedViewById(ResourceIds.lytNoJunior));
        setViewsVisibility(0, (RecyclerView) findCachedViewById(ResourceIds.lstJuniors));
        JuniorInfoAdapter adapter = this.juniorInfoAdapter;
        if (adapter != null) {
            // An empty list also takes this path; the empty layout is driven separately by
            // getEmptyState.
            adapter.setJuniorDataList(arrayList);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("juniorInfoAdapter");
            throw null;
        }
    }

    private final void showNoJuniors() {
        setViewsVisibility(0, (LinearLayout) findCachedViewById(ResourceIds.lytNoJunior));
        setViewsVisibility(8, (RecyclerView) findCachedViewById(ResourceIds.lstJuniors));
    }

    @Override // in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorInfoListener
    public void onAddSportClicked(String juniorID) {
        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
        // No result is awaited, so the list picks up changes from onboarding through the reload in
        // onStart.
        startActivity(OnBoardingActivity.Companion.createIntent(getContext(), true, true, null, true, juniorID));
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is Activity.RESULT_OK. Only request code 100 with that result refreshes and posts
        // junior_create, so a cancelled add or edit screen changes nothing here.
        if (requestCode == 100 && resultCode == -1) {
            getViewModel().refreshJuniors();
            HomeEventBus.instance.post(new HomeEventBus.HomeEvent("junior_create", null));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Observers are attached before any view exists. LiveData delivers only once the fragment
        // is started, which is after onViewCreated has set the adapter.
        observeViewModel();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_junior_profile_more, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…e_more, container, false)");
        return inflate;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Only the add item is handled here; every item is still passed on to the superclass.
        if (menuItem.getItemId() == R.id.add) {
            checkCanAddJunior();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so coming back from another screen refreshes the list.
        getViewModel().loadJuniorProfiles();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The adapter must exist before the list is wired; passing this makes the fragment the
        // adapter's click listener.
        this.juniorInfoAdapter = new JuniorInfoAdapter(this);
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
        setupToolbar();
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ResourceIds.lstJuniors);
        RecyclerView juniorsList = (RecyclerView) findCachedViewById(ResourceIds.lstJuniors);
        Intrinsics.checkNotNullExpressionValue(juniorsList, "lstJuniors");
        Context context = juniorsList.getContext();
        // The vertical linear layout is built with the list's own context.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        JuniorInfoAdapter adapter = this.juniorInfoAdapter;
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            ((AppCompatTextView) findCachedViewById(ResourceIds.txvAddJunior)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    JuniorProfileMoreFragment.this.checkCanAddJunior();
                }
            });
            // Logs a screen view named Add_Junior each time the view is created.
            Pair<String, Bundle> screenView = AnalyticsEvents.screenView("Add_Junior");
            Intrinsics.checkNotNullExpressionValue(screenView, "CleverTapEvent.screenVie…faults.ADD_JUNIOR_SCREEN)");
            logFirebaseEvent(screenView);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("juniorInfoAdapter");
        throw null;
    }

    @Override // in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorInfoListener
    public void onJuniorClicked(String juniorID) {
        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
        Bundle bundle = new Bundle();
        bundle.putString("junior_id", juniorID);
        // Passes only the junior id, under the same junior_id key the bottom sheet uses.
        NavHostFragment.findNavController(this).navigate(R.id.action_juniorProfileMoreFragment_to_juniorEditFragment, bundle);
    }

    @Override // in.decathlon.allforsport.home.profile.juniorProfile.JuniorInfoAdapter.JuniorInfoListener
    public void onMoreClicked(String juniorID) {
        Intrinsics.checkNotNullParameter(juniorID, "juniorID");
        // Does not open the sheet directly; the view model's selected-junior stream triggers it
        // through the observer in observeViewModel.
        getViewModel().selectJunior(juniorID);
    }

    /**
     * Same cache-then-search lookup as in the bottom sheet: returns null before onCreateView and
     * after onDestroyView, and caches a null search result without reusing it.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Creates the view model lazily, once the factory has been injected.
    private final class ViewModelInitializer extends Lambda<JuniorProfileViewModel> implements Function0<JuniorProfileViewModel> {

        /**
         * Arity 0 for the Kotlin Lambda base, matching Function0.
         */
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final JuniorProfileViewModel invoke() {
            // The factory getter throws if injection has not happened yet. Since observeViewModel
            // reads the view model in onCreate, injection must be done before then.
            return new ViewModelProvider(JuniorProfileMoreFragment.this, JuniorProfileMoreFragment.this.getViewModelFactory())
                    .get(JuniorProfileViewModel.class);
        }
    }
}
