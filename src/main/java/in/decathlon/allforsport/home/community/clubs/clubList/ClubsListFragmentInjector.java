/*
 * Static setters that put a ShareLinkHelper and a ClubListViewModelFactory into a
 * ClubsListFragment's fields, called by the dependency injector after the fragment exists.
 */
package in.decathlon.allforsport.home.community.clubs.clubList;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ClubsListFragmentInjector {
    public static void injectShareHelper(ClubsListFragment fragment, ShareLinkHelper shareHelper) {
        fragment.shareHelper = shareHelper;
    }

    public static void injectViewModelProviderFactory(ClubsListFragment fragment, ClubListViewModelFactory factory) {
        fragment.viewModelProviderFactory = factory;
    }
}
