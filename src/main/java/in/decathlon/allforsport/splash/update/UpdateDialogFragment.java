/*
 * Non-cancelable dialog that tells the user a newer app version exists and links to its Play Store
 * listing. The factory stores whether the update is compulsory and the version text in arguments;
 * onViewCreated reads them, shows the version message, hides the skip action for compulsory
 * updates and wires both actions. After layout, the allow label's text is painted with a diagonal
 * blue gradient sized to the label. Views are found through an id cache that is cleared with the
 * view.
 */
package in.decathlon.allforsport.splash.update;

import android.app.Dialog;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.ResourceIds;
import in.decathlon.allforsport.utils.AppUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UpdateDialogFragment extends DialogFragment {

    /**
     * Kotlin-style companion holder; dialogs are created through Companion.newInstance.
     */
    public static final Factory Companion = new Factory((DefaultConstructorMarker) null);

    // Views already looked up, keyed by id
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the dialog adds the returned view itself.
        return layoutInflater.inflate(R.layout.dialog_update, viewGroup, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT width and WRAP_CONTENT height, applied in onStart once the dialog
                // window exists.
                window.setLayout(-1, -2);
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawableResource(R.color.white_d9);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // Once laid out, the "allow" label gets a gradient over its own size
        ((AppCompatTextView) findCachedViewById(ResourceIds.txvAllow)).post(new Runnable() {
            // Runs after the label's next layout pass, when getWidth and getHeight are no longer
            // 0; measuring earlier would give a zero-sized gradient.
            @Override
            public void run() {
                ((AppCompatTextView) findCachedViewById(ResourceIds.txvAllow))
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.blue_berry));
                // The solid color set just above only applies until the shader is attached; the
                // shader then fills the text.
                AppCompatTextView allowText = (AppCompatTextView) findCachedViewById(ResourceIds.txvAllow);
                Intrinsics.checkExpressionValueIsNotNull(allowText, "txvAllow");
                TextPaint paint = allowText.getPaint();
                Intrinsics.checkExpressionValueIsNotNull(paint, "txvAllow.paint");
                AppCompatTextView widthText = (AppCompatTextView) findCachedViewById(ResourceIds.txvAllow);
                Intrinsics.checkExpressionValueIsNotNull(widthText, "txvAllow");
                // Width and height become the gradient's end point, so it runs diagonally across
                // the label.
                float width = widthText.getWidth();
                AppCompatTextView heightText = (AppCompatTextView) findCachedViewById(ResourceIds.txvAllow);
                Intrinsics.checkExpressionValueIsNotNull(heightText, "txvAllow");
                float height = heightText.getHeight();
                int startColor = ContextCompat.getColor(requireContext(), R.color.blue_berry);
                int endColor = ContextCompat.getColor(requireContext(), R.color.cool_blue);
                Shader.TileMode mode = Shader.TileMode.CLAMP;
                // For a label 200 by 40 px, the gradient goes from blue_berry at (0,0) to
                // cool_blue at (200,40); CLAMP repeats the end colors beyond those points.
                paint.setShader(new LinearGradient(0.0F, 0.0F, width, height, startColor, endColor, mode));
            }
        });
        Bundle arguments = getArguments();
        // Null when the dialog has no arguments, which ends in the NullPointerException thrown
        // below.
        Boolean isCompulsory = arguments != null ? Boolean.valueOf(arguments.getBoolean("is_compulsary", false)) : null;
        Bundle arguments2 = getArguments();
        // Without arguments the version is null, and the message is formatted with that null.
        String appVersion = arguments2 != null ? arguments2.getString("app_version", "") : null;
        AppCompatTextView appCompatTextView = (AppCompatTextView) findCachedViewById(ResourceIds.txvSubTitle);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "txvSubTitle");
        appCompatTextView.setText(getString(R.string.msg_newer_version_is_available, new Object[]{appVersion}));
        // The click wiring happens only with arguments present; otherwise control skips to the
        // throw at the end.
        if (isCompulsory != null) {
            if (isCompulsory.booleanValue()) {
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) findCachedViewById(ResourceIds.txvSkip);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "txvSkip");
                // 8 is View.GONE: for a compulsory update the skip action is removed, leaving only
                // the store link.
                appCompatTextView2.setVisibility(8);
            } else {
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) findCachedViewById(ResourceIds.txvSkip);
                Intrinsics.checkExpressionValueIsNotNull(appCompatTextView3, "txvSkip");
                // 0 is View.VISIBLE, so an optional update can be skipped.
                appCompatTextView3.setVisibility(0);
            }
            ((AppCompatTextView) findCachedViewById(ResourceIds.txvSkip)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping only dismisses; nothing else is told the update was skipped.
                    dismiss();
                }
            });
            ((AppCompatTextView) findCachedViewById(ResourceIds.txvAllow)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the store listing without dismissing, so a compulsory dialog stays up
                    // when the user returns.
                    AppUtils.openPlayStoreListing(getContext());
                }
            });
            // Returns here to skip the throw that handles missing arguments.
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Same lazy id cache as the email dialog: it returns null without caching while there is no
     * view, and caches null for missing ids so they are searched for again.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed so a recreated view does not reuse old views.
        clearFindViewByIdCache();
    }

    public static final class Factory {
        /**
         * Stores the flag under the "is_compulsary" key exactly as onViewCreated reads it; any
         * mismatch would make the update look optional.
         */
        public final UpdateDialogFragment newInstance(boolean isCompulsory, String appVersion) {
            Intrinsics.checkParameterIsNotNull(appVersion, "appVersion");
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_compulsary", isCompulsory);
            bundle.putString("app_version", appVersion);
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            fragment.setArguments(bundle);
            // Not cancelable, so the dialog closes only through the skip action, which is hidden
            // for compulsory updates.
            fragment.setCancelable(false);
            return fragment;
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
