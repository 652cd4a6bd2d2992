/*
 * Supplies, as a Kotlin no-argument function, an adaptive track-selection factory;
 * VideoLandscapeActivity passes the shared instance to a lazy delegate.
 */
package in.decathlon.allforsport.home.community;

import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LoadControlProvider extends Lambda<AdaptiveTrackSelection.Factory> implements Function0<AdaptiveTrackSelection.Factory> {
	public static final LoadControlProvider instance = new LoadControlProvider();

	@Override
	public final AdaptiveTrackSelection.Factory invoke() {
		// Arguments follow the library constructor: three durations in milliseconds, then a 0.75
		// bandwidth fraction.
		return new AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.75F);
	}

	LoadControlProvider() {
		super(0);
	}
}
