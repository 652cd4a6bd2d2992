/*
 * Holds one selectable answer choice: an option name and id plus a mutable selected flag, with
 * value-style equality, hashing and text output. The name and id are fixed at construction and
 * rejected when null; only the flag changes afterwards, through setSelected.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AnswerOption {
    private final String optionName;
    private final String optionId;
    private boolean selected;

    public AnswerOption(String optionName, String optionId, boolean isSelected) {
        Intrinsics.checkParameterIsNotNull(optionName, "optionName");
        Intrinsics.checkParameterIsNotNull(optionId, "optionId");
        this.optionName = optionName;
        this.optionId = optionId;
        selected = isSelected;
    }

    public final String getOptionId() {
        return optionId;
    }

    public final String getOptionName() {
        return optionName;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * Because equals and hashCode both read this flag, flipping it changes the object's hash; an
     * option held in a hash-based set, or used as a map key, would then no longer be found under
     * its old hash.
     */
    public final void setSelected(boolean isSelected) {
        selected = isSelected;
    }

    // Default-argument constructor: bit 4 of the mask means isSelected takes its default (false).
    public AnswerOption(String optionName, String optionId, boolean isSelected, int defaultsMask, DefaultConstructorMarker marker) {
        this(optionName, optionId, (defaultsMask & 4) != 0 ? false : isSelected);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof AnswerOption) {
                AnswerOption answerOption = (AnswerOption) object;
                if (Intrinsics.areEqual(optionName, answerOption.optionName) && Intrinsics.areEqual(optionId, answerOption.optionId) && selected == answerOption.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = optionName;
        int none = 0;
        // The hash is (nameHash * 31 + idHash) * 31 + flag; for name "a" (97), id "b" (98) and
        // selected true: (3007 + 98) * 31 + 1 = 96256.
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = optionId;
        int part = none;
        if (text != null) {
            part = text.hashCode();
        }
        int combined = (result + part) * 31;
        part = this.selected ? 1 : 0;
        result = part;
        if (part != 0) {
            result = 1;
        }
        return combined + result;
    }

    @Override
    public String toString() {
        // The output is labelled Options(...) and shows the flag as isSelected.
        return "Options(optionName=" + optionName + ", optionId=" + optionId + ", isSelected=" + selected + ")";
    }
}
