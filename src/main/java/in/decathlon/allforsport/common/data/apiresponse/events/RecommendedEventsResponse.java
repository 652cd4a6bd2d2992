/*
 * Gson fills this with an events reply holding two lists of the same Recommendations type,
 * recommendations and search_results, plus the is_reco_active flag.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecommendedEventsResponse {

    @SerializedName("recommendations")
    private ArrayList<Recommendations> recommendationsResponse;

    /**
     * This is false when the key is absent, the default for a boolean field.
     */
    @SerializedName("is_reco_active")
    private boolean isRecoActive;

    @SerializedName("search_results")
    private ArrayList<Recommendations> searchResults;

    public ArrayList<Recommendations> getRecommendationsResponse() {
        return recommendationsResponse;
    }

    public ArrayList<Recommendations> getSearchResults() {
        return searchResults;
    }

    public boolean isRecoActive() {
        return isRecoActive;
    }
}
