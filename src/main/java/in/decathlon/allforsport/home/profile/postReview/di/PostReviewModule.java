/*
 * Builds the dashboard view-model factory for the post-review screen from an app repository and a
 * scheduler provider, for use by the dependency-injection graph.
 */
package in.decathlon.allforsport.home.profile.postReview.di;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.postReview.DashboardViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class PostReviewModule {
    public final DashboardViewModelFactory providePostReviewPresenter(AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        // Both arguments are checked before construction, so a missing binding fails here rather
        // than later inside the factory.
        Intrinsics.checkNotNullParameter(dashboardRepository, "dashboardRepository");
        Intrinsics.checkNotNullParameter(schedulersFacade, "schedulersFacade");
        return new DashboardViewModelFactory(dashboardRepository, schedulersFacade);
    }
}
