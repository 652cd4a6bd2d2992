/*
 * Keeps key-value settings in one private SharedPreferences file and encrypts each value as text
 * with AesCipher before writing it, then decrypts it on read. The int, long and boolean accessors
 * turn values to and from their String.valueOf text and go through getString and putString. All
 * types therefore share one encrypted path and one key space. Writes use apply, which updates the
 * in-memory values at once and writes to disk in the background.
 */
package in.decathlon.allforsport.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import in.decathlon.allforsport.security.AesCipher;

/**
 * The app's private SharedPreferences file, with every value stored AES-encrypted (as text) by
 * the app's AesCipher. Keys are stored as given. A value that can't be decrypted reads as absent.
 */
public class EncryptedPreferences {

    private static final String FILE_NAME = "allforsport_preferences";

    private final SharedPreferences preferences;
    private final AesCipher cipher;

    public EncryptedPreferences(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        cipher = new AesCipher(null);
    }

    public String getString(String key, String defaultValue) {
        String stored = preferences.getString(key, null);
        String value = stored != null ? cipher.decrypt(stored) : null;
        return value != null ? value : defaultValue;
    }

    /**
     * A null value removes the key.
     */
    public void putString(String key, String value) {
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, cipher.encrypt(value)).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        String value = getString(key, null);
        // Integer.parseInt throws NumberFormatException when the decrypted text is not an int, for
        // example a value written by putBoolean under the same key; the default covers only a
        // missing or undecryptable value.
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key, null);
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    public void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so other stored text
        // reads as false rather than as the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Removes every stored value.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
