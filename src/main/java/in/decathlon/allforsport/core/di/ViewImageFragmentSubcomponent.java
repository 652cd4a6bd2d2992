package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.viewImage.ViewImageFragment;

/**
 * Typed to ViewImageFragment; the nested Factory must keep that type argument.
 */
public interface ViewImageFragmentSubcomponent extends g.a.b<ViewImageFragment> {
    public interface Factory extends g.a.b.a<ViewImageFragment> {}
}
