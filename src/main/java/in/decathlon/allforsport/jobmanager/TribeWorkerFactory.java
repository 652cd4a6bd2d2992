/*
 * Creates the tribe user-info worker with the injected repository when WorkManager asks for that
 * class by name, and declines every other class.
 */
package in.decathlon.allforsport.jobmanager;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import in.decathlon.allforsport.common.repo.TribeRepository;

import kotlin.jvm.internal.Intrinsics;

public final class TribeWorkerFactory extends WorkerFactory {
    private final TribeRepository repository;

    public TribeWorkerFactory(TribeRepository repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerClassName, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        // The comparison uses the fully qualified name read from the class itself, so it follows
        // the class if it is renamed or moved.
        if (Intrinsics.areEqual(workerClassName, TribeUserInfoFetchDataWorker.class.getName())) {
            return new TribeUserInfoFetchDataWorker(appContext, workerParameters, this.repository);
        }
        // Returning null tells the delegating factory to try its other factories.
        return null;
    }
}
