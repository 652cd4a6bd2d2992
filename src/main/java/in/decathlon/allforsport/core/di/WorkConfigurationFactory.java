/*
 * Provides the WorkManager Configuration. get() fetches the AppWorkerFactory, and the static
 * provideWorkConfiguration has AppModule build a configuration that uses it as its worker factory,
 * throwing a NullPointerException on null.
 */
package in.decathlon.allforsport.core.di;

import androidx.work.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.decathlon.allforsport.jobmanager.AppWorkerFactory;

import javax.inject.Provider;

public final class WorkConfigurationFactory implements Factory<Configuration> {
  private final AppModule module;

  private final Provider<AppWorkerFactory> jobManagerProvider;

  public WorkConfigurationFactory(AppModule module,
      Provider<AppWorkerFactory> jobManagerProvider) {
    this.module = module;
    this.jobManagerProvider = jobManagerProvider;
  }

  public static WorkConfigurationFactory create(AppModule module,
      Provider<AppWorkerFactory> jobManagerProvider) {
    return new WorkConfigurationFactory(module, jobManagerProvider);
  }

  public static Configuration provideWorkConfiguration(AppModule module,
      AppWorkerFactory jobManager) {
    return Preconditions.checkNotNull(module.provideWorkConfiguration(jobManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Configuration get() {
    // A new Configuration is built on each call, because the module method runs every time and
    // nothing is stored here.
    return provideWorkConfiguration(module, jobManagerProvider.get());
  }
}
