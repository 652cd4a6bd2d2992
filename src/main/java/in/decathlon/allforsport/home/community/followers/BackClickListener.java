/*
 * A shared stateless click listener that posts a back_pressed event to HomeFeedEvents; the
 * fragment's toolbar navigation icon uses its single static instance.
 */
package in.decathlon.allforsport.home.community.followers;

import android.view.View;

import in.decathlon.allforsport.home.HomeFeedEvents;

final class BackClickListener implements View.OnClickListener {
    public static final BackClickListener INSTANCE;

    @Override
    public final void onClick(View view) {
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
    }

    static {
        BackClickListener listener = new BackClickListener();
        INSTANCE = listener;
    }
}
