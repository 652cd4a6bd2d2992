/*
 * Static setters that write a LocationTracker and a LoginViewModelFactory straight into fields of
 * a given LoginActivity; each call overwrites the previous value.
 */
package in.decathlon.allforsport.login;

import in.decathlon.allforsport.utils.LocationTracker;

public final class LoginActivityFieldSetter {
  public static void injectAuxService(LoginActivity instance, LocationTracker arg) {
    instance.locator = arg;
  }

  public static void injectLoginHelper(LoginActivity instance, LoginViewModelFactory arg) {
    instance.loginActivityViewModel = arg;
  }
}
