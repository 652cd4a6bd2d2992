/*
 * Holds a family member's contact fields through setters only; with no getters, other code can
 * read the values back only by reflection.
 */
package in.decathlon.allforsport.common.data.body.eventBooking.familymembers;

/**
 * A family member's contact details.
 */
public class FamilyMemberData {
    private String firstname;
    private String lastName;
    /**
     * Held as a string, so leading zeros and a leading plus sign are kept.
     */
    private String phonenumber;
    private String email;

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
