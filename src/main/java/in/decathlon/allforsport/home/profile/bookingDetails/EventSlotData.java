package in.decathlon.allforsport.home.profile.bookingDetails;

/** One booked slot of an event: its date and its start and end times, as shown. */
public final class EventSlotData {
    private final String startDate;
    private final String startTime;
    private final String endTime;

    public EventSlotData(String startDate, String startTime, String endTime) {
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
