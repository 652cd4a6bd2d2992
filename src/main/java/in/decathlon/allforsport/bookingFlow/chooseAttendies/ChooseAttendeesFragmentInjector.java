/*
 * Sets the fragment's view model factory field directly, as an injection helper for
 * ChooseAttendeesFragment.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

public final class ChooseAttendeesFragmentInjector {

    public static void injectViewModelFactory(ChooseAttendeesFragment fragment, ChooseAttendeesViewModelFactory viewModelFactory) {
        fragment.viewModelChooseAttendeesViewModelFactory = viewModelFactory;
    }

}
