/*
 * Groups one participant's name and id with the list of AnswerOption choices offered to that
 * participant, and compares, hashes and prints that group by value. Equality and hashing reach
 * into the list, so they follow the selected flags of the nested options.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ParticipantAnswers {
    private final String participantName;
    private final String participantId;
    private final ArrayList<AnswerOption> options;

    public ParticipantAnswers(String participantName, String participantId, ArrayList<AnswerOption> options) {
        Intrinsics.checkParameterIsNotNull(participantName, "participantName");
        Intrinsics.checkParameterIsNotNull(participantId, "participantId");
        Intrinsics.checkParameterIsNotNull(options, "options");
        this.participantName = participantName;
        this.participantId = participantId;
        // The list is stored as given, not copied, and getOptions returns that same list, so
        // changes made through either reference alter this object's equality and hash.
        this.options = options;
    }

    public final ArrayList<AnswerOption> getOptions() {
        return options;
    }

    public final String getParticipantId() {
        return participantId;
    }

    public final String getParticipantName() {
        return participantName;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof ParticipantAnswers) {
                ParticipantAnswers participantAnswers = (ParticipantAnswers) object;
                // ArrayList equality compares size and then each AnswerOption in order, so the
                // same options in a different order are unequal.
                if (Intrinsics.areEqual(participantName, participantAnswers.participantName) && Intrinsics.areEqual(participantId, participantAnswers.participantId) && Intrinsics.areEqual(options, participantAnswers.options)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String text = participantName;
        int none = 0;
        int result = (text != null ? text.hashCode() : 0) * 31;
        text = participantId;
        int part = none;
        if (text != null) {
            part = text.hashCode();
        }
        part += result;
        ArrayList<AnswerOption> list = options;
        result = none;
        if (list != null) {
            result = list.hashCode();
        }
        // For name "a" (97), id "b" (98) and an empty list (hash 1): (97 * 31 + 98) * 31 + 1 =
        // 96256.
        return part * 31 + result;
    }

    @Override
    public String toString() {
        return "Answers(participantName=" + participantName + ", participantId=" + participantId + ", options=" + options + ")";
    }
}
