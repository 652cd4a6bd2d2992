/*
 * Models one sports category identified only by its name, carrying a total count and a running
 * count of selected entries that decides whether the category shows as selected. Ordering,
 * equality and hash all use the name alone, so two instances with the same name sort together and
 * are equal even when their counts differ.
 */
package in.decathlon.allforsport.onBoarding.userSportSelect;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 *
 * Modal class represents sports category
 *
 */
public final class SportCategory implements Comparable<SportCategory> {

    private final String name;
    private int count;
    private int selectedCount;

    public SportCategory(String sportsCatName) {
        Intrinsics.checkNotNullParameter(sportsCatName, "sportsCatName");
        this.name =sportsCatName;
    }

    @Override
    public int compareTo(SportCategory other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this.name.compareTo(other.name);
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * True as long as more select calls than deselect calls have reached adjustSelectedCount.
     */
    public final boolean isSelected() {
        return this.selectedCount > 0;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && Intrinsics.areEqual(SportCategory.class, o.getClass())) {
            SportCategory that = (SportCategory) o;
            return Intrinsics.areEqual(this.name, that.name);
        } else {
            return false;
        }
    }

    public final void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds one on true and subtracts one on false but never goes below zero, so an unmatched
     * deselect is dropped; for example true, false, false gives 1, 0, 0.
     */
    public final void adjustSelectedCount(boolean isSelected) {
        if (isSelected) {
            ++this.selectedCount;
        } else if (this.selectedCount != 0) {
            --this.selectedCount;
        }

    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.name});
    }
}
