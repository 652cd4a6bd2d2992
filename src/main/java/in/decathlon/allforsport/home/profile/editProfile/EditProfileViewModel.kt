/*
 * Backs the edit-profile screen. It reads the cached user from the repository, sends identity,
 * contact and photo changes to the remote account services, writes the merged result back to the
 * local store, and reports outcomes through LiveData fields the screen observes. A form save runs
 * validateAndSaveProfile, then the public saveProfile, then updateUserInfo, which reloads the user
 * through loadUserInfo. That reload either syncs sport preferences from the server first or goes
 * straight to the private saveProfile, which pushes the profile record and posts a back_pressed
 * event on the HomeFeedEvents bus. Every subscription is handed to addDisposables, and results
 * reach LiveData through postValue, so any thread may deliver them.
 */
package `in`.decathlon.allforsport.home.profile.editProfile

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import `in`.decathlon.allforsport.UiMessage
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.common.data.apiresponse.UserResponse
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.User
import `in`.decathlon.allforsport.common.data.body.FedIdRequest
import `in`.decathlon.allforsport.common.data.body.SportPreference
import `in`.decathlon.allforsport.common.data.body.UserProfilePlatformObject
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.data.nebulaPojo.NebulaErrorResponse
import `in`.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateContactRequest
import `in`.decathlon.allforsport.common.data.nebulaPojo.OneIdUpdateIdentityRequest
import `in`.decathlon.allforsport.common.data.nebulaPojo.OptinUpdateRequest
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.utils.ErrorHandler
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.HomeFeedEvents.HomeFeedEventData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.HttpException
import timber.log.Timber
import java.io.File

/**
 * Uses AppRepository2 for data and SchedulerProvider for threading; the same repository goes to
 * BaseViewModel, which supplies defaultLoaderLiveData, publishRequestState and addDisposables.
 */
class EditProfileViewModel(private val dashboardRepository: AppRepository2, private val schedulers: SchedulerProvider) : BaseViewModel<AppRepository2>(dashboardRepository) {

    /**
     * Carries either a string resource id or, with id 0, a server-supplied text set on message;
     * most failure paths post here, while requestOtp uses errorCode and errorText instead.
     */
    val errorMessage = MutableLiveData<UiMessage>()
    /**
     * Free text set by the screen; the private saveProfile sends it only when non-empty, while the
     * public saveProfile always copies it into the stored user.
     */
    var aboutUser = ""
    val optinLiveData = MutableLiveData<Boolean>()
    val errorCode = MutableLiveData<Int>()
    val errorText = MutableLiveData<String>()
    val userInfoLiveData = MutableLiveData<UserInfo>()
    /**
     * Returns the same object as userInfoLiveData under a second name.
     */
    val userInfo: MutableLiveData<UserInfo>
        get() = userInfoLiveData
    /**
     * Stops requestOtp from starting a second request while one is pending; both of its callbacks
     * reset it.
     */
    private var loading = false
    val consentLiveData = MutableLiveData<Boolean>()
    /**
     * Starts true so no error shows before any check; only a 404 from validateUser sets it to
     * false.
     */
    val fedIdValidLiveData = MutableLiveData(true)
    /**
     * Read once at construction; checkLoggedByPhone reposts the value stored at that time.
     */
    val optinEnabledLiveData = MutableLiveData(dashboardRepository.preferences.isLoggedInByPhone)
    val contactVerifiedLiveData = MutableLiveData<Boolean>()
    /**
     * Arguments posted only when getOtp reports success.
     */
    val extraBundle = MutableLiveData<Bundle>()

