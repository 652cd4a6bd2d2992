/*
 * Holds one process-wide RxJava event bus for contact-verification events, created lazily by
 * Companion.getOrCreateInstance and read afterwards through the static INSTANCE field. Each event
 * pairs a required name with an optional Bundle payload and compares by value, so two events with
 * the same name and equal data are equal and hash alike.
 */
package in.decathlon.allforsport.login;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyContactEventBus
extends RxBus<VerifyContactEventBus.VerifyContactEvent> {
    /**
     * Stays null until the first getOrCreateInstance call; setInstance can also replace it
     * directly.
     */
    private static VerifyContactEventBus INSTANCE;
    public static final Companion Companion = new Companion(null);

    private VerifyContactEventBus() {
    }

    /**
     * Marker overload used by the Companion; it only delegates to the private constructor.
     */
    public VerifyContactEventBus(DefaultConstructorMarker marker) {
        this();
    }

    public static final VerifyContactEventBus getInstance() {
        return INSTANCE;
    }

    public static final void setInstance(VerifyContactEventBus verifyContactEventBus) {
        INSTANCE = verifyContactEventBus;
    }

    public static final class VerifyContactEvent {
        private final Bundle data;
        private final String event;

        /**
         * The name is checked non-null at once, while the Bundle may be null when an event carries
         * no data.
         */
        public VerifyContactEvent(String event, Bundle bundle) {
            Intrinsics.checkNotNullParameter(event, "event");
            this.event = event;
            this.data = bundle;
        }

        public final Bundle getData() {
            return this.data;
        }

        public final String getEvent() {
            return this.event;
        }

        @Override
        public boolean equals(Object object) {
            if (this != object) {
                if (object instanceof VerifyContactEvent) {
                    VerifyContactEvent other = (VerifyContactEvent)object;
                    if (Intrinsics.areEqual(this.event, other.event) && Intrinsics.areEqual(this.data, other.data)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String event = this.event;
            // A null field contributes 0, so an event with no Bundle hashes to its name's hash
            // times 31, e.g. a name hash of 5 gives 155.
            int dataHash = 0;
            int eventHash = event != null ? event.hashCode() : 0;
            Bundle bundle = this.data;
            if (bundle != null) {
                dataHash = bundle.hashCode();
            }
            return eventHash * 31 + dataHash;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("VerifyContactEvents(event=");
            stringBuilder.append(this.event);
            stringBuilder.append(", data=");
            stringBuilder.append(this.data);
            stringBuilder.append(")");
            return stringBuilder.toString();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final VerifyContactEventBus getInstance(Companion companion) {
            return VerifyContactEventBus.getInstance();
        }

        public final VerifyContactEventBus getOrCreateInstance() {
            // Locks on this Companion so that concurrent first calls through the shared Companion
            // field build at most one bus.
            synchronized (this) {
                if (Companion.getInstance(this) == null) {
                    VerifyContactEventBus.setInstance(new VerifyContactEventBus(null));
                }
                VerifyContactEventBus verifyContactEventBus = VerifyContactEventBus.getInstance();
                // After the creation step INSTANCE should be set, but if it is null here the
                // helper throws, and the throw null after it is never reached.
                if (verifyContactEventBus != null) {
                    return verifyContactEventBus;
                }
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                throw null;
            }
        }
    }

}
