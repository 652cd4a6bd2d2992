/*
 * Holds opt-in values: two string fields, one boolean flag and a signature, with getters, setters
 * and a toString that lists all four.
 */
package in.decathlon.allforsport.common.data.nebulaPojo;

public class OptinResponse {

    private String ecommerce;
    private String partner;
    private boolean decathlon;
    private String signature;

    public boolean getDecathlon() {
        return decathlon;
    }

    public String getEcommerce() {
        return ecommerce;
    }

    public String getPartner() {
        return partner;
    }

    public String getSignature() {
        return signature;
    }

    public void setDecathlon(boolean decathlon) {
        this.decathlon = decathlon;
    }

    public void setEcommerce(String ecommerce) {
        this.ecommerce = ecommerce;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Prints the flag, ecommerce, partner and signature, in that order, under the label ClassPojo;
     * null strings print as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [decathlon = " + decathlon + ", ecommerce = " + ecommerce + ", partner = " + partner + ", signature = " + signature + "]";
    }
}
