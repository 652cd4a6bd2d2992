/*
 * Static helpers that assign a ClubViewModelFactory and a ShareLinkHelper straight into a
 * ClubDetailFragment's fields, holding no state of their own.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class ClubDetailFragmentInjector {
    public static void injectViewModelFactory(ClubDetailFragment instance, ClubViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectSettings(ClubDetailFragment instance, ShareLinkHelper shareHelper) {
        instance.shareHelper = (shareHelper);
    }
}
