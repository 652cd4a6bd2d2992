/*
 * Assigns the given view-model factory straight to the fragment's
 * createClubViewModelProviderFactory field, which must therefore be visible from this package.
 */
package in.decathlon.allforsport.home.community.clubs.createClub;

public final class CreateClubFragmentInjector {
    
    public static final void injectViewModelFactory(@org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragment fragment, @org.jetbrains.annotations.NotNull()
    in.decathlon.allforsport.home.community.clubs.createClub.CreateClubViewModelFactory viewModelFactory) {
        fragment.createClubViewModelProviderFactory = viewModelFactory;
    }
}
