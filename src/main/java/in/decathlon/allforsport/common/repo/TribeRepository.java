/*
 * Gives community screens one entry point to the tribe backend and to the local tables tied to it.
 * Nearly every method reads the stored auth token from appPreferences and passes it, with its own
 * arguments, to the matching service call. It returns that call's Single unchanged, with no
 * caching, retry or mapping here. A smaller set goes to appDatabase instead, through the
 * user-info, recent-search and sports DAOs. The user-info write paths pass the object through the
 * cache manager before the DAO sees it, and a new-user flag lives in preferences.
 */
package in.decathlon.allforsport.common.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import io.reactivex.Single;

import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.apiresponse.tribe.AddDeviceToken;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Answer;
import in.decathlon.allforsport.common.data.apiresponse.tribe.AnswerPoll;
import in.decathlon.allforsport.common.data.apiresponse.tribe.ClubsApiResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Comment;
import in.decathlon.allforsport.common.data.apiresponse.tribe.CreateClubRequest;
import in.decathlon.allforsport.common.data.apiresponse.tribe.CreateClubResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.CreateTopicRequest;
import in.decathlon.allforsport.common.data.apiresponse.tribe.FileUploadResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;
import in.decathlon.allforsport.common.data.apiresponse.tribe.GroupFeature;
import in.decathlon.allforsport.common.data.apiresponse.tribe.NotificationsApiResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Post;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Question;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SearchItems;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SuccessOperation;
import in.decathlon.allforsport.common.data.apiresponse.tribe.TopicResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Type;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest;
import in.decathlon.allforsport.common.data.body.tribe.PostModel;
import in.decathlon.allforsport.common.data.body.tribe.QuestionModel;
import in.decathlon.allforsport.common.data.dao.UserInfoDao;
import in.decathlon.allforsport.common.data.entity.RecentSearchTribe;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupJoinApiResponse;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupJoinRequest;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.AnswerToQuestionRequest;
import in.decathlon.allforsport.security.CacheEncryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

public final class TribeRepository extends Repository {

    /**
     * This is the only dependency kept in this class; the preferences, the service and the cache
     * manager are held by Repository and reached through its accessors or its appPreferences
     * field.
     */
    private final AppDatabase appDatabase;

    /**
     * All four collaborators come from the injection graph, and the first three go straight to the
     * base class, so getApiService, getUserCacheManager and appPreferences below resolve to them.
     */
    @Inject
    public TribeRepository(
        AppPreferences appPreferences,
        AllForSportApiService apiService,
        AppDatabase appDatabase,
        CacheEncryptor userCacheManager
    ) {
        super(appPreferences, apiService, userCacheManager);
        this.appDatabase = appDatabase;
    }

    public final Single<TopicResponse> createTopic(@NonNull CreateTopicRequest createTopic) {
        // The token is read when this method runs, not when the Single is subscribed, so a Single
        // kept and subscribed after the token changes still carries the old value; the same holds
        // for every token-passing method below.
        return getApiService().createTopic(appPreferences.getNebulaAuthToken(), createTopic);
    }

    public final Single<GroupFeature> getClubDetail(String clubId) {
        return getApiService().getGroup(appPreferences.getNebulaAuthToken(), clubId);
    }

    public final Single<CreateClubResponse> createClub(CreateClubRequest createClub) {
        return getApiService().createClub(appPreferences.getNebulaAuthToken(), createClub);
    }

    /**
     * Pages by offset and limit rather than page and size; getNotifications and getQuestionAnswers
     * page the same way, so callers must not mix the two styles.
     */
    public final Single<ArrayList<User>> getClubMembers(
        String clubId,
        int offset,
        int limit
    ) {
        return getApiService().getGroupMembers(appPreferences.getNebulaAuthToken(), clubId, offset, limit);
    }

