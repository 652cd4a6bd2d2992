/*
 * Gson model for one answer choice, with its id and value read from the JSON keys id and value.
 * Two instances are equal when both fields match, nulls included, and hashCode is 31 times the id
 * hash plus the value hash, with 0 for a null field.
 */
package in.decathlon.allforsport.bookingFlow.questionAnswer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AnswersOptions {
  @SerializedName("id")
  private String answerId;
  @SerializedName("value")
  private String answerValue;

  public final String getAnswerId() {
    return this.answerId;
  }

  public final String getAnswerValue() {
    return this.answerValue;
  }

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof AnswersOptions) {
        AnswersOptions other = (AnswersOptions) o;
        if (Intrinsics.areEqual(this.answerId, other.answerId) && Intrinsics.areEqual(this.answerValue,
            other.answerValue)) {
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
    String value = this.answerId;
    // For example, an id hash of 1 and a value hash of 2 give 33.
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.answerValue;
    return result + (value != null ? value.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "AnswersOptions(id=" + this.answerId + ", value=" + this.answerValue + ")";
  }
}
