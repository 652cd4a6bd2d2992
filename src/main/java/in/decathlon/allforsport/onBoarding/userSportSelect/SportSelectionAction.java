/*
 * Immutable value that pairs a SportCategory with an isUserAction flag and an isScrolled flag.
 * Equality compares all three fields, with the category compared through SportCategory.equals and
 * so by name only.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import kotlin.jvm.internal.Intrinsics;

public final class SportSelectionAction {

    /**
     * May be null; equals compares it with a null-tolerant check and hashCode counts null as 0.
     */
    private final SportCategory categoriesItem;
    private final boolean isUserAction;
    private final boolean isScrolled;

    public SportSelectionAction(SportCategory categoriesItem, boolean isUserAction, boolean isScrolled) {
        this.categoriesItem = categoriesItem;
        this.isUserAction = isUserAction;
        this.isScrolled = isScrolled;
    }


    public final SportCategory getCategoriesItem() {
        return categoriesItem;
    }


    public final boolean isScrolled() {
        return isScrolled;
    }

    public final boolean isUserAction() {
        return isUserAction;
    }


    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SportSelectionAction) {
                SportSelectionAction that = (SportSelectionAction) o;
                if (Intrinsics.areEqual(categoriesItem, that.categoriesItem)
                    && isUserAction == that.isUserAction
                    && isScrolled == that.isScrolled) {
                    return true;
                }
            }


            return false;
        } else {
            return true;
        }
    }

    /**
     * Folds the fields as (itemHash * 31 + userAction) * 31 + scrolled; for a null item with
     * isUserAction true and isScrolled false this gives (0 * 31 + 1) * 31 + 0 = 31.
     */
    public int hashCode() {
        SportCategory item = categoriesItem;
        int result = (item != null ? item.hashCode() : 0) * 31;
        int userAction = isUserAction ? 1 : 0;
        result = (result + userAction) * 31;
        int scrolled = isScrolled ? 1 : 0;
        return result + scrolled;
    }

    public String toString() {
        return "SportSelectionAction(categoriesItem=" + categoriesItem + ", isUserAction=" + isUserAction + ", isScrolled=" + isScrolled + ")";
    }

}
