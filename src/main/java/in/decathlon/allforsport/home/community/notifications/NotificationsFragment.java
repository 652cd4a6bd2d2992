/*
 * Displays notifications in a swipe-to-refresh list and sends a tapped notification to the
 * matching screen. Two lazies create the adapter and the view model on first use; the adapter gets
 * this fragment as its click listener, and the view model is built through the injected factory.
 * onCreate subscribes to four view-model LiveData streams: the loader flag, the initial load
 * state, the footer network state, and the paged list that feeds the adapter. onViewCreated wires
 * up the toolbar, the adapter and refresh-to-retry. View lookups go through a cache that
 * onDestroyView clears after detaching the adapter.
 */
package in.decathlon.allforsport.home.community.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.community.notifications.model.Notification;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

import javax.inject.Inject;

public final class NotificationsFragment extends BaseFragment implements NotificationsAdapter.OnNotificationClickListener {
    /**
     * This must be assigned, as FragmentInjector.inject does, before onCreate, because the
     * view-model lazy reads it on first access there.
     */
    @Inject
    public NotificationsViewModelFactory viewModelProviderFactory;
    private final Lazy adapter;
    private final Lazy viewModel;
    /**
     * Maps view ids to views already found, so repeated lookups skip findViewById. Its entries are
     * valid only for the current view hierarchy.
     */
    private HashMap _$_findViewCache;
    private boolean loading;

    /**
     * Every call returns the same adapter, which the lazy set up in the constructor creates on the
     * first call.
     */
    private final NotificationsAdapter getAdapter() {
        Lazy lazy = this.adapter;
        return (NotificationsAdapter)lazy.getValue();
    }

    private final NotificationsViewModel getViewModel() {
        Lazy lazy = this.viewModel;
        return (NotificationsViewModel)lazy.getValue();
    }

