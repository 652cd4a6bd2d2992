/*
 * Repository for booking, event, rating and junior-profile data, drawing on two sources: remote
 * calls through the injected API service, and local reads and writes through the database DAOs.
 * Every remote method follows one pattern. It takes the decoded API key and the auth token stored
 * in preferences, passes them with the caller's arguments to one service method, and returns that
 * method's Single untouched. DAO-backed methods likewise hand back the DAO's Single. Nothing is
 * cached, mapped or retried here.
 */
package in.decathlon.allforsport.common.repo;

import io.reactivex.Single;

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

public final class AppRepository extends Repository {

    /**
     * Source of the DAOs for the junior, user-info and generic-data methods, set once by the
     * constructor.
     */
    private final AppDatabase database;

    /**
     * Injected via javax.inject. The preferences, API service and cache encryptor go to the base
     * class, which holds them, and only the database is kept here.
     */
    @Inject
    public AppRepository(AppPreferences appPreferences, AllForSportApiService apiService,
                         AppDatabase appDatabase, CacheEncryptor userCacheManager) {
        super(appPreferences, apiService, userCacheManager);

        database = appDatabase;
    }

    public final Single<ArrayList<SelectTicketResponse>> getTicketDetails(String id) {
        // The key and token are read when this method runs, not when the Single is subscribed. A
        // Single built before a token change therefore carries the old token.
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<SelectTicketResponse>> eventTickets = apiService.getEventTickets(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                id
        );
        return eventTickets;
    }

    /**
     * skip and limit are passed on unchanged, with no range check here, so any bounds are left to
     * the service.
     */
    public final Single<ArrayList<BookingHistoryListResponse>> getUpcomingBookings(
            int skip, int limit
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<BookingHistoryListResponse>> upcomingBookings = apiService.getUpcomingBookings(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                skip,
                limit
        );
        return upcomingBookings;
    }

    /**
     * Reads the locally stored user from the DAO; nothing is fetched from the network.
     */
    public final Single<UserInfo> getUserInfo() {
        UserInfoDao userInfoDao = database.getUserInfoDao();
        Single<UserInfo> userInfo = userInfoDao.getUserInfo();
        return userInfo;
    }

    /**
     * Inserts the whole list in one DAO call, and the emitted List<Long> comes straight from the
     * DAO's insert.
     */
    public final Single<List<Long>> insertJuniors(
            ArrayList<JuniorInfo> juniorInfoArrayList
    ) {
        Single<List<Long>> insert = database.getJuniorDao().insert(juniorInfoArrayList);
        return insert;
    }

