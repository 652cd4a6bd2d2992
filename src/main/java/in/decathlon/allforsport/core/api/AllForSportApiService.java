/*
 * Declares, as a Retrofit interface, HTTP calls to a community forum host (feeds, posts,
 * questions, answers, groups, users, votes, reports, device tokens), a platform host (login, OTP,
 * token refresh, identity and opt-in, profiles, juniors, bookings, taxes, recommendations, likes
 * and reviews) and a separate token host. Retrofit builds the implementation at runtime, and each
 * annotation holds an absolute URL, so the Retrofit base URL does not affect these calls. Every
 * method returns an RxJava Single, which sends nothing until subscribed and sends a fresh request
 * on each subscription. It then emits one decoded body, or an error for a failed call or a non-2xx
 * status. No header is shared between methods, so callers pass the Authorization value, and for
 * platform calls the API key, on every call.
 */
package in.decathlon.allforsport.core.api;

import io.reactivex.Single;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerResponse;
import in.decathlon.allforsport.bookingFlow.venue.FacilitySlotsDetailRequest;
import in.decathlon.allforsport.bookingFlow.venue.TicketSlotsResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingSuccessResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingTaxesResponse;
import in.decathlon.allforsport.common.data.apiresponse.GetTokenResponseModel;
import in.decathlon.allforsport.common.data.apiresponse.HomeFeedServiceListResponse;
import in.decathlon.allforsport.common.data.apiresponse.PlatformGenericResponse;
import in.decathlon.allforsport.common.data.apiresponse.SportResponse;
import in.decathlon.allforsport.common.data.apiresponse.UpdateVersionResponse;
import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.AttendeeResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.BookingHistoryDetailResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.ScheduleDetailsResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.SelectTicketResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.JuniorResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.Recommendations;
import in.decathlon.allforsport.common.data.apiresponse.events.RecommendedEventsResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.QuestionAndAnswer;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.ServiceIndividualRating;
import in.decathlon.allforsport.common.data.apiresponse.serviceDetails.DetailsResponse;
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
import in.decathlon.allforsport.common.data.body.Contacts;
import in.decathlon.allforsport.common.data.body.CreateBooking;
import in.decathlon.allforsport.common.data.body.FedIdRequest;
import in.decathlon.allforsport.common.data.body.JuniorProfileObject;
import in.decathlon.allforsport.common.data.body.ScheduleBody;
import in.decathlon.allforsport.common.data.body.ServiceLike;
import in.decathlon.allforsport.common.data.body.TaxesData;
import in.decathlon.allforsport.common.data.body.UserProfilePlatformObject;
import in.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest;
import in.decathlon.allforsport.common.data.body.reviewRating.TotalReviewCount;
import in.decathlon.allforsport.common.data.body.reviewsAnsRatings.PostReviewRatingRequest;
import in.decathlon.allforsport.common.data.body.tribe.PostModel;
import in.decathlon.allforsport.common.data.body.tribe.QuestionModel;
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
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupJoinApiResponse;
import in.decathlon.allforsport.home.community.groupOnbaording.model.GroupJoinRequest;
import in.decathlon.allforsport.home.community.viewQuestionAnswer.AnswerToQuestionRequest;
import in.decathlon.allforsport.home.homeFeed.data.HomeFeedSection;
import in.decathlon.allforsport.home.homeFeed.model.LikeUnLikeRequest;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The REST API interface
 **/
public interface AllForSportApiService {


    /*=================================ForumService=============================================*/

    /**
     * Get Posts
     *
     * @param authorization Header params
     * @param type          Query params
     * @param page          Query params
     * @param limit         Query params
     * @return on success
     */
    @GET("https://community.example/api/v1/feed")
    Single<ArrayList<Type>> getFeed(@Header(value = "Authorization") String authorization,
                                      @Query("groups") String type,
                                      @Query("page") int page,
                                      @Query("limit") int limit,
                                      @Query("sort") String sort1);


    /**
     * Same feed endpoint as getFeed, but it filters by content types as well. By the annotations,
     * the parameter named type fills the types query and the one named types fills groups, so the
     * arguments follow their position, not their names. No sort value is sent.
     */
    @GET("https://community.example/api/v1/feed")
    Single<ArrayList<Type>> getFeedByTypes(@Header(value = "Authorization") String authorization,
                                             @Query("types") String type,
                                             @Query("groups") String types,
                                             @Query("page") int page,
                                             @Query("limit") int limit);

    /**
     * Feed for one group. Retrofit percent-encodes the group id it puts into the path, so the id
     * must be a single path segment. Paging uses page and limit, like the other community lists.
     */
    @GET("https://community.example/api/v1/groups/{group_id}/feed")
    Single<ArrayList<Type>> getGroupFeed(@Header(value = "Authorization") String authorization,
                                           @Path("group_id") String groupID,
                                           @Query("types") String type,
                                           @Query("page") int page,
                                           @Query("limit") int limit);

    /**
     * Fetches one post by id. A missing post or any other non-2xx status reaches the caller as an
     * error on the Single, not as a null value.
     */
    @GET("https://community.example/api/v1/posts/{postID}")
    Single<Post> getPost(@Header(value = "Authorization") String authorization, @Path("postID") String postID);

    /**
     * Both paging values are ints, declared limit first here, the reverse of the other
     * page-and-limit calls. Swapped arguments therefore still compile but request the wrong page.
     */
    @GET("https://community.example/api/v1/search")
    Single<SearchItems> search(@Header(value = "Authorization") String authorization,
                                 @Query("type") String type,
                                 @Query("query") String query,
                                 @Query("limit") int limit,
                                 @Query("page") int page);

