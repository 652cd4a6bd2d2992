/*
 * Logs each error it receives at debug level under a fixed Timber tag, as one shared instance.
 */
package in.decathlon.allforsport.login;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogger<T> implements Consumer<Throwable> {
   public static final ErrorLogger instance = new ErrorLogger();

   @Override
   public final void accept(Throwable it) {
      Timber.tag("LoginOTPFragment").d(it, "L:103");
   }
}
