/*
 * Response body for customer creation, filled by Gson from the card_number, id_person and
 * signature keys and read through its getters.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateCustomerResponse {

    @Expose
    @SerializedName("card_number")
    private String cardNumber;

    /**
     * A primitive long, so a response without id_person leaves it at 0 rather than null. Here it
     * is numeric, while the identity request holds id_person as a String.
     */
    @Expose
    @SerializedName("id_person")
    private long idPerson;

    @Expose
    @SerializedName("signature")
    private String signature;

    public String getCardNumber() {
        return cardNumber;
    }

    public long getIdPerson() {
        return idPerson;
    }

    public String getSignature() {
        return signature;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIdPerson(long idPerson) {
        this.idPerson = idPerson;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
