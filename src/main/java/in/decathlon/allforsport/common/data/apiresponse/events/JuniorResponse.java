/*
 * Gson fills this with a juniors listing: a list of Junior profiles plus the parent's sub id from
 * the same reply.
 */
package in.decathlon.allforsport.common.data.apiresponse.events;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JuniorResponse {

    /**
     * This is null, not empty, when the juniors key is missing.
     */
    @SerializedName("juniors")
    private ArrayList<Junior> juniorArrayList;

    @SerializedName("parent_sub_id")
    private String parentSubId;

    public ArrayList<Junior> getJuniorArrayList() {
        return juniorArrayList;
    }

    public String getParentSubId() {
        return parentSubId;
    }
}
