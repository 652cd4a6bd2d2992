/*
 * A single, app-wide RxBus that carries OnBoardingEvent values, each pairing a non-null string key
 * with an optional Bundle. OnBoardingViewModel subscribes to INSTANCE and republishes each event
 * as LiveData.
 */
package in.decathlon.allforsport.onBoarding;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingBus extends RxBus<OnBoardingBus.OnBoardingEvent> {
    public static final OnBoardingBus INSTANCE = new OnBoardingBus();

    /**
     * Private, so INSTANCE is the only bus created here.
     */
    private OnBoardingBus() {
    }

    public static final class OnBoardingEvent {
        private final String key;

        private final Bundle bundle;

        public OnBoardingEvent(String key, Bundle bundle) {
            Intrinsics.checkNotNullParameter(key, "key");
            this.key = key;
            this.bundle = bundle;
        }

        public final Bundle getBundle() {
            return this.bundle;
        }

        public final String getKey() {
            return this.key;
        }
    }
}
