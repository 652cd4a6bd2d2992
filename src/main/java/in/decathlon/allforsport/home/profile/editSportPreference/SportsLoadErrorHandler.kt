/*
 * Logs through Timber any failure while loading all sports and levels together.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import io.reactivex.functions.Consumer

import timber.log.Timber

object SportsLoadErrorHandler : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
