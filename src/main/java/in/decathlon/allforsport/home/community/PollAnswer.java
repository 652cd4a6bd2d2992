/*
 * One option of a poll: id and text are required and, along with the vote count and weight, fixed
 * at construction, while selected is the only mutable state and starts false.
 */
package in.decathlon.allforsport.home.community;

import kotlin.jvm.internal.Intrinsics;

public final class PollAnswer {
  private final String id;
  private final double weight;
  private final String text;
  private final int votes;
  private boolean selected;

  public final String getId() {
    return this.id;
  }

  public final double getWeight() {
    return this.weight;
  }

  public final String getText() {
    return this.text;
  }

  public final int getVotes() {
    return this.votes;
  }

  public final boolean isSelected() {
    return this.selected;
  }

  public final void setSelected(boolean selected) {
    this.selected = selected;
  }

  /**
   * Arguments come as id, text, votes, weight, not in the order the fields are declared.
   */
  public PollAnswer(String id, String text, int votes, double weight) {
    Intrinsics.checkNotNullParameter(id, "id");
    Intrinsics.checkNotNullParameter(text, "text");
    this.id = id;
    this.text = text;
    this.votes = votes;
    this.weight = weight;
  }
}
