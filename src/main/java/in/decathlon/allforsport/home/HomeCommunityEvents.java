/*
 * Provides one shared bus for community events, of which each carries a name string that listeners
 * read through getEvent.
 */
package in.decathlon.allforsport.home;

import android.os.Bundle;

import in.decathlon.allforsport.core.rx.RxBus;

public final class HomeCommunityEvents extends RxBus<HomeCommunityEvents.HomeCommunityEventData> {
	/**
	 * Built once in the static initializer; the private constructor stops any other instance from
	 * being made.
	 */
	public static final HomeCommunityEvents INSTANCE;

	public static final class HomeCommunityEventData {
		private final String event;


		public HomeCommunityEventData(String event, Bundle bundle) {
			super();

			this.event = event;
		}

		public final String getEvent() {
			return this.event;
		}
	}

	private HomeCommunityEvents() {
	}

	static {
		INSTANCE = new HomeCommunityEvents();
	}
}
