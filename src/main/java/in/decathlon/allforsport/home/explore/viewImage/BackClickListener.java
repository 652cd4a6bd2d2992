/*
 * Shared, stateless click handler that posts a "back_pressed" event with no payload through
 * HomeFeedEvents on every click.
 */
package in.decathlon.allforsport.home.explore.viewImage;

import android.view.View;

import in.decathlon.allforsport.home.HomeFeedEvents;

final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View it) {
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
    }

}
