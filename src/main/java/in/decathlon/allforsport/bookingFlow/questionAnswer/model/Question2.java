/*
 * Describes one question, with its name, id and mandatory flag, its per-participant answers and
 * four mutable status flags, and gives it value-style equality, hashing and text. Equality and
 * hashing take in every field, including the nested ParticipantAnswers and their AnswerOption
 * flags, so selecting an option anywhere beneath a question changes how that question compares.
 * Three of the flags have setters; passed can be set only through a constructor.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Question2 {
    private final String questionName;
    private final String questionId;
    private final boolean mandatory;
    /**
     * Held by reference as passed in and returned as-is by getAnswers, so edits made to the list
     * show up in this object.
     */
    private final ArrayList<ParticipantAnswers> answers;
    private boolean selected;
    private boolean validated;
    private boolean different;
    private boolean passed;

    public Question2(String questionName, String questionId, boolean mandatory, ArrayList<ParticipantAnswers> answers, boolean selected, boolean validated, boolean different, boolean passed) {
        Intrinsics.checkParameterIsNotNull(questionName, "questionName");
        Intrinsics.checkParameterIsNotNull(questionId, "questionId");
        Intrinsics.checkParameterIsNotNull(answers, "answers");
        this.questionName = questionName;
        this.questionId = questionId;
        this.mandatory = mandatory;
        this.answers = answers;
        this.selected = selected;
        this.validated = validated;
        this.different = different;
        this.passed = passed;
    }

    public final ArrayList<ParticipantAnswers> getAnswers() {
        return answers;
    }

    public final String getQuestionId() {
        return questionId;
    }

    public final String getQuestionName() {
        return questionName;
    }

    public final boolean isDifferent() {
        return different;
    }

    public final boolean isMandatory() {
        return mandatory;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean isValidated() {
        return validated;
    }

    public final void setDifferent(boolean different) {
        this.different = different;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setValidated(boolean validated) {
        this.validated = validated;
    }

    // Default-argument constructor: mask bits 16, 32, 64 and 128 reset selected, validated, different and passed to false.
    public Question2(String questionName, String questionId, boolean mandatory, ArrayList answers, boolean selected, boolean validated, boolean different, boolean passed, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a mask of 48 (16 + 32) resets selected and validated to false, while
        // different and passed keep the values passed in.
        this(questionName, questionId, mandatory, answers, (defaultsMask & 16) != 0 ? false : selected, (defaultsMask & 32) != 0 ? false : validated, (defaultsMask & 64) != 0 ? false : different, (defaultsMask & 128) != 0 ? false : passed);
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof Question2) {
                Question2 question2 = (Question2) object;
                // The checks run in field order and stop at the first mismatch; the answers
                // comparison descends into each ParticipantAnswers and its options.
                if (Intrinsics.areEqual(questionName, question2.questionName) && Intrinsics.areEqual(questionId, question2.questionId) && mandatory == question2.mandatory && Intrinsics.areEqual(answers, question2.answers) && selected == question2.selected && validated == question2.validated && different == question2.different && passed == question2.passed) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is added and the running total multiplied by 31, with booleans counting 0 or
        // 1 and int overflow wrapping silently. A field's weight is 31 raised to the number of
        // fields after it: turning selected from false to true adds 31^3 = 29791 to the hash,
        // while turning passed on adds 1.
        int result = (questionName != null ? questionName.hashCode() : 0) * 31;
        result = (result + (questionId != null ? questionId.hashCode() : 0)) * 31;
        result = (result + (mandatory ? 1 : 0)) * 31;
        result = (result + (answers != null ? answers.hashCode() : 0)) * 31;
        result = (result + (selected ? 1 : 0)) * 31;
        result = (result + (validated ? 1 : 0)) * 31;
        result = (result + (different ? 1 : 0)) * 31;
        return result + (passed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Questions(questionName=" + questionName + ", questionId=" + questionId + ", isMandatory=" + mandatory + ", answers=" + answers + ", isSelected=" + selected + ", isValidated=" + validated + ", isDifferent=" + different + ", isPassed=" + passed + ")";
    }
}
