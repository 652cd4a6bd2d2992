package in.decathlon.allforsport.bookingFlow.venue;

import java.util.ArrayList;

/** The facility slots that start within one hour of the day, under that hour's label ("06 AM"). */
public final class HourlySlots {
    private final String hour;
    private final ArrayList<TimeSlot> slots = new ArrayList<>();

    public HourlySlots(String hour) {
        this.hour = hour;
    }

    public String getHour() {
        return hour;
    }

    public ArrayList<TimeSlot> getSlots() {
        return slots;
    }
}
