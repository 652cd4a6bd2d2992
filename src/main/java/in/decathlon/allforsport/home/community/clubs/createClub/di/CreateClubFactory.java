/*
 * Builds a CreateClubViewModelFactory by calling CreateClubModule.provideController with a
 * TribeRepository and SchedulerProvider, and throws if the module returns null, since the provider
 * must not yield null.
 */
package in.decathlon.allforsport.home.community.clubs.createClub.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.createClub.CreateClubViewModelFactory;

public final class CreateClubFactory {
    public static CreateClubViewModelFactory proxyProvideController(CreateClubModule instance, TribeRepository tr, SchedulerProvider sc) {
        CreateClubViewModelFactory provided = instance.provideController(tr, sc);
        Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
        return provided;
    }
}
