/*
 * Opens or closes the floating button menu of CommunityFragment each time the main feed button is
 * clicked. The BooleanRef is shared with the fragment, and each click flips it: true means closing
 * and false means opening. Closing hides the overlay, restores app-bar dragging and runs
 * animateFabHide on each option. Opening rotates the main button by 135 degrees, shows the overlay
 * and the options, locks app-bar dragging and sends a click event. The video option is animated
 * and shown only when isStaffUser is true.
 */
package `in`.decathlon.allforsport.home.community

import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.core.analytics.events.AnalyticsEvents
import `in`.decathlon.allforsport.core.analytics.events.FeedEvents
import kotlin.jvm.internal.Ref

internal class FabToggleClickListener(
    private val view: View,
    private val isFabClicked: Ref.BooleanRef,
    private val fragment: CommunityFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val interpolator = OvershootInterpolator()
        // Flipped first, so the new value decides the branch: starting from true, the first click
        // opens the menu.
        isFabClicked.element = !isFabClicked.element
        if (isFabClicked.element) {
            val relativeLayout = view.findViewById<RelativeLayout>(R.id.background_transparent)
            relativeLayout.visibility = View.GONE
            fragment.applyAppBarDrag(true)
            fragment.animateFabHide(
                view.findViewById<LinearLayout>(R.id.FAB_post),
                view.findViewById<FloatingActionButton>(R.id.fab_huddlePost)
            )
            if (fragment.communityListViewModel.isStaffUser) {
                fragment.animateFabHide(
                    view.findViewById<LinearLayout>(R.id.FAB_video_post),
                    view.findViewById<FloatingActionButton>(R.id.fab_huddle_video_Post)
                )
            }
            fragment.animateFabHide(
                view.findViewById<LinearLayout>(R.id.FAB_question),
                view.findViewById<FloatingActionButton>(R.id.fab_huddleQuestion)
            )

            // Rotates the main button back to 0 degrees with an overshoot, undoing the 135-degree
            // turn made on opening.
            ViewCompat.animate(view.findViewById<FloatingActionButton>(R.id.fab_huddleFeed))
                .rotation(0.0f)
                .withLayer()
                .setDuration(300L)
                .setInterpolator(interpolator)
                .start()
        } else {
            ViewCompat.animate(view.findViewById<FloatingActionButton>(R.id.fab_huddleFeed))
                .rotation(135.0f)
                .withLayer()
                .setDuration(300)
                .setInterpolator(interpolator)
                .start()
            val relativeLayout = view.findViewById<RelativeLayout>(R.id.background_transparent)
            // The overlay is shown behind the opened options.
            relativeLayout.visibility = View.VISIBLE
            fragment.animateFabShow(
                view.findViewById<LinearLayout>(R.id.FAB_post),
                0f,
                view.findViewById<FloatingActionButton>(R.id.fab_huddlePost)
            )
            if (fragment.communityListViewModel.isStaffUser) {
                fragment.animateFabShow(
                    view.findViewById<LinearLayout>(R.id.FAB_video_post),
                    -0f,
                    view.findViewById<FloatingActionButton>(R.id.fab_huddle_video_Post)
                )
            }
            fragment.animateFabShow(
                view.findViewById<LinearLayout>(R.id.FAB_question),
                0f,
                view.findViewById<FloatingActionButton>(R.id.fab_huddleQuestion)
            )
            // The option rows are made VISIBLE at once, because the hide listener left them GONE
            // and the show listener acts only when the animation ends.
            view.findViewById<LinearLayout>(R.id.FAB_question).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.FAB_post).visibility = View.VISIBLE
            if (fragment.communityListViewModel.isStaffUser) {
                view.findViewById<LinearLayout>(R.id.FAB_video_post).visibility = View.VISIBLE
            }
            val appBarLayout = fragment.requireView().findViewById<AppBarLayout>(R.id.appbarHuddleCategory)
            // While the menu is open the app bar stops taking clicks or focus and cannot be
            // dragged, until the next click restores dragging.
            appBarLayout.isClickable = false
            appBarLayout.isFocusable = false
            fragment.applyAppBarDrag(false)
            fragment.sendCleverTapEvent(FeedEvents.clickFabButton())
        }
        // Sent on every click, whether the menu opens or closes.
        fragment.logFirebaseEvent(AnalyticsEvents.feedComposeIcon())
    }
}
