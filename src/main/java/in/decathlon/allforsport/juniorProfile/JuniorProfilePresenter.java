/*
 * Reacts to junior-profile bus events by updating the view: the progress and confirm state, the
 * toolbar title, the terms acceptance, or closing the screen. Event names are first mapped to
 * action codes, then dispatched; unknown names do nothing.
 */
package in.decathlon.allforsport.juniorProfile;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base2.BasePresenter;
import in.decathlon.allforsport.core.rx.SchedulerProvider;

import timber.log.Timber;

public class JuniorProfilePresenter extends BasePresenter<JuniorProfileView, AppRepository2> {
    /**
     * Kept per presenter and combined with the tracked fields to decide whether confirm is
     * enabled.
     */
    private boolean conditionsAccepted;
    private SchedulerProvider schedulers;

    public JuniorProfilePresenter(JuniorProfileView view, SchedulerProvider schedulers, AppRepository2 repository) {
        super(view, repository);
        this.schedulers = schedulers;
    }

    private void handleEvent(JuniorProfileEventBus.JuniorProfileEvent event) {
        String name = event.getName();
        int action;
        switch (name) {
            case "TERMS_ACCEPTED":
                action = 2;
                break;
            case "progress_update":
                action = 0;
                break;
            case "juior_created":
                action = 3;
                break;
            case "update_toolbar":
                action = 1;
                break;
            default:
                action = -1;
                break;
        }
        // Dispatch by code: 0 updates progress and re-checks confirm, 1 sets the title from the
        // extras, 2 stores the terms flag and re-checks confirm, 3 closes the screen, and any
        // other code returns.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    // A missing key counts as not accepted; null extras here would throw.
                    this.conditionsAccepted = event.getExtras().getBoolean("conditions_accepted", false);
                    this.view.setConfirmEnabled(isProfileComplete());
                    return;
                } else if (action != 3) {
                    return;
                } else {
                    this.view.closeScreen();
                    return;
                }
            }
            this.view.setToolbarTitle(event.getExtras().getString("toolbar_name"));
            return;
        }
        this.view.updateProgress();
        this.view.setConfirmEnabled(isProfileComplete());
    }

    private boolean isProfileComplete() {
        // All four field keys and accepted terms are required; for example, with every field set
        // but the terms unaccepted, confirm stays disabled.
        return ProfileFieldTracker.getInstance().hasField("first_name") && ProfileFieldTracker.getInstance().hasField("gender") && ProfileFieldTracker.getInstance().hasField("mob_no") && ProfileFieldTracker.getInstance().hasField("DOB") && this.conditionsAccepted;
    }

    public void observeEvents() {
        // Events are handled on the main thread; an error is logged and, under Rx rules, ends this
        // subscription.
        addDisposables(JuniorProfileEventBus.getInstance().toFlowable().observeOn(this.schedulers.mainThreadScheduler()).subscribe(event -> handleEvent(event), Timber::e));
    }
}
