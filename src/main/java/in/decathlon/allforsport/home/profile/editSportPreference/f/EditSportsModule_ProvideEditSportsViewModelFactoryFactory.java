/*
 * A static helper that asks an EditSportsModule for its view-model factory and returns the result.
 * Dagger's Preconditions.checkNotNull throws if the module returns null, so callers never receive
 * a null factory. Nothing is cached: each call invokes the module again and gets a new factory.
 */
package in.decathlon.allforsport.home.profile.editSportPreference.f;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.editSportPreference.EditSportsViewModelFactory;

import dagger.internal.Preconditions;

public final class EditSportsModule_ProvideEditSportsViewModelFactoryFactory {
    public static EditSportsViewModelFactory get(EditSportsModule module, AppRepository2 repository, SchedulerProvider facade) {
        EditSportsViewModelFactory provideEditSportsViewModelFactory = module.provideEditSportsViewModelFactory(repository, facade);
        Preconditions.checkNotNull(provideEditSportsViewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return provideEditSportsViewModelFactory;
    }
}
