/*
 * Told whether a group was just checked or unchecked, after the selection map has changed.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

public interface GroupSelectListener {
    void onSelectionChanged(boolean isChecked);
}
