/*
 * Logs each error from the phone input stream to Timber.
 */
package `in`.decathlon.allforsport.login

import rx.functions.Action1
import timber.log.Timber

/**
 * Logs errors from phone input.
 */
internal object PhoneInputErrorLogger : Action1<Throwable> {

    override fun call(throwable: Throwable) {
        Timber.e(throwable)
    }
}
