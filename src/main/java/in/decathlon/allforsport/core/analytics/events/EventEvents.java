/*
 * Builds event-booking analytics events. interestedInEvent stores the event name, sport code,
 * venue text and two timestamp strings in static fields, and selectEventTicket stores the chosen
 * ticket type; the attendee, additional-info, failure and confirmation factories read them back.
 * The expected order is interest, ticket, attendees, then failure or confirmation; a factory
 * called before its setter sends null for those keys. State is class-wide, so each
 * interestedInEvent call replaces the previous event's values.
 */
package in.decathlon.allforsport.core.analytics.events;

import android.annotation.SuppressLint;

import in.decathlon.allforsport.bookingFlow.questionAnswer.model.Question2;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.home.explore.eventsdetail.EventDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class EventEvents extends AnalyticsEvent {


    private static String eventName;
    private static String startTime;
    private static String ticketType;
    private static String sportName;
    private static String sportNameKey = "Sport_Name";
    private static String bookingStartDate;
    private static String bookingEndDate;

    /**
     * Device label fixed at class load from manufacturer, model, SDK level and release version.
     */
    private static final String platform = "AFS_ANDROID_" + android.os.Build.MANUFACTURER + "+" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT + "_" + android.os.Build.VERSION.RELEASE;


    public EventEvents(String name, HashMap<String, Object> params) {
        super(name, params);
    }

    /**
     * Builds the question, mandatory and answered lists as comma-joined text in question order,
     * trimming the last comma; an empty question list sends empty strings and a count of 0.
     */
    public static AnalyticsEvent eventAdditionalInfo(ArrayList<Participant> participants,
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
        params.put("Event_Name", eventName);
        params.put("Number_Of_Additional_Questions", questions.size());

        return new EventEvents("Additional_Info", params);
    }


    public static AnalyticsEvent eventBookingFailed(String message, double toPay) {
        // Dates are parsed from the strings stored by interestedInEvent; Start_Time is the venue
        // text stored there.
        Date startDate = AppUtils.parseIstTimestamp(bookingStartDate);
        Date endDate = AppUtils.parseIstTimestamp(bookingEndDate);

        HashMap<String, Object> params = new HashMap<>();
        params.put("Event_Name", eventName);
        params.put("Booking_Start_Date_And_Time", startDate);
        params.put("Booking_End_Date_And_Time", endDate);
        params.put("Start_Time", startTime);
        params.put("Error_Message ", message);
        params.put("Total_To_Pay", toPay);

        return new EventEvents("Event_Booking_Failed", params);
    }

    /**
     * Sends the sport code saved at interest time under the shared Sport_Name key.
     */
    public static AnalyticsEvent eventBookingConfirmed(double totalCost, String bookingId) {
        Date startDate = AppUtils.parseIstTimestamp(bookingStartDate);
        Date endDate = AppUtils.parseIstTimestamp(bookingEndDate);
        HashMap<String, Object> params = new HashMap<>();
        params.put("Event_Name", eventName);
        params.put("Booking_Start_Date_And_Time", startDate);
        params.put("Booking_End_Date_And_Time", endDate);
        params.put("Total_Paid_Amount", totalCost);
        params.put("Booking_ID", bookingId);
        params.put("Platform", platform);
        params.put(sportNameKey, sportName);
        return new EventEvents("Event_Booking_Confirmed", params);
    }

    /**
     * Ticket_Type is whatever selectEventTicket last stored, so that call has to come first.
     */
    public static AnalyticsEvent selectEventAttendees(int noOfAttendees, Double minValueOfticket) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Event_Name", eventName);
        params.put("Ticket_Type", ticketType);
        params.put("Platform", platform);
        params.put("Price", minValueOfticket);
        params.put("Number_Of_Selected_Attendees", noOfAttendees);
        return new EventEvents("Select_Event_Attendees", params);
    }

    public static AnalyticsEvent selectEventTicket(String ticketTypes, Double minValueOfticket) {
        // Kept so selectEventAttendees can report the same ticket type.
        ticketType = ticketTypes;
        HashMap<String, Object> params = new HashMap<>();
        params.put("Event_Name", eventName);
        params.put("Ticket_Type", ticketType);
        params.put("Price", minValueOfticket);
        params.put("Platform", platform);
        return new EventEvents("Select_Event_Ticket", params);
    }

    @SuppressLint("DefaultLocale")
    public static AnalyticsEvent interestedInEvent(EventDetails event) {
        HashMap<String, Object> params = new HashMap<>();

        eventName = event.getTitle();
        // The start and end strings come from the description and image URL getters and stay as
        // text until a failure or confirmation event parses them.
        bookingStartDate = event.getDescription();
        bookingEndDate = event.getImageUrl();
        startTime = event.getVenue();
        String city = event.getCity();
        sportName = event.getCode();

        String price;
        // A minimum at or above the maximum sends just the minimum; otherwise a two-decimal range
        // in the device locale, e.g. 250 and 999.5 give "250.00 - 999.50".
        if (event.getMinPrice() >= event.getMaxPrice()) {
            price = "" + event.getMinPrice();
        } else {
            price = String.format("%1$,.2f - %2$,.2f", event.getMinPrice(), event.getMaxPrice());
        }

        params.put("Event_Name", eventName);
        params.put("Price", price);
        params.put("Location_Name", event.getCountry());
        params.put("Platform", platform);
        // This Sport_Name value comes from getTime, unlike the stored sportName read by the
        // confirmation event.
        params.put(sportNameKey, event.getTime());

        return new EventEvents("Interested_In_Booking_An_Event", params);
    }

}
