/*
 * Callback pair that ViewAnimator's spring listener fires when an animation starts and when it
 * settles.
 */
package in.decathlon.allforsport.core.animation;

public interface AnimationListener {

    void onStart();
    void onEnd();

}
