package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragment;

/**
 * Typed to OtherUserProfileFragment; the nested Factory must use that same type.
 */
public interface OtherUserProfileFragmentSubcomponent extends g.a.b<OtherUserProfileFragment> {
    public interface Factory extends g.a.b.a<OtherUserProfileFragment> {}
}
