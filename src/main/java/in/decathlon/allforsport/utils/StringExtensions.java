package in.decathlon.allforsport.utils;

import androidx.annotation.Nullable;

/**
 * String checks shared by the utilities.
 */
public final class StringExtensions {

    private StringExtensions() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isNullOrBlank(@Nullable String str) {
        return str == null || str.trim().isEmpty();
    }
}
