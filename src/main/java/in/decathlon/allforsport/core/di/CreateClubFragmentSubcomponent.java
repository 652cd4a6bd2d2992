/*
 * AndroidInjector for CreateClubFragment; the nested factory's create takes the fragment and
 * returns the matching injector.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragment;

public interface CreateClubFragmentSubcomponent extends AndroidInjector<CreateClubFragment> {
    interface
    CreateClubFragmentSubcomponentBuilder extends AndroidInjector.Factory<CreateClubFragment> {}
}
