/*
 * Builds the networking objects as a chain. An AuthInterceptor made from preferences and a
 * CacheEncryptor goes into the OkHttpClient, and that client plus a default Gson go into the
 * Retrofit-backed AllForSportApiService. The factory classes in this package call these methods
 * and null-check what they return.
 */
package in.decathlon.allforsport.core.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import in.decathlon.allforsport.common.config.AuthInterceptor;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class NetworkModule {

    @Singleton
    AuthInterceptor provideConfig(AppPreferences appPreferences, CacheEncryptor secretConfig) {
        return new AuthInterceptor(appPreferences, secretConfig);
    }

    @Singleton
    Gson provideGson() {
        return new GsonBuilder().create();
    }

    @Singleton
    OkHttpClient provideHttpClient(AuthInterceptor appInterceptor) {
        OkHttpClient.Builder okBuilder1 = new OkHttpClient.Builder();
        // A connection attempt gives up after 60 seconds, and reads and writes each allow up to 15
        // minutes without progress.
        okBuilder1.connectTimeout(60L, TimeUnit.SECONDS);
        okBuilder1.writeTimeout(15L, TimeUnit.MINUTES);
        okBuilder1.readTimeout(15L, TimeUnit.MINUTES);
        okBuilder1.addInterceptor(appInterceptor);
        // JVM property allforsport.backend (unset on a device): every request goes to that base
        // instead, with its path and query kept.
        String backend = System.getProperty("allforsport.backend");
        if (backend != null) {
            // HttpUrl.get throws IllegalArgumentException for a value that is not a valid http or
            // https URL, so a bad property makes client creation fail.
            HttpUrl base = HttpUrl.get(backend);
            // Because it is added after appInterceptor, OkHttp runs AuthInterceptor first, on the
            // unchanged URL. Only scheme, host and port come from the base, so if the base has the
            // path /x, a request for /india_platform/foo still goes to /india_platform/foo.
            okBuilder1.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        return okBuilder1.build();
    }

    @Singleton
    AllForSportApiService provideApiService(Gson gson, OkHttpClient okHttpClient) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit requires a base URL that ends in a slash, and it resolves relative endpoint
        // paths against it.
        retrofitBuilder.baseUrl("https://api.sports.example/india_platform/");
        retrofitBuilder.client(okHttpClient);
        final Retrofit retrofit1 = retrofitBuilder.build();

        return retrofit1.create(AllForSportApiService.class);
    }
}
