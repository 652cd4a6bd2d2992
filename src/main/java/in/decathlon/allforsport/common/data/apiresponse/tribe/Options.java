/*
 * Gson-mapped poll option with an id, text, vote count and percent; percent is parsed as given and
 * is not derived from votes in this class.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class Options {
    @SerializedName("_id")
    private String id;
    @SerializedName("percent")
    private double percent;
    @SerializedName("text")
    private String text;
    @SerializedName("votes")
    private int votes;

    public String getId() {
        return id;
    }

    public double getPercent() {
        return percent;
    }

    public String getText() {
        return text;
    }

    public int getVotes() {
        return votes;
    }
}
