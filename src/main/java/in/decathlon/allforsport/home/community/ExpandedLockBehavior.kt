/*
 * Drag callback for an AppBarLayout behavior that allows or blocks dragging the bar, as fixed by
 * its constructor flag.
 */
package `in`.decathlon.allforsport.home.community

import com.google.android.material.appbar.AppBarLayout

internal class ExpandedLockBehavior(private val canDragEnabled: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return canDragEnabled
    }
}
