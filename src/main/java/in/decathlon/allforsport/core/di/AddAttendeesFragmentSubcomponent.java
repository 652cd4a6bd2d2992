/*
 * Declares a Dagger Android injector for AddAttendeesFragment, with a nested Factory that builds
 * one per fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragment;

public interface AddAttendeesFragmentSubcomponent extends dagger.android.AndroidInjector<AddAttendeesFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<AddAttendeesFragment> {}
}
