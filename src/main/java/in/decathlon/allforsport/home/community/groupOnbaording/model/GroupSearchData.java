/*
 * Carries the settings for one group listing: whether show-more mode is on, the query text, and a
 * replaceable list of preset GroupItems. GroupDataSource merges those presets into the first page
 * when the query is empty.
 */
package in.decathlon.allforsport.home.community.groupOnbaording.model;

import in.decathlon.allforsport.home.community.create.GroupItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GroupSearchData {
    private final boolean isShowMoreData;
    private final String query;
    /**
     * Starts empty and can be swapped through setGroups. It is left out of equals, hashCode and
     * toString.
     */
    private ArrayList<GroupItem> groups;

    public GroupSearchData(boolean isShowMoreData, String query) {
        this.isShowMoreData = isShowMoreData;
        this.query = query;
        groups = new ArrayList<>();
    }

    public final String getQuery() {
        return query;
    }

    public final ArrayList<GroupItem> getGroups() {
        return groups;
    }

    public final boolean isShowMoreData() {
        return isShowMoreData;
    }

    public final void setGroups(ArrayList<GroupItem> groups) {
        this.groups = groups;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupSearchData) {
                GroupSearchData other = (GroupSearchData) o;
                if (isShowMoreData == other.isShowMoreData && Intrinsics.areEqual(query, other.query)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int showMore = this.isShowMoreData ? 1 : 0;
        // The ternary keeps the flag at 0 or 1. True gives 31 plus the query hash, false gives
        // just the query hash, and a null query adds 0.
        int result = (showMore != 0 ? 1 : showMore) * 31;
        String query = this.query;
        return result + (query != null ? query.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GroupSearchData(isShowMoreData=" + isShowMoreData + ", query=" + query + ")";
    }
}
