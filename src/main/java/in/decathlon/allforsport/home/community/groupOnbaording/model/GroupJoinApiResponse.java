/*
 * Holds the body of the group-join reply, which Gson fills from the JSON keys "id" and "groups".
 * Equality and hashing are based on both fields.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GroupJoinApiResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("groups")
    private ArrayList<Object> groups;

    public final ArrayList<Object> getGroups() {
        return groups;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupJoinApiResponse) {
                GroupJoinApiResponse other = (GroupJoinApiResponse) o;
                if (Intrinsics.areEqual(id, other.id) && Intrinsics.areEqual(groups, other.groups)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.id;
        // A null field hashes as 0. The id hash is multiplied by 31 and the groups hash is added,
        // so id "a" with null groups gives 97 * 31 = 3007.
        int result = (id != null ? id.hashCode() : 0) * 31;
        ArrayList<Object> groups = this.groups;
        return result + (groups != null ? groups.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GroupJoinApiResponse(id=" + id + ", groups=" + groups + ")";
    }
}
