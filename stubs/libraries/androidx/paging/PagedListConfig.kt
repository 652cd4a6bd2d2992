// Stand-in for paging-common-ktx / paging-runtime-ktx 2.x, which are not served here: the Config
// builder function and the toLiveData form that takes a whole PagedList.Config, handing on to
// paging-runtime's PagedList.Config.Builder and LivePagedListBuilder.
@file:JvmName("PagedListConfigKt")

package androidx.paging

import androidx.lifecycle.LiveData
import java.util.concurrent.Executor

@Suppress("FunctionName")
fun Config(
    pageSize: Int,
    prefetchDistance: Int = pageSize,
    enablePlaceholders: Boolean = true,
    initialLoadSizeHint: Int = pageSize * 3,
    maxSize: Int = PagedList.Config.MAX_SIZE_UNBOUNDED
): PagedList.Config = PagedList.Config.Builder()
    .setPageSize(pageSize)
    .setPrefetchDistance(prefetchDistance)
    .setEnablePlaceholders(enablePlaceholders)
    .setInitialLoadSizeHint(initialLoadSizeHint)
    .setMaxSize(maxSize)
    .build()

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    initialLoadKey: Key? = null,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null,
    fetchExecutor: Executor? = null
): LiveData<PagedList<Value>> {
    val builder = LivePagedListBuilder(this, config)
        .setInitialLoadKey(initialLoadKey)
        .setBoundaryCallback(boundaryCallback)
    fetchExecutor?.let { builder.setFetchExecutor(it) }
    return builder.build()
}
