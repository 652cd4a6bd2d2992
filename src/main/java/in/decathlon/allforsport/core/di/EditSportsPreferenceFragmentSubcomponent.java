/*
 * Declares a Dagger Android injector for EditSportsPreferenceFragment, together with a nested
 * Factory that creates one bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceFragment;

public interface EditSportsPreferenceFragmentSubcomponent extends AndroidInjector<EditSportsPreferenceFragment> {
    public interface Factory extends AndroidInjector.Factory<EditSportsPreferenceFragment> {}
}
