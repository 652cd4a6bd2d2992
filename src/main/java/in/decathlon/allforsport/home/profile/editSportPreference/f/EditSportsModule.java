/*
 * Builds a new EditSportsViewModelFactory from the given repository and scheduler provider on
 * every call. The class keeps no state of its own.
 */
package in.decathlon.allforsport.home.profile.editSportPreference.f;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.editSportPreference.EditSportsViewModelFactory;

public final class EditSportsModule {

    public final EditSportsViewModelFactory provideEditSportsViewModelFactory(AppRepository2 repository, SchedulerProvider facade) {
        return new EditSportsViewModelFactory(repository, facade);
    }
}
