/*
 * Provides one shared bus for explore events, of which each carries a name string that listeners
 * read through getEvent.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class HomeExploreEvents extends RxBus<HomeExploreEvents.HomeExploreEventData> {
	/**
	 * Built once in the static initializer; the private constructor stops any other instance from
	 * being made.
	 */
	public static final HomeExploreEvents INSTANCE;

	public static final class HomeExploreEventData {
		private final String event;

		public HomeExploreEventData(String event, Bundle bundle) {
			super();

			this.event = event;
		}

		public final String getEvent() {
			return this.event;
		}
	}

	private HomeExploreEvents() {
	}

	static {
		INSTANCE = new HomeExploreEvents();
	}
}
