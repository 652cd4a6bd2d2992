/*
 * Animator listener that sets the given view to GONE when an animation ends; a cancelled Animator
 * also reports its end, so cancelling hides the view too.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import android.animation.Animator
import android.view.View

class HideOnAnimationEnd(private val view: View): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
