/*
 * Immutable pair of a color resource and a smiley image resource with value equality; the rating
 * screen uses it to tint its card and set its image.
 */
package in.decathlon.allforsport.home.profile.postReview;

public final class ColorSmileyData {
   private final int color;
   private final int smiley;

   public final int getColor() {
      return this.color;
   }

   public final int getSmiley() {
      return this.smiley;
   }

   public ColorSmileyData(int color, int smiley) {
      super();
      this.color = color;
      this.smiley = smiley;
   }

   @Override
   public boolean equals(Object o) {
      if (this != o) {
         if (o instanceof in.decathlon.allforsport.home.profile.postReview.ColorSmileyData) {
            in.decathlon.allforsport.home.profile.postReview.ColorSmileyData other = (in.decathlon.allforsport.home.profile.postReview.ColorSmileyData)o;
            if (this.color == other.color && this.smiley == other.smiley) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Mixes the same two fields that equals compares, so equal instances hash alike; for color 2
      // and smiley 3 the result is 2*31+3 = 65, and large ids simply wrap in int arithmetic.
      return this.color * 31 + this.smiley;
   }

   @Override
   public String toString() {
      return "ColorSmileyData(color=" + this.color + ", smiley=" + this.smiley + ")";
   }
}
