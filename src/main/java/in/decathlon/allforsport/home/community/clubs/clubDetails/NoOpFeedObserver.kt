/*
 * NetworkState observer that ignores every change, for callers that must register an observer.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import androidx.lifecycle.Observer
import `in`.decathlon.allforsport.home.explore.paging.NetworkState

object NoOpFeedObserver: Observer<NetworkState> {
    override fun onChanged(t: NetworkState) {}
}