    /**
     * Posts written by one user, filtered by the type query. Retrofit leaves a null type out of
     * the URL, while page and limit are primitives and are always sent.
     */
    @GET("https://community.example/api/v1/users/{userId}/posts")
    Single<ArrayList<Post>> getUserPosts(@Header(value = "Authorization") String authorization,
                                           @Path("userId") String userId,
                                           @Query("type") String type,
                                           @Query("page") int page,
                                           @Query("limit") int limit);

    /**
     * Loads a single question. The annotation binds the parameter spelled qustionId to the
     * questionID placeholder, so only the annotation's name matters.
     */
    @GET("https://community.example/api/v1/questions/{questionID}")
    Single<Question> getQuestion(@Header(value = "Authorization") String authorization,
                                   @Path("questionID") String qustionId);

    /**
     * Answers to one question, paged with page and limit and decoded as a list from the response
     * body.
     */
    @GET("https://community.example/api/v1/questions/{questionID}/answers")
    Single<ArrayList<Answer>> getQuestionAnswers(@Header(value = "Authorization") String authorization,
                                                   @Path("questionID") String questionId,
                                                   @Query("page") int page,
                                                   @Query("limit") int limit);

    /**
     * Questions by one user. Unlike getUserPosts it has no type filter, only the user id path
     * segment and paging.
     */
    @GET("https://community.example/api/v1/users/{userId}/questions")
    Single<ArrayList<Question>> getUserQuestions(@Header(value = "Authorization") String authorization,
                                                   @Path("userId") String userId,
                                                   @Query("page") int page,
                                                   @Query("limit") int limit);

    /**
     * Answers by one user, paged the same way as getUserQuestions and decoded into the same Answer
     * list type that getQuestionAnswers uses.
     */
    @GET("https://community.example/api/v1/users/{userId}/answers")
    Single<ArrayList<Answer>> getUserAnswers(@Header(value = "Authorization") String authorization,
                                               @Path("userId") String userId,
                                               @Query("page") int page,
                                               @Query("limit") int limit);

    /**
     * Fetches one group and decodes it as GroupFeature, a different type from the Group items that
     * list calls such as searchGroups return.
     */
    @GET("https://community.example/api/v1/groups/{id}")
    Single<GroupFeature> getGroup(@Header(value = "Authorization") String authorization, @Path("id") String id);

    /**
     * Lists groups with both terms and query filters. Retrofit drops either String from the URL
     * when it is null, so with both null the server receives only page and limit.
     */
    @GET("https://community.example/api/v1/groups")
    Single<ArrayList<Group>> searchGroups(@Header(value = "Authorization") String authorization,
                                            @Query("page") int page,
                                            @Query("limit") int limit,
                                            @Query("terms") String terms,
                                            @Query("query") String query);

    /**
     * Members of one group, as User objects. The same path with DELETE is removeGroupMember, so
     * the HTTP verb alone separates listing from removal.
     */
    @GET("https://community.example/api/v1/groups/{id}/members")
    Single<ArrayList<User>> getGroupMembers(@Header(value = "Authorization") String authorization,
                                              @Path("id") String id,
                                              @Query("page") int page,
                                              @Query("limit") int limit);

    /**
     * Takes no user id, so the user returned is chosen by the server from the Authorization header
     * alone. getUser fetches a user by explicit id.
     */
    @GET("https://community.example/api/v1/user")
    Single<User> getCurrentUser(@Header(value = "Authorization") String authorization);

    /**
     * Fetches a user by id. It decodes the same User type that getCurrentUser, followUser and
     * unfollowUser return.
     */
    @GET("https://community.example/api/v1/users/{userId}")
    Single<User> getUser(@Header(value = "Authorization") String authorization, @Path("userId") String userId);

    /**
     * Groups for a user, returned in one unpaged list because no page or limit is sent.
     */
    @GET("https://community.example/api/v1/users/{userID}/groups")
    Single<ArrayList<Group>> getUserGroups(@Header(value = "Authorization") String authorization, @Path("userID") String userId);

    /**
     * Followers of a user, unpaged. The same path takes POST in followUser and DELETE in
     * unfollowUser.
     */
    @GET("https://community.example/api/v1/users/{user_id}/followers")
    Single<ArrayList<User>> getUserFollowers(@Header(value = "Authorization") String authorization, @Path("user_id") String userId);

    /**
     * Followings of a user, unpaged, read from a path separate from the followers path that follow
     * and unfollow act on.
     */
    @GET("https://community.example/api/v1/users/{user_id}/followings")
    Single<ArrayList<User>> getUserFollowings(@Header(value = "Authorization") String authorization, @Path("user_id") String userId);

    /**
     * Notifications, paged with page and limit. No user id is sent, only the Authorization header.
     */
    @GET("https://community.example/api/v1/notifications")
    Single<ArrayList<NotificationsApiResponse>> getNotifications(@Header(value = "Authorization") String authorization,
                                                                   @Query("page") int page,
                                                                   @Query("limit") int limit);

    /**
     * Clubs wrapped in one ClubsApiResponse rather than a bare list. fill is a boxed Boolean, so
     * null leaves it out of the URL entirely, while limit is a primitive and is always sent.
     */
    @GET("https://community.example/api/v1/apps/brand/user/groups")
    Single<ClubsApiResponse> getAppUserClubs(@Header("Authorization") String authorization,
                                               @Query("terms") String searchTerm,
                                               @Query("limit") int limit,
                                               @Query("fill") Boolean fill);


