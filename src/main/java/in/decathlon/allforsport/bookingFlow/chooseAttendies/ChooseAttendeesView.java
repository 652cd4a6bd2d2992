/*
 * Screen callbacks: go back, open the attendee form for a position, show or hide progress, and
 * show a message.
 */
package in.decathlon.allforsport.bookingFlow.chooseAttendies;

public interface ChooseAttendeesView {

    public void navigateBack();

    public void openAttendeeForm(int position, Attendee attendee, boolean confirmedEdit, boolean isSelf);

    public void showProgress();

    public void hideProgress();

    public void showMessage(String msg);
}
