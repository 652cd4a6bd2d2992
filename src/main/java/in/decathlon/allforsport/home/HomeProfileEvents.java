/*
 * Provides one shared bus for profile events, of which each carries a name string that listeners
 * read through getEvent.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class HomeProfileEvents extends RxBus<HomeProfileEvents.HomeProfileEventData> {
	/**
	 * Built once in the static initializer; the private constructor stops any other instance from
	 * being made.
	 */
	public static final HomeProfileEvents INSTANCE;

	public static final class HomeProfileEventData {
		private final String event;

		public HomeProfileEventData(String event, Bundle bundle) {
			super();

			this.event = event;
		}

		public final String getEvent() {
			return this.event;
		}
	}


	private HomeProfileEvents() {
	}

	static {
		INSTANCE = new HomeProfileEvents();
	}
}
