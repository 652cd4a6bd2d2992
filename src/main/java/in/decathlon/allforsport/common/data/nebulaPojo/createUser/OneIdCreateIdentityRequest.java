/*
 * Identity part of the create-customer request, mapping names, birth date, sex, national ID,
 * country, language and member type onto the JSON keys given in @SerializedName. The field
 * initializers decide what a caller gets without setting anything. Some fields start null, and
 * others start with a fixed value or an empty string.
 */
package in.decathlon.allforsport.common.data.nebulaPojo.createUser;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneIdCreateIdentityRequest {

    /**
     * Starts null. Under Gson's default settings, null fields (birthdate, id_person, sexe, surname
     * and, until it is set, name) are left out of the JSON rather than sent.
     */
    @Expose
    @SerializedName("birthdate")
    private String birthDate = null;

    /**
     * Country and language default to "IN" and "EN". Both are plain strings, and their format is
     * not checked.
     */
    @Expose
    @SerializedName("country_code")
    private String countryCode = "IN";

    @Expose
    @SerializedName("id_person")
    private String idPerson = null;

    @Expose
    @SerializedName("language_code")
    private String languageCode = "EN";

    /**
     * Defaults to 3, and setMemberType accepts any int.
     */
    @Expose
    @SerializedName("member_type")
    private int memberType = 3;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * name2, nationalId, nationalIdType and prefix start as empty strings. Unlike the null fields,
     * their keys are written unless a caller sets them to null.
     */
    @Expose
    @SerializedName("name2")
    private String name2 = "";

    @Expose
    @SerializedName("national_id")
    private String nationalId = "";

    @Expose
    @SerializedName("national_id_type")
    private String nationalIdType = "";

    @Expose
    @SerializedName("prefix")
    private String prefix = "";

    @Expose
    @SerializedName("sexe")
    private String sexe = null;

    @Expose
    @SerializedName("surname")
    private String surname = null;

    public String getBirthDate() {
        return birthDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Returns the String field typed as Object, so a caller needs a cast to use it as a String,
     * while the setter takes a String.
     */
    public Object getIdPerson() {
        return idPerson;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public int getMemberType() {
        return memberType;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getNationalIdType() {
        return nationalIdType;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSexe() {
        return sexe;
    }

    public String getSurname() {
        return surname;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIdPerson(String idPerson) {
        this.idPerson = idPerson;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setNationalId(String nationalId) {
        this.nationalId = nationalId;
    }

    public void setNationalIdType(String nationalIdType) {
        this.nationalIdType = nationalIdType;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setSexe(String sexe) {
        this.sexe = sexe;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
