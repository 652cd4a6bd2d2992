/*
 * Stateless click handler that posts a back_pressed event with no payload on HomeFeedEvents.
 * JuniorProfileMoreFragment uses its single instance as the toolbar navigation listener.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import android.view.View;

import in.decathlon.allforsport.home.HomeFeedEvents;

final class BackNavigationListener implements View.OnClickListener {

  public static final BackNavigationListener INSTANCE = new BackNavigationListener();

  @Override
  public final void onClick(View view) {
      HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
  }

}
