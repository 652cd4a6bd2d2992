package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment;

/**
 * Typed to JuniorExploreFragment; the nested Factory must keep that type argument.
 */
public interface JuniorExploreFragmentSubcomponent extends g.a.b<JuniorExploreFragment> {
    public interface Factory extends g.a.b.a<JuniorExploreFragment> {}
}
