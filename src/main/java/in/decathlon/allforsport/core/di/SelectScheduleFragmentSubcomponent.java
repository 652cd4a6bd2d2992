/*
 * Declares a Dagger Android injector for SelectScheduleFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.SelectScheduleFragment;

public interface SelectScheduleFragmentSubcomponent extends dagger.android.AndroidInjector<SelectScheduleFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<SelectScheduleFragment> {}
}
