/*
 * Observer of NetworkState whose onChanged does nothing with any state it receives.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import androidx.lifecycle.Observer
import `in`.decathlon.allforsport.home.explore.paging.NetworkState

object NoOpFeedObserverAlt: Observer<NetworkState> {
    override fun onChanged(t: NetworkState) {}
}
