/*
 * Builds facility-booking analytics events. interestedInFacility stores facility name, location,
 * sport code and a booking date string in static fields; slot selection replaces that date with
 * the first chosen slot's timestamp, and the additional-info, unavailable, failure and
 * confirmation factories read these values. Failure and confirmation send that one date as both
 * booking start and end. The order is interest, slot selection, then failure or confirmation;
 * skipping slot selection leaves the interest-time date. All state is class-wide, so one facility
 * flow is tracked at a time.
 */
package in.decathlon.allforsport.core.analytics.events;

import android.annotation.SuppressLint;

import in.decathlon.allforsport.bookingFlow.questionAnswer.model.Question2;
import in.decathlon.allforsport.bookingFlow.venue.TimeSlot;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;
import in.decathlon.allforsport.home.explore.eventsdetail.EventDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class FacilityEvents extends AnalyticsEvent {

    public static String junkLabel = "Junk";

    private static String sportName;
    private static String locationName;
    private static String facilityName;
    private static String bookingDate;

    private static ArrayList<TimeSlot> slots;
    private static String selectedDate;
    /**
     * Device label from manufacturer, model and release version, without the SDK level that the
     * coaching and event labels include.
     */
    private static final String platform = "AFS_ANDROID_" + android.os.Build.MANUFACTURER + "+" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.RELEASE;


    public FacilityEvents(String name, HashMap<String, Object> params) {
        super(name, params);
    }

    /**
     * Question names and mandatory and answered flags become comma-joined lists in question order
     * with the last comma cut; an empty question list gives empty strings and a count of 0.
     */
    public static AnalyticsEvent facilityAdditionalInfo(ArrayList<Participant> participants,
                                                        ArrayList<Question2> questions) {
        HashMap<String, Object> params = new HashMap<>();
        StringBuilder question = new StringBuilder();
        StringBuilder answer = new StringBuilder();
        StringBuilder mand = new StringBuilder();
        for (Question2 q : questions) {
            question.append(q.getQuestionName());
            question.append(",");
            if (q.isMandatory()) {
                mand.append("true");
                mand.append(",");
            } else {
                mand.append("false");
                mand.append(",");
            }
            if (q.isValidated()) {
                answer.append("true");
                answer.append(",");
            } else {
                answer.append("false");
                answer.append(",");
            }
        }
        if (question.length() > 1) {
            question.setLength(question.length() - 1);
        }
        if (answer.length() > 1) {
            answer.setLength(answer.length() - 1);
        }
        if (mand.length() > 1) {
            mand.setLength(mand.length() - 1);
        }

        params.put("Question_Name", question.toString());
        params.put("Is_Mandatory", mand.toString());
        params.put("Is_Answered", answer.toString());
        params.put("Number_Of_Attendees", participants.size());
        params.put("Facility_Name", facilityName);
        params.put("Platform", platform);
        params.put("Number_Of_Additional_Questions", questions.size());

        return new FacilityEvents("Facility_Additional_Info", params);
    }

    @SuppressLint("DefaultLocale")
    public static AnalyticsEvent interestedInFacility(EventDetails event, ArrayList<String> participantsList) {
        HashMap<String, Object> params = new HashMap<>();
        // Saves the values the later facility events report; bookingDate comes from the
        // description getter and is parsed only when a booking fails or is confirmed.
        sportName = event.getCode();
        bookingDate = event.getDescription();
        facilityName = event.getTitle();
        locationName = event.getCountry();
        String priceRange;

        // At or above the maximum, the minimum alone is sent; otherwise a two-decimal range in the
        // device locale, e.g. 300 and 450 give "300.00 - 450.00".
        if (event.getMinPrice() >= event.getMaxPrice()) {
            priceRange = "" + event.getMinPrice();
        } else {
            priceRange = String.format("%1$,.2f - %2$,.2f", event.getMinPrice(), event.getMaxPrice());
        }
        StringBuilder days = new StringBuilder();
        StringBuilder times = new StringBuilder();

        for (String time : participantsList) {
            days.append(time);
            days.append(",");
        }
        if (event.getDateList() != null) {
            for (DaySlot daySlot : event.getDateList()) {
                times.append(daySlot.getDay());
                times.append(",");
            }
        }
        if (times.length() > 1) {
            times.setLength(times.length() - 1);
        }
        if (days.length() > 1) {
            days.setLength(days.length() - 1);
        }
        params.put("Platform", platform);
        params.put("Facility_Name", facilityName);
        params.put("Price", priceRange);
        params.put("Location_Name", locationName);
        params.put("Sport_Name", sportName);
        return new FacilityEvents("Interested_In_Booking_A_Facility", params);
    }

    public static AnalyticsEvent facilityBookingFailed(String message, double toPay) {
        // Parses the saved booking date once and sends it under both the start and end keys.
        Date date = AppUtils.parseIstTimestamp(bookingDate);

        HashMap<String, Object> params = new HashMap<>();
        params.put("Facility_Name", facilityName);
        params.put("Booking_Start_Date_And_Time", date);
        params.put("Booking_End_Date_And_Time", date);
        params.put("Error_Message ", message);
        params.put("Total_To_Pay", toPay);
        params.put("Platform", platform);
        return new FacilityEvents("Facility_Booking_Failed", params);
    }

    public static AnalyticsEvent facilityBookingConfirmed(String orderId, double totalCharges) {
        // Location comes from the interest call; the order ID is sent as Booking_ID.
        Date date = AppUtils.parseIstTimestamp(bookingDate);

        HashMap<String, Object> params = new HashMap<>();
        params.put("Facility_Name", facilityName);
        params.put("Location_Name", locationName);
        params.put("Booking_Start_Date_And_Time", date);
        params.put("Booking_End_Date_And_Time", date);
        params.put("Booking_ID", orderId);
        params.put("Total_Paid_Amount", totalCharges);
        params.put("Platform", platform);
        return new FacilityEvents("Facility_Booking_Confirmed", params);
    }

    public static AnalyticsEvent facilitySlotsUnavailable(String unavailability, String startDateTime) {
        // Keeps the caller's date in selectedDate and reports it alongside the given reason.
        selectedDate = startDateTime;
        HashMap<String, Object> params = new HashMap<>();
        params.put("Facility_Name", facilityName);
        params.put("Location_Name", locationName);
        params.put("Unavailability_Reason", unavailability);
        params.put("Selected_Date", selectedDate);
        params.put("Platform", platform);
        return new FacilityEvents("Facility_Slots_Unavailable", params);
    }

    public static AnalyticsEvent facilitySlotSelectionCompleted(String startDateTime, ArrayList<TimeSlot> slots) {
        // The caller's list is kept by reference; the slot count below reads it through this
        // field.
        FacilityEvents.slots = slots;
        HashMap<String, Object> params = new HashMap<>();

        // Needs a non-empty slot list, since get(0) throws otherwise. The first slot's timestamp
        // becomes bookingDate, so later failure and confirmation events use it instead of the
        // interest-time date.
        Date date = AppUtils.parseIstTimestamp(slots.get(0).getTimeStamp());
        bookingDate = slots.get(0).getTimeStamp();
        selectedDate = slots.get(0).getTimeStamp();

        // Adds numbered keys starting at 1: two slots give Slot-1, Price-1, Slot-2 and Price-2,
        // with Number_Of_Selected_Slots 2.
        for (int i = 0; i < FacilityEvents.slots.size(); i++) {
            int num = i + 1;
            TimeSlot slot = slots.get(i);

            params.put(String.format("%s%s", "Slot-", num), slot.getStartSlotTime()
                    + "-" + slot.getStartSlotTime());
            params.put(String.format("%s%s", "Price-", num), slot.getTotalPrice());
        }

        params.put("Facility_Name", facilityName);
        params.put("Location_Name", locationName);
        params.put("Slot_Date", date);
        params.put("Platform", platform);
        params.put("Booking_Start_Date_And_Time", date);
        params.put("Booking_End_Date_And_Time", date);
        params.put("Number_Of_Selected_Slots", FacilityEvents.slots.size());
        return new FacilityEvents("Facility_Slot_Selection_Completed", params);
    }

}
