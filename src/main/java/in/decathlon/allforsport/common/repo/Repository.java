package in.decathlon.allforsport.common.repo;

import android.util.Base64;

import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;

/**
 * Base for the repositories. It holds the API service, preferences and cache encryptor, and reads
 * keys through native methods.
 */
public abstract class Repository {


    protected String getProdToken() {
        return getIndiaAppsProdToken();
    }

    /**
     * Implemented in the library loaded by the static block. If that load failed, calling any
     * native method throws UnsatisfiedLinkError.
     */
    public native String getIndiaAppsProdToken();

    public native String getIndiaAppsReleaseXAPIKey();

    public native String getIndiaPlatformReleasePublicKey();

    private String getReleaseApiKey() {
        return getIndiaAppsReleaseXAPIKey();
    }

    private String getPlatformPublicKey() {
        return getIndiaPlatformReleasePublicKey();
    }

    AllForSportApiService getApiService() {
        return apiService;
    }

    private final AllForSportApiService apiService;
    private final CacheEncryptor userCacheManager;

    AppPreferences appPreferences;

    Repository(AppPreferences appPreferences, AllForSportApiService apiService,
                    CacheEncryptor userCacheManager) {
        this.appPreferences = appPreferences;
        this.apiService = apiService;
        this.userCacheManager = userCacheManager;
    }

    public AppPreferences getPreferences() {
        return appPreferences;
    }

    /**
     * Reads the value that saveSessionToken writes, since both go through the location-header
     * preference.
     */
    String getStoredSecret() {
        return getPreferences().getLocationHeader();
    }

    // The native methods are provided by this library.
    static {
        try {
            // A failed load is only logged, so the class still loads and the error surfaces at the
            // first native call.
            System.loadLibrary("exported-generic-keys");
        } catch (UnsatisfiedLinkError e) {
            Timber.e(e);
        }
    }

    /**
     * Base64-decodes the native public key and reads the bytes as UTF-8. The "" fallback is
     * reached only if UTF-8 is reported unsupported. Malformed Base64 is not caught here.
     */
    protected String getDecodedPublicKey() {
        try {
            byte[] data = Base64.decode(getPlatformPublicKey(), Base64.DEFAULT);
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
        }
        return "";
    }

    String getNebulaApiKey() {
        return getNebulaProdXapikey();
    }

    CacheEncryptor getUserCacheManager() {
        return userCacheManager;
    }

    public native String getNebulaProdXapikey();

    /**
     * Same decoding as the public key. Callers receive "" only on the encoding exception.
     */
    protected String getDecodedApiKey() {
        try {
            byte[] data = Base64.decode(getReleaseApiKey(), Base64.DEFAULT);
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.e(e);
        }
        return "";
    }

    public void saveSessionToken(String sessionToken) {
        getPreferences().setLocationHeader(sessionToken);
    }
}
