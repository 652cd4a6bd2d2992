/*
 * Parcelable sports entry identified by a sports id and a category id, with a display name,
 * drawable id and checked flag that can change after creation. Equality and hash use only the two
 * ids, so items with different names or checked states count as equal when both ids match.
 * writeToParcel writes the five fields in a fixed order, and SportsItemCreator reads them back in
 * that same order, with the checked flag stored as an int 1 or 0.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 *
 * Modal class represents sports item
 *
 */
public final class SportsItem implements Parcelable {

    /**
     * The Parcelable framework looks up this static CREATOR field to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = (Creator) (new SportsItemCreator());
    private final String sportsId;
    private final String catId;
    private String sportsName;
    private String drawableId;
    private boolean checked;

    public SportsItem(String sportsID, String catID, @Nullable String sportsName,
                           @Nullable String drawableId, boolean isChecked) {
        Intrinsics.checkNotNullParameter(sportsID, "sportsID");
        Intrinsics.checkNotNullParameter(catID, "catID");
        this.sportsId = sportsID;
        this.catId= catID;
        this.sportsName =sportsName;
        this.drawableId = drawableId;
        this.checked = isChecked;
    }

    /**
     * Short form that leaves name and drawable null and checked false.
     */
    public SportsItem(String sportsID, String catID) {
        this(sportsID, catID, null, null, false);
    }

    public final String getCatId() {
        return catId;
    }

    public final String getDrawableId() {
        return drawableId;
    }

    public final String getSportsId() {
        return sportsId;
    }

    public final String getSportsName() {
        return sportsName;
    }

    public final boolean isChecked() {
        return checked;
    }

    public boolean equals(Object o) {
        // Equal when both sportsId and catId match; name, drawable and checked flag play no part.
        SportsItem that = (SportsItem) o;
        return Intrinsics.areEqual(this.sportsId, (Object) (that != null ? that.sportsId : null)) && Intrinsics.areEqual(this.catId , that.catId);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final void setDrawableId(String drawableId) {
        this.drawableId = drawableId;
    }

    public final void setSportsName(String sportsName) {
        this.sportsName = sportsName;
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.sportsId, this.catId});
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "SportsItem(sportsID=" + this.sportsId + ", catID=" + this.catId + ", sportsName=" + this.sportsName + ", drawableID=" + this.drawableId + ", isChecked=" + this.checked + ")";
    }

    /**
     * The write order sportsId, catId, sportsName, drawableId, checked must match the read order
     * in createFromParcel, or fields come back shifted.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.sportsId);
        parcel.writeString(this.catId);
        parcel.writeString(this.sportsName);
        parcel.writeString(this.drawableId);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    /**
     * Mask bits choose defaults: 4 nulls sportsName, 8 nulls drawableId, 16 forces checked to
     * false, and the ids always pass through; for example mask 12 keeps the ids and checked but
     * nulls name and drawable.
     */
    public SportsItem(String sportsID, String catID, String sportsName ,
                           String drawableId, boolean isChecked, int mask, DefaultConstructorMarker marker) {
        this(sportsID, catID, (mask & 4) != 0 ? null : sportsName, (mask & 8) != 0 ? null : drawableId, (mask & 16) != 0 ? false : isChecked);
    }

    public static final class SportsItemCreator implements Creator {

        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the four strings and the int are read in
            // the same order they were written.
            return new SportsItem(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() != 0);
        }

        /**
         * Lets the framework allocate a typed SportsItem array of the requested size.
         */
        public final Object[] newArray(int size) {
            return new SportsItem[size];
        }
    }
}
