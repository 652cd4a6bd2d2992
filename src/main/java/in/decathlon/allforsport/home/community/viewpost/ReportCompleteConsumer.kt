/*
 * Success callback for reportPost: sets the given LiveData to true by direct assignment, so it
 * must run on the main thread.
 */
package `in`.decathlon.allforsport.home.community.viewpost

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class ReportCompleteConsumer(val liveData: MutableLiveData<Boolean>) : Consumer<ResponseBody> {
    override fun accept(t: ResponseBody) {
        liveData.value = true
    }
}
