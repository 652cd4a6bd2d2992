/*
 * Static setters that write dependencies straight into CommunityFragment's package-visible fields:
 * setPresenter stores the view-model factory and setRouter stores the ShareLinkHelper, on a
 * fragment that must already exist.
 */
package in.decathlon.allforsport.home.community;

import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.home.CommunityViewModelFactory;

public final class CommunityFragmentInjector {

    public static void setPresenter(CommunityFragment fragment, CommunityViewModelFactory value) {
        fragment.communityListViewModelFactory = value;
    }

    public static void setRouter(CommunityFragment fragment, ShareLinkHelper value) {
        fragment.share = value;
    }

}
