/*
 * Gson-mapped image whose getSrc completes a relative src with the community base address.
 */
package in.decathlon.allforsport.common.data.apiresponse.tribe;

import com.google.gson.annotations.SerializedName;

public class ImageData {
    @SerializedName("src")
    private String src;

    public String getSrc() {
        // Uses contains, not startsWith, so any src holding http anywhere is returned unchanged;
        // pics/a.jpg gets the base prefixed.
        if (src != null && src.length() > 0 && src.contains("http")) {
            return src;
        }
        return "https://community.example/" + src;
    }
}
