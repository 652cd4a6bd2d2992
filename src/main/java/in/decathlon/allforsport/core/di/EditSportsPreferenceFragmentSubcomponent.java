package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceFragment;

/**
 * Typed to EditSportsPreferenceFragment; the nested Factory must use that same type.
 */
public interface EditSportsPreferenceFragmentSubcomponent extends g.a.b<EditSportsPreferenceFragment> {
    public interface Factory extends g.a.b.a<EditSportsPreferenceFragment> {}
}
