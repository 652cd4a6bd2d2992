package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.followers.ViewFollowersFragment;

/**
 * Typed to ViewFollowersFragment; the nested Factory must keep that type argument.
 */
public interface ViewFollowersFragmentSubcomponent extends g.a.b<ViewFollowersFragment> {
    public interface Factory extends g.a.b.a<ViewFollowersFragment> {}
}