    /**
     * Removes a device token. Retrofit's DELETE annotation allows no body, so the generic HTTP
     * annotation with hasBody sends the AddDeviceToken body on a DELETE. The id query is marked
     * encoded, so its value goes in without percent-encoding and must already be URL-safe.
     */
    @HTTP(path = "https://community.example/api/v1/user/devices", hasBody = true, method = "DELETE")
    Single<SuccessOperation> deleteDeviceToken(@Header(value = "Authorization") String authorization,
                                                 @Query(value = "id", encoded = true) String userId,
                                                 @Body AddDeviceToken request);

    /**
     * *********************************************************************************************
     * <p>
     * POST APIS
     * <p>
     * ********************************************************************************************
     */


    @POST("https://community.example/api/v1/posts")
    Single<Post> createPost(@Header(value = "Authorization") String authorization,
                              @Body PostModel post);

    /**
     * Creates a question from a QuestionModel, which the converter registered on the Retrofit
     * instance serializes into the request body.
     */
    @POST("https://community.example/api/v1/questions")
    Single<Question> createQuestion(@Header(value = "Authorization") String authorization,
                                      @Body QuestionModel questionModel);

    /**
     * Posts an answer to the question named in the path. The reply decodes as a Question, not an
     * Answer.
     */
    @POST("https://community.example/api/v1/questions/{questionId}/answers")
    Single<Question> createAnswer(@Header(value = "Authorization") String authorization,
                                    @Path("questionId") String questionId,
                                    @Body AnswerToQuestionRequest answerToQuestionRequest);

    /**
     * Uploads a file for a post as multipart. A MultipartBody.Part carries its own name and
     * filename in its headers, which is why the Part annotation takes no name here.
     */
    @POST("https://community.example/api/v1/uploads/posts")
    @Multipart
    Single<FileUploadResponse> uploadPostFile(@Header(value = "Authorization") String authorization,
                                                @Part MultipartBody.Part file);

    /**
     * Adds a comment to a post. The body is a plain string map that the configured converter turns
     * into the request body, so no model class checks that its keys match what the server reads.
     */
    @POST("https://community.example/api/v1/posts/{postID}/comments")
    Single<Comment> createComment(@Header(value = "Authorization") String authorization,
                                    @Path("postID") String postId,
                                    @Body Map<String, String> comment);

    /**
     * Posts a GroupJoinRequest to the user groups collection. No user id is in the path; besides
     * the body, the only per-user value sent is the Authorization header.
     */
    @POST("https://community.example/api/v1/user/groups")
    Single<GroupJoinApiResponse> submitGroupOnboarding(@Header(value = "Authorization") String authorization,
                                                         @Body GroupJoinRequest request);


    /**
     * Registers a device token. deleteDeviceToken removes it again from the same path, using the
     * same AddDeviceToken body type.
     */
    @POST("https://community.example/api/v1/user/devices")
    Single<SuccessOperation> registerDeviceToken(@Header("Authorization") String token,
                                                   @Body AddDeviceToken deviceToken);

    /**
     * Creates a topic from a CreateTopicRequest. Like the other community calls it sends no API
     * key, so the Authorization value is the only credential.
     */
    @POST("https://community.example/api/v1/topics")
    Single<TopicResponse> createTopic(@Header(value = "Authorization") String authorization,
                                        @Body CreateTopicRequest createTopicRequest);

    /**
     * Creates a group on the path that searchGroups reads, and decodes the reply as
     * CreateClubResponse rather than Group.
     */
    @POST("https://community.example/api/v1/groups")
    Single<CreateClubResponse> createClub(@Header(value = "Authorization") String authorization, @Body CreateClubRequest request);

    /**
     * Submits a poll answer. The placeholder sits after answers in the path but is filled with the
     * question id, and the reply decodes as a Question.
     */
    @POST("https://community.example/api/v1/answers/{questionId}/poll")
    Single<Question> submitAnswerPoll(@Header(value = "Authorization") String authorization,
                                        @Path("questionId") String questionId,
                                        @Body AnswerPoll answer);

    /**
     * Follows a user. No Body parameter is declared, so Retrofit sends the POST with an empty
     * request body.
     */
    @POST("https://community.example/api/v1/users/{user_id}/followers")
    Single<User> followUser(@Header(value = "Authorization") String authorization,
                              @Path("user_id") String id);

    /**
     * Follows a question with an empty POST body. unfollowQuestion sends DELETE to the same path.
     */
    @POST("https://community.example/api/v1/questions/{question_id}/followers")
    Single<SuccessOperation> followQuestion(@Header(value = "Authorization") String authorization,
                                              @Path("question_id") String id);

    /**
     * Multipart upload with two parts. The first is a prebuilt part that names itself; the second
     * is a raw RequestBody sent under the part name file, with the content type it carries.
     */
    @POST("https://community.example/api/v1/users/{userid}/image")
    @Multipart
    Single<User> uploadUserImage(@Header(value = "Authorization") String authorization,
                                   @Path("userid") String userID,
                                   @Part MultipartBody.Part type,
                                   @Part("file") RequestBody file);

    /**
     * *********************************************************************************************
     * <p>
     * UPDATE APIS
     * <p>
     * ********************************************************************************************
     */
    @POST("https://community.example/api/v1/posts/{post_id}/votes")
    Single<SuccessOperation> votePost(@Header(value = "Authorization") String authorization,
                                        @Path("post_id") String postId);

