/*
 * Logs failures from the device-contacts stream through Timber at error level.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object ContactsErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
