/*
 * Builds coaching-flow analytics events, each a name plus a parameter map for AnalyticsEvent.
 * Static fields carry context across calls: interestedInCoaching records the coaching name, sport
 * code, start and end timestamp text and the day and time slot lists, and the later factories
 * (additional info, attendee selection, failure, confirmation) read them back.
 * interestedInCoaching therefore has to run first in a booking; otherwise those keys carry null or
 * values left from an earlier coaching. The state is class-wide, so only one coaching flow is
 * tracked at a time.
 */
package in.decathlon.allforsport.core.analytics.events;

import android.annotation.SuppressLint;

import in.decathlon.allforsport.bookingFlow.BookingData;
import in.decathlon.allforsport.bookingFlow.questionAnswer.model.Question2;
import in.decathlon.allforsport.common.data.body.Participant;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.home.explore.eventsdetail.DaySlot;
import in.decathlon.allforsport.home.explore.eventsdetail.EventDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CoachingEvents extends AnalyticsEvent {

    public static String junkLabel = "Junk";
    private static String coachingName;
    private static String startDateTime;
    private static String endDateTime;
    private static String sportName;
    private static String sportNameKey = "Sport_Name";
    private static StringBuilder startTimes = new StringBuilder();
    private static StringBuilder endTimes = new StringBuilder();
    private static StringBuilder days = new StringBuilder();
    private static StringBuilder selectedMonths = new StringBuilder();

    /**
     * Device label fixed when the class loads, joining manufacturer, model, SDK level and release
     * version after the AFS_ANDROID_ prefix.
     */
    private static final String platform = "AFS_ANDROID_" + android.os.Build.MANUFACTURER + "+" + android.os.Build.MODEL + "_" + android.os.Build.VERSION.SDK_INT + "_" + android.os.Build.VERSION.RELEASE;


    public CoachingEvents(String name, HashMap<String,Object> params) {
        super(name, params);
    }

    /**
     * Turns the questions into three parallel comma lists with one entry per question in list
     * order, e.g. two questions, the first mandatory and validated and the second neither, give
     * Is_Mandatory "true,false" and Is_Answered "true,false".
     */
    public static AnalyticsEvent coachingAdditionalInfo(ArrayList<Participant> participants, ArrayList<Question2> questions) {
        HashMap<String,Object> params = new HashMap<>();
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
        // Cuts the trailing comma; with no questions the builders stay empty and the question
        // count is sent as 0.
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
        params.put("Coaching_Name", coachingName);
        params.put("Number_Of_Additional_Questions", questions.size());
        params.put("Platform", platform);

        return new CoachingEvents("Coaching_Additional_Info", params);
    }

    /**
     * Reads the name and comma-joined day list left by the last interestedInCoaching call.
     */
    public static AnalyticsEvent coachingBookingFailed(String message, double price) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("Coaching_Name", coachingName);
        params.put("Days_Of_Coaching", days.toString());
        params.put("Error_Message ", message);
        params.put("Total_To_Pay", price);
        params.put("Platform", platform);
        return new CoachingEvents("Coaching_Booking_Failed", params);
    }

    public static AnalyticsEvent coachingBookingConfirmed(double totalAmount, String bookingId, String slotId, String entityId) {
        HashMap<String,Object> params = new HashMap<>();
        // Parses the start and end text captured by interestedInCoaching with
        // AppUtils.parseIstTimestamp, so Date objects rather than strings are sent.
        Date startDate = AppUtils.parseIstTimestamp(startDateTime);
        Date endDate = AppUtils.parseIstTimestamp(endDateTime);
        params.put("Coaching_Name", coachingName);
        params.put("Total_Amount_Paid", totalAmount);
        params.put("Booking_ID", bookingId);
        params.put("Platform", platform);
        params.put("Booking_Start_Date_And_Time", startDate);
        params.put("Booking_End_Date_And_Time", endDate);
        params.put(sportNameKey, sportName);
        return new CoachingEvents("Coaching_Booking_Confirmed", params);
    }

    @SuppressLint("DefaultLocale")
    public static AnalyticsEvent interestedInCoaching(EventDetails event) {
        // These statics feed the later events; start and end come from the description and image
        // URL getters and stay as text until confirmation parses them.
        sportName = event.getCode();
        startDateTime = event.getDescription();
        endDateTime = event.getImageUrl();
        HashMap<String,Object> params = new HashMap<>();
        coachingName = event.getTitle();
        String daysFor = event.getStatus();

        String priceRange;

        // Equal or inverted bounds send the minimum alone as plain text; otherwise a two-decimal
        // range with grouping in the device locale, e.g. 500 and 1200 give "500.00 - 1,200.00" in
        // an English locale.
        if (event.getMinPrice() >= event.getMaxPrice()) {
            priceRange = "" + event.getMinPrice();
        } else {
            priceRange = String.format("%1$,.2f - %2$,.2f", event.getMinPrice(), event.getMaxPrice());
        }
        String location = event.getCountry();
        params.put("Coaching_Name", coachingName);
        params.put("Days", daysFor);
        params.put("Location_Name", location);
        params.put("Price", priceRange);
        // Slot details describe only the coaching currently viewed
        startTimes.setLength(0);
        endTimes.setLength(0);
        days.setLength(0);
        // A null date list leaves all three builders empty. Each slot time is split at '-': day
        // Mon with time 06:00-07:00 adds Mon-06:00 to startTimes, Mon-07:00 to endTimes and Mon to
        // days, while a time with no '-' skips the slot.
        if (event.getDateList() != null) {
            for (DaySlot slot : event.getDateList()) {
                String time = slot.getTime();
                String[] splittedTime = time.split("-");
                if (splittedTime != null && splittedTime.length > 1) {
                    startTimes.append(slot.getDay()).append("-").append(splittedTime[0]).append(",");
                    endTimes.append(slot.getDay()).append("-").append(splittedTime[1]).append(",");
                    days.append(slot.getDay()).append(",");
                }
            }
            if (startTimes.length() > 0) {
                startTimes.setLength(startTimes.length() - 1);
            }
            if (endTimes.length() > 0) {
                endTimes.setLength(endTimes.length() - 1);
            }
            if (days.length() > 0) {
                days.setLength(days.length() - 1);
            }
        }
        // The map holds the shared builders themselves, not string copies, so a later reset in
        // another call changes what these two entries contain.
        params.put("Start_Time", startTimes);
        params.put("End_Time", endTimes);
        params.put("Platform", platform);
        // Sport_Name here takes getTime, while the sportName stored from getCode is what the
        // confirmation event sends.
        params.put(sportNameKey, event.getTime());

        return new CoachingEvents("Interested_In_Booking_A_Coaching", params);
    }

    @SuppressLint("DefaultLocale")
    public static AnalyticsEvent attendeeSelectionCompleted(int noOfAttendees, ArrayList<BookingData> bookingDataArrayList) {
        // Clears the shared builder, then adds one formatted month name per booking entry in list
        // order.
        selectedMonths.setLength(0);
        for (BookingData data : bookingDataArrayList) {
            String month = AppUtils.formatMonthName(data.getMonthDate());
            selectedMonths.append(month);
            selectedMonths.append(",");
        }

        // Needs at least one entry: get(0) throws on an empty list, before the trim below would
        // call setLength(-1).
        Date date = AppUtils.parseIstTimestamp(bookingDataArrayList.get(0).getDate());

        selectedMonths.setLength(selectedMonths.length() - 1);
        HashMap<String,Object> params = new HashMap<>();
        params.put("Coaching_Name", coachingName);
        params.put("Start_Time", startTimes.toString());
        params.put("End_Time", endTimes.toString());
        params.put("Days", days.toString());
        params.put("Booking_Start_Date_And_Time", date);
        params.put("Platform", platform);
        params.put("Selected_Months", selectedMonths);
        params.put("Number_Of_Attendees", noOfAttendees);
        return new CoachingEvents("Coaching_Attendee_Selection_Completed", params);
    }
}
