/*
 * Implements TopicFollowListener with a follow-change callback that does nothing.
 */
package `in`.decathlon.allforsport.home.community

internal object NoOpTopicsAdapterListener:
    TopicsAdapter.TopicFollowListener {
    override fun onFollowChanged(adapterPosition: Int, topic: String, follow: Boolean) {
        //no-op
    }
}
