package in.decathlon.allforsport.core.di;

import android.content.Context;

import androidx.work.Configuration;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import in.decathlon.allforsport.App;
import in.decathlon.allforsport.common.config.AuthInterceptor;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.common.service.SportsGenericDataService;
import in.decathlon.allforsport.common.service.UserInfoDataService;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.base.BaseActivity;
import in.decathlon.allforsport.core.base.BaseActivityInjector;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.CommunityViewModelFactory;
import in.decathlon.allforsport.home.HomeActivityInjector;
import in.decathlon.allforsport.home.HomeViewModelActivity;
import in.decathlon.allforsport.home.HomeViewModelFactory;
import in.decathlon.allforsport.jobmanager.AppWorkerFactory;
import in.decathlon.allforsport.jobmanager.AppWorkerFactory_Factory;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivity;
import in.decathlon.allforsport.juniorProfile.JuniorProfileActivityInjector;
import in.decathlon.allforsport.juniorProfile.j.JuniorProfileModule;
import in.decathlon.allforsport.juniorProfile.j.JuniorProfileModule_ProvidePresenterFactory;
import in.decathlon.allforsport.login.LoginActivity;
import in.decathlon.allforsport.login.LoginActivityFieldSetter;
import in.decathlon.allforsport.login.di.LoginModule;
import in.decathlon.allforsport.login.di.LoginModuleFactory;
import in.decathlon.allforsport.login.verifyContact.VerifyContactActivity;
import in.decathlon.allforsport.login.verifyContact.di.VerifyContactModule;
import in.decathlon.allforsport.login.verifyContact.di.VerifyContactProviderFactory;
import in.decathlon.allforsport.onBoarding.OnBoardingActivity;
import in.decathlon.allforsport.onBoarding.OnBoardingInjector;
import in.decathlon.allforsport.onBoarding.di.DashboardModule;
import in.decathlon.allforsport.onBoarding.di.DashboardModuleFactory;
import in.decathlon.allforsport.security.CacheEncryptor;
import in.decathlon.allforsport.splash.SplashActivity;
import in.decathlon.allforsport.splash.SplashActivityInjector;
import in.decathlon.allforsport.splash.di.SplashFactory;
import in.decathlon.allforsport.splash.di.SplashProviderFactory;
import in.decathlon.allforsport.utils.LocationTracker;
import in.decathlon.allforsport.utils.ShareLinkHelper;
import okhttp3.OkHttpClient;

/**
 * The application component, joined by hand from the modules' provider factories and the member
 * injectors (no Dagger code generation). Singleton bindings are held in DoubleCheck providers;
 * each activity or service with a subcomponent gets a nested implementation, reached through the
 * DispatchingAndroidInjector that App hands to AndroidInjection.
 */
public final class AppComponentImpl implements AppComponent {

    private final AppModule appModule = new AppModule();
    private final NetworkModule networkModule = new NetworkModule();
    private final RepositoryModule repositoryModule = new RepositoryModule();

    private final Provider<Context> contextProvider;
    private final Provider<EncryptedPreferences> encryptedPreferencesProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<CacheEncryptor> cacheEncryptorProvider;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<AuthInterceptor> authInterceptorProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<AllForSportApiService> apiServiceProvider;
    private final Provider<AppRepository> appRepositoryProvider;
    private final Provider<AppRepository2> appRepository2Provider;
    private final Provider<TribeRepository> tribeRepositoryProvider;
    private final Provider<SchedulerProvider> schedulerProvider = SchedulerProvider::new;
    private final Provider<AppWorkerFactory> appWorkerFactoryProvider;
    private final Provider<Configuration> workConfigurationProvider;
    private final Provider<LocationTracker> locationTrackerProvider;
    private final Provider<ShareLinkHelper> shareLinkHelperProvider;
    private final Provider<AnalyticsBus> analyticsBusProvider;
    private final Provider<HomeViewModelFactory> homeViewModelFactoryProvider;
    private final Provider<CommunityViewModelFactory> communityViewModelFactoryProvider;
    private final DispatchingAndroidInjector<Object> dispatchingAndroidInjector;

