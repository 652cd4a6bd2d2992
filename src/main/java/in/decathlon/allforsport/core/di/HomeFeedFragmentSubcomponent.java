/*
 * Declares a Dagger Android injector for HomeFeedFragment, with a Factory that creates one per
 * fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.homeFeed.HomeFeedFragment;

public interface HomeFeedFragmentSubcomponent extends AndroidInjector<HomeFeedFragment> {
    public interface Factory extends AndroidInjector.Factory<HomeFeedFragment> {}
}
