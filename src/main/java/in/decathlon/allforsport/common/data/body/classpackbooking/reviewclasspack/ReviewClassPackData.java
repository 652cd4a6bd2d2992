/*
 * Gson payload for reviewing a class pack booking: attendee and discounts as raw strings, a start
 * date string and a nested transaction object. There are only setters, so the object is filled in
 * before it is sent and is read back solely through serialization. The transaction is written
 * under the key transaction.
 */
package in.decathlon.allforsport.common.data.body.classpackbooking.reviewclasspack;

import com.google.gson.annotations.SerializedName;

import in.decathlon.allforsport.common.data.body.eventBooking.EventReviewTransactions;

public class ReviewClassPackData {
    @SerializedName("attendee")
    private String attendee;
    @SerializedName("discounts")
    private String discounts;
    @SerializedName("transaction")
    private EventReviewTransactions eventReviewTransactions;
    @SerializedName("start_date")
    private String startDate;

    public void setAttendee(String attendee) {
        this.attendee = attendee;
    }

    public void setDiscounts(String discounts) {
        this.discounts = discounts;
    }

    public void setEventReviewTransactions(EventReviewTransactions eventReviewTransactions) {
        this.eventReviewTransactions = eventReviewTransactions;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
