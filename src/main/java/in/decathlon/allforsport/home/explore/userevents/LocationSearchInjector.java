/*
 * Writes a LocationTracker into the activity's package-private field from outside the activity.
 */
package in.decathlon.allforsport.home.explore.userevents;

import in.decathlon.allforsport.utils.LocationTracker;

public final class LocationSearchInjector {

    public static void injectLocationTracker(LocationSearchActivity activity, LocationTracker locationTracker){
        activity.locationTracker=locationTracker;
    }
}
