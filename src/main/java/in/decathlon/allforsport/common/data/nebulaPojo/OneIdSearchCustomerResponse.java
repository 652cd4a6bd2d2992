/*
 * Describes the JSON of a customer search reply for Gson: a list of customers and a signature.
 * Each customer carries identity, contact and membership fields plus one nested address object.
 * Every mapped field has @Expose, so the fields are still read when Gson is built to skip fields
 * without that annotation. Callers can only read customers and addresses, except through the
 * address setters for city, line1 and postal code. All other values come from the deserialized
 * JSON.
 */
package in.decathlon.allforsport.common.data.nebulaPojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OneIdSearchCustomerResponse {

    /**
     * Stays null, not an empty list, when the reply has no customers key, so callers must check
     * for null before iterating.
     */
    @SerializedName("customers")
    @Expose
    private List<OneIdCustomer> customers = null;
    /**
     * The reply-level signature is read as an opaque string and is not checked here.
     */
    @SerializedName("signature")
    @Expose
    private String signature;

    public List<OneIdCustomer> getCustomers() {
        return customers;
    }

    public String getSignature() {
        return signature;
    }

    public void setCustomers(List<OneIdCustomer> customers) {
        this.customers = customers;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Fields are package-private and have no setters; Gson fills them by reflection after the
     * default constructor runs. A missing key leaves a numeric field at 0 and a string at null.
     */
    public static class OneIdCustomer {
        /**
         * id_person is read as a long, the same type as idPerson in OneIdUpdateIdentityRequest.
         */
        @SerializedName("id_person")
        @Expose
        long idPerson;
        @SerializedName("shared_id")
        @Expose
        String sharedId;
        @SerializedName("nickname")
        @Expose
        String nickname;
        @SerializedName("card_number")
        @Expose
        String cardNumber;
        @SerializedName("email")
        @Expose
        String email;
        /**
         * has_password is kept as a String, so callers compare text rather than test a boolean.
         */
        @SerializedName("has_password")
        @Expose
        String hasPassword;
        /**
         * person_type and member_type are plain int codes. An absent key reads as 0, which callers
         * cannot tell apart from an explicit 0.
         */
        @SerializedName("person_type")
        @Expose
        int personType;
        @SerializedName("name")
        @Expose
        String name;
        @SerializedName("surname")
        @Expose
        String surname;
        @SerializedName("company_name")
        @Expose
        String companyName;
        @SerializedName("middle_name")
        @Expose
        String middleName;
        @SerializedName("national_id")
        @Expose
        String nationalId;
        @SerializedName("mobile")
        @Expose
        String mobile;
        @SerializedName("landline")
        @Expose
        String landline;
        /**
         * birthdate and last_updated stay as raw strings; nothing here parses dates, so any format
         * check falls to callers.
         */
        @SerializedName("birthdate")
        @Expose
        String birthdate;
        @SerializedName("gender")
        @Expose
        String gender;
        /**
         * The mobile and landline country codes are held apart from the numbers, so building a
         * full number needs both fields.
         */
        @SerializedName("mobile_country_code")
        @Expose
        String mobileCountryCode;
        @SerializedName("landline_country_code")
        @Expose
        String landlineCountryCode;
        @SerializedName("last_updated")
        @Expose
        String lastUpdated;
        @SerializedName("member_type")
        @Expose
        int memberType;
        /**
         * The JSON key retourAdresseFacturationApiDTO maps onto addressDTO, which is null when the
         * key is absent.
         */
        @SerializedName("retourAdresseFacturationApiDTO")
        @Expose
        OneIdCustomerAddress addressDTO;
        /**
         * Each customer carries its own signature, separate from the reply-level signature.
         */
        @SerializedName("signature")
        @Expose
        String signature;

        public OneIdCustomerAddress getAddressDTO() {
            return addressDTO;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEmail() {
            return email;
        }

        public String getGender() {
            return gender;
        }

        public String getHasPassword() {
            return hasPassword;
        }

        /**
         * Returns the primitive value, so it is 0 when the JSON had no id_person.
         */
        public long getIdPerson() {
            return idPerson;
        }

        public String getLandline() {
            return landline;
        }

        public String getLandlineCountryCode() {
            return landlineCountryCode;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public int getMemberType() {
            return memberType;
        }

        public String getMiddleName() {
            return middleName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobileCountryCode() {
            return mobileCountryCode;
        }

        public String getName() {
            return name;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPersonType() {
            return personType;
        }

        public String getSharedId() {
            return sharedId;
        }

        public String getSignature() {
            return signature;
        }

        public String getSurname() {
            return surname;
        }
    }

    /**
     * Address fields as Gson reads them. Country, province, city, district and postal code each
     * have a geo id string beside their text value.
     */
    public static class OneIdCustomerAddress {
        @SerializedName("line1")
        @Expose
        String line1;
        @SerializedName("line2")
        @Expose
        String line2;
        @SerializedName("building")
        @Expose
        String building;
        @SerializedName("block")
        @Expose
        String block;
        @SerializedName("house")
        @Expose
        String house;
        @SerializedName("flat")
        @Expose
        String flat;
        @SerializedName("street_number")
        @Expose
        String streetNumber;
        @SerializedName("street_name")
        @Expose
        String streetName;
        @SerializedName("additional_number")
        @Expose
        String additionalNumber;
        /**
         * The JSON key is spelled additionnal_data and must stay that way for Gson to match it;
         * the Java name keeps the same spelling.
         */
        @SerializedName("additionnal_data")
        @Expose
        String additionnalData;
        @SerializedName("postal_code")
        @Expose
        String postalCode;
        @SerializedName("city")
        @Expose
        String city;
        @SerializedName("province")
        @Expose
        String province;
        @SerializedName("province_code")
        @Expose
        String provinceCode;
        @SerializedName("district")
        @Expose
        String district;
        @SerializedName("country_code")
        @Expose
        String countryCode;
        @SerializedName("country_code_geo_id")
        @Expose
        String countryCodeGeoId;
        @SerializedName("province_geo_id")
        @Expose
        String provinceGeoId;
        @SerializedName("city_geo_id")
        @Expose
        String cityGeoId;
        @SerializedName("district_geo_id")
        @Expose
        String districtGeoId;
        @SerializedName("postal_code_geo_id")
        @Expose
        String postalCodeGeoId;
        @SerializedName("additional_postal_code")
        @Expose
        String additionalPostalCode;
        /**
         * address_type is an int code and address_ok a primitive boolean, so an absent address_ok
         * reads as false.
         */
        @SerializedName("address_type")
        @Expose
        int addressType;
        @SerializedName("address_ok")
        @Expose
        boolean addressOk;
        /**
         * id_address is a long, read the same way as id_person.
         */
        @SerializedName("id_address")
        @Expose
        long idAddress;
        @SerializedName("signature")
        @Expose
        String signature;

        public String getAdditionalNumber() {
            return additionalNumber;
        }

        public String getAdditionalPostalCode() {
            return additionalPostalCode;
        }

        public String getAdditionnalData() {
            return additionnalData;
        }

        public int getAddressType() {
            return addressType;
        }

        public String getBlock() {
            return block;
        }

        public String getBuilding() {
            return building;
        }

        public String getCity() {
            return city;
        }

        public String getCityGeoId() {
            return cityGeoId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getCountryCodeGeoId() {
            return countryCodeGeoId;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrictGeoId() {
            return districtGeoId;
        }

        public String getFlat() {
            return flat;
        }

        public String getHouse() {
            return house;
        }

        public long getIdAddress() {
            return idAddress;
        }

        public String getLine1() {
            return line1;
        }

        public String getLine2() {
            return line2;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getPostalCodeGeoId() {
            return postalCodeGeoId;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceGeoId() {
            return provinceGeoId;
        }

        public String getSignature() {
            return signature;
        }

        public String getStreetName() {
            return streetName;
        }

        public String getStreetNumber() {
            return streetNumber;
        }

        public boolean isAddressOk() {
            return addressOk;
        }

        /**
         * Only city, line1 and postalCode can be changed after parsing; every other field keeps
         * the value read from the JSON.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public void setLine1(String line1) {
            this.line1 = line1;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }
    }
}
