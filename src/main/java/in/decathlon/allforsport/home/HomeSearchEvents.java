/*
 * Provides one shared bus for search events, of which each carries a name string that listeners
 * read through getEvent.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class HomeSearchEvents extends RxBus<HomeSearchEvents.HomeSearchEventData> {
	/**
	 * Built once in the static initializer; the private constructor blocks other instances.
	 */
	public static final HomeSearchEvents INSTANCE;

	public static final class HomeSearchEventData {
		private final String event;

		public HomeSearchEventData(String event, Bundle bundle) {
			super();

			this.event = event;
		}

		public final String getEvent() {
			return this.event;
		}
	}

	private HomeSearchEvents() {
	}

	static {
		INSTANCE = new HomeSearchEvents();
	}
}
