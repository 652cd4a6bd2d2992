package in.decathlon.allforsport.common.repo;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import i.b.o_2;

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

import l.c0;
import l.j0;

/**
 * Repository for community features. Every remote call reads the auth token from preferences at
 * call time, so a token saved after sign-in or refresh is used by the next request without
 * rebuilding this object.
 */
public final class TribeRepository extends Repository {

    private final AppDatabase appDatabase;

    /**
     * The superclass keeps preferences, the API service and the cache manager; only the database
     * is held here.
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

    public final o_2<TopicResponse> createTopic(@NonNull CreateTopicRequest createTopic) {
        return getApiService().createTopic(appPreferences.getNebulaAuthToken(), createTopic);
    }

    public final o_2<GroupFeature> getClubDetail(String clubId) {
        return getApiService().getClubDetail(appPreferences.getNebulaAuthToken(), clubId);
    }

    public final o_2<CreateClubResponse> createClub(CreateClubRequest createClub) {
        return getApiService().createClub(appPreferences.getNebulaAuthToken(), createClub);
    }

    /**
     * Paged by offset and limit, not page and size; getNotifications and getQuestionAnswers do the
     * same.
     */
    public final o_2<ArrayList<User>> getClubMembers(
        String clubId,
        int offset,
        int limit
    ) {
        return getApiService().getClubMembers(appPreferences.getNebulaAuthToken(), clubId, offset, limit);
    }

