/*
 * Callbacks the presenter uses to drive the junior profile screen's progress, title, confirm
 * button and exit.
 */
package in.decathlon.allforsport.juniorProfile;

public interface JuniorProfileView extends in.decathlon.allforsport.core.base2.PresenterView {
    void closeScreen();

    void setConfirmEnabled(boolean enabled);

    void setToolbarTitle(String title);

    void updateProgress();
}
