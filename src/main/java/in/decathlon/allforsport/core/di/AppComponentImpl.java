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
import in.decathlon.allforsport.bookingFlow.BookingActivity;
import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.addAttendees.AddAttendeesFragmentInjector;
import in.decathlon.allforsport.bookingFlow.addAttendees.di.AddAttendeesModule;
import in.decathlon.allforsport.bookingFlow.addAttendees.di.AddAttendeesModule_ProvideViewModelFactory;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragment;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesFragmentInjector;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.m.ChooseAttendiesModule;
import in.decathlon.allforsport.bookingFlow.chooseAttendies.m.ChooseAttendiesPresenterFactory;
import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragment;
import in.decathlon.allforsport.bookingFlow.confirmBooking.ConfirmBookingFragmentInjector;
import in.decathlon.allforsport.bookingFlow.confirmBooking.di.ConfirmBookingModule;
import in.decathlon.allforsport.bookingFlow.confirmBooking.di.ConfirmBookingModule_ProvideFactory;
import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketFragment;
import in.decathlon.allforsport.bookingFlow.events.selectTicket.SelectTicketFragmentInjector;
import in.decathlon.allforsport.bookingFlow.events.selectTicket.g.SelectTicketModule;
import in.decathlon.allforsport.bookingFlow.events.selectTicket.g.SelectTicketModuleProvider;
import in.decathlon.allforsport.bookingFlow.i.BookingFlowModule;
import in.decathlon.allforsport.bookingFlow.i.BookingFlowModuleProvider;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingFragment;
import in.decathlon.allforsport.bookingFlow.previewBooking.PreviewBookingInjector;
import in.decathlon.allforsport.bookingFlow.previewBooking.di.PreviewBookingFactory;
import in.decathlon.allforsport.bookingFlow.previewBooking.di.PreviewBookingModule;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerFragment;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerFragmentInjector;
import in.decathlon.allforsport.bookingFlow.questionAnswer.di.QuestionAnswerFactory;
import in.decathlon.allforsport.bookingFlow.questionAnswer.di.QuestionAnswerModule;
import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.ScheduleFragmentInjector;
import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.SelectScheduleFragment;
import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.di.SelectScheduleModule;
import in.decathlon.allforsport.bookingFlow.schedule.selectSchedule.di.SelectScheduleModule_ProvideFactory;
import in.decathlon.allforsport.bookingFlow.venue.SelectVenueSlotFragment;
import in.decathlon.allforsport.core.base.BaseFragmentInjector;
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
        injectorFactories.put(in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceFragment.class, factory(
                (EditSportsPreferenceFragmentSubcomponent.Factory) instance -> new EditSportsPreferenceFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditFragment.class, factory(
                (JuniorEditFragmentSubcomponent.JuniorEditFragmentSubcomponentBuilder) instance -> new JuniorEditFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment.class, factory(
                (BookingHistoryDetailFragmentSubcomponent.BookingHistoryDetailFragmentSubcomponentBuilder) instance -> new BookingHistoryDetailFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment.class, factory(
                (PostRatingFragmentSubcomponent.PostRatingFragmentSubcomponentBuilder) instance -> new PostRatingFragmentSubcomponentImpl()));
        // area: booking
        injectorFactories.put(BookingActivity.class, factory(
                (BookingActivitySubcomponent.BookingActivitySubcomponentBuilder) instance -> new BookingActivitySubcomponentImpl()));
        injectorFactories.put(SelectTicketFragment.class, factory(
                (SelectTicketFragmentSubcomponent.Factory) instance -> new SelectTicketFragmentSubcomponentImpl()));
        injectorFactories.put(SelectScheduleFragment.class, factory(
                (SelectScheduleFragmentSubcomponent.Factory) instance -> new SelectScheduleFragmentSubcomponentImpl()));
        injectorFactories.put(SelectVenueSlotFragment.class, factory(
                (SelectVenueSlotFragmentSubcomponent.SelectVenueSlotFragmentSubcomponentBuilder) instance -> new SelectVenueSlotFragmentSubcomponentImpl()));
        injectorFactories.put(ChooseAttendeesFragment.class, factory(
                (ChooseAttendeesFragmentSubcomponent.Factory) instance -> new ChooseAttendeesFragmentSubcomponentImpl()));
        injectorFactories.put(AddAttendeesFragment.class, factory(
                (AddAttendeesFragmentSubcomponent.Factory) instance -> new AddAttendeesFragmentSubcomponentImpl()));
        injectorFactories.put(QuestionAnswerFragment.class, factory(
                (QuestionAnswerFragmentSubcomponent.Factory) instance -> new QuestionAnswerFragmentSubcomponentImpl()));
        injectorFactories.put(PreviewBookingFragment.class, factory(
                (PreviewBookingFragmentSubcomponent.Factory) instance -> new PreviewBookingFragmentSubcomponentImpl()));
        injectorFactories.put(ConfirmBookingFragment.class, factory(
                (ConfirmBookingFragmentSubcomponent.Factory) instance -> new ConfirmBookingFragmentSubcomponentImpl()));
        // area: explore
        injectorFactories.put(in.decathlon.allforsport.home.explore.ExploreFragment.class, factory(
                (ExploreFragmentSubcomponent.Factory) instance -> new ExploreFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.search.ExploreSearchFragment.class, factory(
                (ExploreSearchFragmentSubcomponent.Factory) instance -> new ExploreSearchFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.search.FilterFragment.class, factory(
                (FilterFragmentSubcomponent.Factory) instance -> new FilterFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment.class, factory(
                (ExploreDetailsFragmentSubcomponent.Factory) instance -> new ExploreDetailsFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment.class, factory(
                (ReviewsRatingFragmentSubcomponent.Factory) instance -> new ReviewsRatingFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment.class, factory(
                (FacilityReviewRatingFragmentSubcomponent.FacilityReviewRatingFragmentSubcomponentBuilder) instance -> new FacilityReviewRatingFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.viewImage.ViewImageFragment.class, factory(
                (ViewImageFragmentSubcomponent.Factory) instance -> new ViewImageFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment.class, factory(
                (UserForYouFragmentSubcomponent.Factory) instance -> new UserForYouFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment.class, factory(
                (JuniorExploreFragmentSubcomponent.Factory) instance -> new JuniorExploreFragmentSubcomponentImpl()));
        // area: community2
        injectorFactories.put(in.decathlon.allforsport.home.community.create.CreateContentFragment.class, factory(
                (CreateContentFragmentSubcomponent.Factory) instance -> new CreateContentFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragment.class, factory(
                (CreateClubFragmentSubcomponent.CreateClubFragmentSubcomponentBuilder) instance -> new CreateClubFragmentSubcomponentImpl()));
        injectorFactories.put(in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingFragment.class, factory(
                (GroupOnboardingFragmentSubcomponent.Factory) instance -> new GroupOnboardingFragmentSubcomponentImpl()));
        // area: clublist
        injectorFactories.put(in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment.class, factory(
                (ClubsListFragmentSubcomponent.ClubsListFragmentSubcomponentBuilder) instance -> new ClubsListFragmentSubcomponentImpl()));
        // area: viewpost
        injectorFactories.put(in.decathlon.allforsport.home.community.viewpost.ViewPostFragment.class, factory(
                (ViewPostFragmentSubcomponent.Factory) instance -> new ViewPostFragmentSubcomponentImpl()));
        // area: viewquestion
        injectorFactories.put(in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionDetailsFragment.class, factory(
                (ViewQuestionDetailsFragmentSubcomponent.Factory) instance -> new ViewQuestionDetailsFragmentSubcomponentImpl()));
        // area: otheruser
        injectorFactories.put(in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragment.class, factory(
                (OtherUserProfileFragmentSubcomponent.Factory) instance -> new OtherUserProfileFragmentSubcomponentImpl()));
        // area: clubdetail
        injectorFactories.put(in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragment.class, factory(
                (ClubDetailFragmentSubcomponent.ClubDetailFragmentSubcomponentBuilder) instance -> new ClubDetailFragmentSubcomponentImpl()));
        // area: editprofile
        injectorFactories.put(in.decathlon.allforsport.home.profile.editProfile.EditProfileFragment.class, factory(
                (EditProfileFragmentSubcomponent.Factory) instance -> new EditProfileFragmentSubcomponentImpl()));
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

    private final class EditSportsPreferenceFragmentSubcomponentImpl implements EditSportsPreferenceFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.editSportPreference.EditSportsPreferenceInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.profile.editSportPreference.f.EditSportsModule_ProvideEditSportsViewModelFactoryFactory.get(
                            new in.decathlon.allforsport.home.profile.editSportPreference.f.EditSportsModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class JuniorEditFragmentSubcomponentImpl implements JuniorEditFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.juniorEditProfile.JuniorEditFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.viewModelFactory = in.decathlon.allforsport.home.profile.juniorEditProfile.di.JuniorEditModule_ProvidePresenterFactory.providePresenter(
                    new in.decathlon.allforsport.home.profile.juniorEditProfile.di.JuniorEditModule(),
                    appRepository2Provider.get(), schedulerProvider.get());
        }
    }

    private final class PostRatingFragmentSubcomponentImpl implements PostRatingFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.postReview.PostRatingFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.postReview.PostRatingFragmentInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.profile.postReview.di.PostReviewModuleProvideFactory.providePostReviewPresenter(
                            new in.decathlon.allforsport.home.profile.postReview.di.PostReviewModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class BookingHistoryDetailFragmentSubcomponentImpl implements BookingHistoryDetailFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.bookingDetails.BookingHistoryDetailFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.bookingDetails.BookingDetailFragmentInjector.injectDependency(instance,
                    in.decathlon.allforsport.home.profile.bookingDetails.di.BookingDetailsFactoryProvider_ProvideFactory.provideFactory(
                            new in.decathlon.allforsport.home.profile.bookingDetails.di.BookingDetailsFactoryProvider(),
                            appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    // area: booking
    private final class BookingActivitySubcomponentImpl implements BookingActivitySubcomponent {
        @Override
        public void inject(BookingActivity instance) {
            injectBaseActivity(instance);
            instance.viewModelFactory = BookingFlowModuleProvider.provideBooking(
                    new BookingFlowModule(), appRepositoryProvider.get(), schedulerProvider.get());
        }
    }

    private final class SelectTicketFragmentSubcomponentImpl implements SelectTicketFragmentSubcomponent {
        @Override
        public void inject(SelectTicketFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            SelectTicketFragmentInjector.injectViewModelFactory(instance, SelectTicketModuleProvider.provideFactory(
                    new SelectTicketModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class SelectScheduleFragmentSubcomponentImpl implements SelectScheduleFragmentSubcomponent {
        @Override
        public void inject(SelectScheduleFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            ScheduleFragmentInjector.injectViewModelFactory(instance, SelectScheduleModule_ProvideFactory.provide(
                    new SelectScheduleModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class SelectVenueSlotFragmentSubcomponentImpl implements SelectVenueSlotFragmentSubcomponent {
        @Override
        public void inject(SelectVenueSlotFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.facilitySlotsViewModelProvider = new in.decathlon.allforsport.bookingFlow.venue.ViewModelFactory(
                    appRepositoryProvider.get(), schedulerProvider.get());
        }
    }

    private final class ChooseAttendeesFragmentSubcomponentImpl implements ChooseAttendeesFragmentSubcomponent {
        @Override
        public void inject(ChooseAttendeesFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            ChooseAttendeesFragmentInjector.injectViewModelFactory(instance, ChooseAttendiesPresenterFactory.provideChooseAttendiesPresenter(
                    new ChooseAttendiesModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class AddAttendeesFragmentSubcomponentImpl implements AddAttendeesFragmentSubcomponent {
        @Override
        public void inject(AddAttendeesFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            AddAttendeesFragmentInjector.injectViewModelFactory(instance, AddAttendeesModule_ProvideViewModelFactory.provideAddAttendeesViewModel(
                    new AddAttendeesModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class QuestionAnswerFragmentSubcomponentImpl implements QuestionAnswerFragmentSubcomponent {
        @Override
        public void inject(QuestionAnswerFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            QuestionAnswerFragmentInjector.injectCallback(instance, QuestionAnswerFactory.provideQuestionAnswer(
                    new QuestionAnswerModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class PreviewBookingFragmentSubcomponentImpl implements PreviewBookingFragmentSubcomponent {
        @Override
        public void inject(PreviewBookingFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            PreviewBookingInjector.injectFactory(instance, PreviewBookingFactory.providePreviewBookingPresenter(
                    new PreviewBookingModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class ConfirmBookingFragmentSubcomponentImpl implements ConfirmBookingFragmentSubcomponent {
        @Override
        public void inject(ConfirmBookingFragment instance) {
            BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            ConfirmBookingFragmentInjector.injectShareLink(instance, shareLinkHelperProvider.get());
            ConfirmBookingFragmentInjector.injectViewModelFactory(instance, ConfirmBookingModule_ProvideFactory.proxyProvideConfirmBookingViewModelFactory(
                    new ConfirmBookingModule(), appRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    // area: explore
    // DetailsFragment, ReviewsRatingFragment and FacilityReviewRatingFragment each have a second
    // subcomponent (EventsDetailsFragmentSubcomponent, RatingsReviewsFragmentSubcomponent,
    // FacilityReviewRatingFragmentSubcomponent2); a class has one injector, so the first stands.
    private void injectBaseFragment(in.decathlon.allforsport.core.base.BaseFragment instance) {
        in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
    }

    private final class ExploreFragmentSubcomponentImpl implements ExploreFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.ExploreFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.ExploreFragmentInjector.injectHomeCallbacks(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class ExploreSearchFragmentSubcomponentImpl implements ExploreSearchFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.search.ExploreSearchFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.search.ExploreSearchFragmentInjector.injectHomeDependency(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class FilterFragmentSubcomponentImpl implements FilterFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.search.FilterFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.search.FilterFragmentInjector.injectHomeDependency(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class ExploreDetailsFragmentSubcomponentImpl implements ExploreDetailsFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragmentBinder.setFragmentEvents(instance,
                    new in.decathlon.allforsport.home.explore.eventsdetail.di.EventsDetailModuleProvideFactory(
                            new in.decathlon.allforsport.home.explore.eventsdetail.di.EventsDetailModule(),
                            appRepository2Provider, schedulerProvider).get());
            in.decathlon.allforsport.home.explore.eventsdetail.DetailsFragmentBinder.setFragmentState(instance, shareLinkHelperProvider.get());
        }
    }

    private final class ReviewsRatingFragmentSubcomponentImpl implements ReviewsRatingFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.reviewRating.ReviewsRatingFragmentInjector.injectViewModelProvider(instance,
                    in.decathlon.allforsport.home.explore.reviewRating.di.ReviewRatingProviderFactory.provideReviewRatingViewModelProvider(
                            new in.decathlon.allforsport.home.explore.reviewRating.di.ReviewRatingModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class FacilityReviewRatingFragmentSubcomponentImpl implements FacilityReviewRatingFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.reviewRating.FacilityReviewRatingFragmentInjector.injectViewModelProvider(instance,
                    in.decathlon.allforsport.home.explore.reviewRating.di.DashboardReviewRatingProviderFactory.provideDashboardReviewRatingViewModelProvider(
                            new in.decathlon.allforsport.home.explore.reviewRating.di.DashboardReviewRatingModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }

    private final class ViewImageFragmentSubcomponentImpl implements ViewImageFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.viewImage.ViewImageFragment instance) {
            injectBaseFragment(instance);
        }
    }

    private final class UserForYouFragmentSubcomponentImpl implements UserForYouFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.userevents.userexplore.UserForYouFragmentInjector.injectHomeListener(instance, homeViewModelFactoryProvider.get());
        }
    }

    private final class JuniorExploreFragmentSubcomponentImpl implements JuniorExploreFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragment instance) {
            injectBaseFragment(instance);
            in.decathlon.allforsport.home.explore.juniorexplore.JuniorExploreFragmentInjector.injectModel(instance, homeViewModelFactoryProvider.get());
        }
    }

    // area: community2
    private in.decathlon.allforsport.home.community.create.TribeViewModelFactory tribeViewModelFactory() {
        return in.decathlon.allforsport.home.community.create.di.CreateModule_ProvideTribeViewModelFactoryFactory
                .proxyProvideTribeViewModelFactory(new in.decathlon.allforsport.home.community.create.di.CreateModule(),
                        tribeRepositoryProvider.get(), schedulerProvider.get());
    }

    private final class CreateContentFragmentSubcomponentImpl implements CreateContentFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.create.CreateContentFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.create.ContentFragmentInjector.injectModel(instance, tribeViewModelFactory());
        }
    }

    private final class CreateClubFragmentSubcomponentImpl implements CreateClubFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.clubs.createClub.CreateClubFragmentInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.community.clubs.createClub.di.CreateClubFactory.proxyProvideController(
                            new in.decathlon.allforsport.home.community.clubs.createClub.di.CreateClubModule(),
                            tribeRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    private final class GroupOnboardingFragmentSubcomponentImpl implements GroupOnboardingFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.groupOnbaording.GroupOnboardingInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.community.groupOnbaording.di.GroupModule_ProvideGroupFactory.provideGroup(
                            new in.decathlon.allforsport.home.community.groupOnbaording.di.GroupModule(),
                            tribeRepositoryProvider.get(), schedulerProvider.get()));
        }
    }

    // area: clublist
    private final class ClubsListFragmentSubcomponentImpl implements ClubsListFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragmentInjector.injectShareHelper(instance, shareLinkHelperProvider.get());
            in.decathlon.allforsport.home.community.clubs.clubList.ClubsListFragmentInjector.injectViewModelProviderFactory(instance,
                    new in.decathlon.allforsport.home.community.clubs.clubList.di.ClubListViewModelProvider(
                            new in.decathlon.allforsport.home.community.clubs.clubList.di.ClubListModule(),
                            tribeRepositoryProvider, schedulerProvider).get());
        }
    }

    // area: viewpost
    private final class ViewPostFragmentSubcomponentImpl implements ViewPostFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.viewpost.ViewPostFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.viewpost.ViewPostFragmentInjector.setViewModelFactory(instance,
                    in.decathlon.allforsport.home.community.viewpost.di.ViewPostPresenterFactory.providePresenter(
                            new in.decathlon.allforsport.home.community.viewpost.di.ViewPostModule(),
                            tribeRepositoryProvider.get(), schedulerProvider.get()));
            in.decathlon.allforsport.home.community.viewpost.ViewPostFragmentInjector.setUserSession(instance, shareLinkHelperProvider.get());
        }
    }

    // area: viewquestion
    private final class ViewQuestionDetailsFragmentSubcomponentImpl implements ViewQuestionDetailsFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.viewQuestionAnswer.ViewQuestionDetailsFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            instance.setViewQuestionAnswerViewModelProviderFactory(new in.decathlon.allforsport.home.community.viewQuestionAnswer.di.ViewQuestionAnswerProvider(
                    new in.decathlon.allforsport.home.community.viewQuestionAnswer.di.ViewQuestionAnswerModule(),
                    tribeRepositoryProvider, schedulerProvider).get());
            instance.setShare(shareLinkHelperProvider.get());
        }
    }

    // area: otheruser
    private final class OtherUserProfileFragmentSubcomponentImpl implements OtherUserProfileFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragmentInjector.setHomeData(instance, communityViewModelFactoryProvider.get());
            in.decathlon.allforsport.otherUserProfile.OtherUserProfileFragmentInjector.setProfileData(instance, shareLinkHelperProvider.get());
        }
    }

    // area: clubdetail
    private final class ClubDetailFragmentSubcomponentImpl implements ClubDetailFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragmentInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.community.clubs.clubDetails.di.ClubDetailsModule_ProvideClubDetailsFactory.proxyProvideClubDetails(
                            new in.decathlon.allforsport.home.community.clubs.clubDetails.di.ClubDetailsModule(),
                            tribeRepositoryProvider.get(), schedulerProvider.get()));
            in.decathlon.allforsport.home.community.clubs.clubDetails.ClubDetailFragmentInjector.injectSettings(instance, shareLinkHelperProvider.get());
        }
    }

    // area: editprofile
    private final class EditProfileFragmentSubcomponentImpl implements EditProfileFragmentSubcomponent {
        @Override
        public void inject(in.decathlon.allforsport.home.profile.editProfile.EditProfileFragment instance) {
            in.decathlon.allforsport.core.base.BaseFragmentInjector.injectAnalytics(instance, analyticsBusProvider.get());
            in.decathlon.allforsport.home.profile.editProfile.EditProfileFragmentInjector.injectViewModelFactory(instance,
                    in.decathlon.allforsport.home.profile.editProfile.di.EditProfileFactoryProvider.provideFactory(
                            new in.decathlon.allforsport.home.profile.editProfile.di.EditProfileModule(),
                            appRepository2Provider.get(), schedulerProvider.get()));
        }
    }
}
