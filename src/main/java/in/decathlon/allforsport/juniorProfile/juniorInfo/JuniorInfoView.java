/*
 * Callbacks the junior info presenter uses to drive its screen: triggering a submit, filling in an
 * existing junior, reporting a saved junior, and showing the mobile number.
 */
package in.decathlon.allforsport.juniorProfile.juniorInfo;

import in.decathlon.allforsport.core.base2.PresenterView;

public interface JuniorInfoView extends PresenterView {
    void submitJunior();

    void showJuniorDetails(String formattedDate, String firstName, String lastName, boolean isMale, String mobileNumber);

    void onJuniorCreated();

    void showMobileNumber(String mobileNumber);
}
