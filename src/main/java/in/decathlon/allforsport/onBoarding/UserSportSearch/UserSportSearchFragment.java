/*
 * Keeps a SportSelectViewModel for the fragment and seeds it with the sports passed in. Each
 * trimmed change of the search box goes to the view model, and the results fill a two-column grid
 * whose taps update the same picks. Whenever the view model emits the user's sports list, the list
 * goes back to the select screen as a move_to_sports_list event on OnBoardingBus.
 */
package in.decathlon.allforsport.onBoarding.UserSportSearch;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref;
import in.decathlon.allforsport.onBoarding.OnBoardingBus;
import in.decathlon.allforsport.onBoarding.OnBoardingSecondaryViewModelFactory;
import in.decathlon.allforsport.onBoarding.SportSelectViewModel;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsCategoryAdapter;
import in.decathlon.allforsport.onBoarding.userSportSelect.SportsItem;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Onboarding screen for searching the local sports table by name. The sports picked on the select
 * screen come in as "selected_sports" and stay picked; on back (the host posts "on_back") the
 * picks go back to the select screen with "move_to_sports_list".
 */
public final class UserSportSearchFragment extends BaseFragment implements SportsCategoryAdapter.SportSelectedListener {

    @Inject
    public OnBoardingSecondaryViewModelFactory viewModelProviderFactory;
    private SportSelectViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so the picks outlive a view rebuild; the
        // factory must be injected before this.
        viewModel = new ViewModelProvider(this, viewModelProviderFactory).get(SportSelectViewModel.class);
        viewModel.observeEvents();
        // If there are no arguments at all, requireArguments throws; a missing list only skips the
        // seeding.
        ArrayList<SportsItem> selectedSports = requireArguments().getParcelableArrayList("selected_sports");
        if (selectedSports != null) {
            for (SportsItem sportsItem : selectedSports) {
                // Preloaded picks go in with false as the last argument, and taps in
                // onSportSelected go in with true.
                viewModel.updateUserSports(true, sportsItem, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_sport_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SportsCategoryAdapter resultsAdapter = new SportsCategoryAdapter(this);
        RecyclerView results = view.findViewById(R.id.searchResults);
        results.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        results.setAdapter(resultsAdapter);
        // Observed with the view's lifecycle owner, so a rebuilt view does not add a second
        // observer to the same LiveData.
        viewModel.getSearchResultsLiveData().observe(getViewLifecycleOwner(), resultsAdapter::updateSportsData);
        viewModel.getUserExploreLiveData().observe(getViewLifecycleOwner(), this::returnToSportsList);
        ((EditText) view.findViewById(R.id.searchInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Runs on every edit, including one that empties the box, which then searches for
                // the empty string.
                viewModel.searchSports(text.toString().trim());
            }
        });
    }

    private void returnToSportsList(ArrayList<UserSportsPref> selectedSports) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("selected_sports", selectedSports);
        // Each emission of the view model's list is posted; the select screen takes the picks from
        // selected_sports.
        OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("move_to_sports_list", bundle));
    }

    @Override
    public void onSportSelected(boolean selected, SportsItem sportsItem, boolean isUserAction) {
        // The adapter's isUserAction flag is not passed on; every tap here goes in with true.
        viewModel.updateUserSports(selected, sportsItem, true);
    }
}
