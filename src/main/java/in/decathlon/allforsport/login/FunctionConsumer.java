/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, so a function reference can serve
 * as a subscription callback; the function's result is discarded.
 */
package in.decathlon.allforsport.login;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Passes each value to a Kotlin function
final class FunctionConsumer implements Consumer {
   private final Function1 function;

   FunctionConsumer(Function1 function) {
      this.function = function;
   }

   @Override
   public final void accept(Object value) {
      this.function.invoke(value);
   }
}
