package in.decathlon.allforsport.home.profile.bookingDetails;

/**
 * One weekly class of a class pack booking: the day name and its start and end times.
 */
public final class ClassDaySchedule {

    private final String day;
    private final String startTime;
    private final String endTime;

    public ClassDaySchedule(String day, String startTime, String endTime) {
        this.day = day;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getDay() {
        return day;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
