/*
 * Contract the host implements so OnBoardingFragment can open the next screen, record analytics
 * events and hand over its slide-timer Disposable.
 */
package in.decathlon.allforsport.onBoarding;

import android.os.Bundle;

import io.reactivex.disposables.Disposable;

import in.decathlon.allforsport.core.analytics.AnalyticsEvent;

import kotlin.Pair;

public interface OnBoardingCallbacks {
    void openScreen(Pair<String, Bundle> analyticEvent);
    void trackEvent(AnalyticsEvent analyticsEvent);
    void addDisposable(Disposable disposable);
}
