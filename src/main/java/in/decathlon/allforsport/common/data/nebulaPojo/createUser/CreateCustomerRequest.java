/*
 * Request body for creating a customer, serialized with Gson. The top-level object nests five
 * request objects (billing address, contact, identity, opt-in and stores) and one boolean flag,
 * each under the snake_case key given in @SerializedName. Callers build each nested object, set it
 * here, then serialize the whole tree. Nothing in this class validates or fills in missing parts.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateCustomerRequest {

    /**
     * Starts false, so this key is written as false unless setAboFid is called. As a primitive it
     * is never null, so it is never dropped from the JSON.
     */
    @Expose
    @SerializedName("abo_fid")
    private boolean aboFid = false;

    /**
     * Nested objects default to null. Under Gson's default settings a null field is left out of
     * the JSON rather than sent as null.
     */
    @Expose
    @SerializedName("billing_address")
    private OneIdAddress billingAddress;

    @Expose
    @SerializedName("contact")
    private OneIdCreateContactRequest contact;

    @Expose
    @SerializedName("identity_individual")
    private OneIdCreateIdentityRequest identityIndividual;

    @Expose
    @SerializedName("optin")
    private OneIdCreateOptinRequest optin;

    @Expose
    @SerializedName("stores")
    private OneIdCreateStoresRequest stores;

    public OneIdAddress getBillingAddress() {
        return billingAddress;
    }

    public OneIdCreateContactRequest getContact() {
        return contact;
    }

    public OneIdCreateIdentityRequest getIdentityIndividual() {
        return identityIndividual;
    }

    public OneIdCreateOptinRequest getOptin() {
        return optin;
    }

    public OneIdCreateStoresRequest getStores() {
        return stores;
    }

    public boolean isAboFid() {
        return aboFid;
    }

    public void setAboFid(boolean aboFid) {
        this.aboFid = aboFid;
    }

    public void setBillingAddress(OneIdAddress billingAddress) {
        this.billingAddress = billingAddress;
    }

    public void setContact(OneIdCreateContactRequest contact) {
        this.contact = contact;
    }

    public void setIdentityIndividual(OneIdCreateIdentityRequest identityIndividual) {
        this.identityIndividual = identityIndividual;
    }

    public void setOptin(OneIdCreateOptinRequest optin) {
        this.optin = optin;
    }

    public void setStores(OneIdCreateStoresRequest stores) {
        this.stores = stores;
    }
}
