/*
 * Entry motion used by RecyclerAnimator; SCALE grows items from zero size.
 */
package in.decathlon.allforsport.core.animation.recycler;

public enum AnimationType {
    SLIDE_FROM_BOTTOM, SLIDE_FROM_RIGHT, SLIDE_FROM_LEFT, SCALE
}
