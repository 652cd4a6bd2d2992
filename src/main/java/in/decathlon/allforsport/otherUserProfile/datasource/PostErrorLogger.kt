package `in`.decathlon.allforsport.otherUserProfile.datasource

import io.reactivex.functions.Consumer

/**
 * Failure handler for post pages: passes the error to Timber.e only.
 */
internal object PostErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
