/*
 * Sends EventEvents items and registration profiles from the shared analytics bus to CleverTap.
 * The constructor opens two RxJava pipelines that each filter, pass the raw item to a receive
 * hook, convert it, and push the result. Items of other types become placeholders named Junk,
 * which both push methods recognise and skip. The hooks default to accepting everything and doing
 * nothing, so subclasses change behaviour by overriding them.
 */
package in.decathlon.allforsport.core.analytics.forwarders;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.analytics.AnalyticsEvent;
import in.decathlon.allforsport.core.analytics.KeyValue;
import in.decathlon.allforsport.core.analytics.events.EventEvents;
import in.decathlon.allforsport.core.analytics.profiles.RegistrationRequest;

import java.util.Map;

public class CleverTapSessionForwarder extends Forwarder<EventEvents, RegistrationRequest> {

    private final AnalyticsBus eventBus;
    /**
     * May be null, in which case nothing is pushed.
     */
    private final CleverTapAPI cleverTap;

    public CleverTapSessionForwarder(Context context) {
        this.eventBus = AnalyticsBus.getInstance(context);
        this.cleverTap = CleverTapAPI.getDefaultInstance(context);
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.DEBUG);
        // Called from the constructor, so an override runs before the subclass has initialised its
        // own fields.
        if (shouldSubscribeEvents()) {
            subscribeEvents();
        }
        if (shouldSubscribeProfiles()) {
            subscribeProfiles();
        }
    }

    private void subscribeEvents() {
        // The hook runs on each accepted event before toEvent, so it receives the bus object
        // rather than a placeholder.
        Observable<EventEvents> observable = eventBus.getEvents()
                .filter(this::filterEvent)
                .doOnNext(this::onEventReceived)
                .map(this::toEvent);
        DisposableObserver<EventEvents> subscriber;
        observable.subscribeWith(subscriber = new DisposableObserver<EventEvents>() {
            @Override
            public void onNext(EventEvents analyticsEvents) {
                pushEvent(analyticsEvents);
            }

            // After onError RxJava stops this subscription, so later events no longer reach
            // CleverTap.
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

    protected void pushEvent(EventEvents event) {
        if (cleverTap != null) {
            // Matches the name that toEvent gives placeholders.
            if ("Junk".equals(event.name)) {
                return;
            }
            cleverTap.pushEvent(event.name, event.params);
        }
    }

    protected void pushProfile(RegistrationRequest profile) {
        if (cleverTap != null) {
            // Matches toProfile's placeholder key, so placeholders stop before the type switch.
            if ("Junk".equals(profile.key)) {
                return;
            }
            // Type 1 pushes a profile update and type 2 a login; any other type sends nothing.
            switch (profile.getType()) {
                case 1:
                    cleverTap.pushProfile((Map<String, Object>) profile.value);
                    break;

                case 2:
                    cleverTap.onUserLogin((Map<String, Object>) profile.value);
            }

        }
    }

    // Events of other types become a junk placeholder that is never pushed
    protected EventEvents toEvent(AnalyticsEvent event) {
        if (event instanceof EventEvents) return (EventEvents) event;
        else return new EventEvents("Junk", null);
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

    /**
     * Keeps every item by default; a false result stops the item before the hook.
     */
    protected boolean filterProfile(KeyValue keyValue) {
        return true;
    }

    public boolean shouldSubscribeEvents() {
        return true;
    }

    /**
     * Empty hook; it gets each event that passed filterEvent, before conversion.
     */
    public void onEventReceived(AnalyticsEvent event) {
    }

    public void onProfileReceived(KeyValue keyValue) {
    }

    public boolean shouldSubscribeProfiles() {
        return true;
    }
}
