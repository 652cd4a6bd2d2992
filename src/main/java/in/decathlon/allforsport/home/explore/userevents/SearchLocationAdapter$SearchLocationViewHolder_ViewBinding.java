/*
 * Connects a SearchLocationViewHolder's two text fields to the row's views by id and nulls them on
 * unbind. Each lookup is required and type-checked, so a row layout without these ids fails at
 * bind time. A second unbind throws because target is already cleared.
 */
package in.decathlon.allforsport.home.explore.userevents;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class SearchLocationAdapter$SearchLocationViewHolder_ViewBinding implements Unbinder {
    private SearchLocationAdapter.SearchLocationViewHolder target;

    public SearchLocationAdapter$SearchLocationViewHolder_ViewBinding(SearchLocationAdapter.SearchLocationViewHolder target, View view) {
        this.target = target;

        target.subLocalityName = Utils.findRequiredViewAsType(view, R.id.subLocalityName, "field 'subLocalityName'", TextView.class);
        target.localityName = Utils.findRequiredViewAsType(view, R.id.localityName, "field 'localityName'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchLocationAdapter.SearchLocationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subLocalityName = null;
        target.localityName = null;
    }
}
