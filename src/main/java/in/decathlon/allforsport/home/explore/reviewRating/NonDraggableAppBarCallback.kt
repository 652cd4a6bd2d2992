/*
 * Gives AppBarLayout.Behavior a drag callback that refuses every drag request, whichever app bar
 * asks.
 */
package `in`.decathlon.allforsport.home.explore.reviewRating

import com.google.android.material.appbar.AppBarLayout

// Disables dragging the app bar
class NonDraggableAppBarCallback : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
