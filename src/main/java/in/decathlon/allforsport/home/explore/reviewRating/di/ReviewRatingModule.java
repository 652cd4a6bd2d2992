/*
 * Supplies the review-rating view-model provider outside the dashboard. It checks that both
 * dependencies are non-null and builds a new ReviewRatingViewModelProvider from them on every
 * call.
 */
package in.decathlon.allforsport.home.explore.reviewRating.di;

import in.decathlon.allforsport.common.data.body.reviewRating.ReviewRatingViewModelProvider;
import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewRatingModule {


    public final ReviewRatingViewModelProvider provideReviewRatingViewModelProvider(
            AppRepository2 dashboardRepository,
            SchedulerProvider schedulersFacade) {
        // Either argument being null throws here, before the provider is constructed.
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new ReviewRatingViewModelProvider(
                dashboardRepository, schedulersFacade);
    }

}
