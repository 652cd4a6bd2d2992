/*
 * Immutable value for one slide: a drawable resource id and its heading text, with equality based
 * on both fields.
 */
package in.decathlon.allforsport.onBoarding;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingData {
  private final int imageRes;
  private final String heading;

  public OnBoardingData(int imgRes, String heading) {
    Intrinsics.checkNotNullParameter(heading, "heading");
    this.imageRes = imgRes;
    this.heading = heading;
  }

  public final String getHeading() {
    return heading;
  }

  public final int getImageRes() {
    return imageRes;
  }

  @Override
  public boolean equals(Object obj) {
    // Same reference returns true at once; otherwise equal only for another OnBoardingData with
    // the same image id and an equal heading.
    if (this != obj) {
      if (obj instanceof OnBoardingData) {
        OnBoardingData onBoardingData = (OnBoardingData) obj;
        if (imageRes == onBoardingData.imageRes &&
            Intrinsics.areEqual(heading, onBoardingData.heading)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Computes imageRes*31 plus the heading's hash, e.g. imageRes 2 and heading hash 5 give 67;
    // the null branch yields 0, though the constructor rejects a null heading.
    int result = imageRes * 31;
    String str = heading;
    return result + (str != null ? str.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "OnBoardingData(imgRes=" + imageRes + ", heading=" + heading + ")";
  }
}