    /**
     * Decrypts through the cache manager only, not to appDatabase, and returns the same instance so
     * the call can be chained.
     */
    public final UserInfo cacheUserInfo(@NonNull UserInfo userInfo) {
        getUserCacheManager().decryptUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Runs the same steps as cacheUserInfo: it decrypts through the cache manager and returns the
     * argument. No database write happens here, unlike in saveUserInfoToDb.
     */
    public final UserInfo saveUserInfo(@NonNull UserInfo userInfo) {
        getUserCacheManager().decryptUserInfo(userInfo);
        return userInfo;
    }

    public final Single<ArrayList<Type>> getFeed(
        String sortKey,
        int page
    ) {
        // The page size is fixed at 20 and the last argument at publishedAt.desc, so a caller
        // chooses only the key and the page; asking for page 3 sends page 3 with 20 items.
        // getGroupFeed and getFilteredFeed take the size from the caller instead.
        return getApiService().getFeed(
            appPreferences.getNebulaAuthToken(),
            sortKey,
            page,
            20,
            "publishedAt.desc"
        );
    }

    public final Single<ArrayList<Type>> getGroupFeed(
        @NonNull String groupId,
        String sortKey,
        int page,
        int size
    ) {
        return getApiService().getGroupFeed(
            appPreferences.getNebulaAuthToken(),
            groupId,
            sortKey,
            page,
            size
        );
    }

    /**
     * groups is a single String forwarded as is, so a set of groups reaches the service only in
     * whatever form the caller built.
     */
    public final Single<ArrayList<Type>> getFilteredFeed(String type, @NonNull String groups, int page, int size) {
        return getApiService().getFeedByTypes(appPreferences.getNebulaAuthToken(), type, groups, page, size);
    }

    public final Single<ArrayList<Group>> getGroupList(
        String tag,
        String query,
        int page,
        int size
    ) {
        // searchGroups takes the paging values first and the filters last, so the arguments are
        // reordered here; keep the two orders in step if either signature changes.
        return getApiService().searchGroups(
            appPreferences.getNebulaAuthToken(),
            page, size,
            tag, query
        );
    }

    public final Single<User> getHuddleUser(@NonNull String userID) {
        return getApiService().getUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final Single<ArrayList<Group>> getJoinedGroups() {
        // The user is not a parameter. The huddle user id stored in preferences is sent with the
        // token, so the result follows whichever user those preferences currently name.
        return getApiService().getUserGroups(
            appPreferences.getNebulaAuthToken(),
            appPreferences.getHuddleUserId()
        );
    }

    public final Single<ArrayList<NotificationsApiResponse>> getNotifications(int offset, int limit) {
        return getApiService().getNotifications(appPreferences.getNebulaAuthToken(), offset, limit);
    }

    public final Single<Post> getPostDetail(@NonNull String postID) {
        return getApiService().getPost(appPreferences.getNebulaAuthToken(), postID);
    }

    public final Single<ArrayList<Post>> getPostsByUser(@NonNull String userId, String sortby, int page, int size) {
        return getApiService().getUserPosts(
            appPreferences.getNebulaAuthToken(),
            userId,
            sortby, page, size
        );
    }

    public final Single<Question> getQuestionDetail(String questionID) {
        return getApiService().getQuestion(appPreferences.getNebulaAuthToken(), questionID);
    }

    public final Single<ArrayList<Question>> getQuestionsByUser(
        @NonNull String userId,
        int page,
        int size
    ) {
        return getApiService().getUserQuestions(
            appPreferences.getNebulaAuthToken(),
            userId,
            page, size
        );
    }

    public final Single<ArrayList<Answer>> getQuestionAnswers(@NonNull String questionID, int offset, int limit) {
        return getApiService().getQuestionAnswers(appPreferences.getNebulaAuthToken(), questionID, offset, limit);
    }

    public final Single<ClubsApiResponse> getRecommendedClubs(
        @NonNull String sportsName,
        int pageNo,
        boolean fill
    ) {
        // fill is forwarded untouched alongside the sport and page; nothing here interprets it.
        return getApiService().getAppUserClubs(
            appPreferences.getNebulaAuthToken(),
            sportsName,
            pageNo,
            fill
        );
    }

    public final Single<User> getTribeUser() {
        // No user id is sent; the service call gets only the token.
        return getApiService().getCurrentUser(appPreferences.getNebulaAuthToken()
        );
    }

    public final Single<ArrayList<User>> getUserFollowers(String userId) {
        return getApiService().getUserFollowers(appPreferences.getNebulaAuthToken(), userId);
    }

    public final Single<ArrayList<User>> getUserFollowing(String userId) {
        return getApiService().getUserFollowings(appPreferences.getNebulaAuthToken(), userId);
    }

    public final Single<UserInfo> getLocalUserInfo() {
        // Reads from the local database, not the network, and no token is involved.
        return appDatabase.getUserInfoDao().getUserInfo();
    }

    public final LiveData<String> getUserRole() {
        // Returns LiveData rather than a Single, so callers observe the role instead of fetching
        // it once.
        return appDatabase.getUserInfoDao().getUserRole();
    }

    public final Single<SearchItems> searchGlobal(
        String type,
        String query,
        int pageSize,
        int pageNo
    ) {
        // pageSize comes before pageNo here, and the same order is passed to the service; swapping
        // them at a call site would send a page number as the size.
        return getApiService().search(appPreferences.getNebulaAuthToken(), type, query, pageSize, pageNo);
    }

    public final boolean isNewUser() {
        // Reads the same preference flag that setNewUser writes.
        return appPreferences.isNewUser();
    }

    public final Single<GroupJoinApiResponse> joinGroups(@NonNull ArrayList<String> groupIds) {
        // The id list is wrapped in one GroupJoinRequest, so all groups are joined in a single
        // request rather than one call per id.
        return getApiService().submitGroupOnboarding(appPreferences.getNebulaAuthToken(), new GroupJoinRequest(groupIds));
    }

    public final Single<ResponseBody> leaveClub(String id) {
        return getApiService().removeGroupMember(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<Post> createPost(@NonNull PostModel model) {
        return getApiService().createPost(appPreferences.getNebulaAuthToken(), model);
    }

    public final Single<Question> createQuestion(@NonNull QuestionModel model) {
        return getApiService().createQuestion(appPreferences.getNebulaAuthToken(), model);
    }

    public final Single<Comment> postComment(
        @NonNull String postID,
        @NonNull Map<String, String> commentMap
    ) {
        return getApiService().createComment(appPreferences.getNebulaAuthToken(), postID, commentMap);
    }

    public final Single<ResponseBody> reportAnswer(String answerId,
                                      @NonNull ReportPostRequest reportPostRequest) {
        // The three report methods share the ReportPostRequest body and differ only in the
        // endpoint and the id they target.
        return getApiService().reportAnswer(appPreferences.getNebulaAuthToken(), answerId, reportPostRequest);
    }

    public final Single<ResponseBody> reportPost(String postId, @NonNull ReportPostRequest reportPostRequest) {
        return getApiService().reportPost(appPreferences.getNebulaAuthToken(), postId, reportPostRequest);
    }

    public final Single<ResponseBody> reportQuestion(String questionId, ReportPostRequest request) {
        return getApiService().reportQuestion(appPreferences.getNebulaAuthToken(), questionId, request);
    }

    public final void setNewUser(boolean isNewUser) {
        // Writes the flag that isNewUser reads back.
        appPreferences.setNewUser(isNewUser);
    }

    public final Single<User> unfollowUser(String userID) {
        return getApiService().unfollowUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final Single<SuccessOperation> upVoteAnswer(String id) {
        return getApiService().voteAnswer(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<SuccessOperation> upVoteComment(String commentID) {
        return getApiService().voteComment(
            appPreferences.getNebulaAuthToken(),
            commentID
        );
    }

    public final Single<SuccessOperation> upVotePost(String id) {
        return getApiService().votePost(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<SuccessOperation> registerDeviceToken(AddDeviceToken addDeviceToken) {
        return getApiService().registerDeviceToken(appPreferences.getNebulaAuthToken(), addDeviceToken);
    }

    public final Single<SuccessOperation> followQuestion(String id) {
        return getApiService().followQuestion(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<Long> insertRecentSearch(@NonNull RecentSearchTribe recentSearchTribe) {
        // The Long is whatever the recent-search DAO's insert emits; this method adds nothing to
        // it.
        return appDatabase.getRecentTribeSearchedDao().insert(recentSearchTribe);
    }

    /**
     * The cache manager encrypts it first, at call time. Nothing rolls it back if the returned
     * database update fails, so the cache and the DAO can disagree.
     */
    public final Single<Integer> updateUserInfo(@NonNull UserInfo userInfo) {
        UserInfoDao userInfoDao = appDatabase.getUserInfoDao();
        getUserCacheManager().encryptUserInfo(userInfo, appPreferences);
        // update receives the same instance that was handed to encryptUserInfo with the
        // preferences, so whatever state that call leaves on the object is what the update writes.
        return userInfoDao.update(userInfo);
    }

    public final Single<Question> answerPoll(@NonNull String questionID, @NonNull String pollID) {
        // Only the poll id goes into the AnswerPoll body, and the question id goes in the path;
        // the service replies with the Question itself rather than a status.
        return getApiService().submitAnswerPoll(
            appPreferences.getNebulaAuthToken(),
            questionID,
            new AnswerPoll(pollID)
        );
    }

    /**
     * Performs exactly the steps of updateUserInfo: it encrypts through the cache manager with the
     * preferences, then returns the DAO's update Single, whose Integer comes from that update.
     */
    public final Single<Integer> saveUserInfoToDb(@NonNull UserInfo userInfo) {
        UserInfoDao userInfoDao = appDatabase.getUserInfoDao();
        getUserCacheManager().encryptUserInfo(userInfo, appPreferences);
        return userInfoDao.update(userInfo);
    }

    public final Single<Question> answerQuestion(@NonNull String questionId, @NonNull AnswerToQuestionRequest answerToQuestionRequest) {
        return getApiService().createAnswer(
            appPreferences.getNebulaAuthToken(),
            questionId,
            answerToQuestionRequest
        );
    }

    public final Single<FileUploadResponse> uploadFile(MultipartBody.Part file) {
        // The multipart part is forwarded unchanged with the token; any naming or media type of
        // the file must already be set on the part by the caller.
        return getApiService().uploadPostFile(appPreferences.getNebulaAuthToken(), file);
    }

    public final void clearRecentSearches() {
        // Calls nukeTable directly and returns nothing, so unlike insertRecentSearch and
        // getRecentSearches there is no Single for the caller to subscribe to or to surface errors
        // through; the calling thread runs the DAO call.
        appDatabase.getRecentTribeSearchedDao().nukeTable();
    }

    public final Single<SuccessOperation> removeVoteAnswer(String id) {
        // This is the counterpart of upVoteAnswer for the same answer id; the comment and post
        // vote pairs below follow the same pattern.
        return getApiService().deleteAnswerVote(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<SuccessOperation> removeUpVoteComment(String commentID) {
        return getApiService().deleteCommentVote(appPreferences.getNebulaAuthToken(), commentID);
    }

    public final Single<SuccessOperation> removeUpVotePost(String id) {
        return getApiService().deletePostVote(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<SuccessOperation> removeFollowQuestion(String id) {
        // Undoes followQuestion for the same question id.
        return getApiService().unfollowQuestion(appPreferences.getNebulaAuthToken(), id);
    }

    public final Single<User> followUser(String userID) {
        // This is the counterpart of unfollowUser; both return the User from the service rather
        // than a SuccessOperation.
        return getApiService().followUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final Single<List<RecentSearchTribe>> getRecentSearches() {
        // Reads the rows saved through insertRecentSearch; after clearRecentSearches it emits an
        // empty list if the DAO reports no rows that way.
        return appDatabase.getRecentTribeSearchedDao().getAllData();
    }

    public final Single<List<String>> getSportsByIds(@NonNull List<String> ids) {
        // Resolves the given ids through the local sports DAO into a list of strings, with no
        // network call and no token.
        return appDatabase.getSportsDao().getSportsListByIds(ids);
    }

    public final Single<ArrayList<Answer>> getAnswersByUser(@NonNull String userId, int page, int size) {
        // Pages by page and size like getQuestionsByUser and getPostsByUser, but takes no sort
        // key.
        return getApiService().getUserAnswers(
            appPreferences.getNebulaAuthToken(),
            userId,
            page, size
        );
    }
}
