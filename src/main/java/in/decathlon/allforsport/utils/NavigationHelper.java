/*
 * Null-tolerant navigation helpers held in a companion singleton. navigateUp returns false when no
 * controller is given. navigateIfDifferent skips navigating when the controller already shows the
 * target destination and reports whether it navigated.
 */
package in.decathlon.allforsport.utils;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationHelper {
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final boolean navigateUp(NavController navController) {
            return navController != null ? navController.navigateUp() : false;
        }

        /**
         * Returns false only when the current destination's id equals destinationId, for example
         * when called with the id of the screen already shown. A null controller leaves navigated
         * at true without navigating. A controller with no current destination navigates directly.
         */
        public final boolean navigateIfDifferent(NavController navController, int destinationId, Bundle bundle) {
            NavDestination currentDestination = navController != null ? navController.getCurrentDestination() : null;
            boolean navigated = true;
            if (currentDestination != null) {
                // Read again from the controller. The null check acts as a non-null assertion and
                // throws if the destination is gone on this second read.
                NavDestination destination = navController.getCurrentDestination();
                if (destination == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkNotNullExpressionValue(destination, "navController.currentDestination!!");
                if (destinationId != destination.getId()) {
                    navController.navigate(destinationId, bundle);
                } else {
                    navigated = false;
                }
            } else if (navController != null) {
                navController.navigate(destinationId, bundle);
            }

            return navigated;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
