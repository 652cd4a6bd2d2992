/*
 * Carries the result of a booking confirmation: booking id, order id and message come from JSON,
 * while name, email and contact number can also be filled through setters.
 */
package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Class to store booking response
 */

public class BookingConfirmResponse {

    @SerializedName("booking_id")
    private String bookingID;

    @SerializedName("rzp_order_id")
    private String rzpOrderId;

    @SerializedName("message")
    private String message;

    private String userName;
    private String email;
    private String contactNo;

    public String getBookingID() {
        return bookingID;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getRzpOrderId() {
        return rzpOrderId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters let a caller build or amend an instance without parsing any JSON.
     */
    public void setBookingID(String bookingID) {
        this.bookingID = bookingID;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRzpOrderId(String rzpOrderId) {
        this.rzpOrderId = rzpOrderId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
