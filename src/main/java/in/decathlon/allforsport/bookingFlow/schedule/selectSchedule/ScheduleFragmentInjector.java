/*
 * Sets the fragment's viewModelFactory field directly, so it must run before the fragment first
 * uses that factory.
 */
package in.decathlon.allforsport.bookingFlow.schedule.selectSchedule;

public final class ScheduleFragmentInjector {
    public static void injectViewModelFactory(SelectScheduleFragment scheduleFragment, ScheduleViewModelFactory viewModelFactory) {
        scheduleFragment.viewModelFactory = viewModelFactory;
    }
}
