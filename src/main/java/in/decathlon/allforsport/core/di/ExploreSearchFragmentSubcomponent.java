package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.search.ExploreSearchFragment;

/**
 * Typed to ExploreSearchFragment; the nested Factory must keep that type argument.
 */
public interface ExploreSearchFragmentSubcomponent extends g.a.b<ExploreSearchFragment> {
    public interface Factory extends g.a.b.a<ExploreSearchFragment> {}
}