    private AppComponentImpl(App app) {
        contextProvider = ContextFactory.create(appModule, InstanceFactory.create(app));
        encryptedPreferencesProvider = DoubleCheck.provider(StoreFactory.create(appModule, contextProvider));
        appPreferencesProvider = DoubleCheck.provider(CacheFactory.create(appModule, encryptedPreferencesProvider, contextProvider));
        cacheEncryptorProvider = DoubleCheck.provider(SettingsProvidesFactory.create(appModule));
        appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(appModule, contextProvider));
        authInterceptorProvider = DoubleCheck.provider(ConfigProvidesFactory.create(networkModule, appPreferencesProvider, cacheEncryptorProvider));
        gsonProvider = DoubleCheck.provider(GsonProvidesFactory.create(networkModule));
        okHttpClientProvider = DoubleCheck.provider(HttpClientProvidesFactory.create(networkModule, authInterceptorProvider));
        apiServiceProvider = DoubleCheck.provider(DataSourceProviderFactory.create(networkModule, gsonProvider, okHttpClientProvider));
        appRepositoryProvider = DoubleCheck.provider(RepositoryAFactory.create(repositoryModule,
                appPreferencesProvider, apiServiceProvider, appDatabaseProvider, cacheEncryptorProvider));
        appRepository2Provider = DoubleCheck.provider(RepositoryBFactory.create(repositoryModule,
                appPreferencesProvider, apiServiceProvider, appDatabaseProvider, cacheEncryptorProvider));
        tribeRepositoryProvider = DoubleCheck.provider(RepositoryCFactory.create(repositoryModule,
                appPreferencesProvider, apiServiceProvider, appDatabaseProvider, cacheEncryptorProvider));
        appWorkerFactoryProvider = DoubleCheck.provider(AppWorkerFactory_Factory.create(tribeRepositoryProvider));
        workConfigurationProvider = DoubleCheck.provider(WorkConfigurationFactory.create(appModule, appWorkerFactoryProvider));
        locationTrackerProvider = () -> PreferencesFactory.providePreferences(appModule, contextProvider.get());
        shareLinkHelperProvider = () -> ConfigFactory.provideConfig(appModule);
        analyticsBusProvider = () -> ServiceProvidesFactory.provideService(appModule, contextProvider.get());
        homeViewModelFactoryProvider = () -> HomeProvidesFactory.provideHome(appModule,
                appRepository2Provider.get(), schedulerProvider.get());
        communityViewModelFactoryProvider = () -> HomeEntityFactory.provideHomeEntity(appModule,
                tribeRepositoryProvider.get(), schedulerProvider.get());

        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
        injectorFactories.put(SplashActivity.class, factory(
                (SplashActivitySubcomponent.SplashActivitySubcomponentBuilder) instance -> new SplashActivitySubcomponentImpl()));
        injectorFactories.put(LoginActivity.class, factory(
                (LoginActivitySubcomponent.LoginActivitySubcomponentBuilder) instance -> new LoginActivitySubcomponentImpl()));
        injectorFactories.put(VerifyContactActivity.class, factory(
                (VerifyContactSubcomponent.Factory) instance -> new VerifyContactSubcomponentImpl()));
        injectorFactories.put(JuniorProfileActivity.class, factory(
                (JuniorProfileActivitySubcomponent.JuniorProfileActivitySubcomponentBuilder) instance -> new JuniorProfileActivitySubcomponentImpl()));
        injectorFactories.put(OnBoardingActivity.class, factory(
                (OnBoardingActivitySubcomponent.OnBoardingActivitySubcomponentBuilder) instance -> new OnBoardingActivitySubcomponentImpl()));
        injectorFactories.put(HomeViewModelActivity.class, factory(
                (HomeViewModelActivitySubcomponent.HomeViewModelActivitySubcomponentBuilder) instance -> new HomeViewModelActivitySubcomponentImpl()));
        injectorFactories.put(SportsGenericDataService.class, factory(
                (SportsGenericDataServiceSubcomponent.SportsGenericDataServiceSubcomponentBuilder) instance -> new SportsGenericDataServiceSubcomponentImpl()));
        injectorFactories.put(UserInfoDataService.class, factory(
                (UserInfoDataServiceSubcomponent.UserInfoDataServiceSubcomponentBuilder) instance -> new UserInfoDataServiceSubcomponentImpl()));
        // area: onboard
        injectorFactories.put(in.decathlon.allforsport.onBoarding.userSportSelect.UserSportSelectFragment.class, factory(
                (UserSportSelectFragmentSubcomponent.UserSportSelectFragmentSubcomponentBuilder) instance -> new UserSportSelectFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.onBoarding.UserSportSearch.UserSportSearchFragment.class, factory(
                (UserSportSearchFragmentSubcomponent.UserSportSearchFragmentSubcomponentBuilder) instance -> new UserSportSearchFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.juniorProfile.juniorInfo.JuniorProfileFragment.class, factory(
                (JuniorProfileFragmentSubcomponent.Factory) instance -> new JuniorProfileFragmentSubcomponentImpl()));
        // area: home
        injectorFactories.put(in.decathlon.allforsport.home.homeFeed.HomeFeedFragment.class, factory(
                (HomeFeedFragmentSubcomponent.Factory) instance -> new HomeFeedFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity.class, factory(
                (LocationSearchActivitySubcomponent.LocationSearchActivitySubcomponentBuilder) instance -> new LocationSearchActivitySubcomponentImpl()));
        // area: community
        putCommunityInjectors(injectorFactories);
        // area: profile
        injectorFactories.put(in.decathlon.allforsport.home.profile.ProfileFragment.class, factory(
                (ProfileFragmentSubcomponent.ProfileFragmentSubcomponentBuilder) instance -> new ProfileFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragment.class, factory(
                (JuniorProfileMoreFragmentSubcomponent.JuniorProfileMoreFragmentSubcomponentBuilder) instance -> new JuniorProfileMoreFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment.class, factory(
                (BookingHistoryFragmentSubcomponent.BookingHistoryFragmentSubcomponentBuilder) instance -> new BookingHistoryFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2.class, factory(
                (BookingHistoryInjectorSubcomponent.Factory) instance -> new BookingHistoryInjectorSubcomponentImpl()));
        dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
    }

    public static AppComponent.AppComponentBuilder builder() {
        return new Builder();
    }

    private static Provider<AndroidInjector.Factory<?>> factory(AndroidInjector.Factory<?> factory) {
        return () -> factory;
    }

    @Override
    public void inject(App app) {
        app.androidInjector = dispatchingAndroidInjector;
        app.workConfiguration = workConfigurationProvider.get();
    }

    private void injectBaseActivity(BaseActivity instance) {
        BaseActivityInjector.injectAndroidInjector(instance, dispatchingAndroidInjector);
        BaseActivityInjector.injectAnalytics(instance, analyticsBusProvider.get());
    }

    private static final class Builder implements AppComponent.AppComponentBuilder {
        private App app;

        @Override
        public AppComponent.AppComponentBuilder app(App app) {
            this.app = app;
            return this;
        }

        @Override
        public AppComponent build() {
            return new AppComponentImpl(app);
        }
    }

    private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
        @Override
        public void inject(SplashActivity instance) {
            injectBaseActivity(instance);
            SplashActivityInjector.injectViewModelFactory(instance, SplashProviderFactory.provideSplashViewModelFactory(
                    new SplashFactory(), appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
        @Override
        public void inject(LoginActivity instance) {
            injectBaseActivity(instance);
            LoginActivityFieldSetter.injectLoginHelper(instance, LoginModuleFactory.provideLoginViewModelFactory(
                    new LoginModule(), appRepository2Provider.get(), schedulerProvider.get()));
            LoginActivityFieldSetter.injectAuxService(instance, locationTrackerProvider.get());
        }
    }

    private final class VerifyContactSubcomponentImpl implements VerifyContactSubcomponent {
        @Override
        public void inject(VerifyContactActivity instance) {
            injectBaseActivity(instance);
            instance.viewModelFactory = VerifyContactProviderFactory.provideFactory(
                    new VerifyContactModule(), appRepository2Provider.get(), schedulerProvider.get());
        }
    }

    private final class JuniorProfileActivitySubcomponentImpl implements JuniorProfileActivitySubcomponent {
        @Override
        public void inject(JuniorProfileActivity instance) {
            injectBaseActivity(instance);
            instance.presenter = JuniorProfileModule_ProvidePresenterFactory.providePresenter(
                    new JuniorProfileModule(), instance, schedulerProvider.get(), appRepository2Provider.get());
            JuniorProfileActivityInjector.injectEventBus(instance, dispatchingAndroidInjector);
        }
    }

    private final class OnBoardingActivitySubcomponentImpl implements OnBoardingActivitySubcomponent {
        @Override
        public void inject(OnBoardingActivity instance) {
            injectBaseActivity(instance);
            OnBoardingInjector.injectViewModelProviderFactory(instance, DashboardModuleFactory.provideDashboardViewModel(
                    new DashboardModule(), appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class HomeViewModelActivitySubcomponentImpl implements HomeViewModelActivitySubcomponent {
        @Override
        public void inject(HomeViewModelActivity instance) {
            injectBaseActivity(instance);
            HomeActivityInjector.injectViewModelFactory(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class SportsGenericDataServiceSubcomponentImpl implements SportsGenericDataServiceSubcomponent {
        @Override
        public void inject(SportsGenericDataService instance) {
            instance.repository = appRepository2Provider.get();
            instance.dao = schedulerProvider.get();
        }
    }

    private final class UserInfoDataServiceSubcomponentImpl implements UserInfoDataServiceSubcomponent {
        @Override
        public void inject(UserInfoDataService instance) {
            instance.repository = appRepository2Provider.get();
        }
    }

    // area: onboard
    private final class UserSportSelectFragmentSubcomponentImpl implements UserSportSelectFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.onBoarding.userSportSelect.UserSportSelectFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.onBoarding.userSportSelect.UserSportSelectFragmentInjector.injectPresenter(instance, in.decathlon.allforsport.onBoarding.di.SportsModuleFactory.provideSportsViewModelFactory(
                    new in.decathlon.allforsport.onBoarding.di.SportsModule(), schedulerProvider.get(), appRepository2Provider.get()));
        }
    }

    private final class UserSportSearchFragmentSubcomponentImpl implements UserSportSearchFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.onBoarding.UserSportSearch.UserSportSearchFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.viewModelProviderFactory = in.decathlon.allforsport.onBoarding.di.SportsModuleFactory.provideSportsViewModelFactory(
                    new in.decathlon.allforsport.onBoarding.di.SportsModule(), schedulerProvider.get(), appRepository2Provider.get());
        }
    }

    private final class JuniorProfileFragmentSubcomponentImpl implements JuniorProfileFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.juniorProfile.juniorInfo.JuniorProfileFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.presenter = new in.decathlon.allforsport.juniorProfile.juniorInfo.JuniorInfoPresenter(instance, schedulerProvider.get(), appRepository2Provider.get());
        }
    }

    // area: home
    private final class HomeFeedFragmentSubcomponentImpl implements HomeFeedFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.homeFeed.HomeFeedFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.homeFeed.HomeFeedFragmentInjector.injectHomeNavigator(instance, homeViewModelFactoryProvider.get());
            in.decathlon.allforsport.home.homeFeed.HomeFeedFragmentInjector.injectFeedPresenter(instance, shareLinkHelperProvider.get());
        }
    }

    private final class LocationSearchActivitySubcomponentImpl implements LocationSearchActivitySubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.userevents.LocationSearchActivity instance) {
            injectBaseActivity(instance);
            instance.presenter = in.decathlon.allforsport.home.explore.userevents.di.UserEventsFactory.provideUserEvents(
                    new in.decathlon.allforsport.home.explore.userevents.di.UserEventsModule(), instance,
                    appRepository2Provider.get(), schedulerProvider.get());
            in.decathlon.allforsport.home.explore.userevents.LocationSearchInjector.injectLocationTracker(instance, locationTrackerProvider.get());
        }
    }

    // area: community
    private void putCommunityInjectors(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        injectorFactories.put(in.decathlon.allforsport.home.community.CommunityFragment.class, factory(
                (CommunityFragmentSubcomponent.Factory) instance -> new CommunityFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.community.FilterBottomSheetFragment.class, factory(
                (CommunitySubcomponent.CommunitySubcomponentBuilder) instance -> (CommunitySubcomponent) fragment -> { }));
        injectorFactories.put(in.decathlon.allforsport.home.community.search.CommunitySearchFragment.class, factory(
                (CommunitySearchFragmentSubcomponent.Factory) instance -> (CommunitySearchFragmentSubcomponent) fragment ->
                        fragment.searchViewModelProviderFactory = communityViewModelFactoryProvider.get()));
        injectorFactories.put(in.decathlon.allforsport.home.community.notifications.NotificationsFragment.class, factory(
                (NotificationsFragmentSubcomponent.Factory) instance -> (NotificationsFragmentSubcomponent) fragment ->
                        in.decathlon.allforsport.home.community.notifications.FragmentInjector.inject(fragment,
                                new in.decathlon.allforsport.home.community.notifications.factory.NotificationsFactoryProvider(
                                        new in.decathlon.allforsport.home.community.notifications.factory.NotificationsFactoryModule(),
                                        tribeRepositoryProvider, schedulerProvider).get())));
        injectorFactories.put(in.decathlon.allforsport.home.community.followers.ViewFollowersFragment.class, factory(
                (ViewFollowersFragmentSubcomponent.Factory) instance -> (ViewFollowersFragmentSubcomponent) fragment -> {
                    in.decathlon.allforsport.home.community.followers.ViewFollowersInjector.injectFollowersViewModelFactory(fragment,
                            new in.decathlon.allforsport.home.community.followers.di.FollowersModuleFactory(
                                    new in.decathlon.allforsport.home.community.followers.di.FollowersModule(),
                                    tribeRepositoryProvider, schedulerProvider).get());
                    in.decathlon.allforsport.home.community.followers.ViewFollowersInjector.injectShareManager(fragment, shareLinkHelperProvider.get());
                }));
        injectorFactories.put(in.decathlon.allforsport.home.community.VideoLandscapeActivity.class, factory(
                (VideoLandscapeSubcomponent.Factory) instance -> (VideoLandscapeSubcomponent) this::injectBaseActivity));
    }

    // area: community
    private final class CommunityFragmentSubcomponentImpl implements CommunityFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.CommunityFragment instance) {
            in.decathlon.allforsport.home.community.CommunityFragmentInjector.setPresenter(instance, communityViewModelFactoryProvider.get());
            in.decathlon.allforsport.home.community.CommunityFragmentInjector.setRouter(instance, shareLinkHelperProvider.get());
        }
    }

    // area: profile
    private final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.ProfileFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.ProfileFragmentInjector.injectDependency(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class JuniorProfileMoreFragmentSubcomponentImpl implements JuniorProfileMoreFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileMoreFragmentInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.profile.juniorProfile.di.JuniorProfileModuleFactory.proxyProvideViewModelFactory(
                            new in.decathlon.allforsport.home.profile.juniorProfile.di.JuniorProfileModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class BookingHistoryFragmentSubcomponentImpl implements BookingHistoryFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
        }
    }

    private final class BookingHistoryInjectorSubcomponentImpl implements BookingHistoryInjectorSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.bookingHistory.BookingHistoryFragment2 instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.viewModelFactory = in.decathlon.allforsport.home.profile.bookingHistory.di.BookingHistoryModuleFactory.provideBookingHistory(
                    new in.decathlon.allforsport.home.profile.bookingHistory.di.BookingHistoryModule(),
                    appRepositoryProvider.get(), schedulerProvider.get());
        }
    }
}
