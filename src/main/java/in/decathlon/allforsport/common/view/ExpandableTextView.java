/*
 * A text view that keeps the full text and a shortened copy and shows one or the other. setText
 * stores the full text, builds the short copy through truncateText and redraws. toggleExpanded
 * flips which of the two is shown, and while expanded is true the short copy is displayed.
 */
package in.decathlon.allforsport.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import in.decathlon.allforsport.R;

public class ExpandableTextView extends AppCompatTextView {
    private int trimLength;
    private CharSequence originalText;
    private CharSequence displayText;
    private boolean expanded = false;
    private BufferType bufferType;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // The trim length is 160 characters unless the trimLength attribute says otherwise.
        trimLength = a.getInt(R.styleable.ExpandableTextView_trimLength, 160);
        a.recycle();
    }

    private CharSequence truncateText(CharSequence text) {
        // Works from the originalText field. Short or null text is returned as it is and leaves
        // expanded unchanged.
        if (originalText == null || originalText.length() <= trimLength) {
            return originalText;
        }
        expanded = true;
        // Keeps trimLength + 1 characters. With 160 and a 200-character text, the first 161
        // characters plus "…" are shown.
        return new SpannableStringBuilder(originalText, 0, trimLength + 1).append("…");
    }

    private CharSequence getDisplayableText() {
        return expanded ? displayText : originalText;
    }

    private void updateDisplayText() {
        super.setText(getDisplayableText(), bufferType);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    public int getTrimLength() {
        return trimLength;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        updateDisplayText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        displayText = truncateText(originalText);
        bufferType = type;
        updateDisplayText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        displayText = truncateText(originalText);
        updateDisplayText();
    }
}
