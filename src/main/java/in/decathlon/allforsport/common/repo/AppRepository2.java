/*
 * Wraps the app's remote API service, its local database and its stored preferences behind one
 * repository, so callers get back RxJava Singles, LiveData or plain values without touching those
 * layers directly. Remote calls pair a key from the base Repository (the decoded API key, the
 * decoded public key or the Nebula API key) with a token read from AppPreferences at call time;
 * which pair is used differs from call to call. Local calls go through the DAOs of AppDatabase.
 * User and sports records are run through the cache manager's encrypt step before they are
 * written, and there is a matching decrypt step for records read back. The clear methods wipe
 * tables and reset session preferences.
 */
package in.decathlon.allforsport.common.repo;

import androidx.lifecycle.LiveData;

import io.reactivex.Single;

import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.apiresponse.GetTokenResponseModel;
import in.decathlon.allforsport.common.data.apiresponse.HomeFeedServiceListResponse;
import in.decathlon.allforsport.common.data.apiresponse.PlatformGenericResponse;
import in.decathlon.allforsport.common.data.apiresponse.SportResponse;
import in.decathlon.allforsport.common.data.apiresponse.UpdateVersionResponse;
import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.JuniorResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.data.apiresponse.events.RecommendedEventsResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.QuestionAndAnswer;
import in.decathlon.allforsport.common.data.apiresponse.serviceDetails.DetailsResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.AddDeviceToken;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SuccessOperation;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.body.FedIdRequest;
import in.decathlon.allforsport.common.data.body.JuniorProfileObject;
import in.decathlon.allforsport.common.data.body.ServiceLike;
import in.decathlon.allforsport.common.data.body.UserProfilePlatformObject;
import in.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount;
import in.decathlon.allforsport.common.data.body.reviewsAnsRatings.PostReviewRatingRequest;
import in.decathlon.allforsport.common.data.dao.JuniorDao;
import in.decathlon.allforsport.common.data.dao.SportsDao;
import in.decathlon.allforsport.common.data.dao.UserInfoDao;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.RecentLocationInfo;
import in.decathlon.allforsport.common.data.entity.SportsData;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.EmptyRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.GenericResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.GetOtpResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.LogOutRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdSearchCustomerResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateIdentityRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OptinResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.OptinUpdateRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.OptinUpdateResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.VerifyOtpResponse;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.CreateCustomerRequest;
import in.decathlon.allforsport.common.data.nebulaPojo.createUser.CreateCustomerResponse;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedSection;
import in.decathlon.allforsport.home.homeFeed.model.LikeUnLikeRequest;
import in.decathlon.allforsport.security.CacheEncryptor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AppRepository2 extends Repository {

    private final AppDatabase database;
    /**
     * Created once in the constructor from the user-info DAO and handed back unchanged by
     * getUserInfoObservable, so every caller gets this same instance; this class applies no
     * decryption on that path.
     */
    private Single<UserInfo> userInfoSource;

    @Inject
    public AppRepository2(AppPreferences appPreferences, AllForSportApiService apiService,
                          AppDatabase appDatabase, CacheEncryptor cacheEncryptor) {
        super(appPreferences, apiService, cacheEncryptor);
        database = appDatabase;
        userInfoSource = appDatabase.getUserInfoDao().getUserInfo();
    }

    public Single<List<RecentLocationInfo>> getRecentLocations() {
        return database.getRecentLocationDao().getAllData();
    }

    /**
     * The auth token is passed before the API key here; argument order follows each service method
     * and is not the same across this class.
     */
    public Single<SuccessOperation> updateSportAdviceLike(String id, LikeUnLikeRequest likeUnLikeRequest) {
        return getApiService().likeSportAdvice(appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(), id, likeUnLikeRequest);
    }

    public Single<ArrayList<SportResponse>> getSports() {
        return getApiService().getSports(getDecodedPublicKey(), appPreferences.getAuthToken());
    }

    public Single<GetTokenResponseModel> getNewToken() {
        // Asks for an access token using the OAuth2 client-credentials grant, authenticated with
        // getProdToken() rather than any stored user token.
        return getApiService().requestAccessToken(getProdToken(), "client_credentials");
    }

    /**
     * Reads the same app-state preference that setStoredCount writes.
     */
    public int getPreferenceInt() {
        return appPreferences.getAppState();
    }

    /**
     * Builds the body from the FCM token currently held in preferences, so it has to run before
     * that token is changed or the session is cleared, or it will name a different token.
     */
    public Single<SuccessOperation> unregisterDeviceToken(String userId) {
        return getApiService()
                .deleteDeviceToken(
                        appPreferences.getNebulaAuthToken(),
                        userId,
                        new AddDeviceToken(appPreferences.getFcmToken(), "Android", "MobileDeviceToken")
                );
    }

    /**
     * Despite the name, this writes nothing: it decrypts the given object in place through the
     * cache manager and returns that same instance. It is the read-side counterpart of the
     * encryption done by insertUserInfo and updateUserInfo.
     */
    public UserInfo saveUserInfo(final UserInfo userInfo) {
        getUserCacheManager().decryptUserInfo(userInfo);
        return userInfo;
    }

    public Single<ResponseBody> updateCustomerContact(OneIdUpdateContactRequest contactRequest) {
        return getApiService().updateContact(getNebulaApiKey(), appPreferences.getNebulaAuthToken(), contactRequest);
    }

    public Single<DetailsResponse> getServiceDetails(String type, String id, String categoryCode) {
        return getApiService().getServiceDetails(getDecodedApiKey(), appPreferences.getNebulaAuthToken(), type, id, categoryCode);
    }

    public Single<ResponseBody> updateCustomerIdentity(OneIdUpdateIdentityRequest updateRequest) {
        return getApiService().updateIdentity(getNebulaApiKey(), appPreferences.getNebulaAuthToken(), updateRequest);
    }

    /**
     * The service takes computeFresh before limit, the reverse of this method's own parameter
     * order; location comes from the saved coordinates, so saveCoordinates should have run first.
     */
    public Single<ArrayList<Recommendations>> getFilteredEvents(String sportId, int page, int limit, boolean computeFresh) {
        return getApiService().getRecommendationsForSport(
                getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                sportId,
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                computeFresh,
                limit);
    }

    /**
     * Updates only the local junior row; updateJunior is the separate remote call, and this class
     * does not keep the two in step.
     */
    public Single<Integer> updateJuniorInfo2(final JuniorInfo juniorInfo) {
        return database.getJuniorDao().updateJuniorInfo(juniorInfo);
    }

    /**
     * Same request shape as getFilteredEvents but without a sport id, again passing computeFresh
     * ahead of limit.
     */
    public Single<ArrayList<Recommendations>> getEventsForYou(int page, int limit, boolean computeFresh) {

        return getApiService().getRecommendationsForUser(
                getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                computeFresh,
                limit);
    }

    public Single<UpdateJuniorResponse> updateJunior(String juniorId, JuniorProfileObject juniorProfileObject) {
        return getApiService().updateJuniorProfile(getDecodedApiKey(), appPreferences.getNebulaAuthToken(),
                juniorId, juniorProfileObject);
    }

    /**
     * Uses the public key with the plain auth token (set by saveSessionKey), not the Nebula token.
     */
    public Single<ArrayList<UpdateVersionResponse>> getUpdateVersions() {
        return getApiService().getAppVersion(getDecodedPublicKey(), appPreferences.getAuthToken());
    }

    public Single<OptinUpdateResponse> updateOptInStatus(OptinUpdateRequest optinUpdateRequestModel) {
        return getApiService().updateOptin(getNebulaApiKey(), appPreferences.getNebulaAuthToken(), optinUpdateRequestModel);
    }

    public Single<GenericData> getGenericDataById(String id) {
        return database.getGenericDataDao().getDataFromID(id);
    }

    /**
     * Encryption runs as soon as this method is called, before the returned Single is subscribed,
     * and it changes the caller's object, which is then the object written.
     */
    public Single<Integer> updateUserInfo(UserInfo userInfo) {
        UserInfoDao userInfoDao = database.getUserInfoDao();
        getUserCacheManager().encryptUserInfo(userInfo, appPreferences);
        return userInfoDao.update(userInfo);
    }

    public Single<GenericData> getGenericDataByName(String name) {
        // The lookup key is AppUtils.toTitleCase(name), not name as given, so a row is found only
        // if it is stored under that converted form.
        return database.getGenericDataDao().getDataByTypeAndName(AppUtils.toTitleCase(name));
    }

    public Single<ResponseBody> updateUserProfile(UserProfilePlatformObject userProfilePlatformObject) {
        return getApiService().saveUserProfile(getDecodedApiKey(), appPreferences.getNebulaAuthToken(), userProfilePlatformObject);
    }

    /**
     * Generic data is filtered by a fixed type string; getLevels and getOrganizations follow the
     * same pattern with their own type values.
     */
    public Single<List<GenericData>> getGenders() {
        return database.getGenericDataDao().getDataByType("gender");
    }

    public Single<ResponseBody> validateUser(FedIdRequest fedIdRequest) {
        return getApiService().validateEmployee(appPreferences.getNebulaAuthToken(), getDecodedApiKey(), fedIdRequest);
    }

    /**
     * Fetches the remote lists that, going by insertGenericData, can be stored locally and read
     * back by type.
     */
    public Single<PlatformGenericResponse> getGenericIds() {
        return getApiService().getGenericIds(getDecodedPublicKey(), appPreferences.getAuthToken());
    }

    /**
     * The caller supplies the token as atVt instead of the stored Nebula token, which makes this
     * usable before a session is saved.
     */
    public Single<GetOtpResponse> verifyAccount(String mobile, String otp, String atVt) {
        return getApiService().verifyAccount(getNebulaApiKey(), atVt, mobile, otp);
    }

    /**
     * Token is passed first here, and computeFresh comes before page and limit, unlike the
     * recommendation calls.
     */
    public Single<ArrayList<HomeFeedSection>> getHomeFeeds(boolean computeFresh, int page, int limit) {
        return getApiService().getHomeFeed(
                appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(),
                appPreferences.getLatitude(),
                appPreferences.getLongitude(), computeFresh, page, limit);
    }

    /**
     * Needs the transaction id returned with the OTP request; no stored token is sent.
     */
    public Single<VerifyOtpResponse> verifyOtp(String mobile, String otpToVerify, String transactionId) {
        return getApiService().verifyOtp(getNebulaApiKey(), mobile, otpToVerify, transactionId);
    }

    public Single<Integer> getJuniorCount() {
        JuniorDao juniorDao = database.getJuniorDao();
        // Counts rows in the local junior table only, not the juniors held on the server.
        return juniorDao.getCont();
    }

    public Single<JuniorInfo> getJuniorById(String juniorID) {
        JuniorDao juniorDao = database.getJuniorDao();
        return juniorDao.getJuniorFromID(juniorID);
    }

    /**
     * The reset flag is sent in the slot between page and limit.
     */
    public Single<ArrayList<Recommendations>> getJuniorEvents(int page, int limit, String juniorId, boolean reset) {
        return getApiService().getRecommendationsForJunior(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                juniorId, appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                reset,
                limit);
    }

    public Single<List<GenericData>> getLevels() {
        return database.getGenericDataDao().getDataByType("level");
    }

    public Single<OptinResponse> getOptInResponse() {
        return getApiService().getOptin(getNebulaApiKey(), appPreferences.getNebulaAuthToken());
    }

    public Single<List<GenericData>> getOrganizations() {
        return database.getGenericDataDao().getDataByType("organization");
    }

    /**
     * Sends a fixed client identifier along with the mobile number and email; resendEmailOtp and
     * resendMobileOtp send the same identifier.
     */
    public Single<GetOtpResponse> getOtp(String mobile, String email) {
        return getApiService().sendOtp(getNebulaApiKey(), mobile, "AFS_ANDROID", email);
    }

    public Single<ArrayList<QuestionAndAnswer>> getQuestionsAndAnswers(String serviceType) {
        return getApiService().getServiceQuestionAnswers(appPreferences.getNebulaAuthToken(), getDecodedApiKey(), serviceType);
    }

    public Single<RecommendedEventsResponse> getRecommendedEvents(int page, int limit, boolean reset, String sportId) {
        return getApiService().getRecommendedEvents(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                sportId,
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                reset,
                limit);
    }

    /**
     * Sends exactly the same request as getRecommendedEvents; the three methods differ only in
     * name.
     */
    public Single<RecommendedEventsResponse> getRecommendedEventsPage(int page, int limit, boolean reset, String sportId) {
        return getApiService().getRecommendedEvents(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                sportId,
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                reset,
                limit);
    }

    public Single<RecommendedEventsResponse> getRecommendedEventsList(int page, int limit, boolean reset, String sportId) {
        return getApiService().getRecommendedEvents(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                sportId,
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                reset,
                limit);
    }

    /**
     * Example: "run" becomes "%run%"; an empty string becomes "%%", which matches every row, and
     * any % or _ typed by the user also acts as a wildcard.
     */
    public Single<List<SportsData>> searchSports(String searchSport) {
        // Wrapped in wildcards for a SQL LIKE match
        return database.getSportsDao().getSportBasedOnSearch("%" + searchSport + "%");
    }

    public Single<TotalReviewCount> getReviewsAndRatings(String url, String serviceId, int page, int limit) {
        return getApiService().getTotalReviewCount(appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(), url, serviceId, page, limit);
    }

    public Single<User> getTribeUser() {
        return getApiService().getCurrentUser(appPreferences.getNebulaAuthToken());
    }

    /**
     * Returns the Single built in the constructor rather than querying anew on each call.
     */
    public Single<UserInfo> getUserInfoObservable() {
        return userInfoSource;
    }

    public Single<UserResponse> getUserProfile() {
        return getApiService().getUserProfile((getDecodedApiKey()), appPreferences.getNebulaAuthToken());
    }

    public Single<ResponseBody> giveRatings(String type, String serviceId, PostReviewRatingRequest reviewAndRatings) {
        return getApiService().updateServiceRatingAndReview(appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(), type, serviceId, reviewAndRatings);
    }

    /**
     * Returns the row ids the DAO reports for the inserted juniors, one entry per list element.
     */
    public Single<List<Long>> insertJuniors(ArrayList<JuniorInfo> juniorInfoArrayList) {
        JuniorDao juniorDao = database.getJuniorDao();
        return juniorDao.insert(juniorInfoArrayList);
    }

    /**
     * The whole list is encrypted in place before it is handed to the DAO, so the caller's list
     * holds the encrypted form afterwards; saveSportsLocally is the decrypt step for rows read
     * back.
     */
    public Single<List<Long>> insertSports(List<SportsData> sportsData) {
        SportsDao sportsDao = database.getSportsDao();
        getUserCacheManager().encryptSportsData(sportsData);
        return sportsDao.insert(sportsData);
    }

    public Single<List<Long>> insertGenericData(List<GenericData> genericData) {
        return database.getGenericDataDao().insert(genericData);
    }

    public Single<Long> insertRecentLocation(RecentLocationInfo recentLocationInfo) {
        return database.getRecentLocationDao().insert(recentLocationInfo);
    }

    /**
     * As with updateUserInfo, encryption happens eagerly and changes the object passed in before
     * the insert is queued.
     */
    public Single<Long> insertUserInfo(final UserInfo userInfo) {
        UserInfoDao userInfoDao = database.getUserInfoDao();
        getUserCacheManager().encryptUserInfo(userInfo, appPreferences);
        return userInfoDao.insertUserInfo(userInfo);
    }

    /**
     * Reads the force-logout-required preference; this method's result is exactly that flag.
     */
    public boolean isTutorialShown() {
        return appPreferences.isForceLogoutRequired();
    }

    /**
     * Reads the force-logout preference, the one clearFlagPreference resets to false.
     */
    public boolean isLocationSet() {
        return appPreferences.isForceLogout();
    }

    public Single<SuccessOperation> registerDeviceToken(AddDeviceToken addDeviceToken) {
        return getApiService().registerDeviceToken(appPreferences.getNebulaAuthToken(), addDeviceToken);
    }

    /**
     * The like state is wrapped in a ServiceLike body; partnerServiceId is passed through as
     * given.
     */
    public Single<ResponseBody> likeService(String type, String serviceId, String partnerServiceId, boolean isLiked) {
        return getApiService().likeService(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(), type, serviceId, partnerServiceId, new ServiceLike(isLiked));
    }

    /**
     * Uses the access token passed by the caller, not one from preferences.
     */
    public Single<CreateCustomerResponse> createCustomer(String accessToken, CreateCustomerRequest createCustomerRequest) {
        return getApiService().createCustomer(getNebulaApiKey(), accessToken, createCustomerRequest);
    }

    /**
     * Unlike getUserInfoObservable, this gives a LiveData stream from the DAO, with no decryption
     * applied here.
     */
    public LiveData<UserInfo> loadUserInfoLiveData() {
        return database.getUserInfoDao().loadUserInfo();
    }

    public Single<UpdateJuniorResponse> createJunior(JuniorProfileObject juniorProfileObject) {
        return getApiService().createJuniorProfile(getDecodedApiKey(), appPreferences.getNebulaAuthToken(), juniorProfileObject);
    }

    public Single<GenericResponse> logOutUser(LogOutRequest logOutRequest) {
        return getApiService().logOutUser(getNebulaApiKey(), appPreferences.getNebulaAuthToken(), logOutRequest);
    }

    /**
     * Makes the same saveUserProfile call as updateUserProfile; create and update share one
     * endpoint.
     */
    public Single<ResponseBody> createUserProfile(UserProfilePlatformObject userProfilePlatformObject) {
        return getApiService().saveUserProfile(getDecodedApiKey(), appPreferences.getNebulaAuthToken(), userProfilePlatformObject);
    }

    /**
     * The target user id is the stored Huddle user id, so that preference must be set before
     * uploading.
     */
    public Single<User> postImage(MultipartBody.Part imageBody, RequestBody ageRequestBody) {
        return getApiService().uploadUserImage(appPreferences.getNebulaAuthToken(), appPreferences.getHuddleUserId(), imageBody, ageRequestBody);
    }

    /**
     * Removes the junior on the server only; deleteJuniorById removes the local row.
     */
    public Single<ResponseBody> deleteJunior2(String jID) {
        return getApiService().deleteJuniorProfile(getDecodedApiKey(), appPreferences.getNebulaAuthToken(), jID);
    }

    /**
     * The refresh token takes the place of the auth token, and the body is the shared empty
     * request instance.
     */
    public Single<VerifyOtpResponse> refreshLoginToken(String nebulaRefreshToken) {
        return getApiService().refreshTokenWithVerification(getNebulaApiKey(), nebulaRefreshToken, EmptyRequest.EMPTY_INSTANCE);
    }

    /**
     * Wipes the user, family member, junior and recent tribe search tables, then clears the
     * session and sets the force-logout and first-run-shown flags. The table wipes run directly on
     * the calling thread, not through a Single.
     */
    public void clearUserData() {
        database.getUserInfoDao().nukeTable();
        database.getFamilyMemberInfoDao().nukeTable();
        database.getJuniorDao().nukeTable();
        database.getRecentTribeSearchedDao().nukeTable();
        appPreferences.clearSession();
        appPreferences.setIsForceLogout(true);
        appPreferences.setFtueShown();
    }

    public Single<GetOtpResponse> resendEmailOtp(String email) {
        return getApiService().resendEmailOtp(getNebulaApiKey(), email, "AFS_ANDROID");
    }

    /**
     * Removes only the sports and generic data tables, leaving user data and the session intact.
     */
    public void clearSportsData() {
        database.getSportsDao().nukeTable();
        database.getGenericDataDao().nukeTable();
    }

    /**
     * retryType is passed through unchanged to the resend call.
     */
    public Single<GetOtpResponse> resendMobileOtp(String mobile, String retryType) {
        return getApiService().resendMobileOtp(getNebulaApiKey(), mobile, "AFS_ANDROID", retryType);
    }

    public Single<Integer> deleteJuniorById(String juniorID) {
        return database.getJuniorDao().deleteJunior(juniorID);
    }

    /**
     * Stores the token read by the calls that use the public key, such as getSports and
     * getGenericIds; the Nebula token is separate.
     */
    public void saveSessionKey(String token) {
        appPreferences.setAuthToken(token);
    }

    public Single<Integer> deleteRecentLocation(RecentLocationInfo location) {
        return database.getRecentLocationDao().delete(location);
    }

    /**
     * Both values feed every location-based request here, so updating one without the other would
     * mix old and new coordinates.
     */
    public void saveCoordinates(double latitude, double longitude) {
        appPreferences.setLatitude(latitude);
        appPreferences.setLongitude(longitude);
    }

    public Single<List<SportsData>> getAllSports() {
        return database.getSportsDao().getAllSports();
    }

    public Single<OneIdSearchCustomerResponse> searchCustomer(String mobileNo, String email) {
        return getApiService().searchCustomer(getNebulaApiKey(), appPreferences.getNebulaAuthToken(), mobileNo, email);
    }

    public Single<ArrayList<HomeFeedServiceListResponse>> getAvailableServices() {
        return getApiService().getServiceStatus(getDecodedApiKey(), appPreferences.getNebulaAuthToken());
    }

    /**
     * Writes the app-state value that getPreferenceInt reads back.
     */
    public void setStoredCount(int value) {
        appPreferences.setAppState(value);
    }

    /**
     * Decrypts the list in place and returns the same list; nothing is stored despite the name.
     */
    public List<SportsData> saveSportsLocally(final List<SportsData> sportsData) {
        getUserCacheManager().decryptSportsData(sportsData);
        return sportsData;
    }

    /**
     * Sets only the force-logout flag to false; the force-logout-required flag read by
     * isTutorialShown is a different preference.
     */
    public void clearFlagPreference() {
        appPreferences.setForceLogout(false);
    }

    /**
     * Fetches recommendations across all juniors; getJuniorEvents narrows the same kind of request
     * to one junior id.
     */
    public Single<ArrayList<Recommendations>> getAllJuniorEvents(int page, int limit, boolean reset) {
        return getApiService().getRecommendationsForJuniors(getDecodedApiKey(),
                appPreferences.getNebulaAuthToken(),
                appPreferences.getLatitude(),
                appPreferences.getLongitude(),
                page,
                reset,
                limit);
    }

    public void saveTimestamp(long newTime) {
        appPreferences.setLastTime(newTime);
    }

    /**
     * Remote list of juniors; insertJuniors is how such a list can be cached locally.
     */
    public Single<JuniorResponse> getAllJuniors() {
        return getApiService().getJuniorProfile(
                getDecodedApiKey(),
                appPreferences.getNebulaAuthToken());
    }

    public void setFlag(Boolean isNewUser) {
        appPreferences.setNewUser(isNewUser);
    }

    /**
     * Reads the local junior table, which clearUserData and clearAllUserData empty.
     */
    public Single<List<JuniorInfo>> getAllJuniorInfo() {
        return database.getJuniorDao().getAllJunior();
    }

    /**
     * Same table wipes and session clear as clearUserData, but leaves the force-logout and
     * first-run flags as they were.
     */
    public void clearAllUserData() {
        database.getUserInfoDao().nukeTable();
        database.getFamilyMemberInfoDao().nukeTable();
        database.getJuniorDao().nukeTable();
        database.getRecentTribeSearchedDao().nukeTable();
        appPreferences.clearSession();
    }
}
