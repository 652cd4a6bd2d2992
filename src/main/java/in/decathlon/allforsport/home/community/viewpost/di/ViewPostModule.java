package in.decathlon.allforsport.home.community.viewpost.di;

import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.viewpost.ViewPostViewModelFactory;

import j.i0.d.Intrinsics;

public  final class ViewPostModule {

/**
 * Builds a new view-post view-model factory on every call, from the given tribe repository and
 * scheduler provider.
 */
public  final ViewPostViewModelFactory provideViewModelFactory(TribeRepository tribeRepository, SchedulerProvider schedulersFacade) {
    Intrinsics.c(tribeRepository,"tribeRepository");
    Intrinsics.c(schedulersFacade,"schedulersFacade");
    return new ViewPostViewModelFactory(tribeRepository,schedulersFacade);
}

}