    /**
     * Reports a post. The reply is returned as a raw ResponseBody, which no converter decodes.
     */
    @POST("https://community.example/api/v1/posts/{postId}/reports")
    Single<ResponseBody> reportPost(@Header(value = "Authorization") String authorization,
                                          @Path("postId") String postId,
                                          @Body ReportPostRequest reportPostRequest);

    /**
     * Sends the same ReportPostRequest body as reportPost, but against a question. The parameter
     * named postId fills the question_id placeholder.
     */
    @POST("https://community.example/api/v1/questions/{question_id}/reports")
    Single<ResponseBody> reportQuestion(@Header(value = "Authorization") String authorization,
                                              @Path("question_id") String postId,
                                              @Body ReportPostRequest reportPostRequest);

    /**
     * Reports an answer with the same ReportPostRequest body. postId here fills the answer_id
     * placeholder.
     */
    @POST("https://community.example/api/v1/answers/{answer_id}/reports")
    Single<ResponseBody> reportAnswer(@Header(value = "Authorization") String authorization,
                                            @Path("answer_id") String postId,
                                            @Body ReportPostRequest reportPostRequest);

    /**
     * Votes on a comment with an empty POST body. deleteCommentVote removes the vote by sending
     * DELETE to the same path.
     */
    @POST("https://community.example/api/v1/comments/{comment_id}/votes")
    Single<SuccessOperation> voteComment(@Header(value = "Authorization") String authorization,
                                           @Path("comment_id") String commentId);

    /**
     * Votes on an answer. The parameter named commentId fills answer_id, and deleteAnswerVote
     * reverses the vote with DELETE on the same path.
     */
    @POST("https://community.example/api/v1/answers/{answer_id}/votes")
    Single<SuccessOperation> voteAnswer(@Header(value = "Authorization") String authorization,
                                          @Path("answer_id") String commentId);


    /**
     * Get the home feed data
     *
     * @param authorization Header params
     * @return on success
     */
    @GET("https://platform.example/india_platform/bff/v2/users/homefeed")
    Single<ArrayList<HomeFeedSection>> getHomeFeed(@Header(value = "Authorization") String authorization,
                                                     @Header(value = "x-api-key") String apiKey,
                                                     @Query("latitude") String lat,
                                                     @Query("longitude") String lon,
                                                     @Query("recompute") boolean sort,
                                                     @Query("offset") int page,
                                                     @Query("limit") int pageSize);


    /**
     * Get full details of the user.
     *
     * @param authorization Header params
     * @return on success
     */
    @GET("https://platform.example/india_platform/bff/v1/users/profile")
    Single<UserResponse> getUserProfile(@Header(value = "x-api-key") String apiKey,
                                          @Header(value = "Authorization") String authorization);


    /**
     * Update user details.
     *
     * @param authorization Header params
     * @return on success
     */
    @POST("https://platform.example/india_platform/bff/v1/users/profile")
    Single<ResponseBody> saveUserProfile(@Header(value = "x-api-key") String apiKey,
                                               @Header(value = "Authorization") String authorization,
                                               @Body UserProfilePlatformObject userProfilePlatformObject);

    /**
     * Same profile path as saveUserProfile, but with PUT instead of POST. Both send a
     * UserProfilePlatformObject and return the raw, undecoded body.
     */
    @PUT("https://platform.example/india_platform/bff/v1/users/profile")
    Single<ResponseBody> updateUserProfile(@Header(value = "x-api-key") String apiKey,
                                                 @Header(value = "Authorization") String authorization,
                                                 @Body UserProfilePlatformObject userProfilePlatformObject);

    /**
     * Verifies an OTP as a form post and adds the static grant-type header on every call. Retrofit
     * skips any Field whose value is null, so a check by mobile alone or by email alone can pass
     * null for the unused field.
     */
    @FormUrlEncoded
    @Headers({"grant-type: authorization_code"})
    @POST("https://platform.example/nebula_login/in/api/v2/verify_otp")
    Single<VerifyOtpResponse> verifyOtp(@Header(value = "x-api-key") String apiKey,
                                          @Field("mobile") String mobile,
                                          @Field("otp") String otp,
                                          @Field("email") String email);

    /** request an auth token */
    @FormUrlEncoded
    @POST("https://auth.example/as/token.oauth2")
    Single<GetTokenResponseModel> requestAccessToken(@Header("Authorization") String basicAuthKey,
                                                       @Field("grant_type") String grantType);

    /**
     * Verifies an account with mobile and OTP. Unlike verifyOtp it also sends an Authorization
     * header and no grant-type header, and its reply decodes as a GetOtpResponse.
     */
    @FormUrlEncoded
    @POST("https://platform.example/nebula_login/in/api/v2/verify_account")
    Single<GetOtpResponse> verifyAccount(@Header("x-api-key") String appKey,
                                           @Header(value = "Authorization") String authorization,
                                           @Field("mobile") String mobile,
                                           @Field("otp") String otp);

    /**
     * Resends an OTP to a mobile number. channel and retry_type are free strings sent as form
     * fields, and any that are null are dropped.
     */
    @FormUrlEncoded
    @POST("https://platform.example/nebula_login/in/api/v2/resend_mobile_otp")
    Single<GetOtpResponse> resendMobileOtp(@Header("x-api-key") String appKey,
                                             @Field("mobile") String mobile,
                                             @Field("channel") String channel,
                                             @Field("retry_type") String retryType);

