/*
 * Declares a Dagger Android injector for CreateContentFragment, with a nested Factory that creates
 * one per fragment instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.create.CreateContentFragment;

public interface CreateContentFragmentSubcomponent extends AndroidInjector<CreateContentFragment> {
    public interface Factory extends AndroidInjector.Factory<CreateContentFragment> {}
}
