/*
 * Attendee list entry with the fixed type code 104 and no data of its own.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class ExistingAttendeeType extends AttendeeType {

    public static final Creator CREATOR = new ExistingAttendeeTypeCreator();


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes only a marker 1; the constructor restores 104 when reading.
        parcel.writeInt(1);
    }

    public ExistingAttendeeType() {
        super(104);
    }

    public static final class ExistingAttendeeTypeCreator implements Creator {
        @Override
        public final ExistingAttendeeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A nonzero marker gives a new instance and zero gives null.
            return parcel.readInt() != 0 ? new ExistingAttendeeType() : null;
        }

        @Override
        public final ExistingAttendeeType[] newArray(int size) {
            return new ExistingAttendeeType[size];
        }

    }
}