    /** resend otp*/
    @FormUrlEncoded
    @POST("https://platform.example/nebula_login/in/api/v2/resend_email_otp")
    Single<GetOtpResponse> resendEmailOtp(@Header("x-api-key") String appKey,
                                            @Field("email") String email,
                                            @Field("channel") String channel);

    /**
     * Form-encoded method whose mobile, channel and email fields are each optional at runtime,
     * because Retrofit skips null field values. Retrofit still requires at least one Field in the
     * declaration.
     */
    @FormUrlEncoded
    @POST("https://platform.example/nebula_login/in/api/v2/send_otp")
    Single<GetOtpResponse> sendOtp(@Header("x-api-key") String appKey,
                                     @Field("mobile") String mobile,
                                     @Field("channel") String channel,
                                     @Field("email") String email);

    /**
     * Looks up a customer by mobile or email with a form POST rather than a GET, so the search
     * values travel in the body instead of the URL.
     */
    @FormUrlEncoded
    @POST("https://platform.example/nebula_login/in/api/v2/users")
    Single<OneIdSearchCustomerResponse> searchCustomer(@Header("x-api-key") String appKey,
                                                         @Header("Authorization") String token,
                                                         @Field("mobile") String mobile,
                                                         @Field("email") String email);

    /**
     * Posts a LogOutRequest. The static Content-Type header overrides the converter's media type
     * for the body with JSON.
     */
    @POST("https://platform.example/nebula_login/in/api/v1/users/logout")
    @Headers({"Content-Type: application/json"})
    Single<GenericResponse> logOutUser(@Header("x-api-key") String appKey,
                                         @Header("Authorization") String token,
                                         @Body LogOutRequest logOutRequest);

    /**
     * Shares its URL and EmptyRequest body with refreshAccessToken; only the static grant-type
     * value differs, so the method chosen decides the grant. Retrofit trims the header value after
     * the colon, so the lack of a space has no effect.
     */
    @Headers({"grant-type:verification_token"})
    @POST("https://platform.example/nebula_login/in/api/v2/refresh_token")
    Single<VerifyOtpResponse> refreshTokenWithVerification(@Header("x-api-key") String appKey,
                                                             @Header("Authorization") String token,
                                                             @Body EmptyRequest emptyRequest);

    /**
     * Refresh call sending grant-type refresh_token. Its Authorization argument is named
     * authToken, and the EmptyRequest body is serialized by the converter rather than left out.
     */
    @Headers({"grant-type:refresh_token"})
    @POST("https://platform.example/nebula_login/in/api/v2/refresh_token")
    Single<VerifyOtpResponse> refreshAccessToken(@Header("x-api-key") String appKey,
                                                   @Header("Authorization") String authToken,
                                                   @Body EmptyRequest emptyRequest);

    /**
     * Sends a OneIdUpdateIdentityRequest with PUT. The static Content-Type header sets JSON, and
     * the reply is kept as a raw body.
     */
    @PUT("https://platform.example/nebula_login/in/api/v2/users/identity")
    @Headers({"Content-Type: application/json"})
    Single<ResponseBody> updateIdentity(@Header(value = "x-api-key") String apiKey,
                                              @Header(value = "Authorization") String authorization,
                                              @Body OneIdUpdateIdentityRequest oneIdUpdateIdentityRequest);

    /**
     * Same shape as updateIdentity, but for contact data. Both return a raw ResponseBody, so the
     * caller learns of success only when the Single completes without an HTTP error.
     */
    @PUT("https://platform.example/nebula_login/in/api/v2/users/contact")
    @Headers({"Content-Type: application/json"})
    Single<ResponseBody> updateContact(@Header(value = "x-api-key") String apiKey,
                                             @Header(value = "Authorization") String authorization,
                                             @Body OneIdUpdateContactRequest oneIdUpdateContactRequest);

    /**
     * Reads opt-in settings. updateOptin writes them through PUT on the same path.
     */
    @GET("https://platform.example/nebula_login/in/api/v2/users/optin")
    Single<OptinResponse> getOptin(@Header(value = "x-api-key") String apiKey, @Header(value = "Authorization") String authorization);

    /**
     * Writes opt-in settings. Unlike updateIdentity and updateContact, it decodes the reply into
     * an OptinUpdateResponse instead of keeping it raw.
     */
    @PUT("https://platform.example/nebula_login/in/api/v2/users/optin")
    @Headers({"Content-Type: application/json"})
    Single<OptinUpdateResponse> updateOptin(@Header(value = "x-api-key") String apiKey,
                                              @Header(value = "Authorization") String authorization,
                                              @Body OptinUpdateRequest optinUpdateRequest);

    /**
     * Posts a CreateCustomerRequest as JSON. It needs both the API key and an Authorization value,
     * so callers need a token before calling it.
     */
    @POST("https://platform.example/nebula_login/in/api/v2/users/smart_individual")
    @Headers({"Content-Type: application/json"})
    Single<CreateCustomerResponse> createCustomer(@Header(value = "x-api-key") String apiKey,
                                                    @Header(value = "Authorization") String authorization,
                                                    @Body CreateCustomerRequest createCustomerRequest);

    /**
     * Removes a vote on an answer. The parameter named question_id holds the value that fills the
     * answer_id placeholder.
     */
    @DELETE("https://community.example/api/v1/answers/{answer_id}/votes")
    Single<SuccessOperation> deleteAnswerVote(@Header(value = "Authorization") String authorization,
                                                @Path("answer_id") String question_id);

