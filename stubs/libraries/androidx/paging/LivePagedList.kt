// Stand-in for paging-runtime-ktx 2.x (its LivePagedListKt), which is not served here: builds a
// LiveData of paged lists from a data source factory by handing on to paging-runtime's
// LivePagedListBuilder. A null fetch executor keeps the builder's own.
@file:JvmName("LivePagedListKt")

package androidx.paging

import androidx.lifecycle.LiveData
import java.util.concurrent.Executor

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    pageSize: Int,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> {
    val builder = LivePagedListBuilder(this, pageSize)
        .setInitialLoadKey(initialLoadKey)
        .setBoundaryCallback(boundaryCallback)
    fetchExecutor?.let { builder.setFetchExecutor(it) }
    return builder.build()
}
