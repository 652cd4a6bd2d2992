/*
 * Hands ViewModelProvider a ClubListViewModel built from the repository and schedulers given to
 * the constructor. Because create accepts only ClubListViewModel, the fragment's ViewModelProvider
 * call always gets a model wired to the injected dependencies.
 */
package in.decathlon.allforsport.home.community.clubs.clubList;

/**
 * Builds ClubListViewModel from the injected repository and schedulers.
 */
public final class ClubListViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    private final in.decathlon.allforsport.common.repo.TribeRepository tribeRepository;
    private final in.decathlon.allforsport.core.rx.SchedulerProvider schedulers;

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public <T extends androidx.lifecycle.ViewModel>T create(@org.jetbrains.annotations.NotNull()
    java.lang.Class<T> modelClass) {
        // isAssignableFrom accepts ClubListViewModel itself or any of its supertypes, such as
        // ViewModel; any other requested class throws.
        if (!modelClass.isAssignableFrom(ClubListViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return (T) new ClubListViewModel(tribeRepository, schedulers);
    }

    public ClubListViewModelFactory(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.repo.TribeRepository tribeRepository, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.core.rx.SchedulerProvider schedulers) {
        super();
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }
}
