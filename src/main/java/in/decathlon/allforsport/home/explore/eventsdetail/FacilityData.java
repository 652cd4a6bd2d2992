/*
 * Holds a facility's id and name plus its rating, rating count and likes. Equality, hashing, the
 * string form and parceling use only id and name. So two facilities with different ratings compare
 * equal, and a copy read back from a parcel has zero rating, count and likes.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class FacilityData implements Parcelable {

    /**
     * Rebuilds instances by reading id and then name, the order in which writeToParcel writes
     * them.
     */
    public static final Parcelable.Creator CREATOR = new FacilityDataCreator();
    private final String id;
    private final String name;
    /**
     * These three are outside equals, hashCode and the parcel, and start at zero.
     */
    private int ratingCount;
    private float rating;
    private int likes;

    @Override
    public boolean equals(Object other) {
        boolean result;
        // The same instance is equal; otherwise other must be a FacilityData with equal id and
        // name, and breaking out of the matches block skips the false return and falls through to
        // true.
        if (this != other) {
            matches:
            {
                if (other instanceof FacilityData) {
                    FacilityData data = (FacilityData) other;
                    if (Intrinsics.areEqual(this.id, data.id) && Intrinsics.areEqual(this.name, data.name)) {
                        break matches;
                    }
                }

                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }

    @Override
    public int hashCode() {
        // Computes 31 × id hash + name hash from the same two fields that equals compares, so
        // equal objects get equal hashes.
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        return idHash + (name != null ? name.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "FacilityData(id=" + this.id + ", name=" + this.name + ")";
    }

    public FacilityData(String id, String name) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final float getRating() {
        return this.rating;
    }

    public final int getLikes() {
        return this.likes;
    }

    public final int getRatingCount() {
        return this.ratingCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
    }

    public static final class FacilityDataCreator implements Creator {
        @Override
        public FacilityData createFromParcel(Parcel parcel) {
            // A null string read from the parcel would be rejected by the constructor's non-null
            // checks.
            return new FacilityData(parcel.readString(), parcel.readString());
        }

        @Override
        public FacilityData[] newArray(int size) {
            return new FacilityData[size];
        }
    }
}
