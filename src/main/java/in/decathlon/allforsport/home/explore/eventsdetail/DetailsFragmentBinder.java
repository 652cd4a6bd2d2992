/*
 * Injects dependencies into a DetailsFragment by assigning its fields directly: one method sets
 * the view model factory and the other sets the share link helper.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import in.decathlon.allforsport.utils.ShareLinkHelper;

public final class DetailsFragmentBinder {

    public static void setFragmentEvents(DetailsFragment detailsFragment, EventsDetailViewModelFactory eventsDetailViewModelFactory) {
        detailsFragment.viewModelDetailsDataModelFactory = eventsDetailViewModelFactory;
    }

    public static void setFragmentState(DetailsFragment detailsFragment, ShareLinkHelper shareLinkHelper) {
        detailsFragment.shareLink = shareLinkHelper;
    }
}
