package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.community.create.CreateVideoContentFragment;

/**
 * Typed to CreateVideoContentFragment; the nested Factory must use that same type.
 */
public interface CreateVideoContentFragmentSubcomponent extends g.a.b<CreateVideoContentFragment> {
    public interface Factory extends g.a.b.a<CreateVideoContentFragment> {}
}
