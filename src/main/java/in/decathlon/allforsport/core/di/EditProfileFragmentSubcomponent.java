package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.editProfile.EditProfileFragment;

/**
 * Typed to EditProfileFragment; the nested Factory must keep that type argument.
 */
public interface EditProfileFragmentSubcomponent extends g.a.b<EditProfileFragment> {
    public interface Factory extends g.a.b.a<EditProfileFragment> {}
}
