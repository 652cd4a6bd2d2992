package in.decathlon.allforsport.core.animation.recycler;

import f.c.a.d_2;
import f.c.a.e_2;

class ItemAnimationListener extends d_2 {
    final ItemAnimationTask task;
    ItemAnimationListener(ItemAnimationTask task) {
        this.task = task;
    }

    /**
     * Whichever item's callback fires first ends the first pass, and later animateFirst calls are
     * then ignored.
     */
    @Override
    public void a(e_2 spring) {
        task.animator.firstRun = false;
    }

    @Override
    public void b(e_2 spring) {
        switch (task.animator.animationType) {
            case SLIDE_FROM_BOTTOM:
                task.view.setTranslationY(task.animator.computeValue(spring));
                break;
            case SLIDE_FROM_RIGHT:
            case SLIDE_FROM_LEFT:
                task.view.setTranslationX(task.animator.computeValue(spring));
                break;

            // Both axes read the same spring state, so X and Y scale stay equal.
            case SCALE:
                task.view.setScaleX(task.animator.computeValue(spring));
                task.view.setScaleY(task.animator.computeValue(spring));
                break;
        }
    }

}
