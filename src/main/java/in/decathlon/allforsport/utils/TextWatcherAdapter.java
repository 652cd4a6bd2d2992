/*
 * Lets a caller react to text edits with a single lambda. onTextChanged passes the whole current
 * text as a String, and the other two TextWatcher callbacks do nothing.
 */
package in.decathlon.allforsport.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that hands the new text to one callback on every change.
 */
public class TextWatcherAdapter implements TextWatcher {

    public interface OnTextChanged {
        void onTextChanged(String text);
    }

    private final OnTextChanged callback;

    public TextWatcherAdapter(OnTextChanged callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires before afterTextChanged, once per edit.
        callback.onTextChanged(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
