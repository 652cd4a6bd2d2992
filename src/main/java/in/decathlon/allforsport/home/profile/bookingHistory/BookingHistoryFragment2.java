/*
 * Shows one tab of the booking history as a paged list: position 0 loads Upcoming bookings, and
 * any other position loads Past ones. Each page gets its own BookingHistoryViewModel. The fragment
 * sets the booking type only after the adapter and observers are in place. Card actions arrive
 * through BookingHistoryListener: details open the booking screen with the order id, share builds
 * a link asynchronously and hands it to a chooser, and the third action opens the service page.
 */
package in.decathlon.allforsport.home.profile.bookingHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import javax.inject.Inject;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.home.explore.paging.LoadState;
import in.decathlon.allforsport.utils.ShareCallback;
import in.decathlon.allforsport.utils.ShareLinkHelper;

/**
 * One page of the booking history (position 0 Upcoming, 1 Past): the user's bookings of that kind,
 * paged by BookingHistoryViewModel; a card opens its details, shares it or opens the service to
 * book it again.
 */
public final class BookingHistoryFragment2 extends BaseFragment implements BookingHistoryListener {
    /**
     * A static Factory instance with a private constructor, so callers create pages through
     * Companion.newInstance.
     */
    public static final Factory Companion = new Factory();

    @Inject
    public BookingHistoryViewModelFactory viewModelFactory;

    private BookingHistoryViewModel viewModel;
    private BookingHistoryAdapter adapter;

    public static final class Factory {
        private Factory() {
        }

        /**
         * The position goes into the arguments, which the system restores when it re-creates the
         * fragment, so the tab survives that.
         */
        public BookingHistoryFragment2 newInstance(int position) {
            BookingHistoryFragment2 fragment = new BookingHistoryFragment2();
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            fragment.setArguments(arguments);
            return fragment;
        }
    }

    /**
     * Throws if the fragment was created without arguments, so it must come from newInstance.
     */
    private int position() {
        return requireArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_booking_history_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each tab page keeps its own paging state.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(BookingHistoryViewModel.class);
        adapter = new BookingHistoryAdapter(Glide.with(this), requireContext(), this);
        adapter.setCurrentTab(position());
        RecyclerView list = view.findViewById(R.id.rv_bookings);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        View empty = view.findViewById(R.id.tv_noBookings);
        viewModel.getEventsPageLiveData().observe(getViewLifecycleOwner(), adapter::submitList);
        viewModel.getNetworkStateLiveData().observe(getViewLifecycleOwner(), state -> {
            adapter.setFooterState(state);
            // A page's state comes before its bookings reach the list: "No bookings" shows only
            // when a loaded page is empty and the list holds none.
            if (state.getStatus() == LoadState.SUCCESS)
                empty.setVisibility(state.getDataSize() < 1 && (adapter.getCurrentList() == null
                        || adapter.getCurrentList().isEmpty()) ? View.VISIBLE : View.GONE);
        });
        // The spinner follows only the first load; later pages show their state in the footer.
        viewModel.getInitialEventsLoadStateLiveData().observe(getViewLifecycleOwner(),
                state -> showLoading(state.getStatus() == LoadState.RUNNING));
        viewModel.setBookingType(position() == 0 ? "Upcoming" : "Past");
    }

    @Override
    public void onBookingDetailRequested(String orderId, String startTimestamp, String endTimestamp, int tab,
                                         boolean confirmed, String serviceId, int serviceType) {
        // Only the order id is sent, under event_id; the timestamps, tab, status, service id and
        // type are not passed on.
        Bundle bundle = new Bundle();
        bundle.putString("event_id", orderId);
        NavHostFragment.findNavController(this).navigate(R.id.bookingHistoryDetailFragment, bundle);
    }

    @Override
    public void onShareRequested(int serviceType, String serviceId, String serviceName, String startDate, String startTime) {
        // The shared text is the service name, date and time, then the link on a new line. Type 2
        // maps to the classpacks path and the coaching title, 3 to facilities, and any other type
        // to events. If no link can be made, a toast is shown instead.
        ShareLinkHelper shareLinkHelper = new ShareLinkHelper();
        shareLinkHelper.setCallback(new ShareCallback() {
            @Override
            public void onUrlReady(String url) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, serviceName + ", " + startDate + " " + startTime + "\n" + url);
                startActivity(Intent.createChooser(send, getString(serviceType == 2 ? R.string.share_coaching
                        : serviceType == 3 ? R.string.share_facility : R.string.share_event)));
            }

            @Override
            public void onUnavailable() {
                showToast(R.string.msg_something_wrong);
            }
        });
        shareLinkHelper.share("SERVICES", serviceType == 2 ? "classpacks" : serviceType == 3 ? "facilities" : "events",
                "details", serviceId);
    }

    @Override
    public void onDetailsRequested(int serviceType, String serviceId) {
        // Opens the service itself with the same keys the explore list uses: the type as a string
        // under extra_service_type and the service id under event_id.
        Bundle bundle = new Bundle();
        bundle.putString("extra_service_type", String.valueOf(serviceType));
        bundle.putString("event_id", serviceId);
        NavHostFragment.findNavController(this).navigate(R.id.detailsFragment, bundle);
    }
}
