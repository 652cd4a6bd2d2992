package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.juniorProfile.juniorInfo.JuniorProfileFragment;

/**
 * Typed to JuniorProfileFragment; the nested Factory must use that same type.
 */
public interface JuniorProfileFragmentSubcomponent extends g.a.b<JuniorProfileFragment> {
    public interface Factory extends g.a.b.a<JuniorProfileFragment> {}
}
