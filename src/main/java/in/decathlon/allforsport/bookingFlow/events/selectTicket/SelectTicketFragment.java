/*
 * Shows the ticket choices for an event and forwards the chosen ticket into the booking flow.
 * onCreate reads the header data, timing slots and sport category from the arguments and asks the
 * view model to load tickets for the header's id. onViewCreated fills the toolbar and header views
 * and starts observing the loading flag and ticket list. Each ticket list gets a new TicketAdapter
 * that calls back onTicketSelected, which logs analytics and navigates to attendee selection.
 * Views are found through a cache that is emptied when the view is destroyed.
 */
package in.decathlon.allforsport.bookingFlow.events.selectTicket;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.events.EventEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.inject.Inject;

public final class SelectTicketFragment extends BaseFragment implements TicketSelectListener {

    /**
     * Set through SelectTicketFragmentInjector; it must be filled before the lazy view model is
     * first read, which happens in onCreate.
     */
    @Inject
    public SelectTicketViewModelFactory viewModelFactory;
    /**
     * Saved in onAttach so the image loader can be built from it in onViewCreated.
     */
    private Context mContext;
    private BookingSlot bookingHeaderData;
    /**
     * Starts empty so the bundle passed on holds a non-null string even when no arguments arrive.
     */
    private String sportsCategory = "";

    private ArrayList<DaySlot> timingData;

    /**
     * Maps view ids to views found in the current view; a null lookup result is stored but treated
     * as a miss on the next call.
     */
    private HashMap<Integer, View> findViewCache;

    private final Lazy<SelectTicketViewModel> viewModel;

    public SelectTicketFragment() {
        // The view model is created on the first getValue call and scoped to this fragment, using
        // whatever factory is in the field at that moment.
        viewModel = LazyKt.lazy(new Function0<SelectTicketViewModel>() {
            @Override
            public SelectTicketViewModel invoke() {
                return new ViewModelProvider(SelectTicketFragment.this, getViewModelFactory())
                        .get(SelectTicketViewModel.class);
            }
        });
    }

    public final SelectTicketViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    private SelectTicketViewModel getViewModel() {
        return viewModel.getValue();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the header stays null, timingData stays null and the category stays
        // empty.
        Bundle arguments = getArguments();
        if (arguments != null) {
            bookingHeaderData = arguments.getParcelable("booking_header_data");
            timingData = arguments.getParcelableArrayList("timing_data");
            sportsCategory = arguments.getString("sports_category", "");
        }

        SelectTicketViewModel ticketViewModel = getViewModel();
        String id = bookingHeaderData != null ? bookingHeaderData.getId() : null;
        // An empty id is passed when the header or its id is missing, so loadTickets never
        // receives null.
        ticketViewModel.loadTickets(id != null ? id : "");
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_select_ticket, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setTitle(getString(R.string.book_event));
        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) findCachedViewById(ResourceIds.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // The header image is loaded through a GlideUtils request built from the saved context and
        // drawn with circular edges.
        AppCompatImageView imvServiceEvents = (AppCompatImageView) findCachedViewById(ResourceIds.imvServiceEvents);
        String imageUrl = bookingHeaderData != null ? bookingHeaderData.getImageUrl() : null;
        ImageExtensionsKt.downloadImageWithCircularEdges(
            imvServiceEvents, imageUrl, GlideUtils.with(mContext)
        );
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvName))
            .setText(bookingHeaderData != null ? bookingHeaderData.getName() : null);
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvSchedule))
            .setText(bookingHeaderData != null ? bookingHeaderData.getSchedule() : null);
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvSubSchedule))
            .setText(bookingHeaderData != null ? bookingHeaderData.getSubSchedule() : null);

        // Observers are tied to the view lifecycle, so they are added again each time the view is
        // created and stop when it is destroyed.
        observeViewModel();

        // Logs a screen-view analytics event named Select_Tickets.
        Pair<String, Bundle> event = AnalyticsEvents.screenView("Select_Tickets");
        logFirebaseEvent(event);
    }

    private void observeViewModel() {
        getViewModel().getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLoading) {
                showLoading(isLoading);
            }
        });

        // Every new ticket list replaces both the layout manager and the adapter, rebuilding the
        // whole list.
        getViewModel().getTicketsLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<TicketItem>>() {
            @Override
            public void onChanged(ArrayList<TicketItem> tickets) {
                ((RecyclerView) findCachedViewById(ResourceIds.recyclerview)).setLayoutManager(
                    new LinearLayoutManager(((RecyclerView) findCachedViewById(ResourceIds.recyclerview)).getContext()));
                TicketAdapter adapter = new TicketAdapter(tickets, SelectTicketFragment.this);
                ((RecyclerView) findCachedViewById(ResourceIds.recyclerview)).setAdapter(adapter);
            }
        });
    }

    @Override
    public void onTicketSelected(String id, String name, int maxSelectionLimit, double price) {
        Bundle bundle = new Bundle();
        AnalyticsEvent event = EventEvents.selectEventTicket(name, price);
        sendCleverTapEvent(event);
        bundle.putParcelable("booking_header_data", bookingHeaderData);
        // The limit comes from the adapter as the smaller of the ticket's participant cap and its
        // available count.
        bundle.putInt("max_selection_limit", maxSelectionLimit);
        bundle.putDouble("price", price);
        bundle.putParcelableArrayList("timing_data", timingData);
        // Records the chosen ticket together with the current time, formatted by
        // AppUtils.formatUtcTimestampFromMillis.
        BookingData bookingData = new BookingData(
            id, name, AppUtils.formatUtcTimestampFromMillis(new Date().getTime())
        );
        // The next screen expects a list, so the single selection is wrapped in one.
        ArrayList<BookingData> bookingDataList = new ArrayList<>();
        bookingDataList.add(bookingData);
        bundle.putParcelableArrayList("booking_data", bookingDataList);
        bundle.putString("sports_category", sportsCategory);
        NavHostFragment.findNavController(this).navigate(
            R.id.action_events_booking_Navigation_to_chooseAttendeesFragment, bundle
        );
    }

    // Looks up a view of this fragment by id, caching the result until the view is destroyed.
    public View findCachedViewById(int id) {
        // The cache is created on first use rather than at construction.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is gone, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views from the destroyed layout from being returned once a
        // new view is created.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

}
