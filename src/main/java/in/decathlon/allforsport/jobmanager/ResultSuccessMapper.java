/*
 * Final step of the worker's Rx chain: turns the completion signal into a successful worker result
 * and ignores the value.
 */
package in.decathlon.allforsport.jobmanager;

import androidx.work.ListenableWorker;

import io.reactivex.functions.Function;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class ResultSuccessMapper<T, R> implements Function<Unit, ListenableWorker.Result> {
    /**
     * The mapper holds no state, so this one shared instance serves every chain.
     */
    public static final ResultSuccessMapper INSTANCE = new ResultSuccessMapper();

    ResultSuccessMapper() {
    }

    @Override
    public final ListenableWorker.Result apply(Unit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ListenableWorker.Result.success();
    }
}
