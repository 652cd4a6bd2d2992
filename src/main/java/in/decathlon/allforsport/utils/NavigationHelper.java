package in.decathlon.allforsport.utils;

import android.os.Bundle;

import androidx.navigation.NavController;

import j.i0.d.g_2;
import j.i0.d.k_2;

public final class NavigationHelper {
    public static final Companion companion = new Companion((g_2) null);

    public static final class Companion {
        private Companion() {
        }

        public final boolean navigateUp(NavController navController) {
            // A null controller counts as not navigated.
            return navController != null ? navController.r() : false;
        }

        /**
         * Navigates unless the current destination already has destinationId, which stops the same
         * screen from being pushed twice. Returns false only in that case. With a null controller
         * nothing happens, yet true is returned.
         */
        public final boolean navigateIfDifferent(NavController navController, int destinationId, Bundle bundle) {
            androidx.navigation.j_2 currentDestination = navController != null ? navController.g() : null;
            boolean navigated = true;
            if (currentDestination != null) {
                androidx.navigation.j_2 destination = navController.g();
                if (destination == null) {
                    k_2.g();
                }

                k_2.b(destination, "navController.currentDestination!!");
                if (destinationId != destination.k()) {
                    navController.n(destinationId, bundle);
                } else {
                    navigated = false;
                }
            } else if (navController != null) {
                navController.n(destinationId, bundle);
            }

            return navigated;
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
