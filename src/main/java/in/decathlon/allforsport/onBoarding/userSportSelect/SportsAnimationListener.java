/*
 * Only code in this package can construct it, because its constructor has package access, and the
 * fragment's slide-in animation attaches one.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing.
 */
public final class SportsAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat( Animation animation) {
    }

    @Override
    public void onAnimationEnd( Animation animation) {
    }

    @Override
    public void onAnimationStart( Animation animation) {
    }

    SportsAnimationListener() {
    }
}
