/*
 * One address-book contact keyed by its id, collecting a name, a visibility flag, and sets of
 * emails and phones.
 */
package in.decathlon.allforsport.core.contacts;

import in.decathlon.allforsport.utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class Contact implements Comparable<Contact> {
    private final long contactId;
    private String displayName;
    private int visibility;
    /**
     * Returned live by the getters; ContactReaders add to these sets directly, so duplicate values
     * collapse.
     */
    private Set<String> emails = new HashSet<>();
    private Set<String> phones = new HashSet<>();

    Contact(long contactId) {
        this.contactId = contactId;
    }

    @Override
    public int compareTo(Contact other) {
        // Null names sort after all named contacts, and two unnamed contacts compare equal.
        if (displayName == null) return other.displayName == null ? 0 : 1;
        if (other.displayName == null) return -1;
        return displayName.compareTo(other.displayName);
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<String> getEmails() {
        return emails;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Contact.class != o.getClass()) return false;
        Contact contact = (Contact) o;
        // Identity is the id alone, so equals disagrees with compareTo, which orders by name.
        return contactId == contact.contactId;
    }

    public Set<String> getPhones() {
        return phones;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, consistent with equals on the
        // id.
        return (int) (contactId ^ (contactId >>> 32));
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setPhotoUri(String uri) {
        // The URI is only checked; it is not stored.
        AppUtils.isNullOrBlank(uri);
    }
}
