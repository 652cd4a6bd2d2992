/*
 * Parcelable value type for one sport preference: sport ID, name, image URL, category ID and a
 * mutable view type. Equality and hash code cover all five fields. Parcel writes and reads use the
 * same field order, so an instance passed through a Parcel comes back equal to the original.
 */
package in.decathlon.allforsport.home.explore.userevents.userexplore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class UserSportsPref implements Parcelable {
    /**
     * Parcelable needs this static field; it rebuilds instances through the five-argument
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new UserSportsPrefCreator();
    private final String sportId;
    private final String name;
    private final String imageUrl;
    private final String categoryId;
    /**
     * The only mutable field, yet it is part of equals and hashCode. Changing it on an item held
     * in a hash-based set or map changes that item's hash.
     */
    private int viewType;



    public final String getCategoryId() {
        return this.categoryId;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }


    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UserSportsPref) {
                UserSportsPref otherPref = (UserSportsPref) other;
                return Objects.equals(this.sportId, otherPref.sportId) && Objects.equals(this.name, otherPref.name) && Objects.equals(this.imageUrl, otherPref.imageUrl) && Objects.equals(this.categoryId, otherPref.categoryId) && this.viewType == otherPref.viewType;
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Folds each field in with the multiplier 31, with null counting as 0. Example: all strings
     * null and viewType 2 give 0, 0, 0, 0, then 31*0+2 = 2.
     */
    public int hashCode() {

        int result = sportId != null ? sportId.hashCode() : 0;

        result=result *31 + (name != null ? this.name.hashCode() : 0);
        result=31*result + (imageUrl != null ? this.imageUrl.hashCode() : 0);
        result=31*result + (categoryId != null ? this.categoryId.hashCode() : 0);
        result=31*result+ viewType;
        return result;
    }


    public String toString() {
        return "UserSportsPref(sportID=" + this.sportId + ", name=" + this.name + ", imageURL=" + this.imageUrl + ", catId=" + this.categoryId + ", viewType=" + this.viewType + ")";
    }

    public final String getSportId() {
        return this.sportId;
    }

    public final String getName() {
        return this.name;
    }

    public final int getViewType() {
        return this.viewType;
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public UserSportsPref(String sportId, String name, String imageUrl, String categoryId, int viewType) {
        super();
        this.sportId = sportId;
        this.name = name;
        this.imageUrl= imageUrl;
        this.categoryId = categoryId;
        this.viewType = viewType;
    }

    // Bits set in defaultsMask replace the matching argument with its default value.
    public UserSportsPref(String sportId, String name, String imageUrl, String categoryId, int viewType, int defaultsMask) {
        // Bit 1 is never tested, so sportId always passes through. Bits 2, 4, 8 and 16 pick name,
        // imageUrl, categoryId and viewType. Example: mask 6 blanks name and imageUrl but keeps
        // sportId, categoryId and viewType.
        this(sportId,
                (defaultsMask & 2) != 0 ? "" : name,
                (defaultsMask & 4) != 0 ? "" : imageUrl,
                (defaultsMask & 8) != 0 ? "" : categoryId,
                (defaultsMask & 16) != 0 ? 0 : viewType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the read order in createFromParcel: four strings, then the
        // int.
        parcel.writeString(this.sportId);
        parcel.writeString(this.name);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.categoryId);
        parcel.writeInt(this.viewType);
    }

    public static final class UserSportsPrefCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the four reads fill sportId, name,
            // imageUrl and categoryId in the order they were written.
            return new UserSportsPref(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new UserSportsPref[size];
        }
    }
}
