/*
 * Runnable posted by RecyclerAnimator that springs one item from 0 to 1 and destroys the spring
 * when it rests.
 */
package in.decathlon.allforsport.core.animation.recycler;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;

class ItemAnimationTask implements Runnable {
    final RecyclerAnimator animator;
    final View view;
    final int start;
    final int end;

    ItemAnimationTask(RecyclerAnimator animator, int start, int end, View view) {
        this.animator = animator;
        this.start = start;
        this.end = end;
        this.view = view;
    }

    @Override
    public void run() {
        // The two offsets become the SpringConfig tension and friction, in that order; the
        // defaults give tension 200 and friction 20.
        SpringConfig config = new SpringConfig(start, end);
        final Spring spring = animator.controller.createSpring();
        spring.setSpringConfig(config);
        spring.addListener(new ItemAnimationListener(this));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringAtRest(Spring s) {
                // Frees the spring from the shared system once it settles.
                spring.destroy();
            }
        });
        spring.setEndValue(1);
    }
}
