/*
 * Holds one dated class as display strings that do not change after construction.
 * CoachingSlotAdapter shows the date on the card's first line and the two times on its second.
 */
package in.decathlon.allforsport.home.profile.bookingDetails;

/**
 * One dated class of a class pack booking, as AppUtils.buildBookingSlots lists them.
 */
public final class CoachingSlotData {

    private final String startDate;
    private final String startTime;
    private final String endTime;

    public CoachingSlotData(String startDate, String startTime, String endTime) {
        this.startDate = startDate;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
