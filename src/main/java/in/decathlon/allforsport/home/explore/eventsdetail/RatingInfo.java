/*
 * Value object wrapping a single float rating, with equality, hashing and a readable toString.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

public final class RatingInfo {
    private final float ratings;

    public RatingInfo(float ratings) {
        this.ratings = ratings;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RatingInfo) {
                RatingInfo that = (RatingInfo) other;
                // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which
                // matches floatToIntBits in hashCode, so equal objects hash alike.
                if (Float.compare(this.ratings, that.ratings) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {

        return Float.floatToIntBits(this.ratings);
    }

    public String toString() {
        return "RatingInfo(ratings=" + this.ratings + ")";
    }
}
