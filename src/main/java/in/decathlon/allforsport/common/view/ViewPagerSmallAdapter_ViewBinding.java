/*
 * ButterKnife binding that fills ViewPagerSmallAdapter's imageView from R.id.imageView in a given
 * view and clears it on unbind. Each construction overwrites that one field.
 */
package in.decathlon.allforsport.common.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class ViewPagerSmallAdapter_ViewBinding implements Unbinder {
    private ViewPagerSmallAdapter target;

    public ViewPagerSmallAdapter_ViewBinding(ViewPagerSmallAdapter dataSource, View view) {
        this.target = dataSource;
        // Throws if the view has no R.id.imageView or it is not an ImageView.
        dataSource.imageView = Utils.findRequiredViewAsType(view, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ViewPagerSmallAdapter target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target != null) {
            this.target = null;
            target.imageView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
