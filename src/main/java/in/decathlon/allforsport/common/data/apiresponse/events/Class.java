/*
 * Gson fills this with one class session inside a recommendation: the days it runs, its start and
 * end dates and times, and a location with coordinates. Three fields accept two JSON key
 * spellings, so one type reads replies that name those keys differently.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Class {

    /**
     * Gson accepts either days_of_week or class_days here; if one object carries both, the one
     * read last wins.
     */
    @SerializedName(value = "days_of_week", alternate = "class_days")
    private ArrayList<String> daysOfWeek;

    @SerializedName("enddate")
    private String endDate;

    @SerializedName(value = "endtime", alternate = "end_time")
    private String endTime;

    @SerializedName("id")
    private String id;

    /**
     * A missing lat or lng leaves 0.0, which reads like a real coordinate.
     */
    @SerializedName("lat")
    private double latitude;

    @SerializedName("location")
    private String location;

    @SerializedName("lng")
    private double longitude;

    @SerializedName("startdate")
    private String startDate;

    @SerializedName(value = "starttime", alternate = "start_time")
    private String startTime;

    public ArrayList<String> getDaysOfWeek() {
        return daysOfWeek;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }
}
