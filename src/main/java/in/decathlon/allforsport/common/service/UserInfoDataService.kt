/*
 * Combines two Singles from AppRepository2 with zip, applies the profile's values to the stored
 * UserInfo inside flatMap, and ends with the repository's update call. The subscription is handed
 * to the base class through addDisposable. The repository field must be injected before
 * onHandleIntent runs.
 */
package `in`.decathlon.allforsport.common.service

import android.content.Intent
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import `in`.decathlon.allforsport.RxIntentService
import `in`.decathlon.allforsport.common.data.apiresponse.UserResponse
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import javax.inject.Inject
import timber.log.Timber

/**
 * Started by the splash for app states 104 and 105: fetches the platform profile and copies its
 * about text, event-creator flag, sports and levels onto the stored user info row.
 */
class UserInfoDataService : RxIntentService(className) {

    companion object {
        private val className = UserInfoDataService::class.java.name
    }

    /**
     * UserInfoDataServiceSubcomponentImpl in AppComponentImpl sets this field. Reading it before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repository: AppRepository2

    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        // zip emits only when both Singles succeed. If either one fails, the other's result is
        // dropped and the error goes to the Timber consumer at the end.
        val disposable = Single.zip(repository.getUserProfile(), repository.getUserInfoObservable(),
                BiFunction<UserResponse, UserInfo, Pair<UserResponse, UserInfo>> { profile, userInfo -> Pair(profile, userInfo) })
            .flatMap { (profile, userInfo) ->
                repository.saveUserInfo(userInfo)
                // These setters change the very object zip handed over, before updateUserInfo is
                // called. The update therefore writes the new values.
                userInfo.setAboutUser(profile.getAboutUser())
                userInfo.setEventCreator(profile.isEventCreator())
                // The pair's first value holds the joined sports and its second the joined levels.
                val sportPreferences = AppUtils.joinSportPreferences(profile.getPreferences())
                userInfo.setSports(sportPreferences.first)
                userInfo.setLevels(sportPreferences.second)
                repository.updateUserInfo(userInfo)
            }
            .subscribe(Consumer { }, Consumer { e -> Timber.e(e) })
        addDisposable(disposable)
    }
}
