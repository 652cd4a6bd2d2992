/*
 * Builds the view-model factory for the view-post screen from a tribe repository and a scheduler
 * provider. Both arguments are checked before the factory is constructed.
 */
package in.decathlon.allforsport.home.community.viewpost.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.viewpost.ViewPostViewModelFactory;

import kotlin.jvm.internal.Intrinsics;

public  final class ViewPostModule {

public  final ViewPostViewModelFactory provideViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
    // Each check fails at once, naming the parameter, if its argument is null, so a factory is
    // never built with a missing dependency.
    Intrinsics.checkNotNullParameter(tribeRepository,"tribeRepository");
    Intrinsics.checkNotNullParameter(schedulersFacade,"schedulersFacade");
    return new ViewPostViewModelFactory(tribeRepository,schedulersFacade);
}

}
