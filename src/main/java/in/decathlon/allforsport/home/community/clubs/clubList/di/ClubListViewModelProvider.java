/*
 * Supplies ClubListViewModelFactory through Dagger's Factory interface. get() asks each Provider
 * for a repository and a scheduler provider, then calls the module through the static helper. The
 * helper rejects a null result, so a module method returning null fails at injection time rather
 * than later.
 */
package in.decathlon.allforsport.home.community.clubs.clubList.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubListViewModelFactory;

import javax.inject.Provider;

public final class ClubListViewModelProvider implements Factory<in.decathlon.allforsport.home.community.clubs.clubList.ClubListViewModelFactory> {
    private final in.decathlon.allforsport.home.community.clubs.clubList.di.ClubListModule module;
    private final Provider<TribeRepository> tribeRepositoryProvider;
    private final Provider<SchedulerProvider> schedulersProvider;

    public ClubListViewModelProvider(ClubListModule module, Provider<TribeRepository> tribeRepositoryProvider,
            Provider<SchedulerProvider> schedulersProvider) {
        this.module = module;
        this.tribeRepositoryProvider = tribeRepositoryProvider;
        this.schedulersProvider = schedulersProvider;
    }
    
    @java.lang.Override()
    public in.decathlon.allforsport.home.community.clubs.clubList.ClubListViewModelFactory get() {
        // The Providers are queried on every get(), so each call may receive different instances
        // depending on how they are scoped.
        return provideViewModel(module, tribeRepositoryProvider.get(), schedulersProvider.get());
    }

    public static ClubListViewModelFactory provideViewModel(ClubListModule module, TribeRepository tribeRepository,
            SchedulerProvider schedulers) {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module returns null.
        return Preconditions.checkNotNull(module.provideViewModel(tribeRepository, schedulers),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
