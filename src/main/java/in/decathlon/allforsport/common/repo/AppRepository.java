package in.decathlon.allforsport.common.repo;

import i.b.o_2;

import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerRequest;
import in.decathlon.allforsport.bookingFlow.questionAnswer.QuestionAnswerResponse;
import in.decathlon.allforsport.bookingFlow.venue.FacilitySlotsDetailRequest;
import in.decathlon.allforsport.bookingFlow.venue.TicketSlotsResponse;
import in.decathlon.allforsport.common.data.AppDatabase;
import in.decathlon.allforsport.common.data.apiresponse.BookingConfirmResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingSuccessResponse;
import in.decathlon.allforsport.common.data.apiresponse.BookingTaxesResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.AttendeeResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.BookingHistoryDetailResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingDetails.ScheduleDetailsResponse;
import in.decathlon.allforsport.common.data.apiresponse.bookingHistory.BookingHistoryListResponse;
import in.decathlon.allforsport.common.data.apiresponse.eventBooking.SelectTicketResponse;
import in.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse;
import in.decathlon.allforsport.common.data.apiresponse.reviewAndRatings.ServiceIndividualRating;
import in.decathlon.allforsport.common.data.body.Contacts;
import in.decathlon.allforsport.common.data.body.CreateBooking;
import in.decathlon.allforsport.common.data.body.JuniorProfileObject;
import in.decathlon.allforsport.common.data.body.ScheduleBody;
import in.decathlon.allforsport.common.data.body.TaxesData;
import in.decathlon.allforsport.common.data.dao.JuniorDao;
import in.decathlon.allforsport.common.data.dao.UserInfoDao;
import in.decathlon.allforsport.common.data.entity.GenericData;
import in.decathlon.allforsport.common.data.entity.JuniorInfo;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.api.AllForSportApiService;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.security.CacheEncryptor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Entry point for booking, junior and rating data. Remote calls go through the API service and
 * local reads go through the database DAOs.
 */
public final class AppRepository extends Repository {

    private final AppDatabase database;

    @Inject
    public AppRepository(AppPreferences appPreferences, AllForSportApiService apiService,
                         AppDatabase appDatabase, CacheEncryptor userCacheManager) {
        super(appPreferences, apiService, userCacheManager);

        database = appDatabase;
    }

