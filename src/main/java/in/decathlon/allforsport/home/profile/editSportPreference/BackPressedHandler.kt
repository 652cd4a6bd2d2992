/*
 * Forwards a finished sport preference save as two app events: a back-pressed feed event, then a
 * user-sports-changed home event.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import io.reactivex.functions.Consumer

import `in`.decathlon.allforsport.home.HomeEventBus
import `in`.decathlon.allforsport.home.HomeFeedEvents

object BackPressedHandler : Consumer<Int> {
    /**
     * The Int from the local user info update is ignored, so any success, including zero, posts
     * both events.
     */
    override fun accept(t: Int) {
        HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))

        HomeEventBus.instance.post(
            HomeEventBus.HomeEvent("user_sports_changed", null)
        )
    }
}
