/*
 * Booking history screen with tabs. On creation it posts an event that hides the bottom
 * navigation. It then inflates a tab layout over a ViewPager, fills the pager with a
 * BookingHistoryPagerAdapter on the child fragment manager, and picks the starting tab from the
 * "event_type" argument. Views are found through a per-fragment cache keyed by id. The cache is
 * emptied in onDestroyView, so a recreated view is looked up fresh.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.HomeFeedEvents;

import java.util.HashMap;

import kotlin.text.StringsKt;

public final class BookingHistoryFragment extends BaseFragment {
    /**
     * Created lazily on the first lookup. Entries belong only to the current view hierarchy.
     */
    private HashMap<Integer, View> viewCache;

    private final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbarHistory);
        toolbar.setTitle(R.string.my_booking);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The keyboard is hidden against the fragment's own view before navigating up.
                AppUtils.hideKeyboard(BookingHistoryFragment.this.requireContext(), BookingHistoryFragment.this.getView());
                BookingHistoryFragment.this.navigateUp();
            }
        });
    }

    private final void navigateUp() {
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted in onCreate, so the event goes out before this fragment's view is created.
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("hide_bottom_navigation", null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.booking_history_tabs_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupToolbar();
        FragmentManager childFragmentManager = getChildFragmentManager();
        Context context = requireContext();
        BookingHistoryPagerAdapter adapter = new BookingHistoryPagerAdapter(childFragmentManager, context);
        ((TabLayout) findCachedViewById(R.id.tab_layout)).setupWithViewPager((ViewPager) findCachedViewById(R.id.pager));
        ViewPager pager = (ViewPager) findCachedViewById(R.id.pager);
        pager.setAdapter(adapter);
        Bundle args = getArguments();
        if (args != null) {
            String eventType = args.getString("event_type");
            if (eventType != null) {
                // A missing or empty event_type leaves the pager on its default page.
                if (eventType.length() > 0) {
                    Context currentContext = getContext();
                    // A case-insensitive match with the localized "Past" string selects tab 1. Any
                    // other non-empty value, such as "upcoming", selects tab 0. Without a context
                    // the comparison is against null, fails, and also selects tab 0.
                    if (StringsKt.equals(eventType, currentContext != null ? currentContext.getString(R.string.Past) : null, true)) {
                        TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tab_layout)).getTabAt(1);
                        // getTabAt returns null when the index is past the last tab, and then no
                        // tab is selected.
                        if (tab != null) {
                            tab.select();
                        }
                    } else {
                        TabLayout.Tab tab = ((TabLayout) findCachedViewById(R.id.tab_layout)).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                        }
                    }
                }
            }
        }
    }

    // Looks up a view in the fragment's layout and caches it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A cached null counts as a miss, so an id that is not in the layout is searched again on
        // every call.
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone there is no root, so null is returned and
            // nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to the destroyed views, so a later view is never served
        // stale entries.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
