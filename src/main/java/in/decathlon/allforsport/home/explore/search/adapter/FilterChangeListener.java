/*
 * Receives a facet's new checked state along with its group name.
 */
package in.decathlon.allforsport.home.explore.search.adapter;

public interface FilterChangeListener {
    void onFilterChanged(String facetGroup, String facetName, boolean isChecked);
}
