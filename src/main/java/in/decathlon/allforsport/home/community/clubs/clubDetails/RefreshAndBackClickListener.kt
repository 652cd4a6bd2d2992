/*
 * Click handler that ignores which view was tapped and posts two events with no payload. It first
 * posts "refresh_club_list" on the clubs list bus, then "back_pressed" on the home feed bus.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import android.view.View
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.community.clubs.clubList.events.ClubsListEvents

object RefreshAndBackClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        ClubsListEvents.INSTANCE.post(
            ClubsListEvents.ClubsListEvent(
                "refresh_club_list",
                null
            )
        )
        HomeFeedEvents.INSTANCE.post(
            HomeFeedEvents.HomeFeedEventData(
                "back_pressed",
                null
            )
        )
    }
}
