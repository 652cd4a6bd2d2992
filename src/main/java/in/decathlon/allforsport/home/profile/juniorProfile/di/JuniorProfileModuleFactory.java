/*
 * Static helper that calls the module's provide method and rejects a null result before handing
 * the factory on.
 */
package in.decathlon.allforsport.home.profile.juniorProfile.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileViewModelFactory;

public final class JuniorProfileModuleFactory {

	public static JuniorProfileViewModelFactory proxyProvideViewModelFactory(JuniorProfileModule instance,
																			 AppRepository2 repository,
																			 SchedulerProvider schedulers) {
		JuniorProfileViewModelFactory factory = instance.provideJuniorProfileViewModelFactory(repository, schedulers);
		// Dagger's Preconditions.checkNotNull throws a NullPointerException with this message if
		// the module returns null, so callers only ever receive a non-null factory.
		Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
		return factory;
	}
}
