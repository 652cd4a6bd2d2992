/*
 * Single RxBus instance for choose-attendees events, each made of a required event name and an
 * optional Bundle.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseAttendeesEvents extends RxBus<ChooseAttendeesEvents.ChooseAttendeesEvent> {

    public static final ChooseAttendeesEvents INSTANCE = new ChooseAttendeesEvents();

    /**
     * Private, so INSTANCE is the only bus.
     */
    private ChooseAttendeesEvents() {
    }

    public static final class ChooseAttendeesEvent {
        private final String event;
        private final Bundle bundle;

        public final Bundle getBundle() {
            return this.bundle;
        }

        public final String getEvent() {
            return this.event;
        }

        /**
         * Throws NullPointerException for a null event name; bundle may be null.
         */
        public ChooseAttendeesEvent(String event, Bundle bundle) {
            Intrinsics.checkNotNullParameter(event, "event");
            this.event = event;
            this.bundle = bundle;
        }
    }
}
