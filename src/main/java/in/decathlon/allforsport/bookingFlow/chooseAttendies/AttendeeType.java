/*
 * Base Parcelable for attendee list entries, holding one int type code fixed at construction. Its
 * own parcel form is just that int; subclasses override writeToParcel and supply their own
 * CREATOR.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public class AttendeeType implements Parcelable {

    public static final Creator CREATOR = new AttendeeTypeCreator();
    private final int type;

    public final int getType() {
        return this.type;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.type);
    }

    public AttendeeType(int type) {
        this.type = type;
    }

    public static final class AttendeeTypeCreator implements Creator {
        @Override
        public final AttendeeType createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new AttendeeType(parcel.readInt());
        }

        @Override
        public final AttendeeType[] newArray(int size) {
            return new AttendeeType[size];
        }
    }
}
