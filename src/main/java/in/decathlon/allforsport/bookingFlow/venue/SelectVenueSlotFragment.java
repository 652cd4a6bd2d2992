/*
 * Lets the user pick a booking day and one or more time slots for a venue, then passes the
 * selection on to the next booking screen. onCreate reads the booking header, weekday names,
 * holiday names and sport category from the arguments, stamps the starting day onto the header,
 * asks the view model for that day's slots and for the question check, and subscribes to the view
 * model's live data. onViewCreated wires the toolbar, date label, date picker, previous/next-day
 * arrows and the Next button. Every date change mutates the shared calendar field and goes through
 * updateDateSelection, which relabels the date, restamps the header and reloads slots. Slot taps
 * return through onSlotSelected, and a non-empty facilities list from the view model triggers
 * navigation.
 */
package in.decathlon.allforsport.bookingFlow.venue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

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
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest;
import com.bumptech.glide.RequestManager;
import in.decathlon.allforsport.common.config.GlideUtils;
import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.events.FacilityEvents;
import in.decathlon.allforsport.core.base.BaseFragment;
import in.decathlon.allforsport.extensions.ImageExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Implements the adapter's slot-selection callback so taps on slot rows come back to this fragment
 * and on to the view model.
 */
public final class SelectVenueSlotFragment extends BaseFragment implements FacilityAdapter.SlotSelectionListener {
    /**
     * Maps a view resource id to its looked-up View; filled lazily by _$_findCachedViewById and
     * emptied in onDestroyView so views from a destroyed layout are not handed out again.
     */
    private HashMap _$_findViewCache;

    private FacilityAdapter facilityViewAdapter;
    /**
     * The selected booking day, shared by the label, picker, arrows and Next button. It is set in
     * onCreate, and the accessors throw UninitializedPropertyAccessException if it is read before
     * then.
     */
    private Calendar calendar;
    /**
     * Header for the booking, read from the arguments; stays null when there are no arguments. Its
     * schedule and sub-schedule are rewritten here and it is forwarded unchanged to the next
     * screen.
     */
    private BookingSlot bookingHeader;
    /**
     * Replaced wholesale by the slots observer; sent with the completion analytics event and put
     * into the navigation bundle.
     */
    private ArrayList<TimeSlot> slotsExtra = new ArrayList<>();
    /**
     * Defaults to an empty string from the constructor. Together with holidaysNames it is passed
     * to every loadFacilitySlots call.
     */
    private String weekdaysName;
    private ArrayList<String> holidaysNames;
    private String sportsCategory;

    /**
     * Must be injected before the view model is first requested (in onCreate); otherwise
     * getFacilitySlotsViewModelProvider throws.
     */
    @Inject
    public ViewModelFactory facilitySlotsViewModelProvider;
    /**
     * Set in onAttach and used for image loading and the date picker dialog.
     */
    public Context mContext;
    /**
     * Resolved once on the first getViewModel call, so every later call returns the same view
     * model instance.
     */
    private final Lazy viewModelLazy;

    /**
     * Builds the view model through ViewModelProvider with this fragment as the store owner, so
     * the instance is scoped to the fragment and survives configuration changes.
     */
    final class ViewModelInitializer extends Lambda<SelectVenueSlotViewModel> implements Function0<SelectVenueSlotViewModel> {
        @Override
        public final SelectVenueSlotViewModel invoke() {
            SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
            return new ViewModelProvider(fragment, fragment.getFacilitySlotsViewModelProvider()).get(SelectVenueSlotViewModel.class);
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * run.
     */
    public final ViewModelFactory getFacilitySlotsViewModelProvider() {
        ViewModelFactory factory = this.facilitySlotsViewModelProvider;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facilitySlotsViewModelProvider");
            throw null;
        }
        return factory;
    }

    /**
     * Throws if called before onAttach; the date picker listener uses it to build its dialog.
     */
    public final Context getHostContext() {
        Context context = this.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            throw null;
        }
        return context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.mContext = context;
    }

