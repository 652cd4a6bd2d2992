/*
 * Binds the screen's progress bar, confirm button and toolbar by id when created, and clears those
 * references on unbind.
 */
package in.decathlon.allforsport.juniorProfile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class JuniorProfileActivity_ViewBinding implements Unbinder {
    private JuniorProfileActivity target;

    public JuniorProfileActivity_ViewBinding(JuniorProfileActivity target, View source) {
        this.target = target;
        // Each lookup fails at once if the view is missing from the layout or has another type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progress, "field 'progressBar'", ProgressBar.class);
        target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        JuniorProfileActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.progressBar = null;
            target.confirm = null;
            target.toolbar = null;
            return;
        }
        // Unbind works once: the first call clears the target, so a second call reaches this
        // throw.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
