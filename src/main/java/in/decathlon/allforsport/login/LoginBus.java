/*
 * Provides one lazily created, process-wide RxBus carrying LoginEvents, each a string event name
 * plus an optional Bundle payload. Callers reach the bus only through Companion.get(); the private
 * constructor blocks other instances. LoginEvents is a value type whose equality and hash combine
 * both fields, either of which may be null.
 */
package in.decathlon.allforsport.login;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class LoginBus extends RxBus<LoginBus.LoginEvents> {
   private static LoginBus instance;
   public static final LoginBus.LoginBusCompanion Companion = new LoginBus.LoginBusCompanion();

   private LoginBus() {
   }

   public static final class LoginEvents {
      private final String event;
      private final Bundle data;

      public LoginEvents(String event, Bundle data) {
         this.event = event;
         this.data = data;
      }

      public final String getEvent() {
         return this.event;
      }

      public final Bundle getData() {
         return this.data;
      }

      @Override
      public String toString() {
         return "LoginEvents(event=" + this.event + ", data=" + this.data + ")";
      }

      @Override
      public int hashCode() {
         String event = this.event;
         // The event hash times 31, plus the data hash, with a null field counting as 0; two
         // events with null event and null data both hash to 0.
         int result = (event != null ? event.hashCode() : 0) * 31;
         Bundle data = this.data;
         return result + (data != null ? data.hashCode() : 0);
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof LoginBus.LoginEvents) {
               LoginBus.LoginEvents events = (LoginBus.LoginEvents) other;
               if (equalOrBothNull(this.event, events.event) && equalOrBothNull(this.data, events.data)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      private static boolean equalOrBothNull(Object first, Object second) {
         return first == null ? second == null : first.equals(second);
      }
   }

   public static final class LoginBusCompanion {
      private LoginBusCompanion() {
      }

      public final LoginBus get() {
         // Locking on the single companion makes the check and the creation one step, so
         // concurrent first calls still share one bus.
         synchronized (this) {
            if (instance == null) {
               instance = new LoginBus();
            }

            return instance;
         }
      }
   }
}
