/*
 * Callbacks a presenter uses to show loading, errors and toasts, and to open login.
 */
package in.decathlon.allforsport.core.base2;

public interface PresenterView {
    void showLoading(boolean isLoading);

    void navigateToLogin();

    void showErrorDialog(int message);

    void showErrorText(String error);

    void showToast(int resId);
}
