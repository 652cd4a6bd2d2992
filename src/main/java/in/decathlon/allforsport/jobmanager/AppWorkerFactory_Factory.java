/*
 * Dependency-injection factory for the app worker factory: it holds a repository provider and
 * builds a new instance from it on each request.
 */
package in.decathlon.allforsport.jobmanager;

import dagger.internal.Factory;

import in.decathlon.allforsport.common.repo.TribeRepository;

import javax.inject.Provider;

public final class AppWorkerFactory_Factory implements Factory<AppWorkerFactory> {
    private final Provider<TribeRepository> repositoryProvider;

    public AppWorkerFactory_Factory(Provider<TribeRepository> provider) {
        this.repositoryProvider = provider;
    }

    public static AppWorkerFactory_Factory create(Provider<TribeRepository> provider) {
        return new AppWorkerFactory_Factory(provider);
    }

    @Override
    public AppWorkerFactory get() {
        // The repository is fetched from the provider when get() is called, not at construction,
        // so each call receives whatever the provider currently supplies.
        return newInstance(this.repositoryProvider.get());
    }

    public static AppWorkerFactory newInstance(TribeRepository tribeRepository) {
        return new AppWorkerFactory(tribeRepository);
    }
}
