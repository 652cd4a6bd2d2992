/*
 * Declares a Dagger Android injector for CommunityFragment, with a nested Factory that creates one
 * per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.community.CommunityFragment;

public interface CommunityFragmentSubcomponent extends AndroidInjector<CommunityFragment> {
    public interface Factory extends AndroidInjector.Factory<CommunityFragment> {}
}
