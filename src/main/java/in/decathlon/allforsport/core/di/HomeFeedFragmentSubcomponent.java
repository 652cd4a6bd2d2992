package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.homeFeed.HomeFeedFragment;

/**
 * Typed to HomeFeedFragment; the nested Factory must use that same type.
 */
public interface HomeFeedFragmentSubcomponent extends g.a.b<HomeFeedFragment> {
    public interface Factory extends g.a.b.a<HomeFeedFragment> {}
}
