/*
 * Gives an OtherUserProfileFragment its dependencies by writing its fields directly: the community
 * view-model factory goes into otherUserProfileProviderFactory and the share helper into share.
 * Each method sets one field on its own, so they can run in either order.
 */
package in.decathlon.allforsport.otherUserProfile;

import in.decathlon.allforsport.home.CommunityViewModelFactory;
import in.decathlon.allforsport.utils.ShareLinkHelper;

/**
 *
 * Injector responsible to set it's dependencies into {@link OtherUserProfileFragment}
 *
 */
public final class OtherUserProfileFragmentInjector {

    public static void setHomeData(OtherUserProfileFragment otherUserProfileFragment,
                                   CommunityViewModelFactory otherUserProfileProviderFactory) {
        otherUserProfileFragment.otherUserProfileProviderFactory = otherUserProfileProviderFactory;
    }

    public static void setProfileData(OtherUserProfileFragment otherUserProfileFragment, ShareLinkHelper shareHelper) {
        otherUserProfileFragment.share = shareHelper;
    }
}
