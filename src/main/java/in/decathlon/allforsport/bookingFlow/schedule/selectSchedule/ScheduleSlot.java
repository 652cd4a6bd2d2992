package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

/**
 * One month of a class pack's ticket slot: the ticket slot id, the month's name, the classes left
 * in it (capacity), its date (yyyy-MM-dd) and that date in milliseconds, the places still
 * available (duration), and whether the user ticked it.
 */
public final class ScheduleSlot {
    private final String ticketId;
    private final String month;
    private final int capacity;
    private final String date;
    private final long timestamp;
    private final int duration;
    private boolean selected;

    public ScheduleSlot(String ticketId, String month, int capacity, String date, long timestamp, int duration) {
        this.ticketId = ticketId;
        this.month = month;
        this.capacity = capacity;
        this.date = date;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getMonth() {
        return month;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getDate() {
        return date;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
