/*
 * Shows a non-cancelable dialog with an optional header, a message, an OK button and an optional
 * skip button. newInstance puts the four texts in the arguments. onCreateView reads them back
 * under the same keys, shows or hides the header and skip views, and wires both buttons. Each
 * button calls the matching ButtonClickListener method when a listener is set, and then dismisses
 * the dialog.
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
import in.decathlon.allforsport.utils.AppUtils;

public class CustomDialogWithOkOnly extends DialogFragment {
    public static final String TAG = CustomDialogWithOkOnly.class.getSimpleName();
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.allow)
    TextView allow;
    @BindView(R.id.skip)
    TextView skip;
    @BindView(R.id.header)
    TextView header;
    private ButtonClickListener listener;

    public interface ButtonClickListener {
        void onOkClicked();

        void onSkipClicked();
    }

    public static CustomDialogWithOkOnly newInstance(String content,
                                                     String okButton,
                                                     String skipButton,
                                                     String dialogHeader) {
        CustomDialogWithOkOnly fragment = new CustomDialogWithOkOnly();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("okbutton",okButton);
        bundle.putString("skip_button", skipButton);
        bundle.putString("dialog_header", dialogHeader);
        fragment.setArguments(bundle);
        // With cancelable off, back press and outside taps cannot close it, so the dialog ends
        // through its buttons.
        fragment.setCancelable(false);
        return fragment;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(inflater.getContext())
                .inflate(R.layout.dialog_normal_view, container, false);
        ButterKnife.bind(this, view);
        String contentText = getArguments().getString("content");
        String okBtnText = getArguments().getString("okbutton");
        String skipBtnText= getArguments().getString("skip_button");
        String headerText = getArguments().getString("dialog_header");


        // The header is shown only when AppUtils.isNullOrBlank reports the text as not blank.
        // Otherwise the header is removed from the layout.
        if (!AppUtils.isNullOrBlank(headerText)) {
            header.setVisibility(View.VISIBLE);
            header.setText(headerText);
        } else {
            header.setVisibility(View.GONE);
        }


        content.setText(contentText);
        allow.setText(okBtnText);
        // The skip button is hidden when its text is blank. The content and OK texts are set
        // whatever they hold.
        if (AppUtils.isNullOrBlank(skipBtnText)) {
            skip.setVisibility(View.GONE);
        }

        // The listener runs first and dismiss second, so the callback runs while the dialog is
        // still attached.
        allow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOkClicked();
            }
            CustomDialogWithOkOnly.this.dismiss();
        });

        skip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSkipClicked();
            }
            CustomDialogWithOkOnly.this.dismiss();
        });
        return view;
    }
}
