/*
 * Holds one filter facet: two strings read by Gson plus mutable enabled and selected flags. It is
 * Parcelable, and writeToParcel and FacetNameCreator use the same field order. equals and hashCode
 * compare all four fields by value.
 */
package in.decathlon.allforsport.home.explore.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class FacetName implements Parcelable, Serializable {
    /**
     * Gson fills this from the JSON key "name", so modifiedName holds what the payload calls name.
     */
    @SerializedName("name")
    private String modifiedName;

    /**
     * Filled from the JSON key "value"; field names and JSON keys are crossed, so keep these
     * annotations when renaming.
     */
    @SerializedName("value")
    private String name;

    /**
     * Changing either flag changes equals and hashCode, so don't flip them while the instance is a
     * key in a hash-based collection.
     */
    private boolean isEnabled;

    private boolean isSelected;

    public final String getModifiedName() {
        return modifiedName;
    }

    public final String getName() {
        return name;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Both strings must be non-null here; the flags are stored as passed.
     */
    public FacetName(String name, String modifiedName, boolean isEnabled, boolean isSelected) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(modifiedName, "modifiedName");
        this.name = name;
        this.modifiedName = modifiedName;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
    }

    // Default-argument constructor: mask bits 4 and 8 reset isEnabled and isSelected to false.
    public FacetName(String name, String modifiedName, boolean isEnabled, boolean isSelected, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 12 makes both flags false whatever was passed, while mask 0 keeps the
        // passed values.
        this(name, modifiedName, (defaultsMask & 4) != 0 ? false : isEnabled, (defaultsMask & 8) != 0 ? false : isSelected);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Write order is name, modifiedName, isEnabled, isSelected, with booleans as 1 or 0;
        // createFromParcel reads the same order, so both must change together.
        parcel.writeString(this.name);
        parcel.writeString(this.modifiedName);
        parcel.writeInt(this.isEnabled ? 1 : 0);
        parcel.writeInt(this.isSelected ? 1 : 0);
    }

    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FacetName(name=");
        sb.append(this.name);
        sb.append(", modifiedName=");
        sb.append(this.modifiedName);
        sb.append(", isEnabled=");
        sb.append(this.isEnabled);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FacetName) {
                FacetName facetName = (FacetName) obj;
                // Strings use null-safe equality and both flags must also match, so the same facet
                // selected and unselected compare unequal.
                if (Intrinsics.areEqual((Object) this.name, (Object) facetName.name) && Intrinsics.areEqual((Object) this.modifiedName, (Object) facetName.modifiedName)) {
                    if (this.isEnabled == facetName.isEnabled) {
                        if (this.isSelected == facetName.isSelected) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String nameValue = this.name;
        int modifiedNameHash = 0;
        // Combines the fields as ((h(name)*31 + h(modifiedName))*31 + enabled)*31 + selected, with
        // null as 0. For name "a" (97), modifiedName "b" (98), enabled and not selected: 3105*31 +
        // 1 = 96256, then 96256*31 + 0 = 2983936.
        int hashCode = (nameValue != null ? nameValue.hashCode() : 0) * 31;
        String modifiedNameValue = this.modifiedName;
        if (modifiedNameValue != null) {
            modifiedNameHash = modifiedNameValue.hashCode();
        }
        int result = (hashCode + modifiedNameHash) * 31;
        boolean enabled = this.isEnabled;
        int enabledHash = 0;
        if (enabled) {
            enabledHash = 1;
        }
        int combined = (result + enabledHash) * 31;
        boolean selected = this.isSelected;
        int selectedHash = 0;
        if (selected) {
            selectedHash = 1;
        }
        return combined + selectedHash;
    }

    public static final class FacetNameCreator implements Creator {
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in write order and treats any nonzero int as true; a null string read back
            // makes the constructor throw.
            return new FacetName(parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0);
        }

        /**
         * Allocates typed arrays when a list of FacetName is unparcelled.
         */
        public final Object[] newArray(int size) {
            return new FacetName[size];
        }
    }

    /**
     * Android finds this static field named CREATOR to rebuild FacetName objects from a Parcel.
     */
    public static final FacetNameCreator CREATOR = new FacetNameCreator();
}
