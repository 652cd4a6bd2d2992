package in.decathlon.allforsport.splash.email;

/**
 * Callbacks for the email dialog: a valid new email, or a sign-in request.
 */
public interface EmailUpdateListener {
    void onEmailUpdated(String email);

    void onSignInClicked();
}
