/*
 * Dagger factory that yields a ReviewRatingViewModelProvider by delegating to
 * DashboardReviewRatingModule. Each get() pulls a repository and a scheduler provider from the
 * injected Providers and passes them, with the held module, to the static helper. The helper calls
 * the module and rejects a null result.
 */
package in.decathlon.allforsport.home.explore.reviewRating.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import javax.inject.Provider;

public final class DashboardReviewRatingProviderFactory
        implements Factory<ReviewRatingViewModelProvider> {

    @Override
    public ReviewRatingViewModelProvider get() {
        // Dependencies are fetched on every call and nothing is cached here, so each call returns
        // whatever the module builds, which is a new object each time.
        return provideDashboardReviewRatingViewModelProvider(this.module, this.dashboardRepositoryProvider.get(),
                this.schedulersFacadeProvider.get());
    }

    public static ReviewRatingViewModelProvider provideDashboardReviewRatingViewModelProvider(DashboardReviewRatingModule instance,
                                                                                             AppRepository2 dashboardRepository,
                                                                                             SchedulerProvider schedulersFacade) {
        // If the module returned null, checkNotNull throws with this message instead of handing
        // null to the injection site.
        return Preconditions.checkNotNull(instance.provideDashboardReviewRatingViewModelProvider(dashboardRepository, schedulersFacade),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private final DashboardReviewRatingModule module;

    private final Provider<AppRepository2> dashboardRepositoryProvider;

    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    /**
     * Stores the module and the two providers as given; they are read again on every get().
     */
    private DashboardReviewRatingProviderFactory(DashboardReviewRatingModule module,
                                                 Provider<AppRepository2> dashboardRepositoryProvider,
                                                 Provider<SchedulerProvider> schedulersFacadeProvider) {
        this.module = module;
        this.dashboardRepositoryProvider = dashboardRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }
}
