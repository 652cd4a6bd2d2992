/*
 * Which view attribute a ViewAnimator drives; SCALEXY sets both scale axes.
 */
package in.decathlon.allforsport.core.animation;

public enum ViewProperty {
    TRANSLATEX,
    TRANSLATEY,
    ROTATEX,
    ROTATEY,
    SCALEXY,
    SCALEX,
    SCALEY,
    ALPHA,
    ROTATION
}
