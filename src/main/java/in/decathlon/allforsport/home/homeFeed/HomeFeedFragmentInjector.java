/*
 * Writes dependencies straight into HomeFeedFragment's fields: one method sets the view-model
 * factory, the other the share-link helper. Each only assigns the given object, with no null
 * check.
 */
package in.decathlon.allforsport.home.homeFeed;

import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.home.HomeViewModelFactory;

public final class HomeFeedFragmentInjector {
    public static final void injectHomeNavigator(HomeFeedFragment fragment, HomeViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }


    public static final void injectFeedPresenter(HomeFeedFragment fragment, ShareLinkHelper shareLinkHelper) {
        fragment.shareLink = shareLinkHelper;
    }
}
