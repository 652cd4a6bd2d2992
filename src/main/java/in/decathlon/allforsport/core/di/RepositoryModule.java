/*
 * Builds the three repository types, AppRepository, AppRepository2 and TribeRepository, each from
 * the same four collaborators: preferences, API service, database and encryptor. The methods share
 * no state and can run in any order; the three repository factories in this package forward to
 * them.
 */
package in.decathlon.allforsport.core.di;

import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import javax.inject.Singleton;

class RepositoryModule {

    @Singleton
    AppRepository provideRepositoryA(AppPreferences preferences, AllForSportApiService ds, AppDatabase db,
                                     CacheEncryptor cryptor){
        // No argument is checked here, so a null collaborator passes straight into the
        // constructor.
        return new AppRepository(preferences, ds, db, cryptor);
    }

    @Singleton
    AppRepository2 provideRepositoryB(AppPreferences preferences, AllForSportApiService ds, AppDatabase db,
                                      CacheEncryptor cryptor){
        return new AppRepository2(preferences, ds, db, cryptor);
    }

    @Singleton
    TribeRepository provideRepositoryC(AppPreferences preferences, AllForSportApiService ds, AppDatabase db,
                                       CacheEncryptor cryptor){
        return new TribeRepository(preferences, ds, db, cryptor);
    }

}
