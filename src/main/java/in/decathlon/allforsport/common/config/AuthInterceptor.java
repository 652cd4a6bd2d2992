package in.decathlon.allforsport.common.config;

import androidx.annotation.NonNull;

import java.io.IOException;

import in.decathlon.allforsport.AppEvents;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Watches the session: every call already carries its own Authorization header, so requests pass
 * unchanged. When a call made with the stored session token comes back 401, that token no longer
 * works and AppEvents.BaseBus tells the screens, which send the user back to login.
 */
public class AuthInterceptor implements Interceptor {

    private final AppPreferences appPreferences;

    public AuthInterceptor(AppPreferences appPreferences, CacheEncryptor cacheEncryptor) {
        // The encryptor is taken as NetworkModule passes it; no header here is encrypted.
        this.appPreferences = appPreferences;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String sessionToken = appPreferences.getNebulaAuthToken();
        if (response.code() == 401 && sessionToken != null && !sessionToken.isEmpty()
                && sessionToken.equals(request.header("Authorization"))) {
            AppEvents.BaseBus.post(new AppEvents.BaseBusEvent());
        }
        return response;
    }
}
