package in.decathlon.allforsport.common.data.apiresponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the OAuth client-credentials token call.
 */
public class GetTokenResponseModel {

    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
