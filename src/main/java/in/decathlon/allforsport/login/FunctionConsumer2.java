/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer: each accepted item goes to the
 * function, and a null result throws instead of being ignored.
 */
package in.decathlon.allforsport.login;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FunctionConsumer2
implements Consumer {
    private final Function1 function;

    FunctionConsumer2(Function1 function1) {
        this.function = function1;
    }

    @Override
    public final void accept(Object t) {
        Intrinsics.checkNotNullExpressionValue(this.function.invoke(t), "invoke(...)");
    }
}
