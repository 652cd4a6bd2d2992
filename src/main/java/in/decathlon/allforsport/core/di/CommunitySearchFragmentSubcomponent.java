/*
 * Declares a Dagger Android injector for CommunitySearchFragment, with a nested Factory that
 * creates one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.community.search.CommunitySearchFragment;

public interface CommunitySearchFragmentSubcomponent extends AndroidInjector<CommunitySearchFragment> {
    public interface Factory extends AndroidInjector.Factory<CommunitySearchFragment> {}
}
