/*
 * A compound form field made of a hint label, an optional prefix, the text input and an error
 * line, inflated from one layout into this vertical LinearLayout. The constructor reads the XML
 * attributes once (mandatory flag, hint, input type, max length, prefix), applies them, and
 * installs listeners. These listeners forward text changes, close the keyboard on Done and
 * recolour the hint on focus. Callers then drive the field through setters such as setError,
 * clearError and setText, which act on the inner views directly.
 */
package in.decathlon.allforsport.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.utils.TextWatcherAdapter;

public class CustomEditText extends LinearLayout {

    private TextView hintView;
    private EditText inputView;
    private TextView prefixView;
    private TextView errorView;
    private TextChangedListener textChangedListener;
    /**
     * Kept for the colour lookups in updateHint and in the focus listener.
     */
    private final Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        final View view = LayoutInflater.from(context).inflate(R.layout.view_edit_text, this);
        hintView = view.findViewById(R.id.hint_text);
        inputView = view.findViewById(R.id.inputField);
        prefixView = view.findViewById(R.id.prefix);
        errorView = view.findViewById(R.id.errorText);
        // Must be assigned before initAttributes, because updateHint reads this field.
        this.context = context;
        initAttributes(context, attrs);
    }

    private void updatePrefix(String prefix) {
        if (prefix == null) {
            prefixView.setVisibility(GONE);
        } else {
            prefixView.setVisibility(VISIBLE);
            prefixView.setText(prefix);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        boolean mandatory = typedArray.getBoolean(R.styleable.CustomEditText_mandatory, false);
        String defaultHint = typedArray.getString(R.styleable.CustomEditText_android_hint);
        // Defaults are plain text input, and a max length taken from an integer resource when
        // android:maxLength is absent.
        int inputType = typedArray.getInteger(R.styleable.CustomEditText_android_inputType, InputType.TYPE_CLASS_TEXT);
        int maxLength = typedArray.getInteger(R.styleable.CustomEditText_android_maxLength, getResources().getInteger(R.integer.twenty_five));
        String prefix = typedArray.getString(R.styleable.CustomEditText_prefix);
        updateHint(defaultHint, mandatory);
        setType(inputType);
        setMaxCharacters(maxLength);
        updatePrefix(prefix);
        // The values were already copied out above, so the array can be recycled before the
        // listeners that capture defaultHint and mandatory ever run.
        typedArray.recycle();
        // Text changes are forwarded only while a TextChangedListener is set. A listener swapped
        // in through setOnTextChangedListener receives the next change.
        inputView.addTextChangedListener(new TextWatcherAdapter(s -> {
            if (textChangedListener != null) {
                textChangedListener.onTextChanged(s);
            }
        }));
        inputView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Returning true for Done consumes the action after the keyboard is hidden. Other
            // actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtils.hideKeyboard(context, inputView);
                return true;
            }
            return false;
        });
        inputView.setOnFocusChangeListener((view, focused) -> {
            if (focused) {
                hintView.setTextColor(ContextCompat.getColor(context, R.color.cool_blue));
            } else {
                // Losing focus restores the grey hint and, for mandatory fields, the required
                // marker.
                updateHint(defaultHint, mandatory);
            }
        });
    }

    private void updateHint(String defaultHint, boolean mandatory) {
        if (defaultHint == null) {
            // A missing hint is shown as an empty label, which still gets the marker when the
            // field is mandatory.
            defaultHint = "";
        }
        hintView.setTextColor(ContextCompat.getColor(context, R.color.steel_grey));
        if (mandatory) {
            hintView.setText(AppUtils.appendRequiredMarker(ContextCompat.getColor(context, R.color.cool_blue), defaultHint));
        } else {
            hintView.setText(defaultHint);
        }
    }

    private void setImage(int id) {
        // Only the end slot is set, so passing 0 removes the end drawable.
        inputView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0);
    }

    private void setMaxCharacters(int maxLen) {
        // Replaces any existing input filters with this single length filter.
        InputFilter[] filterArr = new InputFilter[1];
        filterArr[0] = new InputFilter.LengthFilter(maxLen);
        inputView.setFilters(filterArr);
    }

    private void setType(int inputType) {
        inputView.setInputType(inputType);
    }

    public void clearError() {
        errorView.setText("");
        errorView.setVisibility(GONE);
        setImage(0);
    }

    public void disableInput() {
        inputView.setFocusable(false);
        inputView.setCursorVisible(false);
        // TYPE_NULL also keeps the soft keyboard from treating the field as editable text.
        inputView.setInputType(InputType.TYPE_NULL);
    }

    public String getText() {
        return inputView.getText().toString();
    }

    public void setDrawableEnd(int id) {
        setImage(id);
    }

    public void setError(String errorText) {
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(errorText);
        setImage(R.drawable.ic_error);
    }

    public void setInputType(int inputType) {
        setType(inputType);
    }
    
    public void setMaxLength(int maxLen) {
        setMaxCharacters(maxLen);
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setPrefix(String prefix) {
        updatePrefix(prefix);
    }
    
    public void setText(String text) {
        inputView.setText(text);
    }

    public interface TextChangedListener {
        void onTextChanged(String text);
    }
}
