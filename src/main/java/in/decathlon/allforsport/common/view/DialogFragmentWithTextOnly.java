/*
 * Shows a cancelable dialog holding a single text. newInstance stores the text in the arguments
 * under "string_extra", and onCreateView binds the text view and sets its text from there. Because
 * the text lives in the arguments, it is still there when the fragment is recreated.
 */
package in.decathlon.allforsport.common.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.decathlon.allforsport.R;

public class DialogFragmentWithTextOnly extends DialogFragment {
    public static final String TAG = DialogFragmentWithTextOnly.class.getSimpleName();

    @BindView(R.id.dialogText)
    TextView dialogText;

    public static DialogFragmentWithTextOnly newInstance(String string) {
        final Bundle bundle = new Bundle();
        bundle.putString("string_extra", string);
        final DialogFragmentWithTextOnly fragment = new DialogFragmentWithTextOnly();
        fragment.setArguments(bundle);
        // Unlike the other dialogs here, this one can be closed by back press or by an outside
        // tap.
        fragment.setCancelable(true);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_with_text_only, container, false);
        ButterKnife.bind(this, view);
        final String textExtra = getArguments().getString("string_extra");
        dialogText.setText(textExtra);
        return view;
    }
}
