/*
 * Error callback for reportPost: sets the given LiveData to false on any failure, assigning on the
 * main thread.
 */
package `in`.decathlon.allforsport.home.community.viewpost

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer

class ReportErrorConsumer(private val liveData: MutableLiveData<Boolean>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {

        liveData.value = false
    }
}
