package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.create.CreateContentFragment;

/**
 * Typed to CreateContentFragment; the nested Factory must use that same type.
 */
public interface CreateContentFragmentSubcomponent extends g.a.b<CreateContentFragment> {
    public interface Factory extends g.a.b.a<CreateContentFragment> {}
}
