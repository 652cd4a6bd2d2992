/*
 * Maps a numeric rating to a star drawable resource by score band.
 */
package in.decathlon.allforsport.home.explore.eventsdetail;

import in.decathlon.allforsport.R;

public final class StarRatingMapper {

    public final int starDrawableFor(float rating) {
        // Bands: above 0 up to 2.9 gives red, up to 3.9 yellow and above 3.9 green, while 0,
        // negatives and NaN fall to the empty star. For example, 2.95 gives yellow and 4.0 green.
        if (rating <= 2.9F && rating > 0.0F) {
            return R.drawable.ic_star_red;
        } else if (rating <= 3.9F && rating > 0.0F) {
            return R.drawable.ic_star_yellow;
        } else if (rating > 3.9F) {
            return R.drawable.fourth_green_star;
        }
          else return R.drawable.empty_star;

    }

    public static final class Factory {
        private Factory() {
        }

        public final StarRatingMapper create() {
            return new StarRatingMapper();
        }
    }

    public static final Factory Companion = new Factory();
}
