package `in`.decathlon.allforsport.otherUserProfile.datasource

import i.b.w.d_2

/**
 * Failure handler for post pages: passes the error to q.a.a.c only.
 */
internal object PostErrorLogger : d_2<Throwable> {
    override fun d(throwable: Throwable) {
        q.a.a.c(throwable)
    }
}
