package in.decathlon.allforsport.core.analytics;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Singleton to publish Analytics event through it.
 */
public class AnalyticsBus {

    private static AnalyticsBus instance;
    private PublishSubject<AnalyticsEvent> eventSubject = PublishSubject.create();
    private PublishSubject<KeyValue> keyValueSubject = PublishSubject.create();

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
    public Observable<AnalyticsEvent> getEvents() {
        return eventSubject;
    }

    /**
     * This will be used to listen to streams incoming Key-Values.
     */
    public Observable<KeyValue> getKeyValues() {
        return keyValueSubject;
    }

    /**
     * Publish AnalyticsModel events on this bus.
     */
    public void publish(AnalyticsEvent event) {
        // Every caller of getInstance shares this stream, so events from all screens reach the
        // same subscribers.
        eventSubject.onNext(event);
    }

    /**
     * Publish KeyValue pairs to global Analytics.
     */
    public void publishKeyValue(KeyValue keyValue) {
        keyValueSubject.onNext(keyValue);
    }
}
