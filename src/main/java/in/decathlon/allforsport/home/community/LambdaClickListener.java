/*
 * Click handler whose whole behaviour lives in the Function1 given at construction.
 */
package in.decathlon.allforsport.home.community;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Adapts a Kotlin function to a click listener.
final class LambdaClickListener implements View.OnClickListener {
    private final Function1 function;

    @Override
    public final void onClick(View p0) {
        // The clicked view is the function's only argument; a null return makes the check below
        // throw a NullPointerException.
        Object result = this.function.invoke(p0);
        Intrinsics.checkNotNullExpressionValue(result, "invoke(...)");
    }

    LambdaClickListener(Function1 function) {
        super();
        this.function = function;
    }
}
