/*
 * Supplies the OK-only dialog's button listener, whose skip and OK callbacks both do nothing when
 * clicked.
 */
package in.decathlon.allforsport.bookingFlow.previewBooking;

import in.decathlon.allforsport.common.view.CustomDialogWithOkOnly;

public final class CancellationDialogListener implements CustomDialogWithOkOnly.ButtonClickListener {
    CancellationDialogListener() {
    }

    @Override
    public void onSkipClicked() {
    }

    @Override
    public void onOkClicked() {
    }
}