    private final void observeViewModel() {
        NotificationsAdapter adapter = this.getAdapter();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Keeps the list at the top when the change starts at the first position.
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                RecyclerView recyclerView;
                if (positionStart == 0) {
                    recyclerView = (RecyclerView)NotificationsFragment.this._$_findCachedViewById(ResourceIds.rvNotifications);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }

            }
        });
        // All observers use the fragment itself as lifecycle owner, so they are registered once
        // per fragment instance and are not tied to any one view hierarchy.
        this.getViewModel().getDefaultLoaderLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean isLoading) {
                NotificationsFragment fragment = NotificationsFragment.this;
                fragment.showLoading(isLoading);
            }
        });
        this.getViewModel().getInitialLoadStateLiveData().observe(this, new Observer<NetworkState>() {
            @Override
            public final void onChanged(NetworkState networkState) {
                // RUNNING only clears the swipe spinner, while the loading indicator is driven by
                // the separate loader stream above. SUCCESS may switch to the empty state. Every
                // other status changes nothing here.
                LoadState loadState = networkState.getStatus();
                SwipeRefreshLayout swipeRefresh;
                RelativeLayout noNotifications;
                switch(loadState) {
                case RUNNING:
                    NotificationsFragment.this.loading = true;
                    swipeRefresh = (SwipeRefreshLayout)NotificationsFragment.this._$_findCachedViewById(ResourceIds.swipeRefresh);
                    swipeRefresh.setRefreshing(false);
                    break;
                case SUCCESS:
                    NotificationsFragment.this.loading = false;
                    // Only a data size of 0 or below counts as empty. In that case the
                    // no-notifications layout is made visible and the whole swipe list is hidden.
                    if (networkState.getDataSize() < 1) {
                        noNotifications = (RelativeLayout)NotificationsFragment.this._$_findCachedViewById(ResourceIds.noNotifications);
                        noNotifications.setVisibility(0);
                        swipeRefresh = (SwipeRefreshLayout)NotificationsFragment.this._$_findCachedViewById(ResourceIds.swipeRefresh);
                        swipeRefresh.setVisibility(8);
                    }
                    break;
                default:
                    break;
                }

            }
        });
        this.getViewModel().getNetworkStateLiveData().observe(this, new Observer<NetworkState>() {
            @Override
            public final void onChanged(NetworkState networkState) {
                // Each network state goes to the adapter, which uses it for its footer row.
                NotificationsFragment.this.getAdapter().setFooterState(networkState);
            }
        });
        this.getViewModel().getPagedListLiveData().observe(this, new Observer<androidx.paging.PagedList<Notification>>() {
            @Override
            public final void onChanged(androidx.paging.PagedList<Notification> pagedList) {
                // submitList lets the adapter diff the new pages against the old list using its
                // id-based callback. Insertions at position 0 then trigger the scroll-to-top
                // observer.
                NotificationsFragment.this.getAdapter().submitList(pagedList);
            }
        });
    }

    public final NotificationsViewModelFactory getViewModelProviderFactory() {
        return this.viewModelProviderFactory;
    }

    @Override
    public void onNotificationClick(Notification notification) {
        // getCount picks the destination, and every route passes getDeepLink as the id. Value 1
        // opens club detail with group_id, 2 and 4 open the question view with question_id, 3
        // opens the post view with post_id, and 5 opens another user's profile with user_id. Any
        // other value does nothing.
        int type = notification.getCount();
        Bundle bundle;
        switch(type) {
        case 1:
            bundle = new Bundle();
            bundle.putString("group_id", notification.getDeepLink());
            NavHostFragment.findNavController(this).navigate(R.id.action_navigate_from_huddle_NotificationsFragment_to_navigateClubDetailFragment, bundle);
            return;
        case 2:
        case 4:
            // Only the question routes check the deep link. A null or blank link shows a generic
            // error toast instead of navigating.
            if (!AppUtils.isNullOrBlank(notification.getDeepLink())) {
                bundle = new Bundle();
                bundle.putString("question_id", notification.getDeepLink());
                bundle.putBoolean("for_comment", false);
                NavHostFragment.findNavController(this).navigate(R.id.action_navigate_from_huddle_NotificationsFragment_to_navigateViewQuestionAnswer, bundle);
                return;
            }

            this.showToast(R.string.msg_something_wrong);
            break;
        case 3:
            bundle = new Bundle();
            bundle.putString("post_id", notification.getDeepLink());
            bundle.putBoolean("for_comment", false);
            NavHostFragment.findNavController(this).navigate(R.id.action_navigate_from_huddle_NotificationsFragment_to_ViewPostFragment, bundle);
            return;
        case 5:
            bundle = new Bundle();
            bundle.putString("user_id", notification.getDeepLink());
            NavHostFragment.findNavController(this).navigate(R.id.action_navigate_from_huddle_NotificationsFragment_to_OtherUserProfileFragment, bundle);
            return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observers are attached here, before any view exists. This first call to getViewModel is
        // where the injected factory is needed.
        this.observeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setTitle(R.string.notifications);
        ((Toolbar)this._$_findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener(BackClickListener.INSTANCE);
        RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(ResourceIds.rvNotifications);
        recyclerView.setAdapter(this.getAdapter());
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)this._$_findCachedViewById(ResourceIds.swipeRefresh);
        swipeRefresh.setColorSchemeResources(new int[]{R.color.blue_berry, R.color.link_color, R.color.light_green});
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull-to-refresh asks the view model to retry. The RUNNING state that follows
                // turns the spinner off again.
                NotificationsFragment.this.getViewModel().retry();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((RecyclerView)this._$_findCachedViewById(ResourceIds.rvNotifications)).setAdapter(null);
        // Clearing the cache after detaching the adapter means lookups after the next onCreateView
        // resolve against the new hierarchy and never return views from the destroyed one.
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this._$_findViewCache;
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    /**
     * Creates the cache on first use, then returns the cached view or finds it under getView and
     * stores it. With no root view it returns null and caches nothing. A null result is stored,
     * but it is searched again on the next call, because null counts as a miss.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public NotificationsFragment() {
        super();
        // Neither the adapter nor the view model is built until first access; the adapter receives
        // this fragment as its click listener.
        Lazy lazy = LazyKt.lazy(new Function0<NotificationsAdapter>() {
            @Override
            public final NotificationsAdapter invoke() {
                return new NotificationsAdapter(NotificationsFragment.this);
            }
        });
        this.adapter = lazy;
        lazy = LazyKt.lazy(new Function0<NotificationsViewModel>() {
            @Override
            public final NotificationsViewModel invoke() {
                NotificationsFragment fragment = NotificationsFragment.this;
                Class<NotificationsViewModel> viewModelClass = NotificationsViewModel.class;
                // A ViewModelProvider scoped to this fragment returns the same
                // NotificationsViewModel on every call, and the factory creates it only the first
                // time.
                return new ViewModelProvider(fragment, fragment.getViewModelProviderFactory()).get(viewModelClass);
            }
        });
        this.viewModel = lazy;
    }
}
