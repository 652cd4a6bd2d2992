/*
 * Animator listener that makes the given view VISIBLE when an animation ends, so the view appears
 * only afterward; a cancelled Animator also reports its end.
 */
package `in`.decathlon.allforsport.home.community.clubs.clubDetails

import android.animation.Animator
import android.view.View

class ShowOnAnimationEnd(private val view: View): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
