/*
 * Builds the body of an identity update call for Gson. Callers set the person id, member type and
 * names. The other fields are sent with their defaults unless a setter replaces them. Getters
 * exist only for name, name2, surname and sexe.
 */
package in.decathlon.allforsport.common.data.nebulaPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OneIdUpdateIdentityRequest {

    @Expose
    @SerializedName("id_person")
    private long idPerson;
    @Expose
    @SerializedName("member_type")
    private int memberType;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("surname")
    private String surname;

    /**
     * Optional fields start as empty strings rather than null, so Gson writes them as "" instead
     * of leaving the key out. countryCode starts at the fixed code "IN" until setCountryCode
     * changes it.
     */
    @Expose
    @SerializedName("name2")
    private String name2 = "";
    @Expose
    @SerializedName("national_id_type")
    private String nationalIdType = "";
    @Expose
    @SerializedName("language_code")
    private String languageCode = "";
    @Expose
    @SerializedName("country_code")
    private String countryCode = "IN";
    @Expose
    @SerializedName("birthdate")
    private String birthdate = "";
    @Expose
    @SerializedName("prefix")
    private String prefix = "";
    /**
     * sexe starts as null, and Gson omits null fields by default when serializing, so the key is
     * absent unless setSexe gives it a value.
     */
    @Expose
    @SerializedName("sexe")
    private String sexe = null;


    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public String getSexe() {
        return sexe;
    }

    public String getSurname() {
        return surname;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setIdPerson(long idPerson) {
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
