/*
 * Gson model of one question returned by the service, holding its id, text, status, mandatory flag
 * and a list of AnswersOptions read from the matching JSON keys. Only getters are exposed.
 * questionType has no SerializedName, so Gson maps it by the field name questionType rather than
 * by a snake_case key.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerResponse {
  @SerializedName("question_id")
  private String questionId;
  @SerializedName("question")
  private String question;
  private int questionType;
  @SerializedName("status")
  private int status;
  @SerializedName("is_mandatory")
  private boolean mandatory;
  @SerializedName("answers")
  private ArrayList<AnswersOptions> answers;

  public final ArrayList<AnswersOptions> getAnswers() {
    return this.answers;
  }

  public final String getQuestion() {
    return this.question;
  }

  public final String getQuestionId() {
    return this.questionId;
  }

  public final int getQuestionType() {
    return this.questionType;
  }

  /** 0 when the service asks this question before booking. */
  public final int getStatus() {
    return this.status;
  }

  public final boolean isMandatory() {
    return this.mandatory;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof QuestionAnswerResponse) {
        QuestionAnswerResponse other = (QuestionAnswerResponse) o;
        // Equality checks the question id, text, type, mandatory flag and answer list. The list is
        // compared through ArrayList.equals, element by element, using AnswersOptions.equals.
        if (Intrinsics.areEqual(this.questionId, other.questionId) && Intrinsics.areEqual(this.question, other.question)
            && this.questionType == other.questionType && this.mandatory == other.mandatory
            && Intrinsics.areEqual(this.answers, other.answers)) {
          return true;
        }

        return false;
      }

      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field is folded in as the result times 31 plus that field's hash, with null counted as
    // 0 and the flag as 1 or 0, in the same order that equals compares them.
    String value = this.questionId;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.question;
    result = (result + (value != null ? value.hashCode() : 0)) * 31 + this.questionType;
    int mandatoryHash = this.mandatory ? 1 : 0;

    result = (result + mandatoryHash) * 31;
    ArrayList<AnswersOptions> answerList = this.answers;
    return result + (answerList != null ? answerList.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "QuestionAnswerResponse(question_id=" + this.questionId + ", question=" + this.question + ", question_type=" + this.questionType + ", is_mandatory=" + this.mandatory + ", answers=" + this.answers + ")";
  }
}
