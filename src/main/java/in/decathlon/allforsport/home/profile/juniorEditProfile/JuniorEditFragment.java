/*
 * Edits one junior's sport preferences: the junior's name, age and gender head a list of sports
 * with levels, and Save sends the adapter's current sport names to JuniorEditViewModel. The view
 * model is created in onCreate, which also starts loading with the junior_id argument. Each sports
 * state the view model emits replaces the list adapter. Adding sports goes through
 * OnBoardingActivity, whose successful result makes the view model reload the junior. The adapter
 * calls back through EditSportListener to enable or disable Save and to show a dialog from
 * onAllSportsRemoved.
 */
package in.decathlon.allforsport.home.profile.juniorEditProfile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.profile.editSportPreference.EditSportAdapter;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;

/**
 * A junior's sports with their levels (JuniorEditViewModel), reached from the juniors list with
 * junior_id: pick the levels, remove a sport (not the last one), add sports through the sport
 * picker, save.
 */
public final class JuniorEditFragment extends BaseFragment implements EditSportAdapter.EditSportListener {

    @Inject
    public JuniorEditViewModelFactory viewModelFactory;

    private JuniorEditViewModel viewModel;
    private EditSportAdapter adapter;

    /**
     * Runs once per fragment instance, so rebuilding the view does not reload the junior.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this, viewModelFactory).get(JuniorEditViewModel.class);
        viewModel.subscribeToJuniorEvents();
        viewModel.loadJuniorData(requireArguments().getString("junior_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_junior_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.define_your_level);
        toolbar.inflateMenu(R.menu.menu_add);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.add) {
                // Passes the sports already chosen and the junior id to the picker; request code
                // 100 is matched in onActivityResult.
                startActivityForResult(OnBoardingActivity.Companion.createIntent(getContext(), true, true,
                        viewModel.getSelectedSports(), true, requireArguments().getString("junior_id")), 100);
            }
            // Every menu click is reported as handled, including ids other than add.
            return true;
        });
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v ->
                HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null)));
        RecyclerView sports = view.findViewById(R.id.selectedSports);
        sports.setLayoutManager(new LinearLayoutManager(requireContext()));
        view.findViewById(R.id.save).setOnClickListener(v -> {
            // Save does nothing until the first sports state has created the adapter.
            if (adapter != null) viewModel.saveSportPreferences(adapter.getSportNames());
        });
        viewModel.getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getMessageEvents().observe(getViewLifecycleOwner(), message -> {
            if (message != null) {
                showToast(message.getMessageResId());
                // Clearing the value after the toast keeps the message from showing again when an
                // observer attaches to the same LiveData after the view is rebuilt.
                viewModel.getMessageEvents().setValue(null);
            }
        });
        viewModel.getSportPrefsState().observe(getViewLifecycleOwner(), state -> {
            ((TextView) view.findViewById(R.id.txvJuniorName)).setText(state.first.getName());
            ((TextView) view.findViewById(R.id.txvJuniorAge)).setText(
                    getString(R.string.age_years, state.first.getAge()) + ", " + state.first.getGender());
            // A new adapter is created for each emission, and Save reads the latest one.
            adapter = new EditSportAdapter(state.second, this, true, Glide.with(this));
            sports.setAdapter(adapter);
        });
        logFirebaseEvent(AnalyticsEvents.screenView("Junior_Edit_Sports_Preference_Screen"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request 100 with RESULT_OK, which is -1; a cancelled picker changes
        // nothing.
        if (requestCode == 100 && resultCode == -1) viewModel.loadJuniorInfo();
    }

    @Override
    public void onHasSportsChanged(boolean hasSports) {
        // Save follows the adapter and is disabled while it reports no sports.
        requireView().findViewById(R.id.save).setEnabled(hasSports);
    }

    @Override
    public void onAllSportsRemoved() {
        CustomDialogWithOkOnly.newInstance(getString(R.string.msg_atleast_one_sport), getString(R.string.btn_ok), "", "")
                .show(getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
    }
}
