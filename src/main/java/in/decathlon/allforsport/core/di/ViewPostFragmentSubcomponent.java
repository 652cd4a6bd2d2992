package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.viewpost.ViewPostFragment;

/**
 * Typed to ViewPostFragment; the nested Factory must keep that type argument.
 */
public interface ViewPostFragmentSubcomponent extends g.a.b<ViewPostFragment> {
    public interface Factory extends g.a.b.a<ViewPostFragment> {}
}