    private final SelectVenueSlotViewModel getViewModel() {
        return (SelectVenueSlotViewModel) this.viewModelLazy.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The calendar starts at the current moment, time of day included, not at midnight.
        Calendar calendar2 = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(calendar2, "Calendar.getInstance()");
        this.calendar = calendar2;
        // String arguments fall back to "" when missing; the holiday list and the header can still
        // be null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.bookingHeader = (BookingSlot) arguments.getParcelable("booking_header_data");
            String string = arguments.getString("weekdays_name", "");
            Intrinsics.checkNotNullExpressionValue(string, "it.getString(Defaults.WEEKDAYS_NAME, \"\")");
            this.weekdaysName = string;
            this.holidaysNames = arguments.getStringArrayList("Holidays_name");
            String stringExtra = arguments.getString("sports_category", "");
            Intrinsics.checkNotNullExpressionValue(stringExtra, "it.getString(Defaults.SPORTS_CATEGORY,\"\")");
            this.sportsCategory = stringExtra;
        }

        // Only when a header exists is its schedule set to the starting day, formatted by
        // AppUtils.formatIsoDate.
        BookingSlot bookingSlot = this.bookingHeader;
        if (bookingSlot != null) {
            Calendar calendar3 = this.calendar;
            if (calendar3 != null) {
                String convertToYYYYMMDD = AppUtils.formatIsoDate(calendar3.getTimeInMillis());
                Intrinsics.checkNotNullExpressionValue(convertToYYYYMMDD, "AppUtils.convertToYYYYMMDD(calendar.timeInMillis)");
                bookingSlot.setSchedule(convertToYYYYMMDD);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("calendar");
                throw null;
            }
        }
        // Without a header the slots are requested with an empty id.
        SelectVenueSlotViewModel viewModel = getViewModel();
        BookingSlot bookingSlot2 = this.bookingHeader;
        String id = bookingSlot2 != null ? bookingSlot2.getId() : null;
        if (id == null) {
            id = "";
        }
        Calendar calendar4 = this.calendar;
        if (calendar4 != null) {
            viewModel.loadFacilitySlots(id, calendar4.getTimeInMillis(), this.weekdaysName, this.holidaysNames);
            SelectVenueSlotViewModel viewModel2 = getViewModel();
            BookingSlot bookingSlot3 = this.bookingHeader;
            // Slot type defaults to 0 when there is no header.
            int slotType = bookingSlot3 != null ? bookingSlot3.getSlotType() : 0;
            BookingSlot bookingSlot4 = this.bookingHeader;
            String id2 = bookingSlot4 != null ? bookingSlot4.getId() : null;
            if (id2 == null) {
                id2 = "";
            }
            // The answer of this check is read later through shouldSkipQuestions, which picks the
            // navigation target once facilities arrive.
            viewModel2.checkQuestionAnswers(new QuestionAnswerRequest(slotType, id2));
            // Observers are registered against the fragment's own lifecycle rather than the
            // view's, so they are set up once per fragment instance and outlive view recreation.
            observeViewModel();
            BookingSlot bookingSlot5 = this.bookingHeader;
            String name = bookingSlot5 != null ? bookingSlot5.getName() : null;
            if (name == null) {
                name = "";
            }
            // The adapter lives as long as the fragment; onViewCreated attaches it to the list and
            // fails if onCreate has not built it yet.
            this.facilityViewAdapter = new FacilityAdapter(name, this);
            // Logs a screen-view analytics event for this screen.
            Pair<String, Bundle> screenView = AnalyticsEvents.screenView("Select_Venue_Slots");
            Intrinsics.checkNotNullExpressionValue(screenView, "CleverTapEvent.screenVie\u2026ults.SELECT_VENUE_SCREEN)");
            logFirebaseEvent(screenView);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("calendar");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, as the fragment manager adds the view
        // itself.
        return inflater.inflate(R.layout.fragment_select_facility, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The back arrow finishes the whole hosting activity rather than popping one navigation
        // step.
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(ResourceIds.facilitytoolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "facilitytoolbar");
        toolbar.setTitle(getString(R.string.book_facility));
        ((Toolbar) _$_findCachedViewById(ResourceIds.facilitytoolbar)).setNavigationIcon(R.drawable.ic_back);
        ((Toolbar) _$_findCachedViewById(ResourceIds.facilitytoolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Activity activity = SelectVenueSlotFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        AppCompatTextView txvSelectDate = (AppCompatTextView) _$_findCachedViewById(ResourceIds.txvSelectDate);
        Intrinsics.checkNotNullExpressionValue(txvSelectDate, "txvSelectDate");
        Calendar calendar2 = this.calendar;
        if (calendar2 != null) {
            // Initial label for the starting day; later changes go through updateDateSelection.
            txvSelectDate.setText(AppUtils.formatDayMonthWeekday(calendar2.getTimeInMillis()));
            AppCompatTextView eventName = (AppCompatTextView) _$_findCachedViewById(ResourceIds.eventName);
            Intrinsics.checkNotNullExpressionValue(eventName, "eventName");
            BookingSlot bookingSlot = this.bookingHeader;
            // Header name, sub-schedule and location fill the event views; a null header leaves
            // them empty.
            eventName.setText(bookingSlot != null ? bookingSlot.getName() : null);
            AppCompatTextView eventStartDate = (AppCompatTextView) _$_findCachedViewById(ResourceIds.eventStartDate);
            Intrinsics.checkNotNullExpressionValue(eventStartDate, "eventStartDate");
            BookingSlot bookingSlot2 = this.bookingHeader;
            eventStartDate.setText(bookingSlot2 != null ? bookingSlot2.getSubSchedule() : null);
            AppCompatTextView eventStartTime = (AppCompatTextView) _$_findCachedViewById(ResourceIds.eventStartTime);
            Intrinsics.checkNotNullExpressionValue(eventStartTime, "eventStartTime");
            BookingSlot bookingSlot3 = this.bookingHeader;
            eventStartTime.setText(bookingSlot3 != null ? bookingSlot3.getLocation() : null);
            AppCompatImageView eventImage = (AppCompatImageView) _$_findCachedViewById(ResourceIds.eventImage);
            Intrinsics.checkNotNullExpressionValue(eventImage, "eventImage");
            BookingSlot bookingSlot4 = this.bookingHeader;
            String imageUrl = bookingSlot4 != null ? bookingSlot4.getImageUrl() : null;
            Context context = this.mContext;
            if (context != null) {
                RequestManager with = GlideUtils.with(context);
                Intrinsics.checkNotNullExpressionValue(with, "GlideApp.with(mContext)");
                // Loads the header image with circular edges using a Glide request manager bound
                // to the host context.
                ImageExtensionsKt.downloadImageWithCircularEdges(eventImage, imageUrl, with);
                ((AppCompatTextView) _$_findCachedViewById(ResourceIds.txvSelectDate)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The picker opens on the day currently held by the shared calendar.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(SelectVenueSlotFragment.this.getHostContext(),
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                                        // selectedDate starts as now and only year, month and day
                                        // are replaced, so the stored time of day becomes the
                                        // current clock time. It is copied into the shared
                                        // calendar object rather than replacing it, so all
                                        // listeners keep seeing the same instance.
                                        Calendar selectedDate = Calendar.getInstance();
                                        selectedDate.set(Calendar.YEAR, year);
                                        selectedDate.set(Calendar.MONTH, month);
                                        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                        Calendar current = SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this);
                                        Intrinsics.checkNotNullExpressionValue(selectedDate, "selectedDate");
                                        current.setTimeInMillis(selectedDate.getTimeInMillis());
                                        SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                                        SelectVenueSlotFragment.updateDateSelectionFor(fragment, SelectVenueSlotFragment.getCalendar(fragment));
                                    }
                                }, SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).get(Calendar.YEAR),
                                SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).get(Calendar.MONTH),
                                SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).get(Calendar.DAY_OF_MONTH));
                        DatePicker datePicker = datePickerDialog.getDatePicker();
                        Intrinsics.checkNotNullExpressionValue(datePicker, "datePickerDialog.datePicker");
                        // The minimum is the current moment, which disables every earlier day in
                        // the picker.
                        Calendar minDate = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(minDate, "minDate");
                        datePicker.setMinDate(minDate.getTimeInMillis());
                        // Dates can be picked up to twelve months ahead
                        Calendar maxDate = Calendar.getInstance();
                        maxDate.add(Calendar.MONTH, 12);
                        Intrinsics.checkNotNullExpressionValue(maxDate, "maxDate");
                        datePicker.setMaxDate(maxDate.getTimeInMillis());
                        datePickerDialog.show();
                    }
                });
                ((AppCompatImageView) _$_findCachedViewById(ResourceIds.imvRight)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Works on a copy so the shared calendar only changes when the new day
                        // passes the limit. Example: today 10 Mar, selected 10 Mar next year;
                        // adding a day gives 11 Mar next year, past now plus 12 months, so the tap
                        // is ignored. The comparison includes the time of day, so the result on
                        // the limit day itself depends on the clock times held.
                        Calendar currDate = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(currDate, "currDate");
                        currDate.setTimeInMillis(SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).getTimeInMillis());
                        currDate.add(Calendar.DAY_OF_MONTH, 1);
                        Calendar lastCalendar = Calendar.getInstance();
                        lastCalendar.add(Calendar.MONTH, 12);
                        long timeInMillis = currDate.getTimeInMillis();
                        Intrinsics.checkNotNullExpressionValue(lastCalendar, "lastCalender");
                        if (timeInMillis <= lastCalendar.getTimeInMillis()) {
                            SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).setTimeInMillis(currDate.getTimeInMillis());
                            SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                            SelectVenueSlotFragment.updateDateSelectionFor(fragment, SelectVenueSlotFragment.getCalendar(fragment));
                        }
                    }
                });
                ((AppCompatImageView) _$_findCachedViewById(ResourceIds.imvLeft)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Works on a copy and steps one day back, accepting the result only if it
                        // is not before the start of today.
                        Calendar currDate = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(currDate, "currDate");
                        currDate.setTimeInMillis(SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).getTimeInMillis());
                        currDate.add(Calendar.DAY_OF_MONTH, -1);
                        Calendar todaysDate = Calendar.getInstance();
                        Intrinsics.checkNotNullExpressionValue(todaysDate, "todaysDate");
                        // Start of today; earlier dates are not selectable
                        long startOfToday = AppUtils.dateToMillis(AppUtils.formatIsoDate(todaysDate.getTimeInMillis()));
                        if (currDate.getTimeInMillis() >= startOfToday) {
                            SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this).setTimeInMillis(currDate.getTimeInMillis());
                            SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                            SelectVenueSlotFragment.updateDateSelectionFor(fragment, SelectVenueSlotFragment.getCalendar(fragment));
                        }
                    }
                });
                ((AppCompatTextView) _$_findCachedViewById(ResourceIds.next)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Sends the selected day, formatted by
                        // AppUtils.formatUtcTimestampFromMillis, and the header (possibly null) to
                        // bookSlots; the outcome comes back through the facilities observer.
                        SelectVenueSlotViewModel viewModel = SelectVenueSlotFragment.getViewModelFor(SelectVenueSlotFragment.this);
                        String date = AppUtils.formatUtcTimestampFromMillis(SelectVenueSlotFragment.getCalendar(SelectVenueSlotFragment.this)
                                .getTimeInMillis());
                        Intrinsics.checkNotNullExpressionValue(date, "AppUtils.convertLongToWI\u2026ds(calendar.timeInMillis)");
                        viewModel.bookSlots(date, SelectVenueSlotFragment.getBookingHeader(SelectVenueSlotFragment.this));
                    }
                });
                // The layout manager uses the list's own context, and the list is scrolled to the
                // top before the adapter is attached.
                RecyclerView lstSlots = (RecyclerView) _$_findCachedViewById(ResourceIds.lstSlots);
                Intrinsics.checkNotNullExpressionValue(lstSlots, "lstSlots");
                RecyclerView lstSlotsForContext = (RecyclerView) _$_findCachedViewById(ResourceIds.lstSlots);
                Intrinsics.checkNotNullExpressionValue(lstSlotsForContext, "lstSlots");
                Context context2 = lstSlotsForContext.getContext();
                lstSlots.setLayoutManager(new LinearLayoutManager(context2));
                ((RecyclerView) _$_findCachedViewById(ResourceIds.lstSlots)).scrollToPosition(0);
                RecyclerView lstSlots2 = (RecyclerView) _$_findCachedViewById(ResourceIds.lstSlots);
                Intrinsics.checkNotNullExpressionValue(lstSlots2, "lstSlots");
                // Relies on onCreate having created the adapter; otherwise this throws.
                FacilityAdapter facilityAdapter = this.facilityViewAdapter;
                if (facilityAdapter != null) {
                    lstSlots2.setAdapter(facilityAdapter);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("facilityViewAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("calendar");
            throw null;
        }
    }

    @Override // in.decathlon.allforsport.bookingFlow.venue.FacilityAdapter.SlotSelectionListener
    public void onSlotSelected(String slotID, TimeSlot facilitySlots) {
        Intrinsics.checkNotNullParameter(slotID, "slotID");
        Intrinsics.checkNotNullParameter(facilitySlots, "facilitySlots");
        getViewModel().toggleSlot(slotID, facilitySlots);
    }

    private final void observeViewModel() {
        // A non-null hourly list replaces the adapter's rows and shows the list; a null value
        // hides the list and shows an OK-only dialog saying the facility could not be fetched.
        getViewModel().getSlotsWithHoursLiveData().observe(this, new Observer<ArrayList<HourlySlots>>() {
            @Override
            public final void onChanged(ArrayList<HourlySlots> slots) {
                if (slots != null) {
                    SelectVenueSlotFragment.getFacilityViewAdapter(SelectVenueSlotFragment.this).setSlots(slots);
                    SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                    View[] views = new View[1];
                    RecyclerView lstSlots = (RecyclerView) fragment._$_findCachedViewById(ResourceIds.lstSlots);
                    Intrinsics.checkNotNullExpressionValue(lstSlots, "lstSlots");
                    views[0] = lstSlots;
                    SelectVenueSlotFragment.setViewsVisibilityFor(fragment, View.VISIBLE, views);
                } else {
                    SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                    View[] views = new View[1];
                    RecyclerView lstSlots = (RecyclerView) fragment._$_findCachedViewById(ResourceIds.lstSlots);
                    Intrinsics.checkNotNullExpressionValue(lstSlots, "lstSlots");
                    views[0] = lstSlots;
                    SelectVenueSlotFragment.setViewsVisibilityFor(fragment, View.GONE, views);
                    // The dialog's title and button come from string resources; the two remaining
                    // arguments are passed as empty strings.
                    CustomDialogWithOkOnly dialog = CustomDialogWithOkOnly.newInstance(fragment.getString(R.string.msg_we_are_not_able_to_fetch_facility),
                            fragment.getString(R.string.btn_ok), "", "");
                    dialog.setListener(new CustomDialogWithOkOnly.ButtonClickListener() {
                        @Override
                        public void onOkClicked() {
                        }

                        @Override
                        public void onSkipClicked() {
                        }
                    });
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment.
                    dialog.show(fragment.getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
                    View[] hiddenViews = new View[1];
                    RecyclerView hiddenList = (RecyclerView) fragment._$_findCachedViewById(ResourceIds.lstSlots);
                    Intrinsics.checkNotNullExpressionValue(hiddenList, "lstSlots");
                    hiddenViews[0] = hiddenList;
                    SelectVenueSlotFragment.setViewsVisibilityFor(fragment, View.GONE, hiddenViews);
                }
            }
        });
        // Expects a non-null pair. Its first and second values go into a slots-unavailable
        // analytics event, then an OK-only dialog is shown and the slot list hidden.
        getViewModel().getErrorLiveData().observe(this, new Observer<Pair<String, String>>() {
            @Override
            public final void onChanged(Pair<String, String> error) {
                BaseFragment baseFragment = SelectVenueSlotFragment.this;
                AnalyticsEvent event = FacilityEvents.facilitySlotsUnavailable(error.getFirst(), error.getSecond());
                Intrinsics.checkNotNullExpressionValue(event, "BookFacility.slotsNotAva\u2026able(it.first, it.second)");
                baseFragment.sendCleverTapEvent(event);
                CustomDialogWithOkOnly dialog = CustomDialogWithOkOnly.newInstance(SelectVenueSlotFragment.this.getString(R.string.msg_we_are_not_able_to_fetch_slots),
                        SelectVenueSlotFragment.this.getString(R.string.btn_ok), "", "");
                dialog.setListener(new CustomDialogWithOkOnly.ButtonClickListener() {
                    @Override
                    public void onOkClicked() {
                    }

                    @Override
                    public void onSkipClicked() {
                    }
                });
                dialog.show(SelectVenueSlotFragment.this.getChildFragmentManager(), CustomDialogWithOkOnly.TAG);
                SelectVenueSlotFragment fragment = SelectVenueSlotFragment.this;
                View[] views = new View[1];
                RecyclerView lstSlots = (RecyclerView) fragment._$_findCachedViewById(ResourceIds.lstSlots);
                Intrinsics.checkNotNullExpressionValue(lstSlots, "lstSlots");
                views[0] = lstSlots;
                SelectVenueSlotFragment.setViewsVisibilityFor(fragment, View.GONE, views);
            }
        });
        // The first value enables or disables Next; the second is the number of selected slots,
        // and the header's sub-schedule is rewritten with a plural or singular string.
        getViewModel().getSelectedCountLiveData().observe(this, new Observer<Pair<Boolean, Integer>>() {
            @Override
            public final void onChanged(Pair<Boolean, Integer> selection) {
                AppCompatTextView next = (AppCompatTextView) SelectVenueSlotFragment.this._$_findCachedViewById(ResourceIds.next);
                Intrinsics.checkNotNullExpressionValue(next, "next");
                next.setEnabled(selection.getFirst().booleanValue());
                // Counts above 1 use the plural resource and 0 or 1 use the singular one. Example:
                // 3 gives R.string.slots formatted with 3, while 1 gives R.string.slot with 1.
                if (((Number) selection.getSecond()).intValue() > 1) {
                    BookingSlot bookingSlot = SelectVenueSlotFragment.getBookingHeader(SelectVenueSlotFragment.this);
                    if (bookingSlot != null) {
                        String string = SelectVenueSlotFragment.this.getString(R.string.slots, selection.getSecond());
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.slots,it.second)");
                        bookingSlot.setSubSchedule(string);
                    }
                } else {
                    BookingSlot bookingSlot = SelectVenueSlotFragment.getBookingHeader(SelectVenueSlotFragment.this);
                    if (bookingSlot != null) {
                        String string = SelectVenueSlotFragment.this.getString(R.string.slot, selection.getSecond());
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.slot,it.second)");
                        bookingSlot.setSubSchedule(string);
                    }
                }
            }
        });
        // A null list makes the not-null check throw. An empty list, including the one set at the
        // end of observeViewModel, is ignored. A non-empty list sends the completion event with
        // the label text and slotsExtra, then navigates.
        getViewModel().getFacilitiesLiveData().observe(this, new Observer<ArrayList<BookingData>>() {
            @Override
            public final void onChanged(ArrayList<BookingData> facilities) {
                Intrinsics.checkNotNullExpressionValue(facilities, "it");
                if (!facilities.isEmpty()) {
                    AppCompatTextView txvSelectDate = (AppCompatTextView) SelectVenueSlotFragment.this._$_findCachedViewById(ResourceIds.txvSelectDate);
                    Intrinsics.checkNotNullExpressionValue(txvSelectDate, "txvSelectDate");
                    SelectVenueSlotFragment.this.sendCleverTapEvent(FacilityEvents.facilitySlotSelectionCompleted(txvSelectDate.getText().toString(),
                            SelectVenueSlotFragment.getSlotsExtra(SelectVenueSlotFragment.this)));
                    // When questions are skipped the bundle also carries the view model's attendee
                    // list and goes to the preview screen; otherwise it goes to the question
                    // screen without participants. Both carry header, facilities, slotsExtra and
                    // sport category.
                    if (SelectVenueSlotFragment.getViewModelFor(SelectVenueSlotFragment.this).shouldSkipQuestions()) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("booking_header_data",
                                SelectVenueSlotFragment.getBookingHeader(SelectVenueSlotFragment.this));
                        bundle.putParcelableArrayList("booking_data", facilities);
                        bundle.putParcelableArrayList("slots_extra",
                                SelectVenueSlotFragment.getSlotsExtra(SelectVenueSlotFragment.this));
                        bundle.putParcelableArrayList("participant_data",
                                SelectVenueSlotFragment.getViewModelFor(SelectVenueSlotFragment.this).getAttendeesList());
                        bundle.putString("sports_category", SelectVenueSlotFragment.getSportsCategory(SelectVenueSlotFragment.this));
                        NavHostFragment.findNavController(SelectVenueSlotFragment.this)
                                .navigate(R.id.action_previewFacilityFragment_to_events_booking_preview_Navigation, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("booking_header_data",
                                SelectVenueSlotFragment.getBookingHeader(SelectVenueSlotFragment.this));
                        bundle.putParcelableArrayList("booking_data", facilities);
                        bundle.putParcelableArrayList("slots_extra",
                                SelectVenueSlotFragment.getSlotsExtra(SelectVenueSlotFragment.this));
                        bundle.putString("sports_category", SelectVenueSlotFragment.getSportsCategory(SelectVenueSlotFragment.this));
                        NavHostFragment.findNavController(SelectVenueSlotFragment.this)
                                .navigate(R.id.action_previewFacilityFragment_to_questionAnswerFragment, bundle);
                    }
                }
            }
        });
        // Stores the view model's list itself, not a copy; a null value is stored as it is.
        getViewModel().getSlotsLiveData().observe(this, new Observer<ArrayList<TimeSlot>>() {
            @Override
            public final void onChanged(ArrayList<TimeSlot> slots) {
                SelectVenueSlotFragment.setSlotsExtra(SelectVenueSlotFragment.this, slots);
            }
        });
        // A null loading value makes the not-null check throw before showLoading runs.
        getViewModel().getDefaultLoaderLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean loading) {
                BaseFragment baseFragment = SelectVenueSlotFragment.this;
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                baseFragment.showLoading(loading);
            }
        });
        // Empties the attendee list and resets facilities to an empty list, so a non-empty list
        // the view model already holds cannot trigger navigation when the observer first becomes
        // active.
        getViewModel().getAttendeesList().clear();
        getViewModel().getFacilitiesLiveData().setValue(new ArrayList<>());
    }

    /**
     * Shared by the date picker and both arrows after they have changed the calendar. It relabels
     * the date, restamps the header schedule with the new day and requests that day's slots. The
     * new rows reach the adapter only through the hourly slots observer.
     */
    private final void updateDateSelection(Calendar calendar2) {
        AppCompatTextView txvSelectDate = (AppCompatTextView) _$_findCachedViewById(ResourceIds.txvSelectDate);
        Intrinsics.checkNotNullExpressionValue(txvSelectDate, "txvSelectDate");
        txvSelectDate.setText(AppUtils.formatDayMonthWeekday(calendar2.getTimeInMillis()));
        BookingSlot bookingSlot = this.bookingHeader;
        if (bookingSlot != null) {
            String convertToYYYYMMDD = AppUtils.formatIsoDate(calendar2.getTimeInMillis());
            Intrinsics.checkNotNullExpressionValue(convertToYYYYMMDD, "AppUtils.convertToYYYYMMDD(calendar.timeInMillis)");
            bookingSlot.setSchedule(convertToYYYYMMDD);
        }
        SelectVenueSlotViewModel viewModel = getViewModel();
        BookingSlot bookingSlot2 = this.bookingHeader;
        String id = bookingSlot2 != null ? bookingSlot2.getId() : null;
        if (id == null) {
            id = "";
        }
        viewModel.loadFacilitySlots(id, calendar2.getTimeInMillis(), this.weekdaysName, this.holidaysNames);
    }

    /**
     * Returns null when the fragment has no view yet. Callers' not-null checks then throw, so
     * these lookups must run only while the view exists. A lookup that finds nothing stores null,
     * and the next call retries the search.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override // in.decathlon.allforsport.core.base.BaseFragment
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Sets up the lazy view model and empty-string defaults before any argument is read.
     */
    public SelectVenueSlotFragment() {
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
        this.weekdaysName = "";
        this.sportsCategory = "";
    }

    /**
     * Static accessors give the listener and observer classes access to private state. This one
     * throws if the calendar has not been set in onCreate.
     */
    public static final Calendar getCalendar(SelectVenueSlotFragment selectVenueSlotFragment) {
        Calendar calendar = selectVenueSlotFragment.calendar;
        if (calendar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("calendar");
            throw null;
        }
        return calendar;
    }

    public static final SelectVenueSlotViewModel getViewModelFor(SelectVenueSlotFragment selectVenueSlotFragment) {
        return selectVenueSlotFragment.getViewModel();
    }

    /**
     * Throws if the adapter has not been created in onCreate.
     */
    public static final FacilityAdapter getFacilityViewAdapter(SelectVenueSlotFragment selectVenueSlotFragment) {
        FacilityAdapter facilityAdapter = selectVenueSlotFragment.facilityViewAdapter;
        if (facilityAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("facilityViewAdapter");
            throw null;
        }
        return facilityAdapter;
    }

    /**
     * May return null when the fragment was created without arguments.
     */
    public static final BookingSlot getBookingHeader(SelectVenueSlotFragment selectVenueSlotFragment) {
        return selectVenueSlotFragment.bookingHeader;
    }

    public static final ArrayList getSlotsExtra(SelectVenueSlotFragment selectVenueSlotFragment) {
        return selectVenueSlotFragment.slotsExtra;
    }

    public static final String getSportsCategory(SelectVenueSlotFragment selectVenueSlotFragment) {
        return selectVenueSlotFragment.sportsCategory;
    }

    /**
     * Entry point used by the picker and arrow listeners to run updateDateSelection.
     */
    public static final void updateDateSelectionFor(SelectVenueSlotFragment selectVenueSlotFragment, Calendar calendar) {
        selectVenueSlotFragment.updateDateSelection(calendar);
    }

    public static final void setSlotsExtra(SelectVenueSlotFragment selectVenueSlotFragment, ArrayList slotsExtra) {
        selectVenueSlotFragment.slotsExtra = slotsExtra;
    }

    /**
     * Passes the visibility constant and views to setViewsVisibility.
     */
    public static final void setViewsVisibilityFor(SelectVenueSlotFragment selectVenueSlotFragment, int visibility, View... views) {
        selectVenueSlotFragment.setViewsVisibility(visibility, views);
    }
}
