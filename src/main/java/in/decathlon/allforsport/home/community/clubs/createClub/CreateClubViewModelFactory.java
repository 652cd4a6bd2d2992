/*
 * Builds CreateClubViewModel instances for the ViewModelProvider from the repository and
 * schedulers given at construction.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

public final class CreateClubViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {
    private final in.decathlon.allforsport.common.repo.TribeRepository tribeRepository;
    private final in.decathlon.allforsport.core.rx.SchedulerProvider schedulers;
    
    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public <T extends androidx.lifecycle.ViewModel>T create(@org.jetbrains.annotations.NotNull()
    java.lang.Class<T> modelClass) {
        // The check accepts CreateClubViewModel and any of its supertypes, so ViewModel.class also
        // passes and gets a CreateClubViewModel; an unrelated class throws
        // IllegalArgumentException.
        if (!modelClass.isAssignableFrom(CreateClubViewModel.class)) {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        // The unchecked cast holds because of the check above.
        return (T) new CreateClubViewModel(tribeRepository, schedulers);
    }
    
    public CreateClubViewModelFactory(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.common.repo.TribeRepository tribeRepository, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.core.rx.SchedulerProvider schedulers) {
        super();
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;
    }
}
