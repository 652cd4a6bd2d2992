package in.decathlon.allforsport.core.analytics;

import android.content.Context;

import i.b.i_2;

/**
 * Singleton to publish Analytics event through it.
 */
public class AnalyticsBus {

    private static AnalyticsBus instance;
    private i.b.c0.a<AnalyticsEvent> eventSubject = i.b.c0.a.L();
    private i.b.c0.a<KeyValue> keyValueSubject = i.b.c0.a.L();

    private AnalyticsBus(Context context) {

    }

    /**
     * Creates the shared instance lazily on the first call. Later calls return that same instance
     * and ignore the context they pass.
     */
    public static AnalyticsBus getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsBus(context);
        }
        return instance;
    }

    /**
     * This will be used to listen to streams incoming AnalyticsModel events.
     */
    public i_2<AnalyticsEvent> getEvents() {
        return eventSubject;
    }

    /**
     * This will be used to listen to streams incoming Key-Values.
     */
    public i_2<KeyValue> getKeyValues() {
        return keyValueSubject;
    }

    /**
     * Publish AnalyticsModel events on this bus.
     */
    public void publish(AnalyticsEvent event) {
        // Every caller of getInstance shares this stream, so events from all screens reach the
        // same subscribers.
        eventSubject.c(event);
    }

    /**
     * Publish KeyValue pairs to global Analytics.
     */
    public void publishKeyValue(KeyValue keyValue) {
        keyValueSubject.c(keyValue);
    }
}
