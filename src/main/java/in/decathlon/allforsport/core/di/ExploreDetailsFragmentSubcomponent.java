package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment;

/**
 * Typed to DetailsFragment; EventsDetailsFragmentSubcomponent declares this same fragment type
 * too.
 */
public interface ExploreDetailsFragmentSubcomponent extends g.a.b<DetailsFragment> {
    public interface Factory extends g.a.b.a<DetailsFragment> {}
}
