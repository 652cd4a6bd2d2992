/*
 * Holds one home-feed entry as Gson reads it from JSON. Every kind of entry uses this same flat
 * set of fields, so any key the JSON leaves out stays null for references and 0 or false for
 * primitives. Getters expose most fields. equals and hashCode go over every field, including the
 * few that have no getter, and toString prints them all for logging.
 */
package in.decathlon.allforsport.home.homeFeed.data;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility.FacilitiesInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeFeedItem {

    public String getTitle() {
        return title;
    }

    public int getTotalBookmarks() {
        return totalBookmarks;
    }

    /**
     * Reads the total_likes key only; the separate likes field below is never returned by any
     * getter.
     */
    public int getTotalLikes() {
        return totalLikes;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public ArrayList<String> getClassDays() {
        return classDays;
    }

    public String getClasspackId() {
        return classpackId;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentTypeId() {
        return contentTypeId;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Like the other list getters, this hands out the stored list itself rather than a copy, so
     * changing it changes this item's equals and hashCode too.
     */
    public ArrayList<FacilitiesInfo> getFacilities() {
        return facilities;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public ArrayList<String> getLevelIds() {
        return levelIds;
    }

    public String getAddress() {
        return address;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public float getOverallRating() {
        return overallRating;
    }

    public String getPostSummary() {
        return postSummary;
    }

    public double getPrice() {
        return price;
    }

    public int getReadingTime() {
        return readingTime;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getSlug() {
        return slug;
    }

    public ArrayList<String> getSportIds() {
        return sportIds;
    }

    public String getSportName() {
        return sportName;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public int getTermLength() {
        return termLength;
    }

    public String getTermType() {
        return termType;
    }

    /**
     * Gson fills this from either content_id or sport_advice_id, so callers get one id whichever
     * key the response uses.
     */
    @SerializedName(alternate = {"sport_advice_id"}, value = "content_id")
    private String contentId;
    @SerializedName("content_type_id")
    private int contentTypeId;
    /**
     * Filled from either title or name.
     */
    @SerializedName(alternate = {"name"}, value = "title")
    private String title;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("classpack_id")
    private String classpackId;
    @SerializedName("facility_id")
    private String facilityId;
    @SerializedName("image_url")
    private ArrayList<String> imageUrls;
    @SerializedName("main_image_url")
    private String mainImageUrl;
    @SerializedName("is_liked")
    private boolean isLiked;
    @SerializedName("level_ids")
    private ArrayList<String> levelIds;
    /**
     * Kept apart from total_likes; it is only read by equals, hashCode and toString.
     */
    @SerializedName("likes")
    private int likes;
    @SerializedName("max_price")
    private double maxPrice;
    @SerializedName("min_price")
    private double minPrice;
    @SerializedName("price")
    private double price;
    @SerializedName("overall_rating")
    private float overallRating;
    @SerializedName("service_type")
    private int serviceType;

    @SerializedName("sport_ids")
    private ArrayList<String> sportIds;

    /**
     * start_date and end_date are separate keys from the start and end timestamps below and have
     * no getters; they only affect equality, hashing and logging.
     */
    @SerializedName("start_date")
    private String startDate;

    /**
     * Filled from end_timestamp or close_time, so one getter serves both key names; the next field
     * does the same with start_timestamp and open_time.
     */
    @SerializedName(alternate = {"close_time"}, value = "end_timestamp")
    private String endTimestamp;

    @SerializedName(alternate = {"open_time"}, value = "start_timestamp")
    private String startTimestamp;

    @SerializedName("end_date")
    private String endDate;
    @SerializedName("reading_time")
    private int readingTime;
    @SerializedName("post_summary")
    private String postSummary;
    @SerializedName("sport_name")
    private String sportName;
    @SerializedName("article_url")
    private String articleUrl;
    @SerializedName("webpage_url")
    private String webpageUrl;
    @SerializedName("slug")
    private String slug;
    @SerializedName("facilities")
    private ArrayList<FacilitiesInfo> facilities;
    @SerializedName("term_length")
    private int termLength;
    @SerializedName("term_type")
    private String termType;
    /**
     * Written with its full package name, and it has no getter; only equals, hashCode and toString
     * read it.
     */
    @SerializedName("classes")
    private ArrayList<in.decathlon.allforsport.common.data.apiresponse.events.Class> classes;
    @SerializedName("total_likes")
    private int totalLikes;
    @SerializedName("total_bookmarks")
    private int totalBookmarks;
    @SerializedName("is_bookmarked")
    private boolean isBookmarked;
    @SerializedName("address")
    private String address;
    @SerializedName("class_days")
    private ArrayList<String> classDays;


    /**
     * Two items are equal only when all the JSON-mapped fields match, including the ones without
     * getters. Reference fields go through Objects.equals, so two nulls match. Lists compare
     * element by element in order, using each element's own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeFeedItem)) return false;

        if (!Objects.equals(getContentId(), ((HomeFeedItem) other).getContentId())) return false;
        if (getContentTypeId() != ((HomeFeedItem) other).getContentTypeId()) return false;
        if (!Objects.equals(getTitle(), ((HomeFeedItem) other).getTitle())) return false;
        if (!Objects.equals(getEventId(), ((HomeFeedItem) other).getEventId())) return false;
        if (!Objects.equals(getClasspackId(), ((HomeFeedItem) other).getClasspackId())) return false;
        if (!Objects.equals(getFacilityId(), ((HomeFeedItem) other).getFacilityId())) return false;
        if (!Objects.equals(getImageUrls(), ((HomeFeedItem) other).getImageUrls())) return false;
        if (!Objects.equals(getMainImageUrl(), ((HomeFeedItem) other).getMainImageUrl())) return false;
        if (isLiked() != ((HomeFeedItem) other).isLiked()) return false;
        if (!Objects.equals(getLevelIds(), ((HomeFeedItem) other).getLevelIds())) return false;
        if (likes != ((HomeFeedItem) other).likes) return false;
        // Double.compare is used instead of == so that NaN matches NaN and 0.0 does not match
        // -0.0, which keeps equals in step with Double.hashCode in hashCode.
        if (Double.compare(maxPrice, ((HomeFeedItem) other).maxPrice) != 0) return false;
        if (Double.compare(minPrice, ((HomeFeedItem) other).minPrice) != 0) return false;
        if (Double.compare(price, ((HomeFeedItem) other).price) != 0) return false;
        if (Float.compare(overallRating, ((HomeFeedItem) other).overallRating) != 0) return false;
        if (serviceType != ((HomeFeedItem) other).serviceType) return false;
        if (!Objects.equals(getSportIds(), ((HomeFeedItem) other).getSportIds())) return false;
        // Fields without a getter are read straight from the other object, which works here
        // because private access is per class.
        if (!Objects.equals(startDate, ((HomeFeedItem) other).startDate)) return false;
        if (!Objects.equals(getStartTimestamp(), ((HomeFeedItem) other).getStartTimestamp())) return false;
        if (readingTime != ((HomeFeedItem) other).readingTime) return false;
        if (!Objects.equals(getPostSummary(), ((HomeFeedItem) other).getPostSummary())) return false;
        if (!Objects.equals(sportName, ((HomeFeedItem) other).sportName)) return false;
        if (!Objects.equals(articleUrl, ((HomeFeedItem) other).articleUrl)) return false;
        if (!Objects.equals(getWebpageUrl(), ((HomeFeedItem) other).getWebpageUrl())) return false;
        if (!Objects.equals(getSlug(), ((HomeFeedItem) other).getSlug())) return false;
        if (!Objects.equals(getFacilities(), ((HomeFeedItem) other).getFacilities())) return false;
        if (termLength != ((HomeFeedItem) other).termLength) return false;
        if (!Objects.equals(getTermType(), ((HomeFeedItem) other).getTermType())) return false;
        if (!Objects.equals(classes, ((HomeFeedItem) other).classes)) return false;
        if (totalLikes != ((HomeFeedItem) other).totalLikes) return false;
        if (totalBookmarks != ((HomeFeedItem) other).totalBookmarks) return false;
        if (isBookmarked != ((HomeFeedItem) other).isBookmarked) return false;
        if (!Objects.equals(address, ((HomeFeedItem) other).address)) return false;
        if (!Objects.equals(getEndTimestamp(), ((HomeFeedItem) other).getEndTimestamp())) return false;
        if (!Objects.equals(getClassDays(), ((HomeFeedItem) other).getClassDays())) return false;
        return Objects.equals(endDate, ((HomeFeedItem) other).endDate);
    }

    /**
     * Folds the same fields into the hash that equals compares, so equal items always hash alike.
     * Each step multiplies by 31 and lets int overflow wrap. Worked case: an item built from empty
     * JSON has every field null, 0 or false. Each of those contributes 0, and Double.hashCode(0.0)
     * and floatToIntBits(0.0f) are both 0, so the whole result stays 0.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(getContentId());
        result = 31 * result + getContentTypeId();
        result = 31 * result + Objects.hashCode(getTitle());
        result = 31 * result + Objects.hashCode(getEventId());
        result = 31 * result + Objects.hashCode(getClasspackId());
        result = 31 * result + Objects.hashCode(getFacilityId());
        result = 31 * result + Objects.hashCode(getImageUrls());
        result = 31 * result + Objects.hashCode(getMainImageUrl());
        result = 31 * result + (isLiked() ? 1 : 0);
        result = 31 * result + Objects.hashCode(getLevelIds());
        result = 31 * result + likes;
        result = 31 * result + Double.hashCode(maxPrice);
        result = 31 * result + Double.hashCode(minPrice);
        result = 31 * result + Double.hashCode(price);
        // floatToIntBits matches the Float.compare test in equals. NaN always gives the same bits,
        // and 0.0f and -0.0f give different bits, just as they compare unequal.
        result = 31 * result + Float.floatToIntBits(overallRating);
        result = 31 * result + serviceType;
        result = 31 * result + Objects.hashCode(getSportIds());
        result = 31 * result + Objects.hashCode(startDate);
        result = 31 * result + Objects.hashCode(getStartTimestamp());
        result = 31 * result + readingTime;
        result = 31 * result + Objects.hashCode(getPostSummary());
        result = 31 * result + Objects.hashCode(sportName);
        result = 31 * result + Objects.hashCode(articleUrl);
        result = 31 * result + Objects.hashCode(getWebpageUrl());
        result = 31 * result + Objects.hashCode(getSlug());
        result = 31 * result + Objects.hashCode(getFacilities());
        result = 31 * result + termLength;
        result = 31 * result + Objects.hashCode(getTermType());
        result = 31 * result + Objects.hashCode(classes);
        result = 31 * result + totalLikes;
        result = 31 * result + totalBookmarks;
        result = 31 * result + (isBookmarked ? 1 : 0);
        result = 31 * result + Objects.hashCode(address);
        result = 31 * result + Objects.hashCode(getEndTimestamp());
        result = 31 * result + Objects.hashCode(getClassDays());
        result = 31 * result + Objects.hashCode(endDate);
        return result;
    }

    /**
     * The labels printed here do not all match the field or JSON names. The output starts with
     * Data(, shows address as location and shows the start timestamp as startTime, so search logs
     * by these labels.
     */
    @Override
    public String toString() {
        return "Data(contentId=" + getContentId() + ", contentTypeId=" + getContentTypeId()
                + ", title=" + getTitle() + ", eventId=" + getEventId() + ", classPackID="
                + getClasspackId() + ", facilityID=" + getFacilityId() + ", imageUrl="
                + getImageUrls() + ", main_image_url=" + getMainImageUrl() + ", isLiked="
                + isLiked() + ", levelIds=" + getLevelIds() + ", likes=" + likes + ", maxPrice="
                + maxPrice + ", minPrice=" + minPrice + ", price=" + price + ", overallRating=" + overallRating
                + ", serviceType=" + serviceType + ", sportIds=" + getSportIds() + ", startDate="
                + startDate + ", startTime=" + getStartTimestamp() + ", readingTime="
                + readingTime + ", postSummary=" + getPostSummary() + ", sport_name=" + sportName
                + ", articleUrl=" + articleUrl + ", webPageUrl=" + getWebpageUrl()
                + ", slug=" + getSlug() + ", facilities=" + getFacilities() + ", termLength="
                + termLength + ", termType=" + getTermType() + ", classes=" + classes
                + ", totalLikesCount=" + totalLikes + ", totalBookmarksCount=" + totalBookmarks
                + ", isBookmarked=" + isBookmarked + ", location=" + address
                + ", endTimeStamp=" + getEndTimestamp() +", classDays=" + getClassDays()
                + ", endDate=" + endDate + ")";
    }
}
