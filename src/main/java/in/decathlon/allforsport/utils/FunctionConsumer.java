/*
 * Adapts a Kotlin Function1 to an RxJava Consumer so that a function reference, such as
 * CountdownTimer's onTick wrapper, can be passed to subscribe(). Each item is handed straight to
 * the function.
 */
package in.decathlon.allforsport.utils;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer implements Consumer {
    private final Function1 function;

    FunctionConsumer(Function1 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        // The function's result goes to Intrinsics.checkNotNullExpressionValue and is otherwise discarded.
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(t), "invoke(...)");
    }
}
