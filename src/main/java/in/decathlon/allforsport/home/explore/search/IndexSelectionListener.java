/*
 * Callback receiving the index name chosen in SortingDialogFragment.
 */
package in.decathlon.allforsport.home.explore.search;

public interface IndexSelectionListener {

    void onIndexSelected(String sortingIndex);


}
