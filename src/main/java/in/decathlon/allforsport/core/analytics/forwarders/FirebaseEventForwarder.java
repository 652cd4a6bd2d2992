/*
 * Sends analytics events to Firebase Analytics as logged events and registration profiles as user
 * properties. The constructor starts two RxJava pipelines that filter, call a receive hook on the
 * raw item, convert it and push it. Items of other types become placeholders named Junk, which the
 * push methods skip. Event parameters pass through toBundle and putValue, which copy only the
 * value types handled there. Profile maps become one string user property per entry, whatever the
 * request type.
 */
package in.decathlon.allforsport.core.analytics.forwarders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.observers.DisposableObserver;

import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.KeyValue;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.profiles.RegistrationRequest;

import java.util.HashMap;

public class FirebaseEventForwarder extends Forwarder<AnalyticsEvents, RegistrationRequest> {

    private final AnalyticsBus eventBus;
    /**
     * May be null; pushEvent and pushProfile then do nothing.
     */
    private final FirebaseAnalytics firebase;

    public FirebaseEventForwarder(Context context) {

        this.eventBus = AnalyticsBus.getInstance(context);
        this.firebase = FirebaseAnalytics.getInstance(context);
        // These are overridable checks called from the constructor, so overrides run before
        // subclass fields are set.
        if (shouldSubscribeEvents()) {
            subscribeEvents();
        }
        if (shouldSubscribeProfiles()) {
            subscribeProfiles();
        }
    }

    private Bundle toBundle(HashMap<String, Object> params) {
        // A null or empty map gives null, which pushEvent sends as an event without parameters.
        if (params == null || params.isEmpty()) return null;
        else {
            Bundle bundle = new Bundle();
            for (String key : params.keySet()) {
                // A key mapped to null matches no instanceof in putValue and is left out.
                putValue(key, params.get(key), bundle);
            }
            return bundle;
        }
    }

    // Values of unsupported types are skipped
    private void putValue(String key, Object value, Bundle bundle) {
        // Example: a String, an Integer 3 and a Float 1.5 keep the first two as string and int
        // entries and skip the Float.
        try {
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The CheckResult suppression covers the unused observer that subscribeWith returns.
     */
    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        eventBus.getEvents().filter(this::filterEvent).
                doOnNext(this::onEventReceived).
                map(this::toEvent).
                subscribeWith(new DisposableObserver<AnalyticsEvents>() {
                    @Override
                    public void onNext(AnalyticsEvents event) {
                        pushEvent(event);
                    }

                    // After an error RxJava ends this subscription, so later events are not
                    // logged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void subscribeProfiles() {
        eventBus.getKeyValues().
                filter(this::filterProfile).
                doOnNext(this::onProfileReceived).
                map(this::toProfile).subscribeWith(new DisposableObserver<RegistrationRequest>() {
            @Override
            public void onNext(RegistrationRequest profile) {
                pushProfile(profile);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    protected void pushEvent(AnalyticsEvents event) {
        if (firebase != null) {
            if ("Junk".equals(event.name)) {
                return;
            }
            Bundle bundle = toBundle(event.params);
            // A map holding only unsupported values yields an empty bundle, which is also logged
            // as null.
            if (bundle == null || bundle.isEmpty()) {
                firebase.logEvent(event.name, null);
            } else firebase.logEvent(event.name, bundle);
        }
    }

    protected void pushProfile(RegistrationRequest profile) {
        if (firebase != null) {
            if ("Junk".equals(profile.key)) {
                return;
            }
            // The request type is not read here; any non-placeholder request with a non-empty map
            // is written.
            if (profile.value == null || profile.value.isEmpty()) return;
            for (String key : profile.value.keySet()) {
                // String.valueOf turns each value into text, so Boolean true becomes the text true
                // and a null value becomes the text null.
                firebase.setUserProperty(key, String.valueOf(profile.value.get(key)));
            }
        }
    }

    // Events of other types become a junk placeholder that is never pushed
    protected AnalyticsEvents toEvent(AnalyticsEvent event) {
        if (event instanceof AnalyticsEvents) return (AnalyticsEvents) event;
        else return new AnalyticsEvents("Junk", null);
    }

    /**
     * Other key-value items become a placeholder keyed Junk with a null map and type 401.
     */
    protected RegistrationRequest toProfile(KeyValue keyValue) {
        if (keyValue instanceof RegistrationRequest) return (RegistrationRequest) keyValue;
        else return new RegistrationRequest("Junk", null, 401);
    }

    protected boolean filterEvent(AnalyticsEvent event) {
        return true;
    }

    protected boolean filterProfile(KeyValue keyValue) {
        return true;
    }

    public boolean shouldSubscribeEvents() {
        return true;
    }

    public void onEventReceived(AnalyticsEvent event) {
    }

    public void onProfileReceived(KeyValue keyValue) {
    }

    public boolean shouldSubscribeProfiles() {
        return true;
    }
}
