/*
 * A selectable group entry built from a group's id and name. Its optional display details (cover,
 * category, location, members, count, list position, offset) start as empty strings, an empty
 * list, zero or false. Identity rests on the id and name alone: equals, hashCode and parceling all
 * use only those two fields, so no other property survives a trip through a Parcel.
 */
package in.decathlon.allforsport.home.community.create;

import android.os.Parcel;
import android.os.Parcelable;

import in.decathlon.allforsport.home.community.clubs.createClub.TopicData;

import java.util.ArrayList;

public final class GroupItem implements Parcelable {
    private int count;

    private String coverUrl;

    private String category;

    private String description;

    private final String groupId;

    private final String groupName;
    private boolean joined;

    private String location;

    private ArrayList<TopicData> members;

    private int position;

    private int offset;
    private boolean selected;

    /**
     * Raw-typed creator that rebuilds an item from the two strings that writeToParcel writes.
     */
    public static final Parcelable.Creator CREATOR = new GroupItemCreator();

    /**
     * Returns the group name, so any string conversion of an item shows its name.
     */
    @Override
    public String toString() {
        return this.groupName;
    }

    public GroupItem(String id, String name) {
        this.groupId = id;
        this.groupName = name;
        this.description = "";
        this.location = "";
        this.category = "";
        this.coverUrl = "";
        this.members = new ArrayList<>();
    }

    public final String getCoverUrl() {
        return this.coverUrl;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getLocation() {
        return this.location;
    }

    public final ArrayList<TopicData> getMembers() {
        return this.members;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getGroupId() {
        return this.groupId;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setEnabled(boolean z) {
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setTag(String obj) {
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setTimeout(long j) {
    }

    public final int getOffset() {
        return this.offset;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isJoined() {
        return this.joined;
    }

    public final void setCoverUrl(String str) {
        this.coverUrl = str;
    }

    public final void setCategory(String str) {
        this.category = str;
    }

    public final void setLocation(String str) {
        this.location = str;
    }

    public final void setMembers(ArrayList<TopicData> list) {
        this.members = list;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final void setCount(int i) {
        this.count = i;
    }

    public final void setPosition(int i) {
        this.position = i;
    }

    public final void setJoined(boolean z) {
        this.joined = z;
    }

    public final void setOffset(int i) {
        this.offset = i;
    }

    /**
     * Matches equals by hashing groupId and groupName, with 0 for null. For id "a" and name "b" it
     * gives 97 * 31 + 98 = 3105.
     */
    @Override
    public int hashCode() {
        String str = this.groupId;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.groupName;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Two items are equal when both id and name match, null-safely. Selection, count and the other
     * fields are ignored, so a selected copy and an unselected copy compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupItem) {
                GroupItem it = (GroupItem) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.groupId, it.groupId)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.groupName, it.groupName)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only the id and the name are written, in this order. Everything else comes back at the
        // constructor defaults: empty strings, empty members, zero and false.
        parcel.writeString(this.groupId);
        parcel.writeString(this.groupName);
    }

    public static final class GroupItemCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first string read becomes the id and
            // the second becomes the name, matching the order of writeToParcel.
            return new GroupItem(parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new GroupItem[size];
        }
    }
}
