/*
 * Worker factory registered with WorkManager that hands worker creation to a repository-backed
 * factory added at construction.
 */
package in.decathlon.allforsport.jobmanager;

import androidx.work.DelegatingWorkerFactory;

import in.decathlon.allforsport.common.repo.TribeRepository;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AppWorkerFactory extends DelegatingWorkerFactory {
    @Inject
    public AppWorkerFactory(TribeRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        // Added factories are tried in order, and one that returns null lets the delegate move on.
        addFactory(new TribeWorkerFactory(repository));
    }
}
