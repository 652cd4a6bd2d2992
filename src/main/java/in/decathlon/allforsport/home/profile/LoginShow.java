/*
 * Holds two flags, whether login should be shown and whether a web view should be updated, set by
 * the constructor and changed by no shown method; equality, hashing and the text form all use both
 * flags.
 */
package in.decathlon.allforsport.home.profile;

public final class LoginShow {
    private boolean isShowLogin;
    private boolean isUpdateWebView;

    public  LoginShow(final boolean isShowLogin, final boolean isUpdateWebView) {
        this.isShowLogin = isShowLogin;
        this.isUpdateWebView = isUpdateWebView;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (o instanceof LoginShow) {
                LoginShow other = (LoginShow) o;
                if (this.isShowLogin == other.isShowLogin && this.isUpdateWebView == other.isUpdateWebView) {
                    return true;
                }
                return false;
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines as show*31 + update, so the four flag pairs give 0, 1, 31 and 32, all distinct.
        int showLoginHash = this.isShowLogin ? 1 : 0;
        int result = showLoginHash * 31;
        int updateWebViewHash = this.isUpdateWebView ? 1 : 0;
        return result + updateWebViewHash;
    }

    @Override
    public String toString() {
        return "LoginShow(isShowLogin=" + isShowLogin + ", isUpdateWebView=" + isUpdateWebView + ")";
    }
}
