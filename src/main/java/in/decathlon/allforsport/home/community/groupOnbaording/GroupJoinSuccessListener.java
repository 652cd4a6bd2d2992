/*
 * Receives the dialog's Next press, after the dialog has already been dismissed.
 */
package in.decathlon.allforsport.home.community.groupOnbaording;

public interface GroupJoinSuccessListener {
    void onContinueClicked();
}
