/*
 * Process-wide bus that carries named junior-profile events between the screen and its presenter;
 * each event has a name and optional extras.
 */
package in.decathlon.allforsport.juniorProfile;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public class JuniorProfileEventBus extends RxBus<JuniorProfileEventBus.JuniorProfileEvent> {
    private static JuniorProfileEventBus instance;

    public static JuniorProfileEventBus getInstance() {
        // Created lazily on first use and then shared by every caller.
        if (instance == null) {
            instance = new JuniorProfileEventBus();
        }
        return instance;
    }

    public static class JuniorProfileEvent {
        private final Bundle extras;
        private final String name;

        /**
         * Extras may be null, as for confirm clicks; handlers that read extras need a non-null
         * bundle.
         */
        public JuniorProfileEvent(String name, Bundle extras) {
            this.name = name;
            this.extras = extras;
        }

        public Bundle getExtras() {
            return this.extras;
        }

        public String getName() {
            return this.name;
        }
    }
}
