package in.decathlon.allforsport.core.animation.recycler;

import android.view.View;

import f.c.a.e_2;
import f.c.a.f_2;

/**
 * Each run gets its own spring, so items animate on their own.
 */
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
        // start and end are the offsets from RecyclerAnimator, passed in that order.
        f_2 config = new f_2(start, end);
        e_2 spring = animator.controller.c();
        spring.j(config);
        spring.a(new ItemAnimationListener(this));
        spring.i(1);
    }
}
