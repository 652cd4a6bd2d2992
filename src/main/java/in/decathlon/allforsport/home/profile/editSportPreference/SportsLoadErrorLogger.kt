/*
 * Logs through Timber any failure while decoding the user's stored sports.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import io.reactivex.functions.Consumer

import timber.log.Timber

object SportsLoadErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
