/*
 * Builds a JuniorProfilePresenter by passing the given view, scheduler provider and repository
 * straight to its constructor, with no state and no extra setup.
 */
package in.decathlon.allforsport.juniorProfile.j;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.juniorProfile.JuniorProfilePresenter;
import in.decathlon.allforsport.juniorProfile.JuniorProfileView;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

public class JuniorProfileModule {

    public JuniorProfilePresenter createPresenter(
            JuniorProfileView view,
            SchedulerProvider schedulers,
            AppRepository2 repository
    ) {
        return new JuniorProfilePresenter(view, schedulers, repository);
    }
}
