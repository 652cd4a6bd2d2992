package in.decathlon.allforsport.core.preferences;

import android.content.Context;

/**
 * The app's settings and session, kept in EncryptedPreferences: the sign-in tokens, the OAuth
 * client token, the user's ids and contact, the chosen location, the splash state and a few
 * flags. Text values read as "" when unset.
 */
public class AppPreferences {

    private static final String NEBULA_AUTH_TOKEN = "nebula_auth_token";
    private static final String NEBULA_REFRESH_TOKEN = "nebula_refresh_token";
    private static final String AUTH_TOKEN = "auth_token";
    private static final String LOCATION_HEADER = "location_header";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String HUDDLE_USER_ID = "huddle_user_id";
    private static final String EMAIL = "email";
    private static final String MOBILE_NUMBER = "mobile_number";
    private static final String ENCRYPTED_MAIL = "encrypted_mail";
    private static final String APP_STATE = "app_state";
    private static final String LOGIN_STATE = "login_state";
    private static final String GROUP_COUNT = "group_count";
    private static final String LAST_TIME = "last_time";
    private static final String NEW_USER = "new_user";
    private static final String FORCE_LOGOUT = "force_logout";
    private static final String FTUE_SHOWN = "ftue_shown";
    private static final String LOGGED_IN_BY_PHONE = "logged_in_by_phone";
    private static final String TRIBE_NOTIFICATION = "tribe_notification";
    private static final String CLEVERTAP_NOTIFICATION = "clevertap_notification";
    private static final String APP_VERSION = "app_version";

    /**
     * The splash state of a user who is not signed in: it sends the splash screen to login.
     */
    private static final int SIGNED_OUT_STATE = 1;

    private final EncryptedPreferences store;

    /**
     * Everything is kept in store; the context is not needed beyond it.
     */
    public AppPreferences(EncryptedPreferences store, Context context) {
        this.store = store;
    }

    /**
     * "&lt;token type&gt; &lt;access token&gt;", sent as the Authorization header.
     */
    public String getNebulaAuthToken() {
        return store.getString(NEBULA_AUTH_TOKEN, "");
    }

    public void setNebulaAuthToken(String token) {
        store.putString(NEBULA_AUTH_TOKEN, token);
    }

    public String getNebulaRefreshToken() {
        return store.getString(NEBULA_REFRESH_TOKEN, "");
    }

    public void setNebulaRefreshToken(String token) {
        store.putString(NEBULA_REFRESH_TOKEN, token);
    }

    /**
     * The OAuth client token used by the public platform calls.
     */
    public String getAuthToken() {
        return store.getString(AUTH_TOKEN, "");
    }

    public void setAuthToken(String token) {
        store.putString(AUTH_TOKEN, token);
    }

    public String getLocationHeader() {
        return store.getString(LOCATION_HEADER, "");
    }

    public void setLocationHeader(String locationHeader) {
        store.putString(LOCATION_HEADER, locationHeader);
    }

    /**
     * The chosen latitude as text (parsable as a double); "0.0" until one is chosen.
     */
    public String getLatitude() {
        return store.getString(LATITUDE, "0.0");
    }

    public void setLatitude(double latitude) {
        store.putString(LATITUDE, String.valueOf(latitude));
    }

    public String getLongitude() {
        return store.getString(LONGITUDE, "0.0");
    }

    public void setLongitude(double longitude) {
        store.putString(LONGITUDE, String.valueOf(longitude));
    }

    public String getFcmToken() {
        return store.getString(FCM_TOKEN, "");
    }

    public void setFcmToken(String token) {
        store.putString(FCM_TOKEN, token);
    }

    /**
     * The signed-in user's community (huddle) id.
     */
    public String getHuddleUserId() {
        return store.getString(HUDDLE_USER_ID, "");
    }

    public void setHuddleUserId(String huddleUserId) {
        store.putString(HUDDLE_USER_ID, huddleUserId);
    }

    /**
     * The community id of the user signed in on this device, the one setHuddleUserId stores.
     */
    public String getCurrentHuddleUserId() {
        return getHuddleUserId();
    }

    /**
     * Same as getCurrentHuddleUserId: the id community users are compared with.
     */
    public String getUserId() {
        return getHuddleUserId();
    }

    public String getEmail() {
        return store.getString(EMAIL, "");
    }

    public void setEmail(String email) {
        store.putString(EMAIL, email);
    }

    public String getMobileNumber() {
        return store.getString(MOBILE_NUMBER, "");
    }

    public void setMobileNumber(String mobileNumber) {
        store.putString(MOBILE_NUMBER, mobileNumber);
    }

    public void setEncryptedMail(String encryptedMail) {
        store.putString(ENCRYPTED_MAIL, encryptedMail);
    }

    /**
     * The splash state machine's state (see SplashViewModel); signed out until set.
     */
    public int getAppState() {
        return store.getInt(APP_STATE, SIGNED_OUT_STATE);
    }

    public void setAppState(int appState) {
        store.putInt(APP_STATE, appState);
    }

    public void setLoginState(int loginState) {
        store.putInt(LOGIN_STATE, loginState);
    }

    public int getGroupCount() {
        return store.getInt(GROUP_COUNT, 0);
    }

    public void setGroupCount(int groupCount) {
        store.putInt(GROUP_COUNT, groupCount);
    }

    /**
     * Milliseconds; 0 until first set.
     */
    public long getLastTime() {
        return store.getLong(LAST_TIME, 0L);
    }

    public void setLastTime(long lastTime) {
        store.putLong(LAST_TIME, lastTime);
    }

    public boolean isNewUser() {
        return store.getBoolean(NEW_USER, false);
    }

    public void setNewUser(boolean newUser) {
        store.putBoolean(NEW_USER, newUser);
    }

    public boolean isForceLogout() {
        return store.getBoolean(FORCE_LOGOUT, false);
    }

    public boolean isForceLogoutRequired() {
        return isForceLogout();
    }

    public void setForceLogout(boolean forceLogout) {
        store.putBoolean(FORCE_LOGOUT, forceLogout);
    }

    public void setIsForceLogout(boolean forceLogout) {
        setForceLogout(forceLogout);
    }

    public boolean isFtueShown() {
        return store.getBoolean(FTUE_SHOWN, false);
    }

    public void setFtueShown() {
        store.putBoolean(FTUE_SHOWN, true);
    }

    public boolean isLoggedInByPhone() {
        return store.getBoolean(LOGGED_IN_BY_PHONE, false);
    }

    public void setLoggedInByPhone(boolean loggedInByPhone) {
        store.putBoolean(LOGGED_IN_BY_PHONE, loggedInByPhone);
    }

    /**
     * The value setTribeNotification stored (the state of the community notifications switch);
     * true until changed.
     */
    public Boolean getTribeNotificationDisabled() {
        return store.getBoolean(TRIBE_NOTIFICATION, true);
    }

    public void setTribeNotification(boolean value) {
        store.putBoolean(TRIBE_NOTIFICATION, value);
    }

    /**
     * The value setClevertapNotification stored (the state of the activities notifications
     * switch); true until changed.
     */
    public boolean getCleverTapNotificationDisabled() {
        return store.getBoolean(CLEVERTAP_NOTIFICATION, true);
    }

    public void setClevertapNotification(boolean value) {
        store.putBoolean(CLEVERTAP_NOTIFICATION, value);
    }

    public String getAppVersionFromApiResponse() {
        return store.getString(APP_VERSION, "");
    }

    /**
     * Forgets everything stored, ending the session.
     */
    public void clearSession() {
        store.clear();
    }
}
