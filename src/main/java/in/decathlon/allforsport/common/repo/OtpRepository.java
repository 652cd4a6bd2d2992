/*
 * Repository for refreshing the session: its one method asks the API service for a new access
 * token using the stored refresh token.
 */
package in.decathlon.allforsport.common.repo;

import io.reactivex.Single;

import in.decathlon.allforsport.common.data.nebulaPojo.EmptyRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.VerifyOtpResponse;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

public class OtpRepository extends Repository {

    public OtpRepository(AppPreferences appPreferences, AllForSportApiService apiService,
                         CacheEncryptor userCacheManager) {
        super(appPreferences, apiService, userCacheManager);
    }

    public Single<VerifyOtpResponse> getOtp() {
        EmptyRequest request = EmptyRequest.EMPTY_INSTANCE;
        // Unlike in AppRepository, the native key is passed without Base64 decoding. The refresh
        // token, not the auth token, is sent, along with an empty body.
        return getApiService().refreshAccessToken(
                getNebulaApiKey(),
                getPreferences().getNebulaRefreshToken(),
                request);
    }
}
