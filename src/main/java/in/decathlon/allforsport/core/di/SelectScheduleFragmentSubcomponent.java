package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.SelectScheduleFragment;

/**
 * Typed to SelectScheduleFragment; the nested Factory must keep that type argument.
 */
public interface SelectScheduleFragmentSubcomponent extends g.a.b<SelectScheduleFragment> {
    public interface Factory extends g.a.b.a<SelectScheduleFragment> {}
}
