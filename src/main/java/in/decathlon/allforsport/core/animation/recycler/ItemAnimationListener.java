/*
 * Applies RecyclerAnimator's computed value to one item view on each spring frame.
 */
package in.decathlon.allforsport.core.animation.recycler;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class ItemAnimationListener extends SimpleSpringListener {
    final ItemAnimationTask task;
    ItemAnimationListener(ItemAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onSpringEndStateChange(Spring spring) {
        // Fires when the task sets the end value, so the first item spring to run ends the
        // staggered first pass and lets animateOnScroll take over.
        task.animator.firstRun = false;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        switch (task.animator.animationType) {
            case SLIDE_FROM_BOTTOM:
                task.view.setTranslationY(task.animator.computeValue(spring));
                break;
            case SLIDE_FROM_RIGHT:
            case SLIDE_FROM_LEFT:
                task.view.setTranslationX(task.animator.computeValue(spring));
                break;

            case SCALE:
                task.view.setScaleX(task.animator.computeValue(spring));
                // Both axes get the same computed value.
                task.view.setScaleY(task.animator.computeValue(spring));
                break;
        }
    }

}
