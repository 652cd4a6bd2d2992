/*
 * Stores the injected view-model factory on the fragment before its view model is first built.
 */
package in.decathlon.allforsport.bookingFlow.addAttendees;

public final class AddAttendeesFragmentInjector {
    public static void injectViewModelFactory(AddAttendeesFragment fragment, AddAttendeesViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}
