/*
 * Dagger module that supplies a JuniorProfileViewModelFactory built from the AppRepository2 and
 * SchedulerProvider the component provides. Without a scope annotation, each request gets a new
 * factory.
 */
package in.decathlon.allforsport.home.profile.juniorProfile.di;

import dagger.Module;
import dagger.Provides;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.juniorProfile.JuniorProfileViewModelFactory;

@Module
public final class JuniorProfileModule {

	@Provides
	public final JuniorProfileViewModelFactory provideJuniorProfileViewModelFactory(AppRepository2 repository,
																					SchedulerProvider schedulers) {
		return new JuniorProfileViewModelFactory(repository, schedulers);
	}
}
