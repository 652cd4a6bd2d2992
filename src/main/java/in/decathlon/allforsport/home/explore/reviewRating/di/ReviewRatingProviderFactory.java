/*
 * Dagger factory that yields a ReviewRatingViewModelProvider by delegating to ReviewRatingModule.
 * Each get() asks the two injected Providers for a repository and a scheduler provider, and the
 * static helper passes them to the module. The helper then throws if the module returned null.
 */
package in.decathlon.allforsport.home.explore.reviewRating.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import javax.inject.Provider;

public final class ReviewRatingProviderFactory implements Factory<ReviewRatingViewModelProvider> {

    @Override
    public ReviewRatingViewModelProvider get() {
        // The providers are queried on every call, so no instance is held here and each call gets
        // a newly built provider.
        return provideReviewRatingViewModelProvider(this.module, this.dashboardRepositoryProvider.get(),
                this.schedulersFacadeProvider.get());
    }


    public static ReviewRatingViewModelProvider provideReviewRatingViewModelProvider(ReviewRatingModule instance,
                                                                                     AppRepository2 dashboardRepository,
                                                                                     SchedulerProvider schedulersFacade) {
        // The module's method runs its own null checks on both arguments before building.
        ReviewRatingViewModelProvider reviewRatingViewModelProvider =
                instance.provideReviewRatingViewModelProvider(dashboardRepository, schedulersFacade);
        // Guards the non-@Nullable contract: a null from the module fails here with this message
        // rather than at the injection site.
        Preconditions.checkNotNull(reviewRatingViewModelProvider,
                "Cannot return null from a non-@Nullable @Provides method");
        return reviewRatingViewModelProvider;
    }

    private final ReviewRatingModule module;

    private final Provider<AppRepository2> dashboardRepositoryProvider;

    private final Provider<SchedulerProvider> schedulersFacadeProvider;

    /**
     * Keeps the module and providers unchanged; get() reads all three on each call.
     */
    private ReviewRatingProviderFactory(ReviewRatingModule module,
                                        Provider<AppRepository2> dashboardRepositoryProvider,
                                        Provider<SchedulerProvider> schedulersFacadeProvider) {

        this.module = module;
        this.dashboardRepositoryProvider = dashboardRepositoryProvider;
        this.schedulersFacadeProvider = schedulersFacadeProvider;
    }
}
