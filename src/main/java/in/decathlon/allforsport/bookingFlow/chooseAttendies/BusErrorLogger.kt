/*
 * Logs errors from the attendee event-bus subscription through Timber at error level.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object BusErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
