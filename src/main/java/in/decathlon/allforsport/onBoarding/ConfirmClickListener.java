/*
 * A single shared listener that posts a "confirm_clicked" event with no bundle to OnBoardingBus on
 * every click.
 */
package in.decathlon.allforsport.onBoarding;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    public static final ConfirmClickListener instance = new ConfirmClickListener();

    @Override
    public final void onClick(View it) {
        OnBoardingBus.INSTANCE.post(new OnBoardingBus.OnBoardingEvent("confirm_clicked", null));
    }
}