    /**
     * Remote calls in this class pass the Base64-decoded release API key, decoded afresh on each
     * call, and the Nebula auth token read from preferences at call time. A token updated in
     * preferences is therefore used by the next request.
     */
    public final o_2<ArrayList<SelectTicketResponse>> getTicketDetails(String id) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<SelectTicketResponse>> eventTickets = apiService.getTicketDetails(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                id
        );
        return eventTickets;
    }

    /**
     * skip and limit are forwarded unchanged without a range check. For example, skip 20 with
     * limit 10 asks for the third page of ten.
     */
    public final o_2<ArrayList<BookingHistoryListResponse>> getUpcomingBookings(
            int skip, int limit
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<BookingHistoryListResponse>> upcomingBookings = apiService.getUpcomingBookings(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                skip,
                limit
        );
        return upcomingBookings;
    }

    /**
     * Reads only from the local database and makes no network request.
     */
    public final o_2<UserInfo> getUserInfo() {
        UserInfoDao userInfoDao = database.getUserInfoDao();
        o_2<UserInfo> userInfo = userInfoDao.getUserInfo();
        return userInfo;
    }

    /**
     * Writes only to the local database. The returned list of ids comes straight from the DAO.
     */
    public final o_2<List<Long>> insertJuniors(
            ArrayList<JuniorInfo> juniorInfoArrayList
    ) {
        o_2<List<Long>> insert = database.getJuniorDao().insert(juniorInfoArrayList);
        return insert;
    }

    /**
     * Creating a booking and confirming it are separate requests. confirmBooking takes the booking
     * ID as its input.
     */
    public final o_2<BookingConfirmResponse> makeBooking(CreateBooking createBooking) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<BookingConfirmResponse> makeBooking = apiService.makeBooking(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                createBooking
        );
        return makeBooking;
    }

    public final o_2<AttendeeResponse> addAttendees(Contacts contacts) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<AttendeeResponse> addAttendees = apiService.addAttendees(apiKey,
                appPreferences.getNebulaAuthToken(),
                contacts
        );
        return addAttendees;
    }

    public final o_2<BookingSuccessResponse> confirmBooking(
            String bookingID
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<BookingSuccessResponse> confirmBooking = apiService.confirmBooking(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                bookingID
        );
        return confirmBooking;
    }

    /**
     * Sends the profile to the server only. Local junior rows are written separately through
     * insertJuniors.
     */
    public final o_2<UpdateJuniorResponse> createJuniorProfile(JuniorProfileObject juniorProfileObject) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<UpdateJuniorResponse> createJuniorInfo = apiService.createJuniorInfo(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                juniorProfileObject
        );
        return createJuniorInfo;
    }

    /**
     * Local read of every stored junior.
     */
    public final o_2<List<JuniorInfo>> getAllJuniors() {
        JuniorDao juniorDao = database.getJuniorDao();
        o_2<List<JuniorInfo>> allJuniors = juniorDao.getAllJunior();
        return allJuniors;
    }

    public final o_2<ArrayList<BookingHistoryDetailResponse>> getBookingHistoryDetails(
            String bookingId
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<BookingHistoryDetailResponse>> bookingHistoryDetail = apiService.getBookingHistoryDetail(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                bookingId
        );
        return bookingHistoryDetail;
    }

    public final o_2<ArrayList<ScheduleDetailsResponse>> getScheduleTimings(
            ScheduleBody scheduleBody
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<ScheduleDetailsResponse>> scheduleTimings = apiService.getScheduleTimings(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                scheduleBody
        );
        return scheduleTimings;
    }

    /**
     * Local lookup with the type passed through unchanged.
     */
    public final o_2<List<GenericData>> getGenericDataByType(String type) {
        o_2<List<GenericData>> dataByType = database.getGenericDataDao().getDataByType(type);
        return dataByType;
    }

    /**
     * Passes the object to the cache manager's decryptUserInfo and returns the same instance it
     * received. Nothing is written to the database here.
     */
    public final UserInfo saveUserInfo(UserInfo userInfo) {
        getUserCacheManager().decryptUserInfo(userInfo);
        return userInfo;
    }

    public final o_2<TicketSlotsResponse> getFacilitySlots(
            FacilitySlotsDetailRequest facilitySlotsDetailRequest
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<TicketSlotsResponse> facilityTickets = apiService.getFacilityTimeSlots(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                facilitySlotsDetailRequest
        );
        return facilityTickets;
    }

    /**
     * The gender is converted with AppUtils.toCamelCase before the lookup, so stored names must
     * match that casing.
     */
    public final o_2<GenericData> getGenericDataByTypeAndName(String gender) {
        o_2<GenericData> dataByTypeAndName = database.getGenericDataDao().getDataByTypeAndName(
                AppUtils.toCamelCase(gender)
        );
        return dataByTypeAndName;
    }


    /**
     * The count comes from the junior DAO and involves no network call.
     */
    public final o_2<Integer> getJuniorCount() {
        JuniorDao juniorDao = database.getJuniorDao();
        o_2<Integer> cont = juniorDao.getCont();
        return cont;
    }

    /**
     * Same paging rules as getUpcomingBookings: skip and limit are passed through unchanged.
     */
    public final o_2<ArrayList<BookingHistoryListResponse>> getPastBookings(int skip, int limit) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<BookingHistoryListResponse>> pastBookings = apiService.getPastBookings(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                skip,
                limit
        );
        return pastBookings;
    }

    public final o_2<ArrayList<BookingTaxesResponse>> getPricing(TaxesData taxesData) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<BookingTaxesResponse>> pricing = apiService.getPricing(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                taxesData
        );
        return pricing;
    }

    /**
     * Sends the request body through the service's getQuestionAnswers call.
     */
    public final o_2<ArrayList<QuestionAnswerResponse>> createQuestionAnswers(QuestionAnswerRequest questionAnswerRequest) {

        AllForSportApiService apiService = getApiService();
        String decodedApiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ArrayList<QuestionAnswerResponse>> questionAnswers = apiService.getQuestionAnswers(
                decodedApiKey,
                appPreferences.getNebulaAuthToken(),
                questionAnswerRequest
        );
        return questionAnswers;
    }

    /**
     * Here the auth token comes before the API key, and serviceId is passed ahead of orderId. The
     * order differs from the other calls and from this method's parameters, so it must follow the
     * service signature.
     */
    public final o_2<ServiceIndividualRating> getIndividualRating(
            String servieName,
            String orderId,
            String serviceId
    ) {
        AllForSportApiService apiService = getApiService();
        AppPreferences appPreferences = this.appPreferences;
        o_2<ServiceIndividualRating> individualRating = apiService.getIndividualRating(
                appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(),
                servieName,
                serviceId,
                orderId
        );
        return individualRating;
    }
}
