package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment;

/**
 * Typed to UserForYouFragment; the nested Factory must use that same type.
 */
public interface UserForYouFragmentSubcomponent extends g.a.b<UserForYouFragment> {
    public interface Factory extends g.a.b.a<UserForYouFragment> {}
}