    public final Single<BookingConfirmResponse> makeBooking(CreateBooking createBooking) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<BookingConfirmResponse> makeBooking = apiService.createBooking(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                createBooking
        );
        return makeBooking;
    }

    public final Single<AttendeeResponse> addAttendees(Contacts contacts) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        // Attendees are sent through the service's createContact call, with the Contacts body
        // passed as given.
        Single<AttendeeResponse> addAttendees = apiService.createContact(apiKey,
                appPreferences.getNebulaAuthToken(),
                contacts
        );
        return addAttendees;
    }

    /**
     * Sends only the booking ID. No body is built here beyond the key, token and ID.
     */
    public final Single<BookingSuccessResponse> confirmBooking(
            String bookingID
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<BookingSuccessResponse> confirmBooking = apiService.confirmBooking(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                bookingID
        );
        return confirmBooking;
    }

    /**
     * Creates the junior profile remotely only and does not touch the local junior table. Callers
     * that want it stored must call insertJuniors themselves.
     */
    public final Single<UpdateJuniorResponse> createJuniorProfile(JuniorProfileObject juniorProfileObject) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<UpdateJuniorResponse> createJuniorInfo = apiService.createJuniorProfile(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                juniorProfileObject
        );
        return createJuniorInfo;
    }

    /**
     * Returns every junior that the DAO's getAllJunior yields, read from the local database.
     */
    public final Single<List<JuniorInfo>> getAllJuniors() {
        JuniorDao juniorDao = database.getJuniorDao();
        Single<List<JuniorInfo>> allJuniors = juniorDao.getAllJunior();
        return allJuniors;
    }

    public final Single<ArrayList<BookingHistoryDetailResponse>> getBookingHistoryDetails(
            String bookingId
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<BookingHistoryDetailResponse>> bookingHistoryDetail = apiService.getBookingHistoryDetail(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                bookingId
        );
        return bookingHistoryDetail;
    }

    public final Single<ArrayList<ScheduleDetailsResponse>> getScheduleTimings(
            ScheduleBody scheduleBody
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        // Schedule timings are requested through the service's createClassPackTickets call, with
        // the ScheduleBody as its body.
        Single<ArrayList<ScheduleDetailsResponse>> scheduleTimings = apiService.createClassPackTickets(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                scheduleBody
        );
        return scheduleTimings;
    }

    /**
     * Filters local generic data by the type string exactly as passed, with no case change, unlike
     * getGenericDataByTypeAndName.
     */
    public final Single<List<GenericData>> getGenericDataByType(String type) {
        Single<List<GenericData>> dataByType = database.getGenericDataDao().getDataByType(type);
        return dataByType;
    }

    /**
     * Runs the cache encryptor's decryptUserInfo on the given object and returns that same
     * reference. Despite its name, this method calls no DAO and stores nothing itself.
     */
    public final UserInfo saveUserInfo(UserInfo userInfo) {
        getUserCacheManager().decryptUserInfo(userInfo);
        return userInfo;
    }

    public final Single<TicketSlotsResponse> getFacilitySlots(
            FacilitySlotsDetailRequest facilitySlotsDetailRequest
    ) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        // Facility slots come from the service's createFacilityTickets call, which receives the
        // request object as given.
        Single<TicketSlotsResponse> facilityTickets = apiService.createFacilityTickets(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                facilitySlotsDetailRequest
        );
        return facilityTickets;
    }

    /**
     * The gender is converted with AppUtils.toTitleCase before the lookup, so stored names must
     * match that casing.
     */
    public final Single<GenericData> getGenericDataByTypeAndName(String gender) {
        // Only the title-cased gender is passed to the DAO; no separate type argument is supplied
        // from here.
        Single<GenericData> dataByTypeAndName = database.getGenericDataDao().getDataByTypeAndName(
                AppUtils.toTitleCase(gender)
        );
        return dataByTypeAndName;
    }


    /**
     * Emits the Integer from the DAO's getCont call, read locally.
     */
    public final Single<Integer> getJuniorCount() {
        JuniorDao juniorDao = database.getJuniorDao();
        Single<Integer> cont = juniorDao.getCont();
        return cont;
    }

    /**
     * Same shape as getUpcomingBookings, but calls the service's getPastBookings, with skip and
     * limit forwarded unchanged.
     */
    public final Single<ArrayList<BookingHistoryListResponse>> getPastBookings(int skip, int limit) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<BookingHistoryListResponse>> pastBookings = apiService.getPastBookings(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                skip,
                limit
        );
        return pastBookings;
    }

    /**
     * Pricing comes from the service's calculateTaxes call. The response list is returned without
     * summing it or picking an entry.
     */
    public final Single<ArrayList<BookingTaxesResponse>> getPricing(TaxesData taxesData) {
        AllForSportApiService apiService = getApiService();
        String apiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<BookingTaxesResponse>> pricing = apiService.calculateTaxes(
                apiKey,
                appPreferences.getNebulaAuthToken(),
                taxesData
        );
        return pricing;
    }

    /**
     * Posts the question-answer request and returns the service's list of responses as is.
     */
    public final Single<ArrayList<QuestionAnswerResponse>> createQuestionAnswers(QuestionAnswerRequest questionAnswerRequest) {

        AllForSportApiService apiService = getApiService();
        String decodedApiKey = getDecodedApiKey();
        AppPreferences appPreferences = this.appPreferences;
        Single<ArrayList<QuestionAnswerResponse>> questionAnswers = apiService.createQuestionAnswers(
                decodedApiKey,
                appPreferences.getNebulaAuthToken(),
                questionAnswerRequest
        );
        return questionAnswers;
    }

    public final Single<ServiceIndividualRating> getIndividualRating(
            String servieName,
            String orderId,
            String serviceId
    ) {
        AllForSportApiService apiService = getApiService();
        AppPreferences appPreferences = this.appPreferences;
        // Unlike the other remote calls, the auth token goes before the API key here. serviceId is
        // also passed before orderId, the reverse of this method's own parameter order. Any change
        // must keep these positions aligned with getOrderRatings' parameters.
        Single<ServiceIndividualRating> individualRating = apiService.getOrderRatings(
                appPreferences.getNebulaAuthToken(),
                getDecodedApiKey(),
                servieName,
                serviceId,
                orderId
        );
        return individualRating;
    }
}
