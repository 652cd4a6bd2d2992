/*
 * Animator listener whose only work is to set the given view to VISIBLE when the animation ends;
 * its other callbacks do nothing.
 */
package `in`.decathlon.allforsport.home.community

import android.animation.Animator
import android.view.View

internal class FabShowAnimatorListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
