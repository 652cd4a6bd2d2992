/*
 * Supplies the dashboard's review-rating view-model provider. It checks that the repository and
 * scheduler provider are non-null, then builds a new ReviewRatingViewModelProvider from them on
 * each call.
 */
package in.decathlon.allforsport.home.explore.reviewRating.di;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardReviewRatingModule {


    public final ReviewRatingViewModelProvider provideDashboardReviewRatingViewModelProvider(
            AppRepository2 dashboardRepository,
            SchedulerProvider schedulersFacade) {
        // A null argument throws here, before any provider is built, so callers never get a
        // half-wired instance.
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new ReviewRatingViewModelProvider(dashboardRepository, schedulersFacade);
    }


}
