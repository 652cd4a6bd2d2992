/*
 * Declares a Dagger Android injector for ViewPostFragment, with a nested Factory that creates one
 * per fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.viewpost.ViewPostFragment;

public interface ViewPostFragmentSubcomponent extends AndroidInjector<ViewPostFragment> {
    public interface Factory extends AndroidInjector.Factory<ViewPostFragment> {}
}
