package in.decathlon.allforsport.core.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import in.decathlon.allforsport.common.config.AuthInterceptor;
import in.decathlon.allforsport.core.api.ApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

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
    l.d0 provideHttpClient(AuthInterceptor appInterceptor) {
        l.d0.b okBuilder1 = new l.d0.b();
        okBuilder1.d(60L, TimeUnit.SECONDS);
        okBuilder1.f(15L, TimeUnit.MINUTES);
        okBuilder1.e(15L, TimeUnit.MINUTES);
        okBuilder1.a(appInterceptor);
        return okBuilder1.b();
    }

    @Singleton
    ApiService provideApiService(Gson gson, l.d0 okHttpClient) {
        o.u.b retrofitBuilder = new o.u.b();
        retrofitBuilder.b(o.a0.a.a.g(gson));
        retrofitBuilder.a(o.z.a.h_2.d());
        retrofitBuilder.c("https://api.sports.example/india_platform/");
        retrofitBuilder.g(okHttpClient);
        final o.u retrofit1 = retrofitBuilder.e();

        return retrofit1.b(ApiService.class);
    }
}
