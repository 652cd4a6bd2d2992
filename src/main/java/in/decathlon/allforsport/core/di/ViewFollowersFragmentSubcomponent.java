/*
 * Declares a Dagger Android injector for ViewFollowersFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.community.followers.ViewFollowersFragment;

public interface ViewFollowersFragmentSubcomponent extends AndroidInjector<ViewFollowersFragment> {
    public interface Factory extends AndroidInjector.Factory<ViewFollowersFragment> {}
}
