/*
 * Reads the class pack header, timing list and sport category from the fragment's arguments, and
 * asks ScheduleViewModel for the pack's months only when no saved state is being restored. The
 * months are listed through ScheduleAdapter, and each tick comes back through onScheduleSelected
 * to the view model's updateSelection. The view model's live data drive the loader, the list,
 * toasts, the Next button's enabled state and the status text. Next sets nextTapped and calls
 * buildBookingItems. The booking items observer then opens attendee selection with a bundle that
 * forwards the header, timing data and sport category unchanged.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * First step of a class pack's booking: the months of its ticket slot, each with the classes left;
 * the user ticks the months to book. Next hands the months, as booking items, and the number of
 * attendees they allow to attendee selection.
 */
public final class SelectScheduleFragment extends BaseFragment implements ScheduleSelectionListener {

    /**
     * Must be set before onCreate runs, because onCreate hands it straight to ViewModelProvider.
     */
    @Inject
    public ScheduleViewModelFactory viewModelFactory;

    private ScheduleViewModel viewModel;
    private BookingSlot bookingHeader;
    private ArrayList<DaySlot> timingData;
    private String sportsCategory = "";
    /**
     * The adapter gets this fragment as its ScheduleSelectionListener, so every tick in the list
     * reaches onScheduleSelected.
     */
    private final ScheduleAdapter adapter = new ScheduleAdapter(this);
    /** Set by Next, so the booking items go on only once per tap. */
    private boolean nextTapped;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment has no arguments.
        // "booking_header_data" must also be present, since bookingHeader is dereferenced below
        // and in onViewCreated.
        Bundle arguments = requireArguments();
        bookingHeader = arguments.getParcelable("booking_header_data");
        timingData = arguments.getParcelableArrayList("timing_data");
        sportsCategory = arguments.getString("sports_category", "");
        viewModel = new ViewModelProvider(this, viewModelFactory).get(ScheduleViewModel.class);
        // A fragment recreated after a configuration change gets back the view model it already
        // had from ViewModelProvider, so the request is sent only on a fresh start.
        if (savedInstanceState == null) {
            viewModel.fetchSchedules(bookingHeader.getId(), bookingHeader.getStartTime(), true, "");
        }
        logFirebaseEvent(AnalyticsEvents.screenView("Select_Schedule"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(ResourceIds.toolbar);
        toolbar.setTitle(getString(R.string.book_coaching));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The back arrow finishes the whole activity rather than popping one navigation step.
        toolbar.setNavigationOnClickListener(v -> requireActivity().finish());
        ImageExtensionsKt.downloadImageWithCircularEdges((AppCompatImageView) view.findViewById(ResourceIds.imvServiceEvents),
                bookingHeader.getImageUrl(), GlideUtils.with(requireContext()));
        ((AppCompatTextView) view.findViewById(ResourceIds.txvName)).setText(bookingHeader.getName());
        ((AppCompatTextView) view.findViewById(ResourceIds.txvSchedule)).setText(bookingHeader.getSchedule());
        ((AppCompatTextView) view.findViewById(ResourceIds.txvSubSchedule)).setText(bookingHeader.getSubSchedule());
        RecyclerView list = view.findViewById(ResourceIds.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        AppCompatTextView next = view.findViewById(ResourceIds.next);
        AppCompatTextView status = view.findViewById(ResourceIds.txvErrorMessage);
        // The flag is set before buildBookingItems, so the observer below already sees it when the
        // items arrive.
        next.setOnClickListener(v -> {
            nextTapped = true;
            viewModel.buildBookingItems();
        });
        // The observers are bound to the view's lifecycle: they stop when the view is destroyed
        // and are registered again on the next view.
        viewModel.getDefaultLoaderLiveData().observe(getViewLifecycleOwner(), this::showLoading);
        viewModel.getScheduleList().observe(getViewLifecycleOwner(), adapter::updateSchedules);
        viewModel.getMessage().observe(getViewLifecycleOwner(), message -> showToast(message.getMessageResId()));
        viewModel.getStatus().observe(getViewLifecycleOwner(), scheduleStatus -> {
            // Only status code 102 disables Next; any other code enables it.
            next.setEnabled(scheduleStatus.getCode() != 102);
            status.setText(scheduleStatus.getMessage());
        });
        viewModel.getBookingItems().observe(getViewLifecycleOwner(), bookingItems -> {
            // An observer registered on a new view at once receives the last value held. Without
            // the flag, that replay would navigate again, for example on coming back from attendee
            // selection. An empty list never navigates.
            if (!nextTapped || bookingItems.isEmpty()) return;
            nextTapped = false;
            Bundle bundle = new Bundle();
            bundle.putParcelable("booking_header_data", bookingHeader);
            bundle.putParcelableArrayList("booking_data", bookingItems);
            // The attendee limit is read from the view model at the moment of navigation, so it
            // matches the months ticked at that point.
            bundle.putInt("max_selection_limit", viewModel.getMinAvailableSlots());
            bundle.putParcelableArrayList("timing_data", timingData);
            bundle.putString("sports_category", sportsCategory);
            NavHostFragment.findNavController(this)
                    .navigate(R.id.action_schedule_booking_navigation_to_chooseAttendeesFragment, bundle);
        });
    }

    /**
     * Forwards every tick and untick unchanged; the fragment itself keeps no selection.
     */
    @Override
    public void onScheduleSelected(ScheduleSlot schedule) {
        viewModel.updateSelection(schedule);
    }
}
