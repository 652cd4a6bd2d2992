/*
 * Sets the app up once at start in a fixed order: logging and the RxJava error handler come first,
 * then the Dagger component fills the two injected fields, and only then are the analytics
 * forwarders created. Framework classes ask for their injector through androidInjector, and
 * WorkManager asks for its setup through getWorkManagerConfiguration. Both getters just return the
 * injected fields, so both depend on onCreate having run the injection.
 */
package in.decathlon.allforsport;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import javax.inject.Inject;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import in.decathlon.allforsport.core.analytics.forwarders.CleverTapAppForwarder;
import in.decathlon.allforsport.core.analytics.forwarders.CleverTapDeviceForwarder;
import in.decathlon.allforsport.core.analytics.forwarders.CleverTapEventForwarder;
import in.decathlon.allforsport.core.analytics.forwarders.CleverTapSessionForwarder;
import in.decathlon.allforsport.core.analytics.forwarders.CleverTapUserForwarder;
import in.decathlon.allforsport.core.analytics.forwarders.FirebaseEventForwarder;
import in.decathlon.allforsport.core.di.AppComponentImpl;
import in.decathlon.allforsport.core.rx.GlobalErrorHandler;
import io.reactivex.plugins.RxJavaPlugins;
import timber.log.Timber;

/**
 * The application: builds the component and injects itself, hands activities and services their
 * injector and WorkManager its configuration (with the app's worker factory), and starts the
 * analytics forwarders, the global RxJava error handler and logging.
 */
public class App extends Application implements HasAndroidInjector, Configuration.Provider {

    /**
     * Null until the component's inject call in onCreate sets it.
     */
    @Inject
    public DispatchingAndroidInjector<Object> androidInjector;

    @Inject
    public Configuration workConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        // Set before the component and forwarders are created, so errors that RxJava cannot
        // deliver to a subscriber go to this handler rather than RxJava's default.
        RxJavaPlugins.setErrorHandler(new GlobalErrorHandler());
        // Must come before the forwarders and before either getter is used, since both getters
        // return fields set by this call.
        AppComponentImpl.builder().app(this).build().inject(this);
        // No reference to any forwarder is kept here; whatever each does with the app happens
        // inside its own constructor.
        new FirebaseEventForwarder(this);
        new CleverTapUserForwarder(this);
        new CleverTapAppForwarder(this);
        new CleverTapDeviceForwarder(this);
        new CleverTapEventForwarder(this);
        new CleverTapSessionForwarder(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager calls this when it initialises, so it relies on the injection in onCreate
        // having already set the field.
        return workConfiguration;
    }
}
