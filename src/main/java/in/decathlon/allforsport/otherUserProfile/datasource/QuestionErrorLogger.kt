package `in`.decathlon.allforsport.otherUserProfile.datasource

import i.b.w.d_2

/**
 * Failure handler for question pages: passes the error to q.a.a.c only.
 */
internal object QuestionErrorLogger : d_2<Throwable> {
    override fun d(throwable: Throwable) {
        q.a.a.c(throwable)
    }
}
