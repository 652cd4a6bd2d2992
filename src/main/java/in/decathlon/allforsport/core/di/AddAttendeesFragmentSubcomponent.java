package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragment;

/**
 * Typed to AddAttendeesFragment; the nested Factory must keep that type argument.
 */
public interface AddAttendeesFragmentSubcomponent extends g.a.b<AddAttendeesFragment> {
    public interface Factory extends g.a.b.a<AddAttendeesFragment> {}
}
