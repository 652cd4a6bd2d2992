/*
 * Adapts a no-argument callback to a view click listener, invoking the callback once per click and
 * ignoring which view was clicked.
 */
package in.decathlon.allforsport.home.explore;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class RetryClickListener implements View.OnClickListener {
    final Function0 retryCallback;

    @Override
    public final void onClick(View view) {
        this.retryCallback.invoke();
    }

    RetryClickListener(Function0 retryCallback) {
        this.retryCallback = retryCallback;
    }
}
