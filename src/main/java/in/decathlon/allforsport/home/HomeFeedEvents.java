/*
 * Provides one shared bus for home feed events, each carrying a name string and a Bundle that
 * listeners read through the getters.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class HomeFeedEvents extends RxBus<HomeFeedEvents.HomeFeedEventData> {
	/**
	 * Built once in the static initializer; the private constructor stops any other instance from
	 * being made.
	 */
	public static final HomeFeedEvents INSTANCE;

	public static final class HomeFeedEventData {
		private final String event;
		private final Bundle bundle;

		public final Bundle getBundle() {
			return this.bundle;
		}

		public HomeFeedEventData(String event, Bundle bundle) {
			super();

			this.event = event;
			this.bundle = bundle;
		}

		public final String getEvent() {
			return this.event;
		}
	}

	private HomeFeedEvents() {
	}

	static {
		INSTANCE = new HomeFeedEvents();
	}

}
