/*
 * Screen where the user reviews and edits the sports they have chosen. The view model publishes a
 * list of SportPreference2 that the fragment shows through EditSportAdapter, and the adapter calls
 * back to enable saving or to warn when the list becomes empty. onAttach stores the context, and
 * onViewCreated sets up the list, toolbar, save action and screen-view event, throwing if the
 * context was never stored. onActivityCreated then observes the loader, message and sport list
 * streams. The add menu item opens onboarding for a result, and a successful return reloads the
 * sports.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public final class EditSportsPreferenceFragment extends
    BaseFragment implements EditSportAdapter.EditSportListener
{
    /**
     * Maps view ids to views found in the current hierarchy. findCachedView creates and fills it
     * lazily, and onDestroyView empties it so views from a destroyed hierarchy are not handed out
     * again.
     */
    private HashMap viewCache32;
    /**
     * Set only by showSports, which replaces it with a new instance on each emission of the sports
     * list; the save handler reads whichever adapter is current.
     */
    private EditSportAdapter adapter;
    /**
     * Stored in onAttach; methods that need it throw an uninitialized-property exception naming
     * mContext when it is null.
     */
    private Context context;
    @Inject
    public EditSportsViewModelFactory viewModelFactory;
    /**
     * Creates the view model on the first getViewModel call and scopes it to this fragment. It
     * needs the injected factory by then, or getViewModelFactory throws.
     */
    private final Lazy viewModelLazy$delegate = LazyKt
        .lazy(new Function0<EditSportPreferenceViewModel>()
    {
        @Override
        public final EditSportPreferenceViewModel invoke()
        {
            ViewModelProvider viewModelProvider = new ViewModelProvider(EditSportsPreferenceFragment.this, EditSportsPreferenceFragment.this.getViewModelFactory());

            return viewModelProvider.get(EditSportPreferenceViewModel.class);
        }
    });

    /**
     * Each step fetches the toolbar through the view cache, so only the first lookup searches the
     * hierarchy. The view must exist already, or the lookup returns null and the cast call fails.
     */
    private final void setupToolbar()
    {
        ((Toolbar) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.toolbar)).setTitle(R.string.define_your_level);

        ((Toolbar) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.toolbar)).inflateMenu(R.menu.menu_add);

        ((Toolbar) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.toolbar)).setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public final boolean onMenuItemClick(MenuItem item)
            {
                Intrinsics.checkNotNullParameter(item, "item");
                EditSportsPreferenceFragment.this.onOptionsItemSelected(item);
                // Reports the click as not consumed; the item has already been handled by the
                // forwarded call.
                return false;
            }
        });

        ((Toolbar) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.toolbar)).setNavigationIcon(R.drawable.ic_back);

        ((Toolbar) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.toolbar)).setNavigationOnClickListener(BackClickListener.INSTANCE);
    }


    @Override
    public void onHasSportsChanged(boolean hasSport)
    {
        // Throws if the save view cannot be found, which is the case whenever this runs while the
        // fragment has no view.
        TextView textView = (AppCompatTextView) EditSportsPreferenceFragment.this.findCachedView(in.decathlon.allforsport.ResourceIds.save);
        Intrinsics.checkNotNullExpressionValue(textView, "save");

        // The save button is usable only while the adapter reports at least one sport.
        textView.setEnabled(hasSport);
    }

    /**
     * Returns the injected factory. If injection has not happened, it throws an exception naming
     * editSportViewModelProviderFactory. The trailing throw null is never reached, because that
     * call always throws.
     */
    public final EditSportsViewModelFactory getViewModelFactory()
    {
        EditSportsViewModelFactory editSportsViewModelFactory = this.viewModelFactory;

        if (editSportsViewModelFactory != null)
        {
            return editSportsViewModelFactory;
        }else
        {
            Intrinsics.throwUninitializedPropertyAccessException("editSportViewModelProviderFactory");
            throw null;
        }

    }


    /**
     * Each emission builds a fresh adapter and attaches it to the list. The adapter gets the
     * sports, this fragment as its listener, a true flag and a Glide RequestManager tied to the
     * stored context.
     */
    public final void showSports(ArrayList<SportPreference2> userSportsPrefs)
    {
        Intrinsics.checkNotNullParameter(userSportsPrefs, "userSportsPrefs");
        Context context = this.context;

        if (context != null)
        {
            RequestManager with = com.bumptech.glide.Glide.with(context);
            Intrinsics.checkNotNullExpressionValue(with, "GlideApp.with(mContext)");
            this.adapter = new EditSportAdapter(userSportsPrefs, this, true, with);
            RecyclerView recyclerView = (RecyclerView) findCachedView(in.decathlon.allforsport.ResourceIds.selectedSports);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "selectedSports");
            EditSportAdapter editSportAdapter = this.adapter;

            // Always true here, because the adapter was assigned on the line above.
            if (editSportAdapter != null)
            {
                recyclerView.setAdapter(editSportAdapter);

            }else
            {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }

        }else
        {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Every observer is bound to the view lifecycle, so it stops when the view is destroyed.
        // Because the view model outlives the view, a recreated view receives the latest values
        // again.
        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>()
        {
            @Override
            public final void onChanged(Boolean bool)
            {
                BaseFragment fragment = EditSportsPreferenceFragment.this;
                Intrinsics.checkNotNullExpressionValue(bool, "isShowLoader");
                fragment.showLoading(bool);
            }
        });

        getViewModel().getMessageLiveData().observe(getViewLifecycleOwner(),
            new Observer<UiMessage>()
        {
            @Override
            public final void onChanged(UiMessage uiMessage)
            {
                // Consumes each message once. After the toast is shown the value is set to null,
                // so a later observer does not repeat it, and the null this delivers is skipped by
                // the same check.
                if (uiMessage != null)
                {
                    EditSportsPreferenceFragment.this.showToast(uiMessage.getMessageResId());
                    EditSportsPreferenceFragment.this.getViewModel().getMessageLiveData().setValue(null);
                }

            }
        });

        getViewModel().getSportPrefsLiveData().observe(getViewLifecycleOwner(),
            new Observer<ArrayList<SportPreference2>>()
        {
            @Override
            public final void onChanged(ArrayList<SportPreference2> sports)
            {
                EditSportsPreferenceFragment fragment = EditSportsPreferenceFragment.this;
                Intrinsics.checkNotNullExpressionValue(sports, "sports");
                fragment.showSports(sports);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when opening onboarding, and -1 is Activity.RESULT_OK. A
        // cancelled or other result leaves the list as it is.
        if (requestCode == 100 && resultCode == -1)
        {
            getViewModel().loadUserSports();
        }

    }

    @Override
    public void onAttach(Context context)
    {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(in.decathlon.allforsport.R.layout.fragment_edit_sports, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…sports, container, false)");

        return inflate;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intrinsics.checkNotNullParameter(item, "item");

        // Only the add item opens onboarding. It passes the currently selected sports and request
        // code 100, which onActivityResult checks. Every item still reaches super.
        if (item.getItemId() == R.id.add)
        {

            startActivityForResult(OnBoardingActivity.Companion.createIntent(getContext(), true, true,
                getViewModel().getSelectedSports(), false, null), 100);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findCachedView(in.decathlon.allforsport.ResourceIds.selectedSports);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "selectedSports");
        Context context = this.context;
        if (context != null)
        {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Posts hide_bottom_navigation with no payload to HomeFeedEvents when the view is
            // created.
            HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));

            setupToolbar();

            ((AppCompatTextView) findCachedView(in.decathlon.allforsport.ResourceIds.save)).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public final void onClick(View view)
                {
                    // The adapter's list goes to the view model first, and the analytics text is
                    // built afterwards. For example, Running at level "2" and Yoga at level "1"
                    // give "Running/Yoga" and "2/1" once the trailing slash is trimmed. A null
                    // level is appended as the text null.
                    ArrayList sportArrayList = EditSportsPreferenceFragment.this.adapter.getSportNames();
                    StringBuilder sportName = new StringBuilder();
                    StringBuilder levelOfSports = new StringBuilder();
                    EditSportsPreferenceFragment.this.getViewModel().updateSportPreferences(sportArrayList);

                    int size = sportArrayList.size();
                    for (int i = 0; i < size; i++)
                    {
                        Object obj = sportArrayList.get(i);
                        Intrinsics.checkNotNullExpressionValue(obj, "sportArrayList[i]");
                        SportPreference2 sportPref = (SportPreference2) obj;
                        sportName.append(sportPref.getSportName());
                        sportName.append("/");
                        levelOfSports.append(sportPref.level);
                        levelOfSports.append("/");
                    }

                    // The trailing slash is removed whenever the text is not empty.
                    if (sportName.length() > 0)
                    {
                        sportName.setLength(sportName.length() - 1);
                    }

                    if (levelOfSports.length() > 0)
                    {
                        levelOfSports.setLength(levelOfSports.length() - 1);
                    }

                    EditSportsPreferenceFragment fragment = EditSportsPreferenceFragment.this;
                    Pair<String, Bundle> sportPreferenceEvent = AnalyticsEvents.sportPreferenceProfile(sportName.toString(), levelOfSports.toString());
                    Intrinsics.checkNotNullExpressionValue(sportPreferenceEvent, "CleverTapEvent.sendSport\u2026levelOfSports.toString())");
                    fragment.logFirebaseEvent(sportPreferenceEvent);
                    // An empty string means nothing was removed, and then no removal event is
                    // logged.
                    String removedSports = EditSportsPreferenceFragment.this.adapter.buildRemovedSportNames();
                    if (!Intrinsics.areEqual(removedSports, ""))
                    {
                        EditSportsPreferenceFragment fragment1 = EditSportsPreferenceFragment.this;
                        Pair<String, Bundle> removeSportEvent = AnalyticsEvents.removeSportPreference(removedSports);
                        Intrinsics.checkNotNullExpressionValue(removeSportEvent, "CleverTapEvent.removeSportClick(removedSports)");
                        fragment1.logFirebaseEvent(removeSportEvent);
                    }

                }
            });

            // Logged on every view creation, so returning to this screen after its view was
            // destroyed logs the screen again.
            Pair<String, Bundle> event= AnalyticsEvents.screenView("Edit_Sports_Preference_Screen");

            Intrinsics.checkNotNullExpressionValue(event, "CleverTapEvent.screenVie\u2026s.EDIT_SPORT_PREF_SCREEN)");
            logFirebaseEvent(event);
        }else
        {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
    }

    /**
     * Shows an OK-only dialog saying at least one sport is needed. If getFragmentManager returns
     * null, nothing is shown.
     */
    @Override
    public void onAllSportsRemoved()
    {
        DialogFragment dialog =
            CustomDialogWithOkOnly.newInstance(getString(R.string.msg_atleast_one_sport), getString(R.string.btn_ok), "", "");
        Intrinsics.checkNotNullExpressionValue(dialog, "CustomDialogWithOkOnly.g\u2026btn_ok), \"\", \"\"\n        )");
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null)
        {
            dialog.show(fragmentManager, CustomDialogWithOkOnly.TAG);
        }

    }

    private final EditSportPreferenceViewModel getViewModel()
    {
        Lazy lazy = this.viewModelLazy$delegate;

        return (EditSportPreferenceViewModel) lazy.getValue();
    }

    /**
     * Serves views from the cache where possible. For an id seen before, it returns the stored
     * view. Otherwise it asks the current root view, stores the result and returns it. With no
     * root view it returns null and stores nothing. A lookup that finds nothing stores null, so
     * the next call searches again.
     */
    public View findCachedView(int i)
    {
        if (this.viewCache32 == null)
        {
            this.viewCache32 = new HashMap<>();
        }

        View view = (View) this.viewCache32.get(Integer.valueOf(i));
        if (view == null)
        {
            View view2 = getView();
            if (view2 == null)
            {
                return null;
            }

            view = view2.findViewById(i);
            this.viewCache32.put(Integer.valueOf(i), view);
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after the view is torn down, so the next onCreateView starts with an empty cache.
        clearViewCache();
    }

    @Override
    public void clearViewCache()
    {
        HashMap hashMap = this.viewCache32;
        if (hashMap != null)
        {
            hashMap.clear();
        }

    }
}
