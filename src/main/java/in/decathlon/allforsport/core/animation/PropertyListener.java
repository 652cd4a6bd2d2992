/*
 * Drives one view property from a Rebound spring on behalf of a ViewAnimator, reading that
 * animator's property, range and listener on every callback. The spring runs from 0 to 1, and each
 * update maps that progress onto the animator's start and end values before writing the result to
 * the view. Activation and rest are forwarded to the animator's optional listener.
 */
package in.decathlon.allforsport.core.animation;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;

class PropertyListener extends SimpleSpringListener {
    final View view;
    final ViewAnimator animator;
    PropertyListener(ViewAnimator animator, View view) {
        this.animator = animator;
        this.view = view;
    }

    @Override
    public void onSpringActivate(Spring spring) {
        if (animator.listener != null) {
            animator.listener.onStart();
        }
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        // Set on every frame, so a view that was hidden before the animation becomes visible once
        // the spring moves.
        view.setVisibility(View.VISIBLE);
        // Linear map of spring progress onto the range: progress 0.25 with start 100 and end 0
        // gives 75, and progress past 1 maps past the end value.
        float value = (float) SpringUtil.mapValueFromRangeToRange(spring.getCurrentValue(), 0.0, 1.0, animator.startValue, animator.endValue);
        switch (animator.property) {

            case TRANSLATEY:
                view.setTranslationY(value);
                break;

            case TRANSLATEX:
                view.setTranslationX(value);
                break;

            case ALPHA:
                view.setAlpha(value);
                break;

            case SCALEY:
                view.setScaleY(value);
                break;

            case SCALEX:
                view.setScaleX(value);
                break;

            case SCALEXY:
                view.setScaleY(value);
                view.setScaleX(value);
                break;

            case ROTATEY:
                view.setRotationY(value);
                break;

            case ROTATEX:
                view.setRotationX(value);
                break;

            case ROTATION:
                view.setRotation(value);
                break;
        }
    }

    @Override
    public void onSpringAtRest(Spring spring) {
        if (animator.listener != null) {
            animator.listener.onEnd();
        }
    }
}
