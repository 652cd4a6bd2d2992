/*
 * Value pair for a sort option: the index name passed on when chosen, and the label shown for it.
 * Equality and hashing use both fields.
 */
package in.decathlon.allforsport.home.explore.search;

import kotlin.jvm.internal.Intrinsics;

public final class SortIndex {

    private final String indexDisplayName;

    private final String indexName;

    public final String getIndexDisplayName() {
        return indexDisplayName;
    }

    public final String getIndexName() {
        return indexName;
    }

    /**
     * Both values are required non-null at construction and cannot change afterwards.
     */
    public SortIndex(String indexName, String indexDisplayName) {
        Intrinsics.checkNotNullParameter(indexName, "indexName");
        Intrinsics.checkNotNullParameter(indexDisplayName, "indexDisplayName");
        this.indexName = indexName;
        this.indexDisplayName = indexDisplayName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SortIndices(indexName=");
        sb.append(indexName);
        sb.append(", indexDisplayName=");
        sb.append(indexDisplayName);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SortIndex) {
                SortIndex sortIndex = (SortIndex) obj;
                // Two options are equal only when both the index name and the label match.
                if (Intrinsics.areEqual((Object) indexName, (Object) sortIndex.indexName) && Intrinsics.areEqual((Object) indexDisplayName, (Object) sortIndex.indexDisplayName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String name = indexName;
        int displayNameHash = 0;
        // Computes h(indexName)*31 + h(indexDisplayName), with null as 0. For "a" and "b": 97*31 +
        // 98 = 3105.
        int hashCode = (name != null ? name.hashCode() : 0) * 31;
        String displayName = indexDisplayName;
        if (displayName != null) {
            displayNameHash = displayName.hashCode();
        }
        return hashCode + displayNameHash;
    }
}
