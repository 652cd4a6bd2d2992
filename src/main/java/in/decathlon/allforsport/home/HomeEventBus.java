/*
 * Provides a single app-wide bus for home-screen events, each made of an event name and an
 * optional Bundle payload. The private constructor leaves the static instance as the only bus, so
 * every poster and subscriber meets on it.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

import kotlin.jvm.internal.Intrinsics;

public final class HomeEventBus extends RxBus<HomeEventBus.HomeEvent> {
  public static final HomeEventBus instance = new HomeEventBus();

  private HomeEventBus() {
  }

  public static final class HomeEvent {
    private final String event;
    private final Bundle bundle;

    public final Bundle getBundle() {
      return this.bundle;
    }

    public final String getEvent() {
      return this.event;
    }

    /**
     * The event name must be non-null, or the check throws. The bundle may be null, as it is for
     * the scroll_top and junior_create posts.
     */
    public HomeEvent(String event, Bundle bundle) {
      Intrinsics.checkNotNullParameter(event, "event");



      this.event = event;
      this.bundle = bundle;
    }
  }
}
