/*
 * Declares a Dagger Android injector for FilterFragment, with a Factory that creates one per
 * fragment.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.explore.search.FilterFragment;

public interface FilterFragmentSubcomponent extends AndroidInjector<FilterFragment> {
    public interface Factory extends AndroidInjector.Factory<FilterFragment> {}
}
