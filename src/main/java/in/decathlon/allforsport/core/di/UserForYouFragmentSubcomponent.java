/*
 * Declares a Dagger Android injector for UserForYouFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment;

public interface UserForYouFragmentSubcomponent extends AndroidInjector<UserForYouFragment> {
    public interface Factory extends AndroidInjector.Factory<UserForYouFragment> {}
}
