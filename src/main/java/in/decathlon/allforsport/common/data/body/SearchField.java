/*
 * Request body holding one search string, which Gson writes under search_keyword; there is no
 * getter, so the value only leaves through serialization.
 */
package in.decathlon.allforsport.common.data.body;

import com.google.gson.annotations.SerializedName;

public class SearchField {
    @SerializedName("search_keyword")
    private final String search;

    public SearchField(String search) {
        this.search = search;
    }
}
