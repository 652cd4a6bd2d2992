/*
 * Posts a "back_pressed" event with no payload to HomeFeedEvents on every click; one shared
 * instance, holding no state, serves as the toolbar's navigation listener.
 */
package in.decathlon.allforsport.home.community.notifications;

import android.view.View;

import in.decathlon.allforsport.home.HomeFeedEvents;

final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE = new BackClickListener();

    @Override
    public final void onClick(View it) {
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
    }
}
