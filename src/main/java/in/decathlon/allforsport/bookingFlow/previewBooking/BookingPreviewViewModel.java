/*
 * Drives the booking preview screen. loadPricing stores the chosen service, booking type and
 * items, asks the repository for pricing, and publishes price lines, a price summary and preview
 * text. createBooking then sends the items with the user's contact details and keeps the returned
 * booking id. confirmBooking runs when the booking bus delivers a "Booking_confirmed" event after
 * subscribeBookingEvents; it confirms that id and turns the reply into booking details with
 * per-session start and end times. The three calls share fields set by loadPricing and
 * createBooking, so they must run in that order, and each request works on the computation
 * scheduler and delivers on the main thread.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.DayNameMapper;
import in.decathlon.allforsport.R;
import in.decathlon.allforsport.UiMessage;
import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.BookingDetails2;
import in.decathlon.allforsport.bookingFlow.BookingSlot;
import in.decathlon.allforsport.bookingFlow.BookingBus;
import in.decathlon.allforsport.bookingFlow.PaymentEvent;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingSuccessResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingTaxesResponse;
import in.decathlon.allforsport.common.data.body.CreateBooking;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.common.data.body.TaxesData;
import in.decathlon.allforsport.common.data.body.TicketSlot;
import in.decathlon.allforsport.common.data.body.TicketsSlot;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;

import kotlin.Pair;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BookingPreviewViewModel extends BaseViewModel<AppRepository> {
    private final AppRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Price lines from the last successful loadPricing, one TicketData per displayed row.
     */
    private final MutableLiveData<ArrayList<TicketData>> pricingLines;
    /**
     * Tax and total from the last successful loadPricing.
     */
    private final MutableLiveData<PriceSummary> priceSummary;
    private final MutableLiveData<UiMessage> errorMessage;
    /**
     * Booking reply from createBooking, already filled with the user's name, mobile number and
     * email.
     */
    private final MutableLiveData<BookingConfirmResponse> bookingConfirmResponse;
    /**
     * Details of a confirmation whose reply was successful.
     */
    private final MutableLiveData<BookingDetails2> bookingResult;
    /**
     * Carries an error text with an amount when a confirmation fails or errors.
     */
    private final MutableLiveData<Pair<String, Double>> bookingOutcome;
    /**
     * Written by loadPricing's mapper (totals, quantity, amount, texts) and read by
     * confirmBooking's error path for the total price.
     */
    private final PreviewBookingData previewState;
    /**
     * Empty until createBooking succeeds; confirmBooking sends whatever it holds at that moment.
     */
    private String bookingId = "";
    private String serviceId = "";
    /**
     * Defaults to 1, which falls to the default branches everywhere; loadPricing replaces it.
     */
    private int bookingType = 1;
    /**
     * Set by loadPricing and iterated by createBooking and confirmBooking, so loadPricing must run
     * before either of them.
     */
    private ArrayList<BookingData> bookingData;
    /**
     * Weekday entries used only by the type 2 branch of confirmBooking.
     */
    private ArrayList<DaySlot> dayEntries;
    /**
     * Venue slots used only by the type 3 branch of confirmBooking; may be null.
     */
    private ArrayList<TimeSlot> venueSlots;

    public BookingPreviewViewModel(AppRepository repository, SchedulerProvider schedulers) {
        super(repository);
        this.repository = repository;
        this.schedulers = schedulers;
        this.pricingLines = new MutableLiveData<>();
        this.priceSummary = new MutableLiveData<>();
        this.bookingConfirmResponse = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.bookingOutcome = new MutableLiveData<>();
        this.bookingResult = new MutableLiveData<>();
        new MutableLiveData<>();
        this.previewState = new PreviewBookingData();
    }

    /**
     * Reacts only to an exact, case-sensitive "Booking_confirmed" event name; any other event is
     * ignored.
     */
    private void handleBookingEvent(PaymentEvent event) {
        if (StringsKt.equals("Booking_confirmed", event.getEvent(), false)) {
            this.confirmBooking();
        }
    }

    /**
     * Confirms the booking id saved by createBooking and maps the server reply into
     * BookingDetails2, using the booking type, items, days and slots stored by loadPricing.
     */
    public final void confirmBooking() {
        Disposable disposable = this.repository.confirmBooking(this.bookingId).subscribeOn(this.schedulers.computationScheduler()).map(new Function<BookingSuccessResponse, BookingDetails2>() {
            @Override
            public final BookingDetails2 apply(BookingSuccessResponse it) {
                BookingDetails2 result = null;
                // A failed confirmation still emits a value flagged as disabled, so it reaches the
                // success consumer rather than the error one.
                if (it.is_success()) {
                    // Type 2 expands to one session per matching weekday in the booked months,
                    // type 3 to one per venue slot, and any other type to a single session.
                    switch (BookingPreviewViewModel.this.bookingType) {
                        case 2:

                            // Maps each chosen weekday to its "start-end" time text; a repeated
                            // day keeps the last time put.
                            ArrayMap<Integer, String> daySlots = new ArrayMap<>();
                            ArrayList<DaySlot> days = BookingPreviewViewModel.this.dayEntries;
                            for (Iterator<DaySlot> dayIterator = days.iterator(); dayIterator.hasNext();) {

                                DaySlot day = dayIterator.next();
                                daySlots.put(DayNameMapper.toCalendarDay(day.getDay()), day.getTime());
                            }

                            // Holds the month indexes of the booked items; a day matches only when
                            // getMonthIndex uses the same numbering as Calendar.MONTH.
                            HashSet monthSet = new HashSet();
                            for (Iterator<BookingData> dataIterator = BookingPreviewViewModel.this.bookingData.iterator(); dataIterator.hasNext();) {
                                BookingData ticket = dataIterator.next();
                                monthSet.add(AppUtils.getMonthIndex(ticket.getMonthDate()));
                            }
                            Calendar currDate = Calendar.getInstance();
                            currDate.setTimeInMillis(AppUtils.parseDateTimeToMillis(it.getStart_timestamp()));
                            Calendar lastDate = Calendar.getInstance();
                            lastDate.setTimeInMillis(AppUtils.parseDateTimeToMillis(it.getEnd_timestamp()));
                            ArrayList startArrayList = new ArrayList();
                            ArrayList endArrayList = new ArrayList();
                            // Walks one day at a time from the confirmed start to the end, both
                            // inclusive, keeping the start's time of day. For example, two full
                            // weeks inside one booked month with Monday and Wednesday chosen give
                            // four start and four end entries.
                            while (currDate.compareTo(lastDate) <= 0) {
                                if (monthSet.contains(currDate.get(Calendar.MONTH))) {
                                    // Lookups use Calendar.DAY_OF_WEEK, so a key from
                                    // toCalendarDay only matches in that numbering.
                                    String date = (String) daySlots.get(currDate.get(Calendar.DAY_OF_WEEK));
                                    if (date != null) {
                                        String dayDate = AppUtils.formatDateDayMonthYearFromTimestamp(AppUtils.formatUtcTimestampFromMillis(currDate.getTimeInMillis()));
                                        // The time text is split on "-": the first part gives the
                                        // session start and the second its end, each joined to the
                                        // day's date before parsing.
                                        List slots = new Regex("-").split(date, 0);
                                        startArrayList.add(AppUtils.parseDisplayDateTime(dayDate + " " + ((String) slots.get(0))));
                                        endArrayList.add(AppUtils.parseDisplayDateTime(dayDate + " " + ((String) slots.get(1))));
                                    }
                                }

                                currDate.add(Calendar.DAY_OF_MONTH, 1);
                            }

                            // The first image URL is used, or an empty string when the reply has
                            // none.
                            BookingDetails2 bookingDetails = new BookingDetails2(true, BookingPreviewViewModel.this.bookingType, it.getService_id(), it.getService_name(), it.getStart_timestamp(), it.getEnd_timestamp(), it.getBooking_id(), it.getOrder_id(), !it.getImage_url().isEmpty() ? (String) it.getImage_url().get(0) : "", it.getTotal_amount(), it.getLocation(), startArrayList, endArrayList, "");

                            result = bookingDetails;
                            break;
                        case 3:

                            ArrayList startTimes = new ArrayList();
                            ArrayList endTimes = new ArrayList();

                            // With null venue slots both lists stay empty. Otherwise every slot is
                            // dated with the first booked item's date, so bookingData needs at
                            // least one entry.
                            if (BookingPreviewViewModel.this.venueSlots != null) {
                                Iterator<TimeSlot> slotIterator = BookingPreviewViewModel.this.venueSlots.iterator();

                                while (slotIterator.hasNext()) {
                                    TimeSlot slot = slotIterator.next();
                                    String slotDate = AppUtils.formatDateDayMonthYearFromTimestamp(BookingPreviewViewModel.this.bookingData.get(0).getDate());
                                    startTimes.add(AppUtils.parseDisplayDateTime(slotDate + " " + slot.getStartSlotTime()));
                                    endTimes.add(AppUtils.parseDisplayDateTime(slotDate + " " + slot.getEndSlotTime()));
                                }

                            }

                            BookingDetails2 bookingDetails2 = new BookingDetails2(true, BookingPreviewViewModel.this.bookingType, it.getService_id(), it.getService_name(), it.getStart_timestamp(), it.getEnd_timestamp(), it.getBooking_id(), it.getOrder_id(), !it.getImage_url().isEmpty() ? (String) it.getImage_url().get(0) : "", it.getTotal_amount(), it.getLocation(), startTimes, endTimes, "");
                            result = bookingDetails2;
                            break;
                        default:

                            // Other types get a single session spanning the confirmed start and
                            // end timestamps.
                            ArrayList startSlotList = new ArrayList();
                            startSlotList.add(AppUtils.parseDateTimeToMillis(it.getStart_timestamp()));
                            ArrayList endSlotList = new ArrayList();
                            endSlotList.add(AppUtils.parseDateTimeToMillis(it.getEnd_timestamp()));
                            BookingDetails2 bookingDetails3 = new BookingDetails2(true, BookingPreviewViewModel.this.bookingType, it.getService_id(), it.getService_name(), it.getStart_timestamp(), it.getEnd_timestamp(), it.getBooking_id(), it.getOrder_id(), !it.getImage_url().isEmpty() ? (String) it.getImage_url().get(0) : "", it.getTotal_amount(), it.getLocation(), startSlotList, endSlotList, "");
                            result = bookingDetails3;

                    }

                } else {
                    // On failure the id comes from this view model rather than the reply, and the
                    // message is error_desc, falling back to pg_error_msg when that is null.
                    BookingDetails2 bookingDetails4 = new BookingDetails2(false, BookingPreviewViewModel.this.bookingType, it.getService_id(), it.getService_name(), it.getStart_timestamp(), it.getEnd_timestamp(), BookingPreviewViewModel.this.bookingId, it.getOrder_id(), "", it.getTotal_amount(), it.getLocation(), new ArrayList(), new ArrayList(), it.getError_desc() != null ? it.getError_desc() : it.getPg_error_msg());
                    result = bookingDetails4;
                }

                return result;
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                // Loading, complete and error states are reported around the request; the error
                // state is reported before the error consumer runs.
                BookingPreviewViewModel.this.publishRequestState(RequestState.LOADING);
            }
        }).doOnSuccess(new Consumer<BookingDetails2>() {
            @Override
            public final void accept(BookingDetails2 it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.COMPLETE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.ERROR);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<BookingDetails2>() {
            @Override
            public final void accept(BookingDetails2 it) {
                // Enabled details go to the booking result stream; disabled ones publish their
                // error text and amount as the outcome pair.
                if (it != null) {
                    if (it.isEnabled()) {

                        BookingPreviewViewModel.this.getBookingResultLiveData().postValue(it);
                    } else {
                        Pair<String, Double> pair = new Pair<>(it.getError(), it.getAmount());
                        BookingPreviewViewModel.this.getBookingOutcomeLiveData().postValue(pair);
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A thrown error also reaches the outcome stream, paired with the total price
                // stored by loadPricing. The handler is wired to the error LiveData with status
                // -204.
                ErrorHandler.Builder builder = new ErrorHandler.Builder();
                builder.withStatusCode(-204);
                builder.withThrowable(it);
                builder.withLiveData(BookingPreviewViewModel.this.getErrorLiveData());
                ErrorHandler errorManager = builder.build();
                Timber.e(it);
                Pair<String, Double> pair = new Pair<>(errorManager.getErrorMessage(), BookingPreviewViewModel.this.getPreviewState().getTotalPrice());
                BookingPreviewViewModel.this.getBookingOutcomeLiveData().postValue(pair);
            }
        });
        addDisposables(disposable);
    }

    public final PreviewBookingData getPreviewState() {
        return this.previewState;
    }

    public final MutableLiveData<UiMessage> getErrorLiveData() {
        return this.errorMessage;
    }

    public final MutableLiveData<Pair<String, Double>> getBookingOutcomeLiveData() {
        return this.bookingOutcome;
    }

    public final MutableLiveData<BookingDetails2> getBookingResultLiveData() {
        return this.bookingResult;
    }

    public final MutableLiveData<BookingConfirmResponse> getBookingConfirmLiveData() {
        return this.bookingConfirmResponse;
    }

    /**
     * Loads the pricing preview for the selected booking items, updates the internal pricing state,
     * and publishes the result to live data streams for UI observers.
     *
     * @param serviceID The identifier of the service for which pricing is requested.
     * @param bookingType The type of booking; types 2 and 3 are priced differently from the rest.
     * @param bookingData List of selected booking items to calculate pricing for.
     * @param location The location of the service (not used here).
     * @param dayEntries Optional day slots, used when confirming bookings of type 2.
     * @param slotTimings Optional venue time slots, used when confirming bookings of type 3.
     * @param scheduleInfo Optional slot details shown in the booking preview.
     * @param category The category shown as the preview label.
     */
    public final void loadPricing(String serviceID, int bookingType, ArrayList<BookingData> bookingData, String location, ArrayList<DaySlot> dayEntries, ArrayList<TimeSlot> slotTimings, BookingSlot scheduleInfo, String category) {
        // These fields are kept for createBooking and confirmBooking, which read them later.
        this.serviceId = serviceID;
        this.bookingType = bookingType;
        this.bookingData = bookingData;
        this.dayEntries = dayEntries;
        this.venueSlots = slotTimings;
        ArrayList<TicketsSlot> ticketList = new ArrayList<>();
        Iterator<BookingData> ticketIterator = bookingData.iterator();

        while (ticketIterator.hasNext()) {
            BookingData ticket = ticketIterator.next();
            // Title and subtitle are set on every pass, so the last item's id remains as the
            // title.
            this.previewState.setTitle(ticket.getId());
            PreviewBookingData preview = this.previewState;
            String subtitle;

            if (scheduleInfo != null) {
                subtitle = scheduleInfo.getName();
            } else {
                subtitle = null;
            }

            if (subtitle == null) {
                subtitle = "";
            }

            preview.setSubtitle(subtitle);
            // Type 3 sends one attendee per item with its month date. Every other type, including
            // 2, sends the attendee count and the month date, or the plain date when the month
            // date is null or empty.
            switch (bookingType) {

                case 3:
                    TicketsSlot monthSlot = new TicketsSlot(1, ticket.getId(), ticket.getRemainingClasses(), ticket.getMonthDate());
                    ticketList.add(monthSlot);
                    break;
                default:
                    int attendeeCount = ticket.getAttendees().size();
                    String ticketId = ticket.getId();
                    Integer remainingClasses = ticket.getRemainingClasses();
                    CharSequence monthDate = ticket.getMonthDate();
                    CharSequence slotDate;

                    if (monthDate == null || monthDate.length() == 0) {
                        slotDate = ticket.getDate();
                    } else {
                        slotDate = ticket.getMonthDate();
                    }

                    TicketsSlot ticketSlot = new TicketsSlot(attendeeCount, ticketId, remainingClasses, (String) slotDate);
                    ticketList.add(ticketSlot);

            }
        }

        // The pricing request carries the service, the booking type and one slot per item, in
        // bookingData order.
        TaxesData taxesPayload = new TaxesData(serviceID, bookingType, ticketList);
        Disposable disposable = this.repository.getPricing(taxesPayload).subscribeOn(this.schedulers.computationScheduler()).map(new Function<ArrayList<BookingTaxesResponse>, Pair<ArrayList<TicketData>, PriceSummary>>() {
            @Override
            public final Pair<ArrayList<TicketData>, PriceSummary> apply(ArrayList<BookingTaxesResponse> it) {
                ArrayList<TicketData> pricing = new ArrayList<>();
                double totalPrice = 0.0D;
                double totalTax = 0.0D;

                switch (bookingType) {
                    // Type 2 gives one line per returned month, labelled with its month name and
                    // carrying the reply's quantity and base price.
                    case 2:

                        Iterator<BookingTaxesResponse> monthIterator = it.iterator();

                        while (monthIterator.hasNext()) {
                            BookingTaxesResponse data = monthIterator.next();
                            String monthName = AppUtils.formatMonthName(data.getMonth_date());
                            TicketData monthTicket = new TicketData(monthName, data.getTicket_quantity(), data.getBase_price());
                            pricing.add(monthTicket);
                            totalTax += data.getTaxes();
                            totalPrice += data.getTotal_price();
                        }

                        break;
                    case 3:

                        // Response i is paired with booking item i by index, so a reply longer
                        // than bookingData throws; tax and total still add up every response.
                        int responseCount = it.size();
                        TicketData ticket = null;

                        for (int index = 0; index < responseCount; index++) {
                            ticket = new TicketData(bookingData.get(index).getTicketName(), 1, it.get(index).getBase_price());
                            totalTax += it.get(index).getTaxes();
                            totalPrice += it.get(index).getTotal_price();
                        }

                        // only the last session gets a price line
                        if (ticket != null) {
                            pricing.add(ticket);
                        }

                        break;
                    default:

                        // Each response adds a line for every booking item, with the response's
                        // quantity and base price, while the totals grow once per response. For
                        // example, two responses and three items give six lines and two additions
                        // to each total.
                        Iterator<BookingTaxesResponse> responseIterator = it.iterator();

                        while (responseIterator.hasNext()) {
                            BookingTaxesResponse response = responseIterator.next();
                            Iterator<BookingData> dataIterator = bookingData.iterator();

                            while (dataIterator.hasNext()) {
                                BookingData entry = dataIterator.next();

                                TicketData line = new TicketData(entry.getTicketName(), response.getTicket_quantity(), response.getBase_price());
                                pricing.add(line);
                            }

                            totalTax += response.getTaxes();
                            totalPrice += response.getTotal_price();
                        }
                }

                // Quantity and amount come from the first line, so an empty reply makes get(0)
                // throw and the request ends in the error consumer.
                PriceSummary summary = new PriceSummary(totalTax, totalPrice);
                BookingPreviewViewModel.this.getPreviewState().setTaxAmount(totalTax);
                BookingPreviewViewModel.this.getPreviewState().setTotalPrice(totalPrice);
                BookingPreviewViewModel.this.getPreviewState().setQuantity(pricing.get(0).getAttendee());
                BookingPreviewViewModel.this.getPreviewState().setAmount(pricing.get(0).getBasePrice());
                PreviewBookingData preview = BookingPreviewViewModel.this.getPreviewState();
                String scheduleText;

                // Time comes from the sub-schedule and the note from the schedule, each empty when
                // scheduleInfo or the value is null.
                if (scheduleInfo != null) {
                    scheduleText = scheduleInfo.getSubSchedule();
                } else {
                    scheduleText = null;
                }

                if (scheduleText == null) {
                    scheduleText = "";
                }

                preview.setTime(scheduleText);
                preview = BookingPreviewViewModel.this.getPreviewState();
                if (scheduleInfo != null) {
                    scheduleText = scheduleInfo.getSchedule();
                } else {
                    scheduleText = null;
                }

                if (scheduleText == null) {
                    scheduleText = "";
                }

                preview.setNote(scheduleText);
                BookingPreviewViewModel.this.getPreviewState().setLabel(category);
                return new Pair<>(pricing, summary);
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.LOADING);
            }
        }).doOnSuccess(new Consumer<Pair<ArrayList<TicketData>, PriceSummary>>() {
            @Override
            public final void accept(Pair<ArrayList<TicketData>, PriceSummary> it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.COMPLETE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.ERROR);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<Pair<ArrayList<TicketData>, PriceSummary>>() {
            @Override
            public final void accept(Pair<ArrayList<TicketData>, PriceSummary> it) {
                // setValue is used because results arrive on the main thread after observeOn.
                BookingPreviewViewModel.this.getPricingLinesLiveData().setValue(it.getFirst());
                BookingPreviewViewModel.this.getPriceSummaryLiveData().setValue(it.getSecond());
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Any failure, including one thrown inside the mapper, shows a generic message
                // rather than the server's text.
                Timber.e(it);
                UiMessage apiError = new UiMessage(R.string.msg_something_wrong);
                BookingPreviewViewModel.this.getErrorLiveData().setValue(apiError);
            }
        });
        addDisposables(disposable);
    }

    public final MutableLiveData<ArrayList<TicketData>> getPricingLinesLiveData() {
        return this.pricingLines;
    }

    public final MutableLiveData<PriceSummary> getPriceSummaryLiveData() {
        return this.priceSummary;
    }

    /**
     * Fetches and saves the user, then sends a booking for every stored item with the given
     * participants. The booking reply is paired with a second user fetch, and its booking id is
     * kept for confirmBooking.
     */
    public final void createBooking(ArrayList<Participant> participants) {
        Disposable disposable = this.repository.getUserInfo().subscribeOn(this.schedulers.computationScheduler()).flatMap(new Function<UserInfo, Single<Pair<? extends BookingConfirmResponse, ? extends UserInfo>>>() {

            @Override
            public Single<Pair<? extends BookingConfirmResponse, ? extends UserInfo>> apply(UserInfo response) {
                BookingPreviewViewModel.this.repository.saveUserInfo(response);
                ArrayList<TicketSlot> participantList = new ArrayList<>();
                Iterator<BookingData> ticketIterator = BookingPreviewViewModel.this.bookingData.iterator();

                TicketSlot slot;
                while (ticketIterator.hasNext()) {
                    BookingData ticket = ticketIterator.next();
                    // With null participants no slots are made and an empty ticket list is sent;
                    // otherwise every slot shares the same participants list.
                    if (participants != null) {
                        slot = new TicketSlot(ticket.getDate(), participants, ticket.getId());
                    } else {
                        slot = null;
                    }

                    if (slot != null) {
                        participantList.add(slot);
                    }
                }

                String email = response.getEmail();
                String mobileNumber = response.getMobileNumber();
                // The booking uses the fixed source "AFS_ANDROID" and the service id and type
                // stored by loadPricing.
                CreateBooking createBooking = new CreateBooking("AFS_ANDROID", email, mobileNumber, BookingPreviewViewModel.this.serviceId, BookingPreviewViewModel.this.bookingType, participantList);
                // Both requests run together; BookingUserZipper puts the booking reply first and
                // the user second.
                return Single.zip(BookingPreviewViewModel.this.repository.makeBooking(createBooking), BookingPreviewViewModel.this.repository.getUserInfo(), BookingUserZipper.INSTANCE);
            }
        }).observeOn(this.schedulers.mainThreadScheduler()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.LOADING);
            }
        }).doOnSuccess(new Consumer<Pair<? extends BookingConfirmResponse, ? extends UserInfo>>() {
            @Override
            public final void accept(Pair<? extends BookingConfirmResponse, ? extends UserInfo> it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.COMPLETE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                BookingPreviewViewModel.this.publishRequestState(RequestState.ERROR);
            }
        }).subscribe(new Consumer<Pair<? extends BookingConfirmResponse, ? extends UserInfo>>() {
            @Override
            public final void accept(Pair<? extends BookingConfirmResponse, ? extends UserInfo> it) {
                UserInfo userInfo = it.getSecond();
                BookingPreviewViewModel.this.repository.saveUserInfo(userInfo);
                BookingConfirmResponse bookingResponse = it.getFirst();
                // The reply is filled with the user's first name, mobile number and email before
                // observers receive it.
                bookingResponse.setUserName(userInfo.getFirstName());
                bookingResponse.setContactNo(userInfo.getMobileNumber());
                bookingResponse.setEmail(userInfo.getEmail());
                String bookingID = bookingResponse.getBookingID();
                // Keeping this id is what lets a later confirmBooking confirm the right booking.
                BookingPreviewViewModel.this.bookingId = bookingID;
                BookingPreviewViewModel.this.getBookingConfirmLiveData().setValue(bookingResponse);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Unlike loadPricing's generic message, failures here go through ErrorHandler with
                // status -204 and are shown through it.
                ErrorHandler.Builder builder = new ErrorHandler.Builder();
                builder.withStatusCode(-204);
                builder.withThrowable(it);
                builder.withLiveData(BookingPreviewViewModel.this.getErrorLiveData());
                ErrorHandler errorHandler = builder.build();
                errorHandler.showError();
            }
        });
        addDisposables(disposable);
    }

    /**
     * Each call adds another bus subscription, so each Booking_confirmed event then triggers one
     * confirmBooking per subscription. Bus errors are only logged.
     */
    public final void subscribeBookingEvents() {
        Disposable disposable = BookingBus.getEvents().observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<PaymentEvent>() {
            @Override
            public final void accept(PaymentEvent it) {
                BookingPreviewViewModel.this.handleBookingEvent(it);
            }
        }, ErrorLogger.INSTANCE);
        this.addDisposables(new Disposable[]{disposable});
    }
}
