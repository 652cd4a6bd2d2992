package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

/** Told when the user ticks or unticks a month of the class pack. */
public interface ScheduleSelectionListener {
    void onScheduleSelected(ScheduleSlot schedule);
}
