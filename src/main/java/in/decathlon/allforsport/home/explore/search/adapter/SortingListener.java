/*
 * Receives the index name of the sort option a user tapped.
 */
package in.decathlon.allforsport.home.explore.search.adapter;

public interface SortingListener {
    void onSortingSelected(String indexName);
}
