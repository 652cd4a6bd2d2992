/*
 * Store part of the create-customer request: three int codes with fixed defaults, written by Gson
 * under the *_third_usual keys.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneIdCreateStoresRequest {

    /**
     * numThirdUsual and underNumThirdUsual both default to 1313, and setting one does not change
     * the other. Set both when they must differ from the default.
     */
    @Expose
    @SerializedName("num_third_usual")
    private int numThirdUsual = 1313;

    @Expose
    @SerializedName("type_third_usual")
    private int typeThirdUsual = 7;

    @Expose
    @SerializedName("under_num_third_usual")
    private int underNumThirdUsual = 1313;

    public int getNumThirdUsual() {
        return numThirdUsual;
    }

    public int getTypeThirdUsual() {
        return typeThirdUsual;
    }

    public int getUnderNumThirdUsual() {
        return underNumThirdUsual;
    }

    public void setNumThirdUsual(int numThirdUsual) {
        this.numThirdUsual = numThirdUsual;
    }

    public void setTypeThirdUsual(int typeThirdUsual) {
        this.typeThirdUsual = typeThirdUsual;
    }

    public void setUnderNumThirdUsual(int underNumThirdUsual) {
        this.underNumThirdUsual = underNumThirdUsual;
    }
}
