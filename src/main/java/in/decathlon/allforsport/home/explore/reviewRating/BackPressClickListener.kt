/*
 * Turns any click on the view it is attached to into a "back_pressed" HomeFeedEvents post with no
 * payload.
 */
package `in`.decathlon.allforsport.home.explore.reviewRating

import android.view.View

import `in`.decathlon.allforsport.home.HomeFeedEvents

internal object BackPressClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData(
            "back_pressed", null))
    }
}
