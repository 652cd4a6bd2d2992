/*
 * Gson-read holder for a booking reply's contact_ids list, exposed through a getter only.
 */
package in.decathlon.allforsport.common.data.apiresponse.bookingDetails;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AttendeeResponse {

    @SerializedName("contact_ids")
    private final ArrayList<String> contactIds;

    /**
     * Gson calls this constructor, so a reply lacking contact_ids leaves this empty list rather
     * than null.
     */
    public AttendeeResponse() {
        this.contactIds = new ArrayList<>();
    }

    public final ArrayList<String> getContactIds() {
        return this.contactIds;
    }
}
