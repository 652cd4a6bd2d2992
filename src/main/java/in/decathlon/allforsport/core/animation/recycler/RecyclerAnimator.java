/*
 * Animates RecyclerView items into place with Rebound springs, in two phases switched by firstRun.
 * While firstRun holds, animateFirst staggers items 100 ms apart. Once the first spring gets its
 * end value, ItemAnimationListener clears firstRun, and from then on animateOnScroll animates only
 * positions beyond the last one seen, with no delay. Each item is moved to its start state at
 * once, and a posted ItemAnimationTask springs it back, with computeValue mapping spring progress
 * to translation or scale.
 */
package in.decathlon.allforsport.core.animation.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class RecyclerAnimator {

    private RecyclerView recyclerView;

    SpringSystem controller;
    AnimationType animationType;


    private int startOffset;
    private int endOffset;

    /**
     * Grows by 100 after each first-pass item and is never reset, so successive items wait 100,
     * 200, 300 ms and so on.
     */
    private int nextDelay;
    private int screenWidth, screenHeight;

    /**
     * Highest position animated while scrolling; starting at -1 lets position 0 qualify.
     */
    private int lastPosition = -1;
    boolean firstRun = true;

    public RecyclerAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.controller = SpringSystem.create();
        this.animationType = AnimationType.SLIDE_FROM_BOTTOM;
        this.screenHeight = recyclerView.getResources().getDisplayMetrics().heightPixels;
        this.screenWidth = recyclerView.getResources().getDisplayMetrics().widthPixels;
        this.nextDelay = 100;
        this.startOffset = 200;
        this.endOffset = 20;
    }


     final float computeValue(Spring spring) {
        switch (animationType) {
            case SLIDE_FROM_BOTTOM:
                // Progress 0 gives the full screen height and progress 1 gives 0; for example, 0.5
                // on a 2000-pixel screen gives 1000.
                return (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0.0, 1.0, screenHeight, 0.0);

            case SLIDE_FROM_RIGHT:
                return (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0.0, 1.0, screenWidth, 0.0);

            case SLIDE_FROM_LEFT:
                return (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0.0, 1.0, -screenWidth, 0.0);

            case SCALE:
                return (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0.0, 1.0, 0.0, 1.0);
        }
        return 0f;
    }

    private void animateItem(View v, int delay, int startOffset, int endOffset) {

        // Must match computeValue at progress 0, or the item jumps when its spring begins.
        applyInitialState(v);

        ItemAnimationTask t = new ItemAnimationTask(this, startOffset, endOffset, v);

        recyclerView.postDelayed(t, delay);
    }


    private void applyInitialState(View v) {
        switch (animationType) {
            case SLIDE_FROM_BOTTOM:
                v.setTranslationY(screenHeight);
                break;
            case SLIDE_FROM_RIGHT:
                v.setTranslationX(screenWidth);
                break;

            case SLIDE_FROM_LEFT:
                v.setTranslationX(-screenWidth);
                break;

            case SCALE:
                v.setScaleX(0);
                v.setScaleY(0);
                break;
        }
    }


    public void setOffsets(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }


    public void animateOnScroll(View v, int position) {
        if (!firstRun) {
            if (position > lastPosition) {
                // Tension drops by a quarter using integer division, so the default 200 becomes
                // 150.
                animateItem(v, 0, startOffset - startOffset / 4, endOffset);
                lastPosition = position;
            }
        }
    }

    public void animateFirst(View v) {
        if (firstRun) {
            animateItem(v, nextDelay, startOffset, endOffset);
            nextDelay += 100;
        }
    }

    public void setAnimationType(AnimationType type) {
        this.animationType = type;
    }
}
