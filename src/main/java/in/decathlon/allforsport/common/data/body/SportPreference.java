/*
 * Mutable Gson pair linking a sport id to a level id, both kept as unchecked strings under the
 * sport_id and level_id keys. A list of these makes up a junior profile's sport preferences.
 */
package in.decathlon.allforsport.common.data.body;

import com.google.gson.annotations.SerializedName;

public class SportPreference {
    @SerializedName("sport_id")
    private String sportId;
    @SerializedName("level_id")
    private String levelId;


    public String getLevelId() {
        return levelId;
    }

    public String getSportId() {
        return sportId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }
}
