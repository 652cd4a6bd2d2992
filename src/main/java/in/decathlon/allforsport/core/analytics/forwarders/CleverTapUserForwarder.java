/*
 * Forwards AnalyticsEvents and registration profiles from the shared analytics bus to CleverTap.
 * The constructor starts two RxJava pipelines that filter, call a receive hook on the raw item,
 * convert it and push it. Here conversion is a plain cast with no placeholder, so the push methods
 * forward every item they receive. The hooks default to accepting everything and are there to be
 * overridden.
 */
package in.decathlon.allforsport.core.analytics.forwarders;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.KeyValue;
import in.decathlon.allforsport.core.analytics.events.AnalyticsEvents;
import in.decathlon.allforsport.core.analytics.profiles.RegistrationRequest;

import java.util.Map;

public class CleverTapUserForwarder extends Forwarder<AnalyticsEvents, RegistrationRequest> {

    private final AnalyticsBus eventBus;
    /**
     * If null, neither push method sends anything.
     */
    private final CleverTapAPI cleverTap;

    public CleverTapUserForwarder(Context context) {
        this.eventBus = AnalyticsBus.getInstance(context);
        this.cleverTap = CleverTapAPI.getDefaultInstance(context);
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
        // Overridable and called during construction, so overrides run before subclass fields
        // exist.
        if (shouldSubscribeEvents()) {
            subscribeEvents();
        }
        if (shouldSubscribeProfiles()) {
            subscribeProfiles();
        }
    }

    private void subscribeEvents() {
        Observable<AnalyticsEvents> observable = eventBus.getEvents()
                .filter(this::filterEvent)
                .doOnNext(this::onEventReceived)
                .map(this::toEvent);
        DisposableObserver<AnalyticsEvents> subscriber;
        observable.subscribeWith(subscriber = new DisposableObserver<AnalyticsEvents>() {
            @Override
            public void onNext(AnalyticsEvents analyticsEvents) {
                pushEvent(analyticsEvents);
            }

            // An error, including a failed cast in toEvent, ends this subscription for good.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void subscribeProfiles() {
        Observable<RegistrationRequest> observable = eventBus.getKeyValues()
                .filter(this::filterProfile)
                .doOnNext(this::onProfileReceived)
                .map(this::toProfile);
        DisposableObserver<RegistrationRequest> subscriber;
        observable.subscribeWith(subscriber = new DisposableObserver<RegistrationRequest>() {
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
        if (cleverTap != null) {
            // No label check: every converted event goes out under its own name and params.
            cleverTap.pushEvent(event.name, event.params);
        }
    }

    protected void pushProfile(RegistrationRequest profile) {
        if (cleverTap != null) {
            // 1 pushes the map as a profile update and 2 as a user login; any other type sends
            // nothing.
            switch (profile.getType()) {
                case 1:
                    cleverTap.pushProfile((Map<String, Object>) profile.value);
                    break;

                case 2:
                    cleverTap.onUserLogin((Map<String, Object>) profile.value);
            }

        }
    }

    /**
     * Expects every event that passes filterEvent to be an AnalyticsEvents; any other type throws
     * inside map, which RxJava routes to onError.
     */
    protected AnalyticsEvents toEvent(AnalyticsEvent event) {
        return (AnalyticsEvents) event;
    }

    /**
     * The same rule holds for key-value items, which must be RegistrationRequest instances.
     */
    protected RegistrationRequest toProfile(KeyValue keyValue) {
        return (RegistrationRequest) keyValue;
    }

    /**
     * The default keeps all events; a narrower filter is also how other event types avoid the cast
     * in toEvent.
     */
    protected boolean filterEvent(AnalyticsEvent event) {
        return true;
    }

    protected boolean filterProfile(KeyValue keyValue) {
        return true;
    }

    public boolean shouldSubscribeEvents() {
        return true;
    }

    /**
     * Empty hook called with each accepted event before the cast.
     */
    public void onEventReceived(AnalyticsEvent event) {
    }

    public void onProfileReceived(KeyValue keyValue) {
    }

    public boolean shouldSubscribeProfiles() {
        return true;
    }
}
