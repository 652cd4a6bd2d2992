/*
 * Shared, stateless navigation click handler that posts a back_pressed event with no payload to
 * HomeFeedEvents. Whoever listens decides what going back means.
 */
package in.decathlon.allforsport.home.profile.editSportPreference;

import android.view.View;

import in.decathlon.allforsport.home.HomeFeedEvents;

final class BackClickListener implements View.OnClickListener
{
    public static final BackClickListener INSTANCE = new BackClickListener();

    BackClickListener()
    {
    }

    @Override
    public final void onClick(View view)
    {
        HomeFeedEvents.INSTANCE.post(new HomeFeedEvents.HomeFeedEventData("back_pressed", null));
    }
}