    /**
     * Removes a vote on a comment, the DELETE counterpart of voteComment on the same path.
     */
    @DELETE("https://community.example/api/v1/comments/{comment_id}/votes")
    Single<SuccessOperation> deleteCommentVote(@Header(value = "Authorization") String authorization,
                                                 @Path("comment_id") String commentId);

    /**
     * Removes a vote on a post, the DELETE counterpart of votePost on the same path.
     */
    @DELETE("https://community.example/api/v1/posts/{post_id}/votes")
    Single<SuccessOperation> deletePostVote(@Header(value = "Authorization") String authorization,
                                              @Path("post_id") String postId);

    /**
     * Sends DELETE to one group's members path. No member id appears in the path or a body, so the
     * request carries only the group id and the Authorization header.
     */
    @DELETE("https://community.example/api/v1/groups/{id}/members")
    Single<ResponseBody> removeGroupMember(@Header(value = "Authorization") String authorization,
                                                 @Path("id") String id);

    /**
     * Unfollows with DELETE on the path that followUser posts to. Both calls decode the reply as a
     * User.
     */
    @DELETE("https://community.example/api/v1/users/{user_id}/followers")
    Single<User> unfollowUser(@Header(value = "Authorization") String authorization, @Path("user_id") String id);

    /**
     * Unfollows a question, the DELETE counterpart of followQuestion. Both calls return
     * SuccessOperation.
     */
    @DELETE("https://community.example/api/v1/questions/{question_id}/followers")
    Single<SuccessOperation> unfollowQuestion(@Header(value = "Authorization") String authorization, @Path("question_id") String id);

    /**
     * Posts a FedIdRequest body. The first argument, although named appKey, is bound to the
     * Authorization header and the second to x-api-key, so passing them by their names would swap
     * the two headers.
     */
    @POST("https://platform.example/india_platform/bff/v1/employee_validation")
    Single<ResponseBody> validateEmployee(@Header("Authorization") String appKey, @Header(value = "x-api-key") String apiKey, @Body FedIdRequest fedIdRequest);

    /**
     * Fetches service status as a list. x-api-key comes first and Authorization second, and both
     * are Strings, so the compiler cannot catch them passed in the wrong order.
     */
    @GET("https://platform.example/india_platform/bff/v2/services/status")
    Single<ArrayList<HomeFeedServiceListResponse>> getServiceStatus(@Header(value = "x-api-key") String apiKey, @Header(value = "Authorization") String authorization);

    /**
     * Lists sports from the public platform path. It still sends both headers; Retrofit skips a
     * header whose value is null rather than sending it empty.
     */
    @GET("https://platform.example/india_public_platform/sports_api/v1/sports")
    Single<ArrayList<SportResponse>> getSports(@Header("x-api-key") String appKey, @Header(value = "Authorization") String authorization);

    /**
     * Reads junior profiles into one JuniorResponse. The create, update and delete calls below act
     * on the same juniors resource.
     */
    @GET("https://platform.example/india_platform/bff/v1/juniors/profile")
    Single<JuniorResponse> getJuniorProfile(@Header("x-api-key") String appKey, @Header("Authorization") String authorization);

    /**
     * Creates a junior profile with POST and no id in the path. updateJuniorProfile and
     * deleteJuniorProfile take the junior id in the path instead.
     */
    @POST("https://platform.example/india_platform/bff/v1/juniors/profile")
    Single<UpdateJuniorResponse> createJuniorProfile(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization,
                                                       @Body JuniorProfileObject juniorProfileObject);

    /**
     * Updates one junior by id with PUT. It sends the same JuniorProfileObject body type used for
     * creation, and both calls decode an UpdateJuniorResponse.
     */
    @PUT("https://platform.example/india_platform/bff/v1/juniors/{junior_id}/profile")
    Single<UpdateJuniorResponse> updateJuniorProfile(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization,
                                                       @Path("junior_id") String juniorId,
                                                       @Body JuniorProfileObject juniorProfileObject);

    /**
     * Deletes one junior by id. The reply is kept as a raw body, so the caller sees success only
     * as the absence of an HTTP error.
     */
    @DELETE("https://platform.example/india_platform/bff/v1/juniors/{junior_id}/profile")
    Single<ResponseBody> deleteJuniorProfile(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization,
                                                   @Path("junior_id") String juniorId);

    /**
     * Fetches app version entries as a list. Choosing the entry that applies is left to the
     * caller.
     */
    @GET("https://platform.example/india_public_platform/generics_api/v1/apps_version")
    Single<ArrayList<UpdateVersionResponse>> getAppVersion(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization);

    /**
     * Lists tickets for one event. The parameter named eventId fills the id placeholder that
     * follows events in the path.
     */
    @GET("https://platform.example/india_platform/events_api/v2/users/events/{id}/tickets")
    Single<ArrayList<SelectTicketResponse>> getEventTickets(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization,
                                                              @Path(value = "id") String eventId);

    /**
     * Posts TaxesData to the tax calculation path and decodes a list of BookingTaxesResponse
     * entries.
     */
    @POST("https://platform.example/india_platform//tax_calculation_api/v2/taxes")
    Single<ArrayList<BookingTaxesResponse>> calculateTaxes(@Header("x-api-key") String apiKey, @Header(value = "Authorization") String authorization,
                                                             @Body TaxesData taxesData);

