package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.search.CommunitySearchFragment;

/**
 * Typed to CommunitySearchFragment; the nested Factory must keep that type argument.
 */
public interface CommunitySearchFragmentSubcomponent extends g.a.b<CommunitySearchFragment> {
    public interface Factory extends g.a.b.a<CommunitySearchFragment> {}
}
