package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.VideoLandscapeActivity;

/**
 * Typed to VideoLandscapeActivity; the nested Factory must use that same type.
 */
public interface VideoLandscapeSubcomponent extends g.a.b<VideoLandscapeActivity> {
    public interface Factory extends g.a.b.a<VideoLandscapeActivity> {}
}
