/*
 * Connects the six ButterKnife-annotated fields of JuniorProfileFragment to views under a given
 * root and later clears them. The constructor fails if a required id is missing or of the wrong
 * type, and the error names the field. unbind nulls every field and may run only once.
 */
package in.decathlon.allforsport.juniorProfile.juniorInfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.decathlon.allforsport.R;

public class JuniorProfileFragment_ViewBinding implements Unbinder {
    private JuniorProfileFragment target;

    public JuniorProfileFragment_ViewBinding(JuniorProfileFragment target, View source) {
        // Keeps the fragment so that unbind can clear the same fields it set.
        this.target = target;

        target.male = Utils.findRequiredViewAsType(source, R.id.radioBtnMale, "field 'male'", RadioButton.class);
        target.female = Utils.findRequiredViewAsType(source, R.id.radioBtnFemale, "field 'female'", RadioButton.class);
        target.termsAndConditions = Utils.findRequiredViewAsType(source, R.id.termsAndConditions, "field 'termsAndConditions'", CheckBox.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", TextView.class);
        target.emergencyContactNo = Utils.findRequiredViewAsType(source, R.id.emergency_contact_info, "field 'emergencyContactNo'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", ImageView.class);
    }

    @Override
    public void unbind() {
        JuniorProfileFragment target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.male = null;
        target.female = null;
        target.termsAndConditions = null;
        target.gender = null;
        target.emergencyContactNo = null;
        target.infoText = null;
    }
}