    /**
     * Fetches generic ids from the public generics path, the same path prefix that getAppVersion
     * reads.
     */
    @GET("https://platform.example/india_public_platform/generics_api/v1/generic_ids")
    Single<PlatformGenericResponse> getGenericIds(@Header("x-api-key") String appKey, @Header("Authorization") String authorization);
    // for check bookings
    @GET("https://platform.example/india_platform/bookings_api/v2/history/upcoming")
    Single<ArrayList<BookingHistoryListResponse>> getUpcomingBookings(@Header("x-api-key") String appKey,
                                                                        @Header("Authorization") String authorization,
                                                                        @Query(value = "offset") int offset,
                                                                        @Query(value = "limit") int perPage);

    /**
     * Past bookings, paged by offset and limit like getUpcomingBookings. The argument named
     * pageIndex is sent unchanged as offset, so callers must pass the value in whatever units the
     * server reads offset in.
     */
    @GET("https://platform.example/india_platform/bookings_api/v2/history/past")
    Single<ArrayList<BookingHistoryListResponse>> getPastBookings(@Header("x-api-key") String appKey,
                                                                    @Header("Authorization") String authorization,
                                                                    @Query(value = "offset") int pageIndex,
                                                                    @Query(value = "limit") int perPage);

    /**
     * Details for one booking id, decoded as a list even though a single id is requested.
     */
    @GET("https://platform.example/india_platform/bookings_api/v2/history/{bookingId}")
    Single<ArrayList<BookingHistoryDetailResponse>> getBookingHistoryDetail(@Header("x-api-key") String apiKey,
                                                                              @Header("Authorization") String authorization, @Path(value = "bookingId") String bookingId);

    // service details
    @GET("https://platform.example/india_platform/{service}_api/v2/users/{service_type}/{id}")
    Single<DetailsResponse> getServiceDetails(@Header("x-api-key") String apiKey,
                                                @Header("Authorization") String authorization,
                                                @Path(value = "service") String service,
                                                @Path(value = "service_type") String serviceType,
                                                @Path(value = "id") String serviceId);

    /**
     * Creates a booking from a CreateBooking and decodes a BookingConfirmResponse. confirmBooking
     * is a separate call that takes a booking id in its path.
     */
    @POST("https://platform.example/india_platform/bookings_api/v2/bookings")
    Single<BookingConfirmResponse> createBooking(@Header(value = "x-api-key") String appKey,
                                                   @Header("Authorization") String authorization, @Body CreateBooking createBooking);


    /**
     * Posts a ScheduleBody to the class pack tickets path and decodes the reply as a list of
     * ScheduleDetailsResponse.
     */
    @POST("https://platform.example/india_platform/classpacks_api/v2/users/classpacks/tickets")
    Single<ArrayList<ScheduleDetailsResponse>> createClassPackTickets(@Header(value = "x-api-key") String appKey,
                                                                        @Header("Authorization") String authorization, @Body ScheduleBody scheduleBody);

    /**
     * Confirms with a GET, which sends no body, so the booking id in the path and the two headers
     * are the whole input.
     */
    @GET("https://platform.example/india_platform/bookings_api/v2/bookings/{booking_id}/confirm")
    Single<BookingSuccessResponse> confirmBooking(@Header(value = "x-api-key") String appKey,
                                                    @Header("Authorization") String authorization, @Path(value = "booking_id") String bookingId);

    /**
     * Posts a FacilitySlotsDetailRequest to the facility tickets path and decodes one
     * TicketSlotsResponse.
     */
    @POST("https://platform.example/india_platform/facilities_api/v2/users/facilities/tickets")
    Single<TicketSlotsResponse> createFacilityTickets(@Header(value = "x-api-key") String appKey,
                                                        @Header("Authorization") String authorization, @Body FacilitySlotsDetailRequest facilitySlotsDetailRequest);


    // Events (recommendations and recommended)
    @GET("https://platform.example/india_platform/bff/v2/users/recommended_{eventType}")
    Single<RecommendedEventsResponse> getRecommendedEvents(@Header(value = "x-api-key") String appKey,
                                                             @Header("Authorization") String authorization,
                                                             @Path("eventType") String eventType,
                                                             @Query("latitude") String latitude,
                                                             @Query("longitude") String longitude,
                                                             @Query("offset") int offset,
                                                             @Query("recompute") boolean isRecompute,
                                                             @Query("limit") int limit);

    /**
     * Same URL as getRecommendationsForUser; the only difference is the sport_id query. A null
     * sportId drops that query, which makes the two requests identical.
     */
    @GET("https://platform.example/india_platform/bff/v2/users/recommendations_for_you")
    Single<ArrayList<Recommendations>> getRecommendationsForSport(@Header(value = "x-api-key") String appKey,
                                                                    @Header("Authorization") String authorization,
                                                                    @Query("sport_id") String sportId,
                                                                    @Query("latitude") String latitude,
                                                                    @Query("longitude") String longitude,
                                                                    @Query("offset") int offset,
                                                                    @Query("recompute") boolean isRecompute,
                                                                    @Query("limit") int limit);

    /**
     * Has no sport filter. Latitude and longitude are Strings, so the caller chooses their
     * formatting, and Retrofit leaves null values out of the URL.
     */
    @GET("https://platform.example/india_platform/bff/v2/users/recommendations_for_you")
    Single<ArrayList<Recommendations>> getRecommendationsForUser(@Header(value = "x-api-key") String appKey,
                                                                   @Header("Authorization") String authorization,
                                                                   @Query("latitude") String latitude,
                                                                   @Query("longitude") String longitude,
                                                                   @Query("offset") int offset,
                                                                   @Query("recompute") boolean isRecompute,
                                                                   @Query("limit") int limit);

