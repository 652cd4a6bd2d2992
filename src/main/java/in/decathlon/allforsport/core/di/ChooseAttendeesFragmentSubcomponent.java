/*
 * Declares a Dagger Android injector for ChooseAttendeesFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragment;

public interface ChooseAttendeesFragmentSubcomponent extends dagger.android.AndroidInjector<ChooseAttendeesFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<ChooseAttendeesFragment> {}
}
