/*
 * Keeps the user's sport and level choices in step between local user info and the remote profile.
 * On creation it loads all sports and all levels together, fills two id-keyed maps, then decodes
 * the stored semicolon-joined sports and levels into SportPreference2 items for
 * sportPrefsLiveData. updateSportPreferences reads local user info and, if it holds no sports yet,
 * saveUserSports first copies the server profile's preferences into it before saveSportPreferences
 * sends a profile update. Lookups depend on both maps, which loadSportData fills before it calls
 * loadUserSports. Failures post a generic message through messageLiveData.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import android.util.ArrayMap

import androidx.lifecycle.MutableLiveData

import io.reactivex.Single

import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.UiMessage
import `in`.decathlon.allforsport.common.data.body.SportPreference
import `in`.decathlon.allforsport.common.data.body.UserProfilePlatformObject
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import io.reactivex.disposables.Disposable

import timber.log.Timber

class EditSportPreferenceViewModel(
    private val repository: AppRepository2,
    private val schedulers: SchedulerProvider
) : BaseViewModel<AppRepository2>(repository) {
    /**
     * Every known sport keyed by sport id, with count 0; loadUserSports reads name, image and
     * category from here.
     */
    private val sportsById: ArrayMap<String, UserSportsPref> = ArrayMap()
    /**
     * Level names keyed by level id, used in both directions: id to name when loading, name back
     * to id when saving.
     */
    private val sportNamesById: ArrayMap<String, String> = ArrayMap()

    /**
     * Filled by loadUserSports with one entry per kept stored sport; it is appended to and never
     * cleared here.
     */
    val selectedSports: ArrayList<UserSportsPref> = arrayListOf()

    /**
     * Lets each chain end with .addDisposables() so the base view model holds the subscription.
     */
    private fun Disposable.addDisposables() = addDisposables(this)

    val sportPrefsLiveData: MutableLiveData<ArrayList<SportPreference2>?> = MutableLiveData()
    val messageLiveData: MutableLiveData<UiMessage> = MutableLiveData()


    private fun saveUserSports(
        userInfo: UserInfo,
        list: java.util.ArrayList<SportPreference2>
    ) {
        // Seeds empty local sports from the server profile so that the later full save starts from
        // the server's current choices.
        repository.getUserProfile()
            .flatMap { userResponse ->
                val sportInfo = AppUtils.joinSportPreferences(userResponse.preferences)
                // joinSportPreferences yields sport ids as first and levels as second, the same
                // two strings loadUserSports later splits on ";".
                userInfo.sports = sportInfo.first
                userInfo.levels = sportInfo.second
                repository.updateUserInfo(userInfo)
            }
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                // Only a positive result from updateUserInfo moves on to the remote save; zero or
                // less shows the error message.
                if (it > 0)
                    saveSportPreferences(list)
                else messageLiveData.postValue(UiMessage(R.string.msg_something_wrong))
            }, {
                messageLiveData.postValue(UiMessage(R.string.msg_something_wrong))
                Timber.e(it)
            }).addDisposables();

    }


    /**
     * Loading starts as soon as the view model is built, so observers may see sportPrefsLiveData
     * fill without asking.
     */
    init {
        loadSportData()
    }

    private fun loadSportData() {
        // zip waits for both sources, so the maps are filled only when sports and levels have both
        // arrived; either failure skips the whole block.
        Single.zip(repository.getAllSports(), repository.getLevels(), SportsAndGenericsZipper)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.ioScheduler())
            .subscribe({
                val sports = it.first
                // The full sports list is stored locally before the maps are built.
                repository.saveSportsLocally(sports)
                val iterator = sports.iterator()
                while (iterator.hasNext()) {
                    val sportsData = iterator.next()
                    sportsById[sportsData.id] = UserSportsPref(
                        sportsData.id,
                        sportsData.sportName,
                        sportsData.sportImage,
                        sportsData.sportsCategory,
                        0
                    )
                }
                for (generic in it.second) {
                    sportNamesById[generic.id] = generic.name
                }
                // Called only after both maps are filled, since decoding looks sports and levels
                // up in them.
                loadUserSports()

            }, SportsLoadErrorHandler)
            .addDisposables()


    }

    /**
     * Case-insensitive linear search over level names returning the first matching id; for example
     * "beginner" matches a stored "Beginner", and no match gives null.
     */
    private fun findSportIdByName(str: String?): String? {
        for (i in 0 until sportNamesById.size) {
            val key = sportNamesById.keyAt(i)
            if (str.equals(sportNamesById[key], true)) {
                return key
            }
        }
        return null
    }

    private fun saveSportPreferences(sportPrefs: java.util.ArrayList<SportPreference2>) {

        val g = UserProfilePlatformObject()
        // Fields of g are filled step by step across the flatMap stages below and sent together in
        // updateUserProfile.
        g.channel = "AFS_ANDROID"
        repository.userInfoObservable
            .subscribeOn(schedulers.computationScheduler())
            .flatMap({ response ->
                repository.saveUserInfo(response)
                g.firstName = response?.firstName
                g.lastName = response?.lastName
                val arrayList = arrayListOf<SportPreference>()
                val it = sportPrefs.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    arrayList.add(SportPreference().apply {
                        sportId = next.sportId
                        // A blank level gives a null levelId; otherwise the shown name is mapped
                        // back to its id, and an unknown name also gives null.
                        levelId = if (!AppUtils.isNullOrBlank(next.level)) {
                            findSportIdByName(next.level)
                        } else null
                    })
                }
                g.latitude = repository.preferences.latitude
                g.longitude = repository.preferences.longitude
                g.sportPreferences = arrayList
                if (!AppUtils.isNullOrBlank(response?.profilePicURL)) {
                    val picURL = response?.profilePicURL
                    // Pictures shorter than 30 characters leave profilePicUrl unset; longer ones
                    // drop their first 30 characters.
                    if (picURL != null && picURL.length >= 30) {
                        g.profilePicUrl = picURL.substring(30)
                    }
                }
                // Gender "1" looks up the generic record named "Male"; any other value, including
                // null, looks up "Female". The user info rides along in the pair.
                Single.zip(
                    repository.getGenericDataByName(
                        AppUtils.toTitleCase(
                            AppUtils.toTitleCase(
                                if (response?.gender == "1")
                                    "male"
                                else "female"
                            )
                        )
                    ),
                    Single.just(response),
                    GenericAndUserZipper
                )
            })
            .flatMap({
                // The id of the gender record found above goes into the profile.
                g.genderId = it.first.id
                Single.zip(
                    repository.getOrganizations(),
                    Single.just(it.second),
                    GenericListAndUserZipper
                )
            })
            .flatMap {
                // The first organisation's id is used; an empty list throws here and the chain
                // ends in the error path.
                g.organisationId = it.first[0].id
                Single.zip(
                    repository.updateUserProfile(g), Single.just(it.second),
                    ResponseBodyAndUserZipper
                )
            }
            .flatMap { p ->
                val userInfo = p.second
                // Local sports and levels are rebuilt from the preferences just sent, so they
                // match the server copy.
                val sportInfo = AppUtils.joinSportPreferences(g.sportPreferences)
                userInfo.sports = sportInfo.first
                userInfo.levels = sportInfo.second
                repository.updateUserInfo(userInfo)
            }
            .doOnSubscribe {
                publishRequestState(
                    RequestState.LOADING
                )
            }
            .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
            .doOnError {
                publishRequestState(
                    RequestState.ERROR
                )
            }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe(BackPressedHandler, {
                Timber.e(it)
                messageLiveData.postValue(UiMessage(R.string.msg_something_wrong))
            }).addDisposables()


    }

    /**
     * Public entry point for saving the edited list; it chooses between seeding from the server
     * first or saving straight away.
     */
    fun updateSportPreferences(sportPrefs: java.util.ArrayList<SportPreference2>) {
        repository.userInfoObservable
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.computationScheduler())
            .subscribe({
                // Null or empty local sports go through saveUserSports, which refills them before
                // the same save.
                if (it.sports.isNullOrEmpty())
                    saveUserSports(it, sportPrefs)
                else
                    saveSportPreferences(sportPrefs)
            }, {
                messageLiveData.postValue(UiMessage(R.string.msg_something_wrong))
                Timber.e(it)
            })
            .addDisposables()
    }

    /**
     * Decodes the local user info into SportPreference2 items; with no user info or no sports it
     * publishes null.
     */
    fun loadUserSports() {
        repository.userInfoObservable
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .map { userInfo ->
                repository.saveUserInfo(userInfo)
                if (userInfo != null && userInfo.sports != null) {
                    // Sport ids and level entries are split on ";" and paired by position, so both
                    // strings must hold the same number of fields.
                    val split = userInfo.sports!!.split(";")
                    val split2 = userInfo.levels!!.split(";")
                    val arrayList = ArrayList<SportPreference2>()
                    // For example sports "s1;s2;;s3" with s2 unknown keeps s1 at position 0 and s3
                    // at position 3, giving levelPositions [0, 3].
                    var starts = 0
                    val levelPositions = ArrayList<Int>()
                    var position = -1

                    val it = split.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        position++
                        if (!AppUtils.isNullOrBlank(next)) {
                            val sportsPref = sportsById[next]
                            if (sportsPref != null){
                                val name = sportsPref.name ?: ""
                                val url = sportsPref.imageUrl ?: ""
                                arrayList.add(SportPreference2(next, name, url))
                                levelPositions.add(position)
                                selectedSports.add(
                                    UserSportsPref(
                                        next,
                                        sportsPref.name,
                                        sportsPref.imageUrl,
                                        sportsPref.categoryId,
                                        0
                                    )
                                )
                            }
                        }
                    }
                    // levels are stored in the same order as the sports; "-" means no level
                    val listIterator = arrayList.listIterator()
                    while (listIterator.hasNext()) {
                        val sportPref = listIterator.next()
                        // starts counts the kept sports; levelPositions gives each one's place in the stored list.
                        val levelId = split2[levelPositions[starts]]
                        if (levelId != "-") {
                            // A level id missing from sportNamesById sets level to null.
                            sportPref.level = sportNamesById[levelId]
                        } else {
                            sportPref.level = "-"
                        }
                        starts++
                    }
                    arrayList
                } else null
            }
            .subscribe({
                // Set directly rather than posted, since this runs after observeOn moved to the
                // main thread.
                sportPrefsLiveData.value = it
            }, SportsLoadErrorLogger).addDisposables()
    }


}
