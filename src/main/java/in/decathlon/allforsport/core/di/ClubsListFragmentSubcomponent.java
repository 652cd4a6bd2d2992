/*
 * Declares how a ClubsListFragment gets injected: the nested factory creates an AndroidInjector
 * for each given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment;

public interface ClubsListFragmentSubcomponent extends AndroidInjector<ClubsListFragment> {
    interface
    ClubsListFragmentSubcomponentBuilder extends AndroidInjector.Factory<ClubsListFragment> {}
}
