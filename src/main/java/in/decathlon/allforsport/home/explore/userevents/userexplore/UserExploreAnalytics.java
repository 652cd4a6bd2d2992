/*
 * Shared event stream for explore analytics, typed to AnalyticsEvent through RxBus. The private
 * constructor makes INSTANCE the only instance.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

/**
 * Singleton class
 */


public final class UserExploreAnalytics extends RxBus<UserExploreAnalytics.AnalyticsEvent> {

    public final static UserExploreAnalytics INSTANCE = new UserExploreAnalytics();

    private UserExploreAnalytics() {
    }

    /**
     * Immutable: the event name is set once in the constructor and read through getEvent.
     */
    public final static class AnalyticsEvent {
        private final String event;

        public AnalyticsEvent(String event, Bundle params) {
            this.event = event;
        }

        public final String getEvent() {
            return event;
        }

    }


}
