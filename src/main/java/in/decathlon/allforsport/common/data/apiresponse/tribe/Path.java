/*
 * Gson fills the id from the JSON key "_id" and the name from "name"; each stays null when its key
 * is absent.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a topic's path.
 */
public class Path {
    @SerializedName("_id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
