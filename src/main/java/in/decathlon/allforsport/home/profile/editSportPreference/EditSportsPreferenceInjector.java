/*
 * Assigns a supplied view model factory to the sports preference fragment's public field, so an
 * injector can provide it from outside.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

public final class EditSportsPreferenceInjector
{
    public static void injectViewModelFactory(EditSportsPreferenceFragment editSportPreferenceFragment, EditSportsViewModelFactory latestEvents)
    {
        editSportPreferenceFragment.viewModelFactory = latestEvents;
    }
}
