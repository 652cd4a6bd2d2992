/*
 * Declares the app-level injector: its builder takes the App and builds a component that injects
 * it.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.App;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

    void inject(App app);

    interface AppComponentBuilder {
        AppComponentBuilder app(App app);
        AppComponent build();
    }
}
