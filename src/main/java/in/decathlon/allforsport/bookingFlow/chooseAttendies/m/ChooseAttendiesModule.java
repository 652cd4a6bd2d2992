/*
 * Supplies the ChooseAttendeesViewModelFactory by handing the repository and scheduler provider
 * straight to its constructor. A null argument fails fast with a named-parameter exception before
 * any factory is built.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies.m;

import in.decathlon.allforsport.bookingFlow.chooseAttendies.ChooseAttendeesViewModelFactory;
import in.decathlon.allforsport.common.repo.AppRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseAttendiesModule {

    public final ChooseAttendeesViewModelFactory createChooseAttendiesPresenter(
            AppRepository repository,
            SchedulerProvider schedulersFacade
    ) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        Intrinsics.checkParameterIsNotNull(schedulersFacade, "schedulersFacade");
        return new ChooseAttendeesViewModelFactory(repository, schedulersFacade);
    }
}
