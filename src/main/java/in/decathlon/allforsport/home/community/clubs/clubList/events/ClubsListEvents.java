package in.decathlon.allforsport.home.community.clubs.clubList.events;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

/** One app-wide bus for the clubs list: "refresh_club_list" after a club is created, joined or left. */
public final class ClubsListEvents extends RxBus<ClubsListEvents.ClubsListEvent> {
    public static final ClubsListEvents INSTANCE = new ClubsListEvents();

    public static final class ClubsListEvent {
        private final String event;
        private final Bundle bundle;

        public ClubsListEvent(String event, Bundle bundle) {
            this.event = event;
            this.bundle = bundle;
        }

        public String getEvent() {
            return event;
        }

        public Bundle getBundle() {
            return bundle;
        }
    }

    private ClubsListEvents() {
    }
}
