/*
 * Static entry point that the injection graph calls to get the dashboard view-model factory: it
 * delegates to the module instance and then refuses a null result.
 */
package in.decathlon.allforsport.home.profile.postReview.di;

import dagger.internal.Preconditions;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.profile.postReview.DashboardViewModelFactory;

public final class PostReviewModuleProvideFactory {
    public static DashboardViewModelFactory providePostReviewPresenter(PostReviewModule instance, AppRepository2 dashboardRepository, SchedulerProvider schedulersFacade) {
        DashboardViewModelFactory components = instance.providePostReviewPresenter(dashboardRepository, schedulersFacade);
        // The module method must not hand out null; if it does, this check fails with the quoted
        // message.
        Preconditions.checkNotNull(components, "Cannot return null from a non-@Nullable @Provides method");
        return components;
    }
}
