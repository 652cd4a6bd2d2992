/*
 * Copies one cursor column at a time into a Contact, ignoring null or blank strings.
 */
package in.decathlon.allforsport.core.contacts;

import android.database.Cursor;

import in.decathlon.allforsport.utils.AppUtils;

public class ContactReaders {
    static void readDisplayName(Cursor cursor, Contact contact, int columnIndex) {
        String displayName = cursor.getString(columnIndex);
        // A blank name leaves the field null, which compareTo sorts last.
        if (!AppUtils.isNullOrBlank(displayName)) {
            contact.setDisplayName(displayName);
        }
    }

    static void readVisibility(Cursor cursor, Contact contact, int columnIndex) {
        // Stored as read, with no check on its range.
        int visibility = cursor.getInt(columnIndex);
        contact.setVisibility(visibility);
    }

    static void readPhotoUri(Cursor cursor, Contact contact, int columnIndex) {
        String uri = cursor.getString(columnIndex);
        if (!AppUtils.isNullOrBlank(uri)) {
            contact.setPhotoUri(uri);
        }
    }

    static void readEmail(Cursor cursor, Contact contact, int columnIndex) {
        String email = cursor.getString(columnIndex);
        if (!AppUtils.isNullOrBlank(email)) {
            contact.getEmails().add(email);
        }
    }

    static void readPhone(Cursor cursor, Contact contact, int columnIndex) {
        String phone = cursor.getString(columnIndex);
        if (!AppUtils.isNullOrBlank(phone)) {
            // Normalize the phone number.
            phone = phone.replaceAll("\\s+", "");
            contact.getPhones().add(phone);
        }
    }

}
