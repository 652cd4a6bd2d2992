/*
 * Immutable Gson object carrying one token under the key token. It serves as the transaction part
 * of a class pack review payload.
 */
package in.decathlon.allforsport.common.data.body.eventBooking;

import com.google.gson.annotations.SerializedName;

public class EventReviewTransactions {
    @SerializedName("token")
    private final String token;

    public EventReviewTransactions(String token) {
        this.token = token;
    }
}
