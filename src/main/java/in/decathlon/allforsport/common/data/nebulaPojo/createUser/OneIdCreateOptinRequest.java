/*
 * Two opt-in flags for the create-customer request, both false unless a caller sets them,
 * serialized by Gson under the keys named in @SerializedName.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneIdCreateOptinRequest {

    /**
     * Primitive booleans, so both keys are present in the JSON even when never set.
     */
    @Expose
    @SerializedName("decathlon")
    private boolean decathlon = false;

    @Expose
    @SerializedName("partner")
    private boolean partner = false;

    public boolean isDecathlon() {
        return decathlon;
    }

    public boolean isPartner() {
        return partner;
    }

    public void setDecathlon(boolean decathlon) {
        this.decathlon = decathlon;
    }

    public void setPartner(boolean partner) {
        this.partner = partner;
    }
}
