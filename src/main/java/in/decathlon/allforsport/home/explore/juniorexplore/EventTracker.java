/*
 * A single shared RxBus instance typed to TrackingEvent, where each TrackingEvent carries only the
 * event name passed to its constructor.
 */
package in.decathlon.allforsport.home.explore.juniorexplore;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class EventTracker extends RxBus<EventTracker.TrackingEvent> {
    public static final EventTracker INSTANCE = new EventTracker();

    /**
     * Private, so INSTANCE stays the only bus.
     */
    private EventTracker() {}

    public static final class TrackingEvent {
        private final String eventName;

        public TrackingEvent(String event, Bundle bundle) {
            this.eventName = event;
        }

        public final String getEventName() {
            return this.eventName;
        }
    }
}
