/*
 * Receives the facet that became selected in a FacetAdapter list.
 */
package in.decathlon.allforsport.home.explore.search.adapter;

import in.decathlon.allforsport.home.explore.search.FacetName;

public interface FacetSelectionListener {
    void onFacetSelected(FacetName facetName);
}
