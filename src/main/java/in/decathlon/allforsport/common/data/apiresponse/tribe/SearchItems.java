/*
 * Wraps a search response; Gson maps its "items" array into a list of SearchFeed entries.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchItems {

    @SerializedName("items")
    private ArrayList<SearchFeed> searchFeeds;

    public ArrayList<SearchFeed> getSearchFeeds() {
        return searchFeeds;
    }
}
