/*
 * Screen callbacks on top of PresenterView: show search results or an empty state, finish with a
 * chosen location, and hide progress.
 */
package in.decathlon.allforsport.home.explore.userevents;

import in.decathlon.allforsport.core.base2.PresenterView;

import java.util.ArrayList;

public interface LocationSearchView extends PresenterView {
    void showNoResults();

    void showSearchResults(ArrayList<LocationItem> locations, boolean hasRecent);

    void finishWithLocation();

    void hideProgress();
}
