package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.search.FilterFragment;

/**
 * Typed to FilterFragment; the nested Factory must keep that type argument.
 */
public interface FilterFragmentSubcomponent extends g.a.b<FilterFragment> {
    public interface Factory extends g.a.b.a<FilterFragment> {}
}