    /**
     * Writes only to the cache manager, not to appDatabase, and returns the same instance so the
     * call can be chained.
     */
    public final UserInfo cacheUserInfo(@NonNull UserInfo userInfo) {
        getUserCacheManager().cacheUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Same as cacheUserInfo. Nothing is written to appDatabase, so getLocalUserInfo does not see
     * this value.
     */
    public final UserInfo saveUserInfo(@NonNull UserInfo userInfo) {
        getUserCacheManager().cacheUserInfo(userInfo);
        return userInfo;
    }

    public final o_2<ArrayList<Type>> getFeed(
        String sortKey,
        int page
    ) {
        // Page size is fixed at 20 and the order is always "publishedAt.desc" whatever sortKey is
        // passed, so callers can only choose the page.
        return getApiService().getFeed(
            appPreferences.getNebulaAuthToken(),
            sortKey,
            page,
            20,
            "publishedAt.desc"
        );
    }

    public final o_2<ArrayList<Type>> getGroupFeed(
        @NonNull String groupId,
        String sortKey,
        int page,
        int size
    ) {
        return getApiService().getFilteredFeedForGroup(
            appPreferences.getNebulaAuthToken(),
            groupId,
            sortKey,
            page,
            size
        );
    }

    public final o_2<ArrayList<Type>> getFilteredFeed(String type, @NonNull String groups, int page, int size) {
        return getApiService().getFilteredFeedForGroups(appPreferences.getNebulaAuthToken(), type, groups, page, size);
    }

    public final o_2<ArrayList<Group>> getGroupList(
        String tag,
        String query,
        int page,
        int size
    ) {
        // The service takes page and size before tag and query, unlike this method's own parameter
        // order; keep the mapping when editing either side.
        return getApiService().getGroupList(
            appPreferences.getNebulaAuthToken(),
            page, size,
            tag, query
        );
    }

    public final o_2<User> getHuddleUser(@NonNull String userID) {
        return getApiService().getHuddleUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final o_2<ArrayList<Group>> getJoinedGroups() {
        // Lists groups for the Huddle user id stored in preferences, not for a passed id, so it
        // reflects whoever is currently saved there.
        return getApiService().getJoinedGroups(
            appPreferences.getNebulaAuthToken(),
            appPreferences.getHuddleUserId()
        );
    }

    public final o_2<ArrayList<NotificationsApiResponse>> getNotifications(int offset, int limit) {
        return getApiService().getNotifications(appPreferences.getNebulaAuthToken(), offset, limit);
    }

    public final o_2<Post> getPostDetail(@NonNull String postID) {
        return getApiService().getPostDetail(appPreferences.getNebulaAuthToken(), postID);
    }

    public final o_2<ArrayList<Post>> getPostsByUser(@NonNull String userId, String sortby, int page, int size) {
        return getApiService().getPostListByUser(
            appPreferences.getNebulaAuthToken(),
            userId,
            sortby, page, size
        );
    }

    public final o_2<Question> getQuestionDetail(String questionID) {
        return getApiService().getQuestionDetail(appPreferences.getNebulaAuthToken(), questionID);
    }

    public final o_2<ArrayList<Question>> getQuestionsByUser(
        @NonNull String userId,
        int page,
        int size
    ) {
        return getApiService().getQuestionList(
            appPreferences.getNebulaAuthToken(),
            userId,
            page, size
        );
    }

    public final o_2<ArrayList<Answer>> getQuestionAnswers(@NonNull String questionID, int offset, int limit) {
        return getApiService().getQuestionsAnswers(appPreferences.getNebulaAuthToken(), questionID, offset, limit);
    }

    public final o_2<ClubsApiResponse> getRecommendedClubs(
        @NonNull String sportsName,
        int pageNo,
        boolean fill
    ) {
        return getApiService().getRecommendedClubs(
            appPreferences.getNebulaAuthToken(),
            sportsName,
            pageNo,
            fill
        );
    }

    public final o_2<User> getTribeUser() {
        return getApiService().getTribeUserInfo(appPreferences.getNebulaAuthToken()
        );
    }

    public final o_2<ArrayList<User>> getUserFollowers(String userId) {
        return getApiService().getUserFollowers(appPreferences.getNebulaAuthToken(), userId);
    }

    public final o_2<ArrayList<User>> getUserFollowing(String userId) {
        return getApiService().getUserFollowing(appPreferences.getNebulaAuthToken(), userId);
    }

    public final o_2<UserInfo> getLocalUserInfo() {
        return appDatabase.getUserInfoDao().getUserInfo();
    }

    /**
     * Unlike the other reads this returns LiveData, so observers receive later role changes from
     * the DAO instead of a single result.
     */
    public final LiveData<String> getUserRole() {
        return appDatabase.getUserInfoDao().getUserRole();
    }

    public final o_2<SearchItems> searchGlobal(
        String type,
        String query,
        int pageSize,
        int pageNo
    ) {
        // pageSize comes before pageNo here, the reverse of the page-then-size order used by the
        // other list methods, so swapping ints would still compile but request the wrong page.
        return getApiService().huddleGlobalSearch(appPreferences.getNebulaAuthToken(), type, query, pageSize, pageNo);
    }

    /**
     * Reads a flag kept in preferences; setNewUser writes the same flag.
     */
    public final boolean isNewUser() {
        return appPreferences.isNewUser();
    }

    public final o_2<GroupJoinApiResponse> joinGroups(@NonNull ArrayList<String> groupIds) {
        // The ids are wrapped in a GroupJoinRequest body; an empty list is sent as is, without any
        // check.
        return getApiService().joinGroups(appPreferences.getNebulaAuthToken(), new GroupJoinRequest(groupIds));
    }

    public final o_2<j0> leaveClub(String id) {
        return getApiService().leaveClub(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<Post> createPost(@NonNull PostModel model) {
        return getApiService().postAPost(appPreferences.getNebulaAuthToken(), model);
    }

    public final o_2<Question> createQuestion(@NonNull QuestionModel model) {
        return getApiService().postAQuestion(appPreferences.getNebulaAuthToken(), model);
    }

    public final o_2<Comment> postComment(
        @NonNull String postID,
        @NonNull Map<String, String> commentMap
    ) {
        return getApiService().postComment(appPreferences.getNebulaAuthToken(), postID, commentMap);
    }

    public final o_2<j0> reportAnswer(String answerId,
                                      @NonNull ReportPostRequest reportPostRequest) {
        return getApiService().reportAnswer(appPreferences.getNebulaAuthToken(), answerId, reportPostRequest);
    }

    public final o_2<j0> reportPost(String postId, @NonNull ReportPostRequest reportPostRequest) {
        return getApiService().reportPost(appPreferences.getNebulaAuthToken(), postId, reportPostRequest);
    }

    public final o_2<j0> reportQuestion(String questionId, ReportPostRequest request) {
        return getApiService().reportQuestion(appPreferences.getNebulaAuthToken(), questionId, request);
    }

    public final void setNewUser(boolean isNewUser) {
        appPreferences.setNewUser(isNewUser);
    }

    public final o_2<User> unfollowUser(String userID) {
        return getApiService().unFollowUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final o_2<SuccessOperation> upVoteAnswer(String id) {
        return getApiService().upVoteAnswer(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<SuccessOperation> upVoteComment(String commentID) {
        return getApiService().upVoteComment(
            appPreferences.getNebulaAuthToken(),
            commentID
        );
    }

    public final o_2<SuccessOperation> upVotePost(String id) {
        return getApiService().upVotePost(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<SuccessOperation> registerDeviceToken(AddDeviceToken addDeviceToken) {
        return getApiService().addDeviceToken(appPreferences.getNebulaAuthToken(), addDeviceToken);
    }

    public final o_2<SuccessOperation> followQuestion(String id) {
        return getApiService().followQuestion(appPreferences.getNebulaAuthToken(), id);
    }

    /**
     * The returned Long comes straight from the DAO insert.
     */
    public final o_2<Long> insertRecentSearch(@NonNull RecentSearchTribe recentSearchTribe) {
        return appDatabase.getRecentTribeSearchedDao().insert(recentSearchTribe);
    }

    /**
     * The cache manager is updated first, at call time. Nothing rolls it back if the returned
     * database update fails, so the cache and the DAO can disagree.
     */
    public final o_2<Integer> updateUserInfo(@NonNull UserInfo userInfo) {
        UserInfoDao userInfoDao = appDatabase.getUserInfoDao();
        getUserCacheManager().updateUserInfo(userInfo, appPreferences);
        return userInfoDao.update(userInfo);
    }

    public final o_2<Question> answerPoll(@NonNull String questionID, @NonNull String pollID) {
        // The poll choice is sent as an AnswerPoll body, and the response is the whole Question,
        // not just the vote.
        return getApiService().answerPoll(
            appPreferences.getNebulaAuthToken(),
            questionID,
            new AnswerPoll(pollID)
        );
    }

    /**
     * Same steps as updateUserInfo: cache first, then the DAO update is returned to the caller.
     */
    public final o_2<Integer> saveUserInfoToDb(@NonNull UserInfo userInfo) {
        UserInfoDao userInfoDao = appDatabase.getUserInfoDao();
        getUserCacheManager().updateUserInfo(userInfo, appPreferences);
        return userInfoDao.update(userInfo);
    }

    public final o_2<Question> answerQuestion(@NonNull String questionId, @NonNull AnswerToQuestionRequest answerToQuestionRequest) {
        return getApiService().answerQuestion(
            appPreferences.getNebulaAuthToken(),
            questionId,
            answerToQuestionRequest
        );
    }

    /**
     * file is an already built multipart part; this method only adds the token.
     */
    public final o_2<FileUploadResponse> uploadFile(c0.b file) {
        return getApiService().uploadFile(appPreferences.getNebulaAuthToken(), file);
    }

    /**
     * Deletes every recent search row. Nothing is returned, so callers cannot observe completion
     * or failure through this method.
     */
    public final void clearRecentSearches() {
        appDatabase.getRecentTribeSearchedDao().nukeTable();
    }

    public final o_2<SuccessOperation> removeVoteAnswer(String id) {
        return getApiService().removeVoteAnswer(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<SuccessOperation> removeUpVoteComment(String commentID) {
        return getApiService().removeUpVoteComment(appPreferences.getNebulaAuthToken(), commentID);
    }

    public final o_2<SuccessOperation> removeUpVotePost(String id) {
        return getApiService().removeUpVotePost(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<SuccessOperation> removeFollowQuestion(String id) {
        return getApiService().removeFollowQuestion(appPreferences.getNebulaAuthToken(), id);
    }

    public final o_2<User> followUser(String userID) {
        return getApiService().followUser(appPreferences.getNebulaAuthToken(), userID);
    }

    public final o_2<List<RecentSearchTribe>> getRecentSearches() {
        return appDatabase.getRecentTribeSearchedDao().getAllData();
    }

    public final o_2<List<String>> getSportsByIds(@NonNull List<String> ids) {
        return appDatabase.getSportsDao().getSportsListByIds(ids);
    }

    public final o_2<ArrayList<Answer>> getAnswersByUser(@NonNull String userId, int page, int size) {
        return getApiService().getAnswerList(
            appPreferences.getNebulaAuthToken(),
            userId,
            page, size
        );
    }
}
