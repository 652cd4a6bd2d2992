/*
 * Wraps the list of group ids that Gson writes under the JSON key "groupIds" in a join request.
 * Equality and hashing depend on that list alone.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GroupJoinRequest {
    @SerializedName("groupIds")
    private final ArrayList<String> groupIds;

    public GroupJoinRequest(ArrayList<String> groupIds) {
        // Throws if the list is null, so any object built through this constructor holds a
        // non-null list.
        Intrinsics.checkNotNullParameter(groupIds, "groupIds");
        this.groupIds = groupIds;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupJoinRequest) {
                GroupJoinRequest other = (GroupJoinRequest) o;
                if (Intrinsics.areEqual(groupIds, other.groupIds)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<String> groupIds = this.groupIds;
        return groupIds != null ? groupIds.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GroupJoinRequest(groupIds=" + groupIds + ")";
    }
}
