/*
 * Click listener that dismisses the snackbar it was built with; BaseActivity attaches it as the OK
 * action.
 */
package in.decathlon.allforsport.core.base;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class BaseActivitySnackbarListener implements View.OnClickListener {

    final Snackbar snackbar;

    @Override
    public final void onClick(View v) {
        snackbar.dismiss();
    }

    BaseActivitySnackbarListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
