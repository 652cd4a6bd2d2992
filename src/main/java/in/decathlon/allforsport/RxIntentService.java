package in.decathlon.allforsport;

import android.app.IntentService;
import android.content.Intent;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * IntentService whose fields are injected when it is created and whose subscriptions, added
 * through addDisposable, are disposed when it is destroyed.
 */
public abstract class RxIntentService extends IntentService {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public RxIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
