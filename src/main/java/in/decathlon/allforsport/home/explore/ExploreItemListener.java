/*
 * Callbacks that ExploreAdapter sends for card taps, like toggles and footer retries.
 */
package in.decathlon.allforsport.home.explore;

public interface ExploreItemListener {

  void onItemClicked(String eventId,int serviceType,EventsData data,int position);

  void onLikeToggled(int position, EventsData data);

  void onRetryClicked();
}
