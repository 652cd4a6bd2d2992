package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.CommunityFragment;

/**
 * Typed to CommunityFragment; the nested Factory must use that same type.
 */
public interface CommunityFragmentSubcomponent extends g.a.b<CommunityFragment> {
    public interface Factory extends g.a.b.a<CommunityFragment> {}
}
