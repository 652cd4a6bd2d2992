/*
 * Logs the exception of any failed Task through Timber; the one shared instance holds no state.
 */
package in.decathlon.allforsport.splash;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

final class FailureLogger implements OnFailureListener {
    public static final FailureLogger instance = new FailureLogger();

    @Override
    public final void onFailure(Exception it) {
        Timber.e(it);
    }

}
