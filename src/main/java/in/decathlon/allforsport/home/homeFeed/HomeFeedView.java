/*
 * Callbacks a home-feed screen implements so feed logic can drive it. They cover loading and empty
 * states, errors and alerts, and index-based updates, removals and refreshes of explore and
 * article entries, some of which also hand over the adapter to show them in. The interface holds
 * no state and fixes no call order.
 */
package in.decathlon.allforsport.home.homeFeed;

import in.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem;
import in.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem;

public interface HomeFeedView {
    public void setLoadingState(boolean customView, boolean isAnimationLoop, int view);

    /**
     * The explore and article list callbacks both pass two ints, an entry and the adapter of the
     * matching kind.
     */
    public void showExploreItemsAt(int s, int v, ExploreHomeFeedItem item, ExploreAdapter adapter);
    public void updateArticleList(int c, int v, ArticleHomeFeedItem item, CoreArticleAdapter adapter);

    public void showError(String message);

    public void showItemLike(int position, String holder, ExploreHomeFeedItem message);
    /**
     * Both booking callbacks take the same first five arguments; the details variant adds image
     * and location strings.
     */
    public void showBookingConfirmation(String eventId, int eventType, String eventTitle, String eventDesc, int imagePosition);
    public void showBookingDetails(String eventId, int eventType, String eventTitle, String eventDesc, int imagePosition, String eventImage, String eventLocation);
    public void showAlert(int position, String title, String message);
    void updateExploreItem(int position, String s, ExploreHomeFeedItem item);

    public void removeExploreItem(int message, ExploreHomeFeedItem item);

    public void updateArticleItem(int position, ArticleHomeFeedItem item);

    public void showEmptyState(boolean empty, String message);

    public void updateStatus(int position, String message);

    public void refreshExploreItem(int position, String status, ExploreHomeFeedItem item);
}
