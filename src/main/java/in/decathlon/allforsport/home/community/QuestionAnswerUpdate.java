/*
 * Immutable event pairing an adapter position with the non-null TribeTopicItem to show there;
 * equality and hashing cover both fields, with the item compared through its own equals.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionAnswerUpdate {
  private final int position;

  private final TribeTopicItem answerList;

  public final TribeTopicItem getAnswerList() {
    return this.answerList;
  }

  public final int getPosition() {
    return this.position;
  }

  public QuestionAnswerUpdate(int position, TribeTopicItem answerList) {
    Intrinsics.checkNotNullParameter(answerList, "answerList");
    this.position = position;
    this.answerList = answerList;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      return other instanceof QuestionAnswerUpdate && this.position == ((QuestionAnswerUpdate)other).position && Intrinsics.areEqual(this.answerList, ((QuestionAnswerUpdate)other).answerList);
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Base-31 fold, for example position 3 and item hash 10 give 3*31+10 = 103.
    int result = this.position * 31;
    TribeTopicItem answers = this.answerList;
    return result + (answers != null ? answers.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "QuestionAnswerUpdate(position=" + this.position + ", answerList=" + this.answerList + ")";
  }
}
