/*
 * Relays a click on a group row to that row's checkbox. The checkbox's own change listener then
 * runs the selection logic.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import in.decathlon.allforsport.ResourceIds;

// Clicking anywhere on the row toggles the group's checkbox
final class GroupItemClickListener implements View.OnClickListener {
    /**
     * Root of the row; the checkbox is looked up inside it again on every click.
     */
    final View itemView;

    @Override
    public final void onClick(View it) {
        ((AppCompatCheckBox) this.itemView.findViewById(ResourceIds.cbGroupSelect)).performClick();
    }

    GroupItemClickListener(View view) {
        this.itemView = view;
    }
}