    /**
     * Recommendations for one junior, whose id is a path segment. The queries match those of the
     * user variant.
     */
    @GET("https://platform.example/india_platform/bff/v2/juniors/{junior_id}/recommendations_for_you")
    Single<ArrayList<Recommendations>> getRecommendationsForJunior(@Header(value = "x-api-key") String appKey,
                                                                     @Header("Authorization") String authorization,
                                                                     @Path("junior_id") String juniorId,
                                                                     @Query("latitude") String latitude,
                                                                     @Query("longitude") String longitude,
                                                                     @Query("offset") int offset,
                                                                     @Query("recompute") boolean isRecompute,
                                                                     @Query("limit") int limit);

    /**
     * Recommendations with no junior id in the path; otherwise it sends the same queries as
     * getRecommendationsForJunior.
     */
    @GET("https://platform.example/india_platform/bff/v2/juniors/recommendations_for_you")
    Single<ArrayList<Recommendations>> getRecommendationsForJuniors(@Header(value = "x-api-key") String appKey,
                                                                      @Header("Authorization") String authorization,
                                                                      @Query("latitude") String latitude,
                                                                      @Query("longitude") String longitude,
                                                                      @Query("offset") int offset,
                                                                      @Query("recompute") boolean isRecompute,
                                                                      @Query("limit") int limit);

    // contact api
    @POST("https://platform.example/india_platform/contacts_api/v2/contacts")
    Single<AttendeeResponse> createContact(@Header(value = "x-api-key") String appKey,
                                             @Header("Authorization") String authorization, @Body Contacts contacts);

    /**
     * Uses the same templated path as getServiceDetails with likes appended. A placeholder can
     * fill part of a segment, so service "events", service_type "events" and id "42" give
     * events_api/v2/users/events/42/likes. Path values are percent-encoded, so each must be a
     * single segment.
     */
    @POST("https://platform.example/india_platform/{service}_api/v2/users/{service_type}/{id}/likes")
    Single<ResponseBody> likeService(@Header(value = "x-api-key") String apiKey,
                                           @Header("Authorization") String authorization,
                                           @Path(value = "service") String service,
                                           @Path(value = "service_type") String serviceType,
                                           @Path(value = "id") String serviceId, @Body ServiceLike serviceLike);

    /**
     * Likes an article. Here Authorization comes first and x-api-key second, and the parameter
     * named articleKey fills the articleID placeholder.
     */
    @POST("https://platform.example/india_platform/sport_advices_api/v1/sport_advices/{articleID}/likes")
    Single<SuccessOperation> likeSportAdvice(@Header(value = "Authorization") String token, @Header("x-api-key") String apiKey,
                                               @Path("articleID") String articleKey,
                                               @Body LikeUnLikeRequest likeUnLikeRequest);

    /**
     * Ratings and reviews for one service, with limit declared before offset. The service type and
     * id fill path segments, and Authorization precedes x-api-key.
     */
    @GET("https://platform.example/india_platform/ratings_and_reviews_api/v2/{serviceType}/{serviceID}/ratings_and_reviews")
    Single<TotalReviewCount> getTotalReviewCount(@Header(value = "Authorization") String authorization,
                                                   @Header(value = "x-api-key") String apiKey,
                                                   @Path("serviceType") String serviceType,
                                                   @Path("serviceID") String serviceId,
                                                   @Query("limit") int limit,
                                                   @Query("offset") int offset);

    /**
     * Questions and answers for a whole service type rather than one service, so service_type is
     * the only path value.
     */
    @GET("https://platform.example/india_platform/ratings_and_reviews_api/v2/{service_type}/ratings_and_reviews/question_and_answers")
    Single<ArrayList<QuestionAndAnswer>> getServiceQuestionAnswers(@Header(value = "Authorization") String authorization,
                                                                     @Header(value = "x-api-key") String apiKey,
                                                                     @Path(value = "service_type") String serviceType);

    /**
     * Retrofit matches Path values by name, not by position. So although serviceId is declared
     * before serviceType, serviceType still fills the first placeholder and serviceId the one
     * before order.
     */
    @GET("https://platform.example/india_platform/ratings_and_reviews_api/v2/{serviceType}/{service_id}/order/{order_id}/ratings_and_reviews")
    Single<ServiceIndividualRating> getOrderRatings(@Header(value = "Authorization") String authorization,
                                                      @Header(value = "x-api-key") String apiKey,
                                                      @Path(value = "service_id") String serviceId,
                                                      @Path(value = "serviceType") String serviceType,
                                                      @Path(value = "order_id") String orderId);

    /**
     * Posts a QuestionAnswerRequest and decodes the reply as a list of QuestionAnswerResponse.
     */
    @POST("https://platform.example/india_platform/question_answers_api/v2/question_and_answers")
    Single<ArrayList<QuestionAnswerResponse>> createQuestionAnswers(@Header(value = "x-api-key") String appKey,
                                                                      @Header("Authorization") String authorization, @Body QuestionAnswerRequest questionAnswerRequest);

    /**
     * Updates one service's rating and review with PUT, and the reply is kept raw. As in
     * getTotalReviewCount, Authorization is the first argument and the API key the second.
     */
    @PUT("https://platform.example/india_platform/ratings_and_reviews_api/v2/{service_type}/{id}/ratings_and_reviews")
    Single<ResponseBody> updateServiceRatingAndReview(@Header(value = "Authorization") String authorization,
                                                            @Header(value = "x-api-key") String apikey,
                                                            @Path(value = "service_type") String serviceType,
                                                            @Path(value = "id") String serviceId,
                                                            @Body PostReviewRatingRequest userRating);

}
