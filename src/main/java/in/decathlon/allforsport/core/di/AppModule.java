/*
 * Holds the recipes for app-wide objects: the Room database, two preference layers, location,
 * sharing and analytics helpers, the WorkManager configuration and the Home and Community
 * view-model factories. The methods feed one another through their parameters. provideContext
 * turns the App into its application Context, which the database, both preference methods and
 * providePreferences consume. provideLocalStore also takes the EncryptedPreferences that
 * provideStoreHelper makes. The class keeps no state of its own.
 */
package in.decathlon.allforsport.core.di;

import android.content.Context;

import androidx.room.Room;
import androidx.work.Configuration;

import in.decathlon.allforsport.App;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.home.CommunityViewModelFactory;
import in.decathlon.allforsport.home.HomeViewModelFactory;
import in.decathlon.allforsport.jobmanager.AppWorkerFactory;
import in.decathlon.allforsport.utils.LocationTracker;
import in.decathlon.allforsport.utils.ShareLinkHelper;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.preferences.EncryptedPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.core.analytics.AnalyticsBus;
import in.decathlon.allforsport.security.CacheEncryptor;

import javax.inject.Singleton;

class AppModule {
    /*providers*/
    @Singleton
    AppDatabase provideAppDatabase(Context context){
        // build() does not open the database yet. The migrations chain versions 1 to 5, and a
        // missing step would make Room fail when it opens an older database.
        return Room.databaseBuilder(context, AppDatabase.class, "platform_base")
                .addMigrations(AppDatabase.MIGRATION_1_2, AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5)
                .build();
    }

    @Singleton
    AppPreferences provideLocalStore(EncryptedPreferences helper, Context context) {
        return new AppPreferences(helper, context);
    }

    /**
     * Objects built from this Context hold the application-wide one, not any single Activity's.
     */
    Context provideContext(App app){
        return app.getApplicationContext();
    }

    LocationTracker providePreferences(Context context){
        return new LocationTracker(context);
    }

    @Singleton
    EncryptedPreferences provideStoreHelper(Context context) {
        return new EncryptedPreferences(context);
    }

    ShareLinkHelper provideConfig() {
        return new ShareLinkHelper();
    }

    @Singleton
    Configuration provideWorkConfiguration(AppWorkerFactory jobManager) {
        Configuration.Builder builder = new Configuration.Builder();
        // WorkManager asks this factory to create workers once it is initialised with the returned
        // configuration.
        builder.setWorkerFactory(jobManager);
        return builder.build();
    }

    AnalyticsBus provideWorkManagerHelper(Context context){
        // This and provideSessionInfo use the classes' own getInstance accessors instead of
        // constructing objects.
        return AnalyticsBus.getInstance(context);
    }


    @Singleton
    CacheEncryptor provideSessionInfo(){
        return CacheEncryptor.getInstance();
    }

    HomeViewModelFactory provideHomePresenter(AppRepository2 repository,
                                                        SchedulerProvider schedulers) {
        return new HomeViewModelFactory(repository, schedulers);
    }

    public CommunityViewModelFactory provideHomeEntity(TribeRepository repository, SchedulerProvider schedulers) {
        return new CommunityViewModelFactory(repository, schedulers);
    }

}
