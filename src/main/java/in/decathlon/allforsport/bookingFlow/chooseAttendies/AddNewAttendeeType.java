/*
 * Attendee list entry with the fixed type code 105 and no data of its own.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class AddNewAttendeeType extends AttendeeType {

    public static final Creator CREATOR = new AddNewAttendeeTypeCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes only a marker 1; the type code is not written because the constructor always
        // restores 105.
        parcel.writeInt(1);
    }

    public AddNewAttendeeType() {
        super(105);
    }

    public static final class AddNewAttendeeTypeCreator implements Creator {
        @Override
        public final AddNewAttendeeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A nonzero marker yields a new instance and zero yields null.
            return parcel.readInt() != 0 ? new AddNewAttendeeType() : null;
        }

        @Override
        public final AddNewAttendeeType[] newArray(int size) {
            return new AddNewAttendeeType[size];
        }

    }
}
