/*
 * Reads the contacts data table once per subscription and emits one Contact for each contact id
 * that has at least one email or phone. Each cursor row is one data item, and rows are grouped by
 * id in a map. The first row for an id fills name, visibility and photo, and rows whose MIME type
 * is phone or email add to the matching set. Contacts are emitted only after the cursor is closed,
 * and then the stream completes.
 */
package in.decathlon.allforsport.core.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.HashMap;
import java.util.Map;

public class ContactLoader {
    private static final String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI, ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE, ContactsContract.Data.IN_VISIBLE_GROUP};
    private ContentResolver resolver;

    /**
     * Instances exist only through observeContacts, one per subscription.
     */
    private ContactLoader(ContentResolver resolver) {
        this.resolver = resolver;
    }

    private Cursor queryContacts() {

        // Sorted by contact id, though emission order later follows the map, not this sort.
        return resolver.query(ContactsContract.Data.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID);


    }

    private void emitContacts(ObservableEmitter<Contact> emitter) {
        Map<Long, Contact> contactMap = new HashMap<>();

        Cursor cursor = queryContacts();
        // On an empty cursor the loop never runs, but emitter.onComplete() is still called.
        cursor.moveToFirst();

        int i_ID = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
        int i_VISIBILITY = cursor.getColumnIndex(ContactsContract.Data.IN_VISIBLE_GROUP);
        int i_NAME = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME);
        int i_PHOTO_URI = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI);
        int i_MIME_TYPE = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE);
        int i_VALUE = cursor.getColumnIndex(ContactsContract.Data.DATA1);

        while (!cursor.isAfterLast()) {
            long id = cursor.getLong(i_ID); // Contact id

            Contact contact = contactMap.get(id);

            // Only the first row seen for an id sets these fields; later rows for the same contact
            // only add phones or emails.
            if (contact == null) {
                contact = new Contact(id);
                ContactReaders.readVisibility(cursor, contact, i_VISIBILITY);
                ContactReaders.readDisplayName(cursor, contact, i_NAME);
                ContactReaders.readPhotoUri(cursor, contact, i_PHOTO_URI);
                contactMap.put(id, contact);
            }

            String mimeType = cursor.getString(i_MIME_TYPE);
            // Rows of any other MIME type still create the contact but add nothing to it.
            switch (mimeType) {

                case ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE:
                    ContactReaders.readPhone(cursor, contact, i_VALUE);
                    break;


                case ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE:
                    ContactReaders.readEmail(cursor, contact, i_VALUE);
                    break;


            }

            cursor.moveToNext();

        }

        cursor.close();

        for (Long id : contactMap.keySet()) {
            Contact contact = contactMap.get(id);

            // Contacts with neither an email nor a phone are dropped.
            if (contact.getEmails().isEmpty() && contact.getPhones().isEmpty()) {
                continue;
            }

            emitter.onNext(contactMap.get(id));

        }

        emitter.onComplete();

    }

    public static Observable<Contact> observeContacts(ContentResolver resolver) {
        // Observable.create runs the query lazily on each subscribe, on whatever thread
        // subscribes.
        return Observable.create(emitter -> new ContactLoader(resolver).emitContacts(emitter));
    }

}
