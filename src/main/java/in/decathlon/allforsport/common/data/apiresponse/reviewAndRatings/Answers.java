/*
 * Gson-mapped pair of an id and a value string, both read-only once parsed.
 */
package in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings;

import com.google.gson.annotations.SerializedName;

public final class Answers {
    @SerializedName("id")
    private final String id;

    @SerializedName("value")
    private final String value;

    /**
     * Gson runs this constructor first, so keys absent from the JSON leave empty strings rather
     * than null.
     */
    public Answers() {
        id = "";
        value = "";
    }

    public final String getId() {
        return id;
    }

    public final String getValue() {
        return value;
    }
}
