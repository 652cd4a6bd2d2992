/*
 * Declares a Dagger Android injector for SelectTicketFragment, and a Factory that creates one
 * bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketFragment;

public interface SelectTicketFragmentSubcomponent extends dagger.android.AndroidInjector<SelectTicketFragment> {
    public interface Factory extends dagger.android.AndroidInjector.Factory<SelectTicketFragment> {}
}
