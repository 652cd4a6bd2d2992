/*
 * Rx error callback that logs each received throwable through Timber at error level.
 */
package `in`.decathlon.allforsport.home.community.viewpost

import io.reactivex.functions.Consumer
import timber.log.Timber

object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }
}
