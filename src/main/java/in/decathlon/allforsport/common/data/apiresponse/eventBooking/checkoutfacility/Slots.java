/*
 * Gson fills this with one facility time slot: day of week, start and end in several string forms,
 * a price and two integer flags read back as booleans. Nothing here parses the time strings; they
 * are returned as sent.
 */
package in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility;

import com.google.gson.annotations.SerializedName;

public class Slots {

    /**
     * This is left at 0 when the key is absent, since an int field cannot be null.
     */
    @SerializedName("dayofweek")
    private int dayOfWeek;

    @SerializedName("end_date_time")
    private String endDateTime;

    @SerializedName("endtime")
    private String endTime;

    /**
     * The JSON key end lands here, apart from endtime and end_date_time, which each have their own
     * field.
     */
    @SerializedName("end")
    private String endTotalTime;

    @SerializedName("id")
    private String id;

    @SerializedName("isBlocked")
    private int isBlocked;

    @SerializedName("notAvailable")
    private int notAvailable;


    /**
     * A missing price key leaves 0.0, which cannot be told apart from an explicit zero.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("start_date_time")
    private String startDateTime;

    @SerializedName("starttime")
    private String startTime;

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTotalTime() {
        return endTotalTime;
    }

    public String getId() {
        return id;
    }

    public boolean getIsBlocked() {
        return isBlocked <= 0;
    }

    public boolean getNotAvailable() {
        return notAvailable <= 0;
    }


    public double getPrice() {
        return price;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getStartTime() {
        return startTime;
    }

}
