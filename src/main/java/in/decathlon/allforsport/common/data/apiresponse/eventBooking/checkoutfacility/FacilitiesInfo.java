/*
 * Gson fills this with one facility from a checkout reply: its ids, its name, its opening and
 * closing times as raw strings, and its list of bookable Slots. There are no setters, so its
 * values come only from deserialization.
 */
package in.decathlon.allforsport.common.data.apiresponse.eventBooking.checkoutfacility;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacilitiesInfo {

    @SerializedName("closetime")
    private String closeTime;

    @SerializedName("facility_id")
    private String facilityID;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("opentime")
    private String openTime;

    /**
     * This stays null when the reply has no slots key, because nothing here builds a default list.
     */
    @SerializedName("slots")
    private ArrayList<Slots> slotsArrayList;

    public String getCloseTime() {
        return closeTime;
    }

    public String getFacilityID() {
        return facilityID;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public ArrayList<Slots> getSlotsArrayList() {
        return slotsArrayList;
    }

}
