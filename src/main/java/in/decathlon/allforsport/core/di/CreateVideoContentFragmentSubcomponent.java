/*
 * Declares a Dagger Android injector for CreateVideoContentFragment, and a nested Factory that
 * creates one bound to a given fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;
import in.decathlon.allforsport.home.community.create.CreateVideoContentFragment;

public interface CreateVideoContentFragmentSubcomponent extends AndroidInjector<CreateVideoContentFragment> {
    public interface Factory extends AndroidInjector.Factory<CreateVideoContentFragment> {}
}
