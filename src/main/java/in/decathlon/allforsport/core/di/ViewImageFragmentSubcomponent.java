/*
 * Declares a Dagger Android injector for ViewImageFragment, with a nested Factory that creates one
 * per fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.viewImage.ViewImageFragment;

public interface ViewImageFragmentSubcomponent extends AndroidInjector<ViewImageFragment> {
    public interface Factory extends AndroidInjector.Factory<ViewImageFragment> {}
}
