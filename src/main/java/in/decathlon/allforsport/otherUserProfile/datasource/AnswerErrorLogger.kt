package `in`.decathlon.allforsport.otherUserProfile.datasource

import io.reactivex.functions.Consumer

/**
 * Failure handler for answer pages: passes the error to Timber.e only.
 */
internal object AnswerErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        timber.log.Timber.e(throwable)
    }
}
