/*
 * Holds one home-feed section as Gson reads it: a title, a list of HomeFeedItem entries and four
 * display flags, each false when its key is absent. Equality and hashing cover all six fields, and
 * for the list they rely on HomeFeedItem, so two sections match only when their items match one
 * for one in order.
 */
package in.decathlon.allforsport.home.homeFeed.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeFeedSection {

    @SerializedName("is_carousel")
    private boolean carousel;

    @SerializedName("title")
    private String title;

    /**
     * Null when the JSON has no data key, and getData returns this list itself rather than a copy.
     */
    @SerializedName("data")
    private ArrayList<HomeFeedItem> data;

    @SerializedName("is_recommended")
    private boolean recommended;

    @SerializedName("show_more")
    private boolean showMore;

    @SerializedName("kids_service")
    private boolean kidsService;

    public ArrayList<HomeFeedItem> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCarousel() {
        return carousel;
    }

    public boolean isKidsService() {
        return kidsService;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public boolean isRecommended() {
        return recommended;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeFeedSection)) return false;

        if (carousel != ((HomeFeedSection) other).carousel) return false;
        if (!Objects.equals(title, ((HomeFeedSection) other).title)) return false;
        if (!Objects.equals(data, ((HomeFeedSection) other).data)) return false;
        if (recommended != ((HomeFeedSection) other).recommended) return false;
        if (showMore != ((HomeFeedSection) other).showMore) return false;
        return kidsService == ((HomeFeedSection) other).kidsService;
    }

    /**
     * Worked case: with carousel true and every other field null or false, the result goes 1, 31,
     * 961, 29791, 923521, 28629151.
     */
    @Override
    public int hashCode() {
        int result = carousel ? 1 : 0;
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + Objects.hashCode(data);
        result = 31 * result + (recommended ? 1 : 0);
        result = 31 * result + (showMore ? 1 : 0);
        result = 31 * result + (kidsService ? 1 : 0);
        return result;
    }

    /**
     * The labels differ from the class and field names: the output starts with
     * HomeFeedApiResponse(, and showMore is printed as is_View_All_Visible.
     */
    @Override
    public String toString() {
        return "HomeFeedApiResponse(isCarousel=" + carousel
                + ", title=" + title + ", data=" + data
                + ", is_recommended=" + recommended
                + ", is_View_All_Visible=" + showMore
                + ", is_Kids_recommended=" + kidsService + ")";
    }
}
