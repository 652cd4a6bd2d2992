package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.ExploreFragment;

/**
 * Typed to ExploreFragment; the nested Factory must keep that type argument.
 */
public interface ExploreFragmentSubcomponent extends g.a.b<ExploreFragment> {
    public interface Factory extends g.a.b.a<ExploreFragment> {}
}
