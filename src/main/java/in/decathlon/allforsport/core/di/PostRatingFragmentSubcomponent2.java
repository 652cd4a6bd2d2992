package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.profile.postReview.PostRatingFragment;

/**
 * Typed to PostRatingFragment; the nested Factory must use that same type.
 */
public interface PostRatingFragmentSubcomponent2 extends g.a.b<PostRatingFragment> {
    public interface Factory extends g.a.b.a<PostRatingFragment> {}
}