    /**
     * Pushes the locally stored profile to the profile platform. Each step zips its result with
     * the UserInfo so later steps still have it, and the last step writes back sport and level
     * strings rebuilt from what was sent. Reached only from loadUserInfo, directly or after
     * syncUserInfoWithPreferences.
     */
    private fun saveProfile() {
        defaultLoaderLiveData.postValue(true)
        val `object` = UserProfilePlatformObject()
        `object`.channel = "AFS_ANDROID"
        val disposable = dashboardRepository.userInfoObservable
                .flatMap { info ->
                    dashboardRepository.saveUserInfo(info)
                    `object`.firstName = info.firstName
                    `object`.lastName = info.lastName
                    // Keeps the picture URL from its 31st character on, so a 40-character URL
                    // sends its last 10 characters; a blank URL or one shorter than 30 characters
                    // sends no picture.
                    if (!AppUtils.isNullOrBlank(info.profilePicURL)) {
                        val url = info.profilePicURL
                        if (url != null && url.length >= 30) {
                            `object`.profilePicUrl = url.substring(30)
                        }
                    }
                    val preferenceList = ArrayList<SportPreference>()
                    // split never returns null for a non-null string, so sportArray and levels are
                    // null only when the stored field itself is null.
                    val sportArray = if (info.sports?.split(";") != null) info.sports?.split(";")?.toTypedArray() else null
                    val levels = if (info.levels?.split(";") != null) info.levels?.split(";")?.toTypedArray() else null
                    if (sportArray != null) {
                        // Levels are matched by position, so blank sport slots are skipped without
                        // shifting: sports "4;;7" with levels "2;;-" give (4, "2") and (7, null),
                        // since a "-", empty or missing level sends no level.
                        for (i in sportArray.indices) {
                            if (!AppUtils.isNullOrBlank(sportArray[i])) {
                                val pre = SportPreference()
                                pre.sportId = sportArray[i]
                                if (!TextUtils.isEmpty(levels?.get(i))) {
                                    val level = levels?.get(i)
                                    if (level != null && level.equals("-", ignoreCase = true)) {
                                        pre.levelId = null
                                    } else {
                                        pre.levelId = levels?.get(i) ?: ""
                                    }
                                } else {
                                    pre.levelId = null
                                }
                                preferenceList.add(pre)
                            }
                        }
                    }
                    // Location comes from stored preferences, not from the UserInfo.
                    `object`.latitude = dashboardRepository.preferences.latitude
                    `object`.longitude = dashboardRepository.preferences.longitude
                    `object`.sportPreferences = preferenceList
                    // An empty aboutUser leaves the field unset on the request.
                    if (!TextUtils.isEmpty(aboutUser)) {
                        `object`.aboutUser = aboutUser
                    }
                    // Gender is looked up by its title-cased name to get the id sent as genderId;
                    // Single.just carries info into the next step.
                    Single.zip(dashboardRepository.getGenericDataByName(AppUtils.toTitleCase(info.gender)), Single.just(info),
                            BiFunction<GenericData, UserInfo, Pair<GenericData, UserInfo>> { genericData, userInfo -> Pair.create(genericData, userInfo) })
                }
                .flatMap { pair ->
                    `object`.genderId = pair.first.id
                    Single.zip(dashboardRepository.organizations, Single.just(pair.second), BiFunction<List<GenericData>, UserInfo, Pair<List<GenericData>, UserInfo>> { organizations, info -> Pair.create(organizations, info) })
                }
                .flatMap { pair ->
                    `object`.organisationId = pair.first[0].id
                    // The response body is not read; only success matters, and info rides along
                    // for the local write.
                    Single.zip(dashboardRepository.updateUserProfile(`object`), Single.just(pair.second),
                            BiFunction<ResponseBody, UserInfo, Pair<ResponseBody, UserInfo>> { responseBody, userInfo -> Pair.create(responseBody, userInfo) })
                }
                .flatMap { data ->
                    val info = data.second
                    //Convert SportPreference object into String
                    val sports = AppUtils.joinSportPreferences(`object`.sportPreferences)
                    // The stored sport and level strings are replaced by what
                    // AppUtils.joinSportPreferences builds from the list that was sent.
                    info.sports = sports.first
                    info.levels = sports.second
                    info.aboutUser = `object`.aboutUser
                    // Success of this local update is what marks the request COMPLETE.
                    dashboardRepository.updateUserInfo(info)
                }
                .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                .doOnError { publishRequestState(RequestState.ERROR) }
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    //Set loader state to false
                    defaultLoaderLiveData.postValue(false)
                    setLoading(false)
                    // After a successful push, a back_pressed event goes on the home bus; this
                    // class's onHomeEvent does not act on it.
                    HomeFeedEvents.INSTANCE.post(HomeFeedEventData("back_pressed", null))
                }, { throwable ->
                    defaultLoaderLiveData.postValue(false)
                    // Only HTTP 400 and 403 produce a message: a non-blank errorDesc in the
                    // NebulaErrorResponse body is shown as text through UiMessage(0), a body
                    // without one shows the generic string, and an empty body, other codes or
                    // non-HTTP errors only clear the loader.
                    if (throwable is HttpException) {
                        val code = throwable.code()
                        if (code == 403 || code == 400) {
                            val errorBody = if (throwable.response()?.errorBody() != null) throwable.response()?.errorBody()!!.string() else ""

                            if (!errorBody.isBlank()) {
                                val response = Gson().fromJson(errorBody, NebulaErrorResponse::class.java)
                                if (response.errorDesc != null && !response.errorDesc!!.isBlank()) {
                                    val message = UiMessage(0)
                                    message.message = response.errorDesc
                                    errorMessage.postValue(message)
                                } else {
                                    errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                                }
                            }
                        }
                    }
                })
        addDisposables(disposable)
    }

    /**
     * Writes info to the local store, then reloads it through loadUserInfo, which refreshes the
     * form and continues to the profile push; a failure is only logged.
     */
    private fun updateUserInfo(info: UserInfo) {
        val disposable = dashboardRepository.updateUserInfo(info)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    loadUserInfo()
                }, { throwable -> Timber.e("Error $throwable") })
        addDisposables(disposable)
    }

    /**
     * Reads the stored user, saves it again and posts it; both subscribeOn and observeOn use the
     * computation scheduler, hence postValue. With sports present it pushes the profile at once,
     * otherwise it first fetches preferences from the server.
     */
    private fun loadUserInfo() {
        val disposable = dashboardRepository.userInfoObservable
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.computationScheduler())
                .map { info: UserInfo ->
                    dashboardRepository.saveUserInfo(info)
                    info
                }
                .subscribe({ info ->
                    userInfoLiveData.postValue(info)
                    // A null or empty sports string means there is no local sport list, so
                    // preferences are pulled from the server before the push.
                    if (info?.sports.isNullOrEmpty()) {
                        if (info != null) {
                            syncUserInfoWithPreferences(info)
                        }
                    } else {
                        saveProfile()
                    }
                }, { throwable ->
                    errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    Timber.e(throwable)
                })
        addDisposables(disposable)
    }

    /**
     * Fetches the server profile, turns its preferences into the sport and level strings on info
     * and stores it. The repository returns an integer: only a value above zero goes on to the
     * profile push, while zero or a failure shows the generic error.
     */
    private fun syncUserInfoWithPreferences(info: UserInfo) {

        val disposable = dashboardRepository.userProfile
                .flatMap { response: UserResponse ->
                    //Convert SportPreference object into String
                    val sports = AppUtils.joinSportPreferences(response.preferences)
                    info.sports = sports.first
                    info.levels = sports.second
                    dashboardRepository.updateUserInfo(info)
                }
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ integer ->
                    if (integer > 0) {
                        saveProfile()
                    } else {
                        errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    }
                }, { throwable ->
                    errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    Timber.e(throwable)
                })
        addDisposables(disposable)
    }

    /**
     * Only contact_verified is handled; any other event, including the back_pressed events this
     * class posts, is ignored.
     */
    private fun onHomeEvent(homeEvent: HomeFeedEventData) {
        if (TextUtils.equals(homeEvent.event, "contact_verified")) {
            contactVerifiedLiveData.postValue(true)
        }
    }

    /**
     * Has no body; the loading flag used by requestOtp is a separate field.
     */
    fun setLoading(loading: Boolean) {
    }

    /** Nothing reads it: the save paths go by the screen's EditProfileState. */
    fun setProfilePicUpdated(updated: Boolean) {
    }

    /** The form binds the user loaded by refreshUserInfo (and reloaded after a save). */
    fun getUpdatedUserInfoLiveData(): LiveData<UserInfo>? = userInfoLiveData

    /** Whether the user signed in by phone, as stored at sign-in. */
    fun checkLoggedByPhone() {
        optinEnabledLiveData.postValue(dashboardRepository.preferences.isLoggedInByPhone)
    }

    /**
     * Each call adds another subscription to the bus, so calling it twice handles every event
     * twice; bus errors are only logged.
     */
    fun observeHomeEvents() {
        val disposable = HomeFeedEvents.INSTANCE.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ homeEvent -> onHomeEvent(homeEvent) },
                        { Timber.e(it) })
        addDisposables(disposable)
    }

    /**
     * Sends the checkbox state to the opt-in service; success does nothing further and failure is
     * only logged, so optinLiveData is not changed here.
     */
    fun updateOptin(isChecked: Boolean) {
        val request = OptinUpdateRequest()
        request.value = isChecked
        val disposable = dashboardRepository.updateOptInStatus(request)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ }, { Timber.e(it) })
        addDisposables(disposable)
    }

    /**
     * Uploads the image at path, then reads the stored user, sets its profilePicURL from the
     * returned picture and stores it through updateUserInfo. A null or blank path sends no
     * request.
     */
    fun updateProfilePic(path: String?) {
        defaultLoaderLiveData.postValue(true)
        Timber.i("TEST: updateProfilePic")

        if (!AppUtils.isNullOrBlank(path)) {
            val file = File(path)
            val fileBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            val partImage = MultipartBody.Part.createFormData("file", file.name, fileBody)
            val name = RequestBody.create("image/jpg".toMediaTypeOrNull(), file.name)

            val disposable = dashboardRepository.postImage(partImage, name)
                    .flatMap { user ->
                        defaultLoaderLiveData.postValue(true)
                        // Pairs the uploaded User with the stored UserInfo, saving the UserInfo
                        // again inside the zip function.
                        Single.zip(Single.just(user),
                                dashboardRepository.userInfoObservable,
                                BiFunction<User, UserInfo, Pair<User, UserInfo>> { user, info ->
                                    dashboardRepository.saveUserInfo(info)
                                    Pair.create(user, info)
                                }
                        )
                    }
                    .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                    .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                    .doOnError { publishRequestState(RequestState.ERROR) }
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({ pair ->
                        defaultLoaderLiveData.postValue(false)
                        if (pair != null) {
                            val info = pair.second
                            val first = pair.first
                            info.profilePicURL = first.profile.picture
                            // updateUserInfo then reloads the user and pushes the profile, while
                            // the back_pressed post below runs at once without waiting for it.
                            updateUserInfo(info)
                        } else {
                            publishRequestState(RequestState.ERROR)
                            errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                        }
                        setLoading(false)
                        HomeFeedEvents.INSTANCE.post(HomeFeedEventData("back_pressed", null))
                    }, {
                        defaultLoaderLiveData.postValue(false)
                        errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    })
            addDisposables(disposable)
        }

    }

    /**
     * Entry point for the form's save. Emails on the domain checked below are first verified
     * through validateUser: only a success saves, and any failure stops here. Other emails are
     * marked valid and saved at once.
     */
    fun validateAndSaveProfile(editProfileDataChange: EditProfileState,
                               profilePicPath: String?, firstName: String, lastName: String, mobileNumber: String?, male: Boolean, dob: String?, email: String) {
        defaultLoaderLiveData.postValue(true);
        // Matches the end of the address ignoring case, so an upper-case domain is checked too.
        if (email.endsWith("@decathlon.com", ignoreCase = true)) {
            val disposable = dashboardRepository.validateUser(FedIdRequest(email)).subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe({
                        fedIdValidLiveData.postValue(true);
                        saveProfile(editProfileDataChange, profilePicPath, firstName, lastName, mobileNumber, male, dob, email);
                    }, { throwable ->
                        val errorManager: ErrorHandler = ErrorHandler.Builder()
                                .withStatusCode(-204)
                                .withThrowable(throwable)
                                .build()
                        // The status code is taken from the ErrorHandler. Only 404 marks the
                        // federated id as invalid; every other failure shows the generic message.
                        // Neither case saves.
                        val errorCode = errorManager.statusCode
                        when (errorCode) {
                            404 -> fedIdValidLiveData.postValue(false)
                            else -> {
                                Timber.e(throwable)
                                errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                            }
                        }
                        defaultLoaderLiveData.postValue(false)
                    })
            addDisposables(disposable)
        } else {
            fedIdValidLiveData.postValue(true);
            saveProfile(editProfileDataChange, profilePicPath, firstName, lastName, mobileNumber, male, dob, email);
        }
    }

    /**
     * Sends the form to the account service as identity and/or contact updates, chosen from the
     * change flags in EditProfileState. It then uploads a new picture if a path is given, merges
     * the form values into the stored user and hands it to updateUserInfo. Each step runs only
     * after the previous one succeeds, so a failed account update skips the upload and the local
     * write.
     */
    fun saveProfile(editProfileDataChange: EditProfileState,
                    profilePicPath: String?, firstName: String, lastName: String, mobileNumber: String?, male: Boolean, dob: String?, email: String) {
        defaultLoaderLiveData.postValue(true)

        val contactRequest = OneIdUpdateContactRequest()
        contactRequest.email = email
        contactRequest.mobile = mobileNumber

        val identityRequest = OneIdUpdateIdentityRequest()
        identityRequest.name = firstName
        identityRequest.surname = lastName
        identityRequest.setMemberType(3)
        identityRequest.setCountryCode("IN")
        identityRequest.setLanguageCode("EN")
        // Sex is sent as "1" for male and "2" otherwise; the stored gender below uses "male" and
        // "female" for the same flag.
        identityRequest.sexe = if (male) "1" else "2"
        // A blank dob sends an empty birth date and also stores an empty dob locally.
        val birthDate = if (!AppUtils.isNullOrBlank(dob)) AppUtils.convertDisplayDateToIsoTimestamp(dob!!) else ""
        identityRequest.setBirthdate(birthDate)
        // A picture change counts as an identity change, so it sends the identity update even when
        // no identity field changed.
        val isIdentityChanged = (editProfileDataChange.isNameChanged || editProfileDataChange.isGenderChanged || editProfileDataChange.isDobChanged || editProfileDataChange.isProfilePicChanged)

        val disposable = dashboardRepository.userInfoObservable
                .flatMap { info: UserInfo? ->
                    val isContactChanged = editProfileDataChange.isMobileChanged || editProfileDataChange.isEmailChanged
                    // With both kinds changed, the two requests run together through zip and both
                    // must succeed; with neither, Single.just("") passes straight on. The next
                    // step does not read the result.
                    if (isContactChanged && isIdentityChanged) {
                        Single.zip(dashboardRepository.updateCustomerIdentity(identityRequest), dashboardRepository.updateCustomerContact(contactRequest),
                                BiFunction<ResponseBody, ResponseBody, Pair<ResponseBody, ResponseBody>> { responseBody1, responseBody2 -> Pair.create(responseBody1, responseBody2) })
                    } else {
                        when {
                            isContactChanged -> dashboardRepository.updateCustomerContact(contactRequest)
                            isIdentityChanged -> dashboardRepository.updateCustomerIdentity(identityRequest)
                            else -> Single.just("")
                        }
                    }
                }
                .flatMap { data ->
                    if (!AppUtils.isNullOrBlank(profilePicPath)) {
                        defaultLoaderLiveData.postValue(true);
                        val file = File(profilePicPath)
                        val fileBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
                        val partImage = MultipartBody.Part.createFormData("file", file.name, fileBody)
                        val name = RequestBody.create("image/jpg".toMediaTypeOrNull(), file.name)
                        dashboardRepository.postImage(partImage, name)
                    } else {
                        Single.just(User())
                    }
                }
                .flatMap { user: User ->
                    Single.zip(Single.just(user),
                            dashboardRepository.userInfoObservable,
                            BiFunction<User, UserInfo, Pair<User, UserInfo>> { u1, info ->
                                dashboardRepository.saveUserInfo(info)
                                Pair.create(u1, info)
                            })
                }
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                .doOnError { publishRequestState(RequestState.ERROR) }
                .subscribe({ pair ->
                    defaultLoaderLiveData.postValue(false);
                    if (pair != null) {
                        val info = pair.second
                        val first = pair.first
                        if (first.profile != null) {
                            if (!AppUtils.isNullOrBlank(first.profile.picture)) {
                                info.profilePicURL = first.profile.picture
                            }
                        }

                        // Form values overwrite the stored ones whether or not they changed;
                        // aboutUser comes from the view model field, not from the arguments.
                        info.apply {
                            this.gender = if (male) "male" else "female"
                            this.firstName = firstName
                            this.lastName = lastName
                            this.dob = birthDate
                            this.mobileNumber = mobileNumber
                            this.email = email
                            this.aboutUser = this@EditProfileViewModel.aboutUser
                        }
                        // Stores the merged user; updateUserInfo then reloads it and runs the
                        // profile push.
                        updateUserInfo(info)
                    } else {
                        publishRequestState(RequestState.ERROR)
                        errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    }
                },
                        { throwable ->
                            defaultLoaderLiveData.postValue(false);
                            // Same 400/403 handling as the private saveProfile, except that other
                            // HTTP codes are logged here; non-HTTP errors only clear the loader.
                            if (throwable is HttpException) {
                                val code = throwable.code()
                                if (code == 403 || code == 400) {
                                    val errorBody = if (throwable.response()?.errorBody() != null) throwable.response()?.errorBody()!!.string() else ""

                                    if (!errorBody.isBlank()) {
                                        val response = Gson().fromJson(errorBody, NebulaErrorResponse::class.java)
                                        if (response.errorDesc != null && !response.errorDesc!!.isBlank()) {
                                            val message = UiMessage(0)
                                            message.message = response.errorDesc
                                            errorMessage.postValue(message)
                                        } else {
                                            errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                                        }
                                    }
                                } else {
                                    Timber.e(throwable)
                                }
                            }
                        })
        addDisposables(disposable)
    }

    /**
     * Asks for an OTP for mobileNumber; a call made while one is pending is dropped by the loading
     * flag.
     */
    fun requestOtp(mobileNumber: String) {
        if (!loading) {
            loading = true
            val disposable = dashboardRepository.getOtp(mobileNumber, null)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                    .doOnError { publishRequestState(RequestState.ERROR) }
                    .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                    .subscribe(
                            {
                                loading = false
                                // Success needs status "success" in any letter case; extraBundle
                                // then carries the stored auth token and the number.
                                if (it != null && it.status.equals("success", ignoreCase = true)) {
                                    val args = Bundle()
                                    args.putString("extra_at_vt", dashboardRepository.preferences.nebulaAuthToken)
                                    args.putString("extra_phone_number", mobileNumber)
                                    extraBundle.postValue(args)
                                } else {
                                    errorCode.postValue(R.string.msg_something_wrong)
                                }
                            },
                            {
                                loading = false
                                Timber.tag("EditProfileViewModel").e(it)
                                if (it is HttpException) {
                                    // A 400 with a non-blank errorDesc shows that text through
                                    // errorText. A 400 with an empty body, or any other HTTP code,
                                    // posts the generic string id to errorCode. A 400 whose body
                                    // lacks errorDesc, or a non-HTTP error, posts nothing.
                                    if (it.code() == 400) {
                                        val errorBody = if (it.response()?.errorBody() != null) it.response()?.errorBody()!!.string() else ""

                                        if (!errorBody.isBlank()) {
                                            val response = Gson().fromJson(errorBody, NebulaErrorResponse::class.java)
                                            if (response.errorDesc != null && !response.errorDesc!!.isBlank()) {
                                                errorText.postValue(response.errorDesc)
                                            }
                                        } else {
                                            errorCode.postValue(R.string.msg_something_wrong)
                                        }

                                    } else {
                                        errorCode.postValue(R.string.msg_something_wrong)
                                    }
                                }
                            }
                    )
            addDisposables(disposable)
        }
    }

    /**
     * Stores info and returns the same instance, so it can be used inside a map step.
     */
    fun saveUserInfo(info: UserInfo): UserInfo {
        dashboardRepository.saveUserInfo(info)
        return info
    }

    /**
     * Posts the opt-in flag from the server response; a null response leaves optinLiveData
     * unchanged, and errors are only logged.
     */
    fun fetchOptin() {
        val disposable = dashboardRepository.optInResponse
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                        {
                            if (it != null) {
                                optinLiveData.postValue(it.decathlon)
                            }
                        },
                        {
                            Timber.tag("EditProfileViewModel").e(it, "L:365")
                        }
                )
        addDisposables(disposable)
    }

    /**
     * Same read, save and post as loadUserInfo, but without the preference sync or profile push
     * that loadUserInfo starts.
     */
    fun refreshUserInfo() {
        val disposable = dashboardRepository.userInfoObservable
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.computationScheduler())
                .map { info: UserInfo ->
                    dashboardRepository.saveUserInfo(info)
                    info
                }
                .subscribe({ info ->
                    userInfoLiveData.postValue(info)
                }, { throwable ->
                    errorMessage.postValue(UiMessage(R.string.msg_something_wrong))
                    Timber.e(throwable)
                })
        addDisposables(disposable)
    }
}
