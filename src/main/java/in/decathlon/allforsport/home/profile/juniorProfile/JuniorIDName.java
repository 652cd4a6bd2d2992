/*
 * Immutable value that pairs a junior's id with a name; equality, hashing and the text form all
 * use both fields. JuniorProfileMoreFragment receives it from the view model's selected-junior
 * stream and uses it to open the edit sheet.
 */
package in.decathlon.allforsport.home.profile.juniorProfile;

import kotlin.jvm.internal.Intrinsics;

public final class JuniorIDName {
    private final String juniorId;
    private final String juniorName;

    public JuniorIDName(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.juniorId = id;
        this.juniorName = name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // The same reference is equal. Otherwise it is equal only to another JuniorIDName whose id
        // and name both match by equals.
        if (this != obj) {
            if (obj instanceof JuniorIDName) {
                JuniorIDName juniorIDName = (JuniorIDName) obj;
                if (!Intrinsics.areEqual(this.juniorId, juniorIDName.juniorId) || !Intrinsics.areEqual(this.juniorName, juniorIDName.juniorName)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public final String getId() {
        return this.juniorId;
    }

    public final String getName() {
        return this.juniorName;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String id = this.juniorId;
        int nameHash = 0;
        // Standard 31-multiplier combination: for id "a" (hash 97) and name "b" (hash 98) the
        // result is 97*31+98 = 3105. The null branches keep hashCode total even though the
        // constructor rejects nulls.
        int hashCode = (id != null ? id.hashCode() : 0) * 31;
        String name = this.juniorName;
        if (name != null) {
            nameHash = name.hashCode();
        }
        return hashCode + nameHash;
    }

    @Override
    public String toString() {
        // Produces, for example, JuniorIDName(id=7, name=x).
        StringBuilder sb = new StringBuilder();
        sb.append("JuniorIDName(id=");
        sb.append(this.juniorId);
        sb.append(", name=");
        sb.append(this.juniorName);
        sb.append(")");
        return sb.toString();
    }
}
