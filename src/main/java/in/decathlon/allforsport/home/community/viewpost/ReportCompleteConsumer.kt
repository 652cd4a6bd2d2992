package `in`.decathlon.allforsport.home.community.viewpost

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import l.j0

/**
 * Any successful response marks the report as done, and its contents are ignored. It sets value
 * directly, so it relies on reportPost observing on the main scheduler.
 */
class ReportCompleteConsumer(val liveData: MutableLiveData<Boolean>) : Consumer<j0> {
    override fun accept(t: j0) {
        liveData.value = true
    }
}
