/*
 * Holds one sport preference as four nullable strings, id, image url, name and level id, exposed
 * through getters. equals and hashCode compare all four fields null-safely, whereas the adapter's
 * SortedList matches items by sportId alone and orders them by it.
 */
package in.decathlon.allforsport.otherUserProfile;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Modal class represents sports item
 *
 */
public final class UserSportsListItem {

    private String sportId;
    private String sportUrl;
    private String sportName;
    private String levelId;


    public final String getLevelId() {
        return levelId;
    }

    public final String getSportId() {
        return sportId;
    }

    public final String getSportName() {
        return sportName;
    }


    public final String getSportUrl() {
        return sportUrl;
    }

    /**
     * Two items are equal only when all four fields match, with nulls counted as equal to each
     * other.
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserSportsListItem) {
                UserSportsListItem that = (UserSportsListItem) o;
                if (Intrinsics.areEqual(sportId, that.sportId)
                    && Intrinsics.areEqual(sportUrl, that.sportUrl)
                    && Intrinsics.areEqual(sportName, that.sportName)
                    && Intrinsics.areEqual(levelId, that.levelId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds id, url, name and level in that order, multiplying by 31 after each and counting null
     * as 0; with every field null the result is 0.
     */
    public int hashCode() {
        String value = sportId;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = sportUrl;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = sportName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = levelId;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "UserSportsListItem(sportID=" + sportId + ", sportUrl=" + sportUrl + ", sportName=" + sportName + ", levelID=" + levelId + ")";
    }

}
