/*
 * Connects LocationSearchActivity's six view fields to the views of the given root by id, and
 * clears them again on unbind. Each lookup is required and type-checked, so an id missing from the
 * layout or bound to another view class fails while binding rather than later. The ids and field
 * names here must match the @BindView fields in the activity.
 */
package in.decathlon.allforsport.home.explore.userevents;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class LocationSearchActivity_ViewBinding implements Unbinder {
    private LocationSearchActivity target;

    public LocationSearchActivity_ViewBinding(LocationSearchActivity target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.search = Utils.findRequiredViewAsType(view, R.id.search, "field 'search'", EditText.class);
        target.currentLocation = Utils.findRequiredViewAsType(view, R.id.current_location, "field 'currentLocation'", TextView.class);
        target.recentSearches = Utils.findRequiredViewAsType(view, R.id.recentSearches, "field 'recentSearches'", TextView.class);
        target.searchList = Utils.findRequiredViewAsType(view, R.id.searchList, "field 'searchList'", RecyclerView.class);
        target.noItemsLayout = Utils.findRequiredViewAsType(view, R.id.no_items_layout, "field 'noItemsLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocationSearchActivity target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is dropped first so the binding no longer holds the activity.
        this.target = null;

        target.toolbar = null;
        target.search = null;
        target.currentLocation = null;
        target.recentSearches = null;
        target.searchList = null;
        target.noItemsLayout = null;
    }
}
