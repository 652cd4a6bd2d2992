/*
 * Animates a single property of a view with a Rebound spring after an optional delay. start puts
 * the view at the start value right away. After the delay it creates a spring, attaches a
 * PropertyListener that maps the spring's 0-to-1 progress onto the start and end values, and
 * destroys the spring once it rests. Property, range and listener are package fields that
 * PropertyListener reads on each update.
 */
package in.decathlon.allforsport.core.animation;

import android.view.View;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

public class ViewAnimator {


    private double targetX;
    private double targetY;

    /**
     * Delay in milliseconds passed to View.postDelayed; zero still defers the spring to a later
     * message.
     */
    private int startDelay = 0;

    /**
     * Shared by every start call; each call creates its own spring here.
     */
    private SpringSystem controller;
    AnimationListener listener;
    ViewProperty property;
    float startValue;
    float endValue;

    public ViewAnimator(ViewProperty property, double tensionFriction, double midPoint, float startValue, float endValue) {

        // These two values are later passed in this order to SpringConfig.fromOrigamiTensionAndFriction.
        this.targetX = tensionFriction;
        this.targetY = midPoint;

        this.startValue = startValue;
        this.endValue = endValue;

        this.controller = SpringSystem.create();
        this.property = property;


    }


    /**
     * Must use the same property mapping as PropertyListener.onSpringUpdate, or the first update jumps from the
     * wrong value.
     */
    private void applyProperty(View v) {

        switch (property) {

            case TRANSLATEY:
                v.setTranslationY(startValue);
                break;

            case TRANSLATEX:
                v.setTranslationX(startValue);
                break;

            case ALPHA:
                v.setAlpha(startValue);
                break;

            case SCALEY:
                v.setScaleY(startValue);
                break;

            case SCALEX:
                v.setScaleX(startValue);
                break;

            case SCALEXY:
                v.setScaleY(startValue);
                v.setScaleX(startValue);
                break;

            case ROTATEY:
                v.setRotationY(startValue);
                break;

            case ROTATEX:
                v.setRotationX(startValue);
                break;

            case ROTATION:
                v.setRotation(startValue);
                break;

        }

    }





    public void setStartDelay(int delay) {
        this.startDelay = delay;
    }

    public void start(View v) {

        // Applied before the delay, so the view does not sit at its current value until the spring
        // begins.
        applyProperty(v);

        v.postDelayed(() -> {
            final Spring spring = controller.createSpring();
            spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(targetX, targetY));
            spring.addListener(new PropertyListener(this, v));
            spring.addListener(new SimpleSpringListener() {
                @Override
                public void onSpringAtRest(Spring s) {
                    spring.destroy();
                }
            });
            // A new spring rests at 0, so moving its end to 1 starts the run that PropertyListener
            // maps onto the start and end values.
            spring.setEndValue(1);
        }, startDelay);

    }
}
