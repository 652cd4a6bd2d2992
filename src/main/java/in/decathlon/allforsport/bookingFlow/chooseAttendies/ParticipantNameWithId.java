/*
 * Value object pairing a participant id with a name. It has value equality, a matching hash and a
 * Parcelable form that writes the id and then the name.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantNameWithId implements Parcelable {

    private final String participantId;
    private final String participantName;
    public static final Creator CREATOR = new ParticipantNameWithIdCreator();

    public final String getParticipantId() {
        return this.participantId;
    }

    public final String getParticipantName() {
        return this.participantName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ParticipantNameWithId) {
                ParticipantNameWithId that = (ParticipantNameWithId) other;
                if (Intrinsics.areEqual(this.participantId, that.participantId) && Intrinsics.areEqual(this.participantName, that.participantName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.participantId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.participantName;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ParticipantNameWithId(participantId=" + this.participantId + ", participantName=" + this.participantName + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order matters because the creator reads the id first and then the name.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.participantId);
        parcel.writeString(this.participantName);
    }

    /**
     * Both values must be non-null; a null throws NullPointerException.
     */
    public ParticipantNameWithId(String participantId, String participantName) {
        Intrinsics.checkNotNullParameter(participantId, "participantId");
        Intrinsics.checkNotNullParameter(participantName, "participantName");
        this.participantId = participantId;
        this.participantName = participantName;
    }

    public static final class ParticipantNameWithIdCreator implements Creator {
        @Override
        public final ParticipantNameWithId createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Java evaluates arguments left to right, so the first string read becomes the id; a
            // null string read back fails the constructor check.
            return new ParticipantNameWithId(parcel.readString(), parcel.readString());
        }

        @Override
        public final ParticipantNameWithId[] newArray(int size) {
            return new ParticipantNameWithId[size];
        }

    }
}
