package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import com.google.android.material.appbar.AppBarLayout

/**
 * Gives the same answer to every drag check. False stops touches on the app bar itself from
 * dragging it.
 */
class FixedDragBehavior(private val canDrag: Boolean): AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        // Whether the AppBarLayout may be dragged directly
        return canDrag
    }
}
