/*
 * Mutable row model for one listed service in the explore screens, read by ExploreAdapter's bind
 * step and changed in place by its like updates. Row identity rests on eventId alone:
 * DIFF_CALLBACK's item check and equals both compare only that id. The content check compares
 * every field, so a changed like count or rating under the same id redraws the existing row
 * instead of treating it as a new one. getRatingIcon turns the stored rating into a star drawable
 * id.
 */
package in.decathlon.allforsport.home.explore;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.home.explore.eventsdetail.StarRatingMapper;

@Keep
public class EventsData {

  private String location;

  private String startTime;
  private String endTime;

  private String classDays;
  private String startDate;
  private String endDate;

  private String actualStartDate;
  private String actualEndDate;

  /**
   * Shown in the address slot instead of location when isOnline is true, for every service type.
   */
  private String onlineLinkMessage;

  /**
   * The adapter treats 2 and 3 as their own card layouts and every other value as an event; value
   * 1 also hides the rating.
   */
  private int serviceType;

  /**
   * A value of zero or below is shown as the free label rather than a price.
   */
  private double minPrice;
  private double maxPrice;

  private String title;
  private String imageURL;

  private String sportTypes;
  private String sports;

  private String eventId;
  /**
   * Rounded to one decimal before it picks the star icon, the shown text and the text colour.
   */
  private float overallRating;
  /**
   * Starts at zero; the adapter shows the count only when it is above zero.
   */
  private int likesCount = 0;
  /**
   * Flipped in place by ExploreAdapter.updateEvent, so the list's own object carries the new like
   * state.
   */
  private boolean isLiked;

  private boolean isOnline;
  private boolean isOnGoingClassPack;

  /**
   * Items are matched by eventId, so both items need a non-null eventId. Contents compare every
   * field.
   */
  public static DiffUtil.ItemCallback<EventsData> DIFF_CALLBACK =
      new DiffUtil.ItemCallback<EventsData>() {

        @Override
        public boolean areItemsTheSame(EventsData oldEd, EventsData newEd) {
          return oldEd.eventId.equals(newEd.eventId);
        }

        @Override
        public boolean areContentsTheSame(EventsData oldEd, EventsData newEd) {
          // Doubles and floats go through compare rather than ==, so NaN matches NaN and 0.0
          // differs from -0.0. A difference in any single field returns false, which makes
          // DiffUtil rebind that row.
          return Objects.equals(oldEd.eventId, newEd.eventId)
              && Objects.equals(oldEd.location, newEd.location)
              && Objects.equals(oldEd.startTime, newEd.startTime)
              && Objects.equals(oldEd.endTime, newEd.endTime)
              && Objects.equals(oldEd.classDays, newEd.classDays)
              && Objects.equals(oldEd.startDate, newEd.startDate)
              && Objects.equals(oldEd.endDate, newEd.endDate)
              && Objects.equals(oldEd.actualStartDate, newEd.actualStartDate)
              && Objects.equals(oldEd.actualEndDate, newEd.actualEndDate)
              && Objects.equals(oldEd.onlineLinkMessage, newEd.onlineLinkMessage)
              && oldEd.serviceType == newEd.serviceType
              && Double.compare(oldEd.minPrice, newEd.minPrice) == 0
              && Double.compare(oldEd.maxPrice, newEd.maxPrice) == 0
              && Objects.equals(oldEd.title, newEd.title)
              && Objects.equals(oldEd.imageURL, newEd.imageURL)
              && Objects.equals(oldEd.sportTypes, newEd.sportTypes)
              && Objects.equals(oldEd.sports, newEd.sports)
              && Float.compare(oldEd.overallRating, newEd.overallRating) == 0
              && oldEd.likesCount == newEd.likesCount
              && oldEd.isLiked == newEd.isLiked
              && oldEd.isOnline == newEd.isOnline
              && oldEd.isOnGoingClassPack == newEd.isOnGoingClassPack;
        }
      };

  /**
   * Equality looks only at eventId, matching areItemsTheSame, so two objects with the same id but
   * different likes or prices are equal. The same instance returns true at once, and a null
   * argument returns false.
   */
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }

    EventsData eventsData = (EventsData) obj;
    if (eventsData != null) {
      return eventsData.eventId.equals(eventId);
    }

    return false;
  }
  public String getActualEndDate() {
    return actualEndDate;
  }

  public String getActualStartDate() {
    return actualStartDate;
  }

  public String getClassDays() {
    return classDays;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getEventId() {
    return eventId;
  }

  public String getImageURL() {
    return imageURL;
  }

  public int getLikesCount() {
    return likesCount;
  }

  public String getLocation() {
    return location;
  }

  public double getMaxPrice() {
    return maxPrice;
  }

  public double getMinPrice() {
    return minPrice;
  }

  public String getOnlineLinkMessage() {
    return onlineLinkMessage;
  }

  public float getOverallRating() {
    return overallRating;
  }

  /**
   * Rounds the rating to one decimal with AppUtils before asking StarRatingMapper for a drawable.
   * The adapter rounds its shown text the same way, so the icon and the number agree.
   */
  public int getRatingIcon() {
    return StarRatingMapper.Companion.create().starDrawableFor(AppUtils.roundToOneDecimal(overallRating));
  }

  public int getServiceType() {
    return serviceType;
  }

  public String getSportTypes() {

    return sportTypes;
  }

  public String getSports() {
    return sports;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getStartTime() {
    return startTime;
  }

  public String getTitle() {
    return title;
  }

  public boolean isLiked() {
    return isLiked;
  }

  public boolean isOnGoingClassPack() {
    return isOnGoingClassPack;
  }

  public boolean isOnline() {
    return isOnline;
  }

  public void setActualEndDate(String actualEndDate) {
    this.actualEndDate = actualEndDate;
  }

  public void setActualStartDate(String mActualStartDate) {
    this.actualStartDate = mActualStartDate;
  }

  public void setClassDays(String classDays) {
    this.classDays = classDays;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }

  public void setImageURL(String imageURL) {
    this.imageURL = imageURL;
  }

  /**
   * Called by ExploreAdapter.updateEvent on the list's own object before that row is redrawn.
   */
  public void setLiked(boolean liked) {
    isLiked = liked;
  }

  public void setLikesCount(int likesCount) {
    this.likesCount = likesCount;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setMaxPrice(double maxPrice) {
    this.maxPrice = maxPrice;
  }

  public void setMinPrice(double minPrice) {
    this.minPrice = minPrice;
  }

  public void setOnGoingClassPack(boolean onGoingClassPack) {
    isOnGoingClassPack = onGoingClassPack;
  }

  public void setOnline(boolean online) {
    isOnline = online;
  }

  public void setOnlineLinkMessage(String onlineLinkMessage) {
    this.onlineLinkMessage = onlineLinkMessage;
  }

  public void setOverallRating(float overallRating) {
    this.overallRating = overallRating;
  }

  public void setServiceType(int serviceType) {
    this.serviceType = serviceType;
  }

  public void setSportTypes(String sportTypes) {
    this.sportTypes = sportTypes;
  }

  public void setSports(String sports) {
    this.sports = sports;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
