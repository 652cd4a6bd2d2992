/*
 * Process-wide record of which profile fields are filled: a key's presence in the map means
 * filled, and the count drives the progress bar.
 */
package in.decathlon.allforsport.juniorProfile;

import android.util.ArrayMap;

public class ProfileFieldTracker {
    private static ProfileFieldTracker instance;
    private ArrayMap<String, Boolean> fields = new ArrayMap<>();

    private ProfileFieldTracker() {
    }

    public static ProfileFieldTracker getInstance() {
        if (instance == null) {
            instance = new ProfileFieldTracker();
        }
        return instance;
    }

    public void clear() {
        this.fields.clear();
    }

    public int count() {
        return this.fields.size();
    }

    public boolean hasField(String field) {
        return this.fields.get(field) != null;
    }

    public void setField(String field, boolean isModified) {
        // False removes the key rather than storing false, so the map holds only true values and
        // count equals the number of filled fields.
        if (isModified) {
            this.fields.put(field, Boolean.valueOf(isModified));
        } else {
            this.fields.remove(field);
        }
    }
}
