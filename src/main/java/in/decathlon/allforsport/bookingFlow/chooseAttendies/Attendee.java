/*
 * Parcelable attendee record: an AttendeeType with type 100 that carries names, a contact list,
 * primary and junior flags and a birth date. It also holds details that can change, such as email,
 * id, mobile number and photo. The two shorter constructors lead into the six-argument one, which
 * checks names and contacts for null and starts email and attendeeId at "". Parceling writes
 * names, contacts, flags and birth date in a fixed order that AttendeeCreator reads back in the
 * same order.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class Attendee extends AttendeeType {

    public static final Creator CREATOR = new AttendeeCreator();
    private final String firstName;
    private final String lastName;
    private final ArrayList<String> contacts;
    /**
     * Not written to the parcel, like confirmed, email, mobileNumber, attendeeId and photoUri; a
     * parceled copy returns these at their constructor defaults.
     */
    private boolean selected;
    private boolean primary;
    private boolean confirmed;
    private boolean junior;
    private String email;
    private String birthDate;
    private String mobileNumber;
    private String attendeeId;
    private String photoUri;

    // Default-argument constructor: bit 0x20 of the mask replaces birthDate with ""
    public Attendee(String firstName, String lastName, ArrayList contacts, boolean primary, boolean junior, String birthDate, int defaultsMask, DefaultConstructorMarker marker) {
        // With mask 32, 32 & 0x20 is nonzero, so birthDate becomes "" even when null is passed;
        // the marker argument is ignored.
        this(firstName, lastName, contacts, primary, junior, (defaultsMask & 0x20) != 0 ? "" : birthDate);
    }

    public final String getAttendeeId() {
        return this.attendeeId;
    }

    public final ArrayList<String> getContacts() {
        return this.contacts;
    }

    public final String getBirthDate() {
        return this.birthDate;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getEmail() {
        return this.email;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isConfirmed() {
        return this.confirmed;
    }

    public final boolean isPrimary() {
        return this.primary;
    }

    public final boolean isJunior() {
        return this.junior;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Rejects null; the id is "" until this is called.
     */
    public final void setAttendeeId(String attendeeId) {
        Intrinsics.checkNotNullParameter(attendeeId, "<set-?>");
        this.attendeeId = attendeeId;
    }

    public final void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public final void setPrimary(boolean primary) {
        this.primary = primary;
    }

    /**
     * Unlike the id and email setters, this setter and the mobile number and photo setters accept
     * null.
     */
    public final void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    /**
     * Same as the six-argument form with birthDate "".
     */
    public Attendee(String firstName, String lastName, ArrayList<String> contacts, boolean primary, boolean junior) {
        this(firstName, lastName, contacts, primary, junior, "");
    }

    public final String getPhotoUri() {
        return this.photoUri;
    }

    public final void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Throws NullPointerException for a null firstName, lastName or contacts; birthDate may be
     * null. The type is fixed at 100 through super.
     */
    public Attendee(String firstName, String lastName, ArrayList<String> contacts, boolean primary, boolean junior, String birthDate) {
        super(100);
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(contacts, "contacts");
        this.firstName = firstName;
        this.lastName = lastName;
        this.contacts = contacts;
        this.primary = primary;
        this.junior = junior;
        this.birthDate = birthDate;

        this.email = "";
        this.attendeeId = "";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        ArrayList<String> contactList = this.contacts;
        parcel.writeInt(contactList.size());
        Iterator<String> iterator = contactList.iterator();

        for (;iterator.hasNext();) {
            String it = iterator.next();
            parcel.writeString(it);
        }

        parcel.writeInt((this.primary ? 1 : 0));
        parcel.writeInt((this.junior ? 1 : 0));
        parcel.writeString(this.birthDate);
    }


    public static final class AttendeeCreator implements Creator {
        @Override
        public final Attendee createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            String firstName = parcel.readString();
            String lastName = parcel.readString();
            int length = parcel.readInt();
            ArrayList<String> contacts = new ArrayList<>(length);

            while (length != 0) {
                contacts.add(parcel.readString());
                --length;
            }

            boolean primary = parcel.readInt() != 0;
            boolean junior = parcel.readInt() != 0;
            String birthDate = parcel.readString();
            return new Attendee(firstName, lastName, contacts, primary, junior, birthDate);
        }

        @Override
        public final Attendee[] newArray(int size) {
            return new Attendee[size];
        }
    }
}
