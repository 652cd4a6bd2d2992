/*
 * Shows either the followers or the following list of one user, whose id and name come from the
 * fragment arguments. onCreate reads the arguments and asks the FollowersViewModel to load the
 * list, onCreateView binds the views and sets up the toolbar, and onActivityCreated subscribes to
 * the view model's loader, list and follow-result streams. A non-empty list fills a RecyclerView
 * through a UserFollowAdapter that calls back into this class as its FollowersListener. An empty
 * list shows a message and an action button whose integer tag decides what onActionClicked does.
 * The share action asks ShareLinkHelper for a link and gets the answer back through the
 * ShareCallback methods.
 */
package in.decathlon.allforsport.home.community.followers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ShareCallback;
import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;
import in.decathlon.allforsport.home.HomeProfileEvents;
import in.decathlon.allforsport.home.community.TrendingUser;
import in.decathlon.allforsport.home.community.UserFollow;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

public final class ViewFollowersFragment extends BaseFragment implements FollowersListener, ShareCallback {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.listView)
    public RecyclerView lstView;
    @BindView(R.id.no_items_layout)
    public LinearLayout noItems;
    @BindView(R.id.txv_no_follow)
    public TextView txvNoFollow;
    @BindView(R.id.txv_no_follow_action)
    public TextView txvNoFollowAction;
    /**
     * True when the followers list is shown and false for the following list; set once in onCreate
     * from the is_followers argument.
     */
    private boolean isFollowers;
    /**
     * Tags put on the empty-state action button; onActionClicked compares the view's tag against
     * them to pick an action, so each value must stay distinct.
     */
    private final int goToHuddleTag = 100, shareTag = 101, backTag = 102, followActionTag = 103;
    /**
     * userId is kept non-null, because onCreate turns a missing user_id into an empty string.
     */
    private String userName = "", userId = "";
    @Inject
    public ShareLinkHelper shareManager;
    @Inject
    public FollowersViewModelFactory followersViewModelFactory;
    public UserFollowAdapter userFollowAdapter;
    /**
     * Builds the view model on first use, scoped to this fragment through the injected factory, so
     * the factory must be set before the first getViewModel call in onCreate; later calls return
     * the same instance.
     */
    private final Lazy viewModelLazy = LazyKt.lazy(new Function0<FollowersViewModel>() {
        @Override
        public final FollowersViewModel invoke() {
            return new ViewModelProvider(ViewFollowersFragment.this,
                    getFollowersViewModelFactory()).get(FollowersViewModel.class);
        }
    });
    private HashMap viewCache;

    public ViewFollowersFragment() {
        // Required empty public constructor
    }

    /**
     * Turns the loader on and registers this fragment as the callback before requesting a link;
     * onUrlReady or onUnavailable turns the loader off again.
     */
    private void shareUserProfile() {
        showLoading(true);
        shareManager.setCallback(this);
        shareManager.share("HUDDLE", "", "User".toLowerCase(Locale.getDefault()), userId);
    }

    /**
     * Observers are tied to the view lifecycle owner, so they stop with the view and are added
     * again for a new view; LiveData hands each new observer its latest value, which covers a load
     * started in onCreate before any observer existed.
     */
    private void observeViewModel() {
        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isShow) {
                showLoading(isShow);
            }
        });
        getViewModel().getFollowers().observe(getViewLifecycleOwner(), new Observer<ArrayList<TrendingUser>>() {
            @Override
            public final void onChanged(ArrayList<TrendingUser> userDetails) {
                // A new adapter and layout manager are created for every emitted list, replacing
                // the previous ones.
                if (!userDetails.isEmpty()) {
                    noItems.setVisibility(View.GONE);
                    lstView.setVisibility(View.VISIBLE);
                    userFollowAdapter = new UserFollowAdapter(getContext(), userDetails, ViewFollowersFragment.this);
                    lstView.setLayoutManager(new LinearLayoutManager(lstView.getContext()));
                    lstView.setAdapter(userFollowAdapter);
                } else {
                    noItems.setVisibility(View.VISIBLE);
                    lstView.setVisibility(View.GONE);
                    // The empty-state text and action depend on whose profile this is and which
                    // list is shown; for example, another user's empty followers list offers to
                    // follow that user and tags the button with followActionTag.
                    if (getViewModel().isCurrentUser(userId)) {
                        if (isFollowers) {
                            txvNoFollow.setText(getString(R.string.msg_you_see_all_followers));
                            txvNoFollowAction.setText(getString(R.string.invite_friends));
                            txvNoFollowAction.setTag(shareTag);
                        } else {
                            txvNoFollow.setText(getString(R.string.msg_you_will_see_all_following));
                            txvNoFollowAction.setText(getString(R.string.go_top_huddle));
                            txvNoFollowAction.setTag(goToHuddleTag);
                        }
                    } else {
                        if (isFollowers) {
                            txvNoFollow.setText(getString(R.string.other_user_no_followers, userName));
                            txvNoFollowAction.setText(getString(R.string.follow_person, userName));
                            txvNoFollowAction.setTag(followActionTag);
                        } else {
                            txvNoFollow.setText(getString(R.string.other_user_no_following, userName));
                            txvNoFollowAction.setText(getString(R.string.go_back_to_profile));
                            txvNoFollowAction.setTag(backTag);
                        }
                    }
                }
            }
        });

        // Each follow result redraws the row at its stored position and then posts
        // refresh_huddle_feed so the profile feed reloads.
        getViewModel().getFollowResult().observe(getViewLifecycleOwner(), new Observer<UserFollow>() {
            @Override
            public final void onChanged(UserFollow userFollow) {
                userFollowAdapter.updateUserItem(userFollow.getUserData(), userFollow.getPosition());
                HomeProfileEvents.INSTANCE.post(new HomeProfileEvents.HomeProfileEventData("refresh_huddle_feed", null));
            }
        });
    }

    /**
     * Reads isFollowers, so it must run after onCreate has parsed the arguments; the navigation
     * icon posts back_pressed instead of popping the back stack here.
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        if (isFollowers) {
            toolbar.setTitle(getString(R.string.followers));
        } else {
            toolbar.setTitle(getString(R.string.following));
        }
        toolbar.setNavigationOnClickListener(BackClickListener.INSTANCE);
    }

    @Override
    public void openUserProfile(String userID) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userID);
        // The clicked user's id goes to the other-user profile destination under the same user_id
        // key this fragment reads.
        NavHostFragment.findNavController(this).navigate(R.id.action_viewFollowersFragment_to_navigateOtherUserProfile, bundle);
    }

    @Override
    public void onFollowStateChanged(boolean isFollowing, TrendingUser userData, int position) {
        // Only forwards the change; the view model's follow result later drives the row update in
        // observeViewModel.
        getViewModel().updateFollowState(isFollowing, userData, position);
    }

    /**
     * Each of these getters returns its field or throws NullPointerException while the field is
     * still null, for example before view binding or injection.
     */
    public final RecyclerView getLstView() {
        RecyclerView recyclerView = this.lstView;
        if (recyclerView != null) {
            return recyclerView;
        }
        throw null;
    }

    public final LinearLayout getNoItems() {
        LinearLayout linearLayout = this.noItems;
        if (linearLayout != null) {
            return linearLayout;
        }
        throw null;
    }

    public final TextView getTxvNoFollow() {
        TextView textView = this.txvNoFollow;
        if (textView != null) {
            return textView;
        }
        throw null;
    }

    public final TextView getTxvNoFollowAction() {
        TextView textView = this.txvNoFollowAction;
        if (textView != null) {
            return textView;
        }
        throw null;
    }

    public final UserFollowAdapter getUserFollowAdapter$app_prodRelease() {
        UserFollowAdapter userFollowAdapter = this.userFollowAdapter;
        if (userFollowAdapter != null) {
            return userFollowAdapter;
        }
        throw null;
    }

    public final FollowersViewModelFactory getFollowersViewModelFactory() {
        FollowersViewModelFactory followersViewModelFactory = this.followersViewModelFactory;
        if (followersViewModelFactory != null) {
            return followersViewModelFactory;
        }
        throw null;
    }

    /**
     * Builds a plain-text share intent with the app name as subject and the link placed inside the
     * huddle_user_share text, then opens the system chooser.
     */
    @Override
    public void onUrlReady(String shareLink) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareSub = getString(R.string.app_name);
        intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        String shareBody = getString(R.string.huddle_user_share, shareLink);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The loader is hidden before the chooser opens, since the request started in
        // shareUserProfile has finished.
        showLoading(false);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    public final void setUserFollowAdapter$app_prodRelease(UserFollowAdapter userFollowAdapter) {
        this.userFollowAdapter = userFollowAdapter;
    }

    /**
     * Link creation failed, so the loader is hidden and a generic error toast is shown.
     */
    @Override
    public void onUnavailable() {
        showLoading(false);
        showToast(R.string.msg_something_wrong);
    }

    /**
     * A tag that matches none of the four values, including a null tag, does nothing.
     */
    @OnClick(R.id.txv_no_follow_action)
    public final void onActionClicked(View view) {
        Object tag = view.getTag();
        // areEqual uses equals, so the boxed Integer tag set by setTag, such as 102, matches
        // backTag by value.
        if (Intrinsics.areEqual(tag, backTag)) {
            HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
        } else if (Intrinsics.areEqual(tag, followActionTag)) {
            // Follows the profile's owner; the outcome comes back through getFollowResult.
            getViewModel().followUser(userId);
        } else if (Intrinsics.areEqual(tag, goToHuddleTag)) {
            HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("go_to_huddle", null));
            NavController navController = NavHostFragment.findNavController(this);
            Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
            NavGraph navGraph = navController.getGraph();
            Intrinsics.checkExpressionValueIsNotNull(navGraph, "NavHostFragment.findNavController(this).graph");
            // Pops back to the graph's start destination and keeps it, because inclusive is false,
            // removing every screen above it.
            int navGraphStartDestinationId = navGraph.getStartDestination();
            NavHostFragment.findNavController(this).popBackStack(navGraphStartDestinationId, false);
        } else if (Intrinsics.areEqual(tag, shareTag)) {
            shareUserProfile();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here, after onCreateView, means the bound views exist when the first values
        // arrive.
        observeViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle it = arguments;
            // A missing user_id becomes an empty string so userId is never null in later calls.
            userId = it.getString("user_id");
            if (userId == null) {
                userId = "";
            }
            // A missing is_followers or the value "0" selects the followers list; any other value,
            // such as "1", selects the following list.
            isFollowers = kotlin.text.StringsKt.equals(it.getString("is_followers", "0"), "0", false);
            // Display name used in the empty-state messages about another user, defaulting to an
            // empty string.
            userName = it.getString("india_apps", "");
            // The list is requested once per fragment creation and only with a network connection;
            // otherwise a snackbar reports it and nothing loads, and with no arguments nothing is
            // requested at all.
            if (AppUtils.isNetworkConnected(getContext())) {
                getViewModel().refreshFollowers(isFollowers, userId);
            } else {
                showErrorSnackbar(getString(R.string.no_internet_connected));
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_followers, container, false);
        // Binding must come before setupToolbar, which reads the toolbar field that binding fills.
        ButterKnife.bind(this, view);
        setupToolbar();
        // Hides the home bottom navigation while this screen is shown.
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
        return view;
    }


    /**
     * Returns the single view model held by viewModelLazy, creating it on the first call.
     */
    private FollowersViewModel getViewModel() {
        return (FollowersViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
