/*
 * Attendee list entry whose type code is an index supplied by the caller.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

public final class CustomAttendeeType extends AttendeeType {

    public static final Creator CREATOR = new CustomAttendeeTypeCreator();

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only the index is written. Because the constructor passes it to super, reading it back
        // restores both index and type; for example, 3 gives type 3.
        parcel.writeInt(this.index);
    }

    public CustomAttendeeType(int index) {
        super(index);
        this.index = index;
    }

    /**
     * Always equal to getType(), since both come from the same constructor argument.
     */
    private final int index;

    public static final class CustomAttendeeTypeCreator implements Creator {
        @Override
        public final CustomAttendeeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new CustomAttendeeType(parcel.readInt());
        }

        @Override
        public final CustomAttendeeType[] newArray(int size) {
            return new CustomAttendeeType[size];
        }

    }
}
