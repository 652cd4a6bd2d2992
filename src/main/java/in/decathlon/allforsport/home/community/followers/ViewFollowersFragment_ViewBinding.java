/*
 * Binds the fragment's annotated fields to views of an inflated layout and routes clicks on the
 * empty-state action to onActionClicked; unbind undoes both.
 */
package in.decathlon.allforsport.home.community.followers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public final class ViewFollowersFragment_ViewBinding implements Unbinder {
    private ViewFollowersFragment target;
    private View actionView;

    /**
     * Each lookup throws IllegalStateException when the id is missing or the view has the wrong
     * type, naming the field in the message.
     */
    public ViewFollowersFragment_ViewBinding(final ViewFollowersFragment target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.lstView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'lstView'", RecyclerView.class);
        target.noItems = Utils.findRequiredViewAsType(source, R.id.no_items_layout, "field 'noItems'", LinearLayout.class);
        target.txvNoFollow = Utils.findRequiredViewAsType(source, R.id.txv_no_follow, "field 'txvNoFollow'", TextView.class);
        // The action view is also kept in actionView so unbind can remove its click listener.
        View view = Utils.findRequiredView(source, R.id.txv_no_follow_action, "field 'txvNoFollowAction' and method 'onActionClicked'");
        target.txvNoFollowAction = Utils.castView(view, R.id.txv_no_follow_action, "field 'txvNoFollowAction'", TextView.class);
        this.actionView = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // burst of taps runs onActionClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onActionClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ViewFollowersFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.lstView = null;
            target.noItems = null;
            target.txvNoFollow = null;
            target.txvNoFollowAction = null;
            this.actionView.setOnClickListener(null);
            this.actionView = null;
        }
    }
}
