/*
 * Declares a Dagger Android injector for VideoLandscapeActivity, with a Factory that creates one
 * per activity instance.
 */
package in.decathlon.allforsport.core.di;

import dagger.android.AndroidInjector;

import in.decathlon.allforsport.home.community.VideoLandscapeActivity;

public interface VideoLandscapeSubcomponent extends AndroidInjector<VideoLandscapeActivity> {
    public interface Factory extends AndroidInjector.Factory<VideoLandscapeActivity> {}
}
