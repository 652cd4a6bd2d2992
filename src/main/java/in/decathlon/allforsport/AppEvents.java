package in.decathlon.allforsport;

import in.decathlon.allforsport.core.rx.RxBus;

import io.reactivex.Flowable;

/**
 * App-wide events. BaseBus carries "the session token could not be refreshed": the screens that
 * observe it tell the user and send them back to login.
 */
public final class AppEvents {

    private AppEvents() {
    }

    public static final class BaseBus {
        private static final RxBus<BaseBusEvent> BUS = new RxBus<BaseBusEvent>() {
        };

        private BaseBus() {
        }

        public static void post(BaseBusEvent event) {
            BUS.post(event);
        }

        public static Flowable<BaseBusEvent> events() {
            return BUS.toFlowable();
        }

        public static Flowable<BaseBusEvent> observe() {
            return BUS.toFlowable();
        }
    }

    /**
     * Its content is not read: every event means the token refresh failed.
     */
    public static final class BaseBusEvent {
    }
}
