/*
 * Injector for ClubDetailFragment: its nested factory receives the fragment and returns the
 * injector that fills its members.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragment;

public interface ClubDetailFragmentSubcomponent extends AndroidInjector<ClubDetailFragment> {
    interface
    ClubDetailFragmentSubcomponentBuilder extends AndroidInjector.Factory<ClubDetailFragment> {}
}
