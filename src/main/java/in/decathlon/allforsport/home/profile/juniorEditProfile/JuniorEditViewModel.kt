/*
 * Backs a screen for editing a junior's sports and levels. It loads the sports catalogue and the
 * level names into two in-memory maps, then reads the junior record and turns its
 * semicolon-separated sport and level id strings into display rows. Call loadJuniorData first: it
 * sets the junior id and, once both maps are filled, runs loadJuniorInfo, which publishes the
 * header info and the rows through sportPrefsState. A "refresh_SPORT_PREF" event reruns that load,
 * but only after subscribeToJuniorEvents has been called. saveSportPreferences maps level names
 * back to ids, sends the update, rewrites the cached junior record and announces the change on two
 * event buses.
 */
package `in`.decathlon.allforsport.home.profile.juniorEditProfile

import android.util.ArrayMap
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.UiMessage
import `in`.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse
import `in`.decathlon.allforsport.common.data.body.JuniorProfileObject
import `in`.decathlon.allforsport.common.data.body.SportPreference
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.JuniorInfo
import `in`.decathlon.allforsport.common.data.entity.SportsData
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.HomeEventBus
import `in`.decathlon.allforsport.home.HomeCommunityEvents
import `in`.decathlon.allforsport.home.HomeFeedEvents
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref
import `in`.decathlon.allforsport.home.profile.editSportPreference.SportPreference2
import timber.log.Timber

class JuniorEditViewModel internal constructor(private val dashboardRepository: AppRepository2,
                                               private val schedulers: SchedulerProvider) : BaseViewModel<AppRepository2>(dashboardRepository) {
    /**
     * Set only by loadJuniorData. loadJuniorInfo, the refresh event and saveSportPreferences all
     * read it, so calling any of them first throws UninitializedPropertyAccessException.
     */
    private lateinit var juniorID: String
    /**
     * Sport catalogue keyed by sport id, filled in loadJuniorData; a later duplicate id overwrites
     * the earlier entry. Sport ids missing here are dropped from the displayed rows.
     */
    private val sportsById = ArrayMap<String, UserSportsPref>()
    /**
     * Maps level id to level name. It is read forward when showing a junior's levels and backward
     * by findLevelKey when saving.
     */
    private val genericLevelData = ArrayMap<String, String?>()
    /**
     * Holds one entry per sport id found in sportsById, in the order of the junior's sports
     * string.
     */
    val selectedSports = ArrayList<UserSportsPref>()
    /**
     * Carries the header info together with the ordered sport rows; it is posted once per
     * successful junior load.
     */
    val sportPrefsState = MutableLiveData<Pair<JuniorEditInfo, ArrayList<SportPreference2>>>()
    /**
     * Receives a generic error message when loading or saving fails.
     */
    val messageEvents = MutableLiveData<UiMessage>()

    /**
     * Both catalogue requests must succeed, because zip fails if either one fails. On failure
     * SportsLoadErrorConsumer only logs, so loadJuniorInfo is not run and no rows appear.
     */
    fun loadJuniorData(juniorID: String) {
        this.juniorID = juniorID

        //fetch all sports and generics to map sport ids and generic ids to names
        val disposable = Single.zip(dashboardRepository.allSports,
                dashboardRepository.levels,
                CombineSportsAndGenerics)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .map { allData: Pair<List<SportsData>, List<GenericData>> ->
                    val sportsData: List<SportsData> = allData.first
                    // This step comes after observeOn, so the local save and both map fills run on
                    // the main-thread scheduler.
                    dashboardRepository.saveSportsLocally(sportsData)
                    for (sportsData1 in sportsData) {
                        val sportPref = UserSportsPref(sportsData1.id, sportsData1.sportName,
                                sportsData1.sportImage,
                                sportsData1.sportsCategory, 0)
                        sportsById.put(sportsData1.id, sportPref)
                    }
                    val genericData: List<GenericData> = allData.second
                    for (genericData1 in genericData) {
                        // A level name may be null; rows using such a level then show a null
                        // level.
                        genericLevelData.put(genericData1.id, genericData1.name)
                    }
                }
                .subscribe({ loadJuniorInfo() }, SportsLoadErrorConsumer)
        addDisposables(disposable)
    }

    /**
     * Each call adds a separate subscription to the shared community bus, so calling it twice
     * makes every refresh event reload twice.
     */
    fun subscribeToJuniorEvents() {
        val disposable = HomeCommunityEvents.INSTANCE.toFlowable()
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ eventData: HomeCommunityEvents.HomeCommunityEventData -> dispatchJuniorEvent(eventData) },
                        EventBusErrorConsumer)
        addDisposables(disposable)
    }

    private fun dispatchJuniorEvent(eventData: HomeCommunityEvents.HomeCommunityEventData) {
        // Only this exact, case-sensitive event name triggers a reload; every other event is
        // ignored.
        when (eventData.event) {
            "refresh_SPORT_PREF" -> loadJuniorInfo()
        }
    }

    /**
     * Fetches the junior, then its gender record by the junior's gender id, and builds the header
     * info in MapToJuniorEditInfo. The subscriber turns the sports and levels strings into rows
     * using the maps filled by loadJuniorData. Those maps are empty if that load has not finished
     * yet.
     */
    fun loadJuniorInfo() {
        val disposable: Disposable = dashboardRepository.getJuniorById(juniorID).subscribeOn(schedulers.computationScheduler())
                .flatMap { userInfo: JuniorInfo ->
                    Single.zip(dashboardRepository.getGenericDataById(
                            userInfo.gender),
                            Single.just(userInfo),
                            CombineGenericWithJunior)
                }
                .flatMap(MapToJuniorEditInfo)
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ pair: Pair<JuniorInfo, JuniorEditInfo> ->
                    val userInfo: JuniorInfo = pair.first
                    //update information in the UI
                    val sportPrefs = ArrayList<SportPreference2>()
                    selectedSports.clear()
                    // A blank sports string gives an empty row list, but the header info is still
                    // posted.
                    if (!AppUtils.isNullOrBlank(userInfo.sports)) {
                        //parse sports to ordered list
                        val sportIds = userInfo.sports.split(";").toTypedArray()
                        val levelIds = userInfo.levels.split(";").toTypedArray()
                        //fetch sport names from ids from cache
                        val matchedIndexes = ArrayList<Int>()
                        for ((index, sportId) in sportIds.withIndex()) {
                            val sportPref = sportsById[sportId]
                            if (sportPref != null) {
                                // A missing catalogue name or image becomes an empty string in the
                                // row.
                                val name = sportPref.name ?: ""
                                val imageUrl = sportPref.imageUrl ?: ""
                                val preference2 = SportPreference2(sportId, name, imageUrl)
                                sportPrefs.add(preference2)
                                matchedIndexes.add(index)
                                val sportPref2 = UserSportsPref(sportId, sportPref.name,
                                        sportPref.imageUrl,
                                        sportPref.categoryId, 0)
                                // Appended on every load, including refresh events. The list is
                                // cleared at the start of each load.
                                selectedSports.add(sportPref2)
                            }
                        }
                        //fetch level names from ids from cache
                        var i = 0
                        for (sportPreference in sportPrefs) {
                            // Levels pair with sports by position: each sport gets the level at
                            // its own position in the sports string. For sports "12;7" and levels
                            // "3;-", sport 12 gets level 3's name and sport 7 gets "-". Fewer
                            // level entries than a matched sport's position throws here, and the
                            // load error handler receives the error.
                            val levelId = levelIds[matchedIndexes[i]]
                            // A level id with no entry in genericLevelData leaves the row's level
                            // null. "-" marks a sport with no level and is kept as is.
                            if (levelId.compareTo("-") != 0) {
                                sportPreference.level = genericLevelData[levelId]
                            } else {
                                sportPreference.level = "-"
                            }
                            i++
                        }
                    }
                    // postValue delivers on the main thread later; if several posts arrive before
                    // delivery, observers receive only the last.
                    sportPrefsState.postValue(Pair.create(pair.second, sportPrefs))
                }, Consumer { throwable: Throwable? ->
                    messageEvents.setValue(UiMessage(R.string.msg_something_wrong))
                    // The shared consumer logs the error after the message is set.
                    JuniorLoadErrorConsumer.accept(throwable)
                })
        addDisposables(disposable)
    }

    /**
     * sportPrefs carries level names, as shown on screen, and each one is mapped back to an id
     * before sending. The junior's stored name, birth date, gender and picture are reused from the
     * local record, while its stored sports are replaced by this list.
     */
    fun saveSportPreferences(sportPrefs: ArrayList<SportPreference2>) {
        // Request state goes to LOADING at subscription, then to COMPLETE or ERROR when the whole
        // chain, including the cache write, ends.
        val disposable = dashboardRepository.getJuniorById(juniorID).subscribeOn(schedulers.computationScheduler())
                //map junior info to fill profile object for update
                .flatMap(MapJuniorToProfileObject)

                //add new sport pref to update query and update from server
                .flatMap { profileObject: JuniorProfileObject ->
                    val prefList = ArrayList<SportPreference>()
                    for (sportPref2 in sportPrefs) {
                        val sportPreference = SportPreference()
                        sportPreference.sportId = sportPref2.sportId
                        if (!AppUtils.isNullOrBlank(sportPref2.level)) {
                            // A level name with no case-insensitive match is sent as a null level
                            // id. This includes "-", unless some level carries that name.
                            sportPreference.levelId = sportPref2.level?.let { findLevelKey(it) }
                        } else {
                            sportPreference.levelId = null
                        }
                        prefList.add(sportPreference)
                    }
                    profileObject.sportPreferences = prefList
                    // The sent profile is zipped alongside the server response so the next step
                    // can rebuild the cached record from it.
                    Single.zip(
                            dashboardRepository.updateJunior(juniorID, profileObject),
                            Single.just(profileObject),
                            CombineUpdateWithProfile)
                }

                //update changes in the local cache
                .flatMap { response: Pair<UpdateJuniorResponse, JuniorProfileObject> ->
                    val profile: JuniorProfileObject = response.second
                    // The local record is rebuilt from the profile that was sent, not from the
                    // server response.
                    val info = JuniorInfo(juniorID,
                            profile.firstName,
                            profile.dateOfBirth,
                            profile.genderId)
                    info.lastName = profile.lastName
                    info.profilePic = profile.profilePicUrl
                    // With no preferences, the record stores an empty sports string and "-" as its
                    // levels string.
                    if (profile.sportPreferences != null && !profile.sportPreferences.isEmpty()) {
                        val sportPrefStr = AppUtils.joinSportPreferences(
                                profile.sportPreferences)
                        info.sports = sportPrefStr.first
                        info.levels = sportPrefStr.second
                    } else {
                        info.sports = ""
                        info.levels = "-"
                    }
                    // Its Int result goes to ProfileLoadListener, which ignores the value.
                    dashboardRepository.updateJuniorInfo2(info)
                }
                .observeOn(schedulers.mainThreadScheduler())
                .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                .doOnError { publishRequestState(RequestState.ERROR) }
                .subscribe(ProfileLoadListener, Consumer { throwable: Throwable? ->
                    messageEvents.setValue(UiMessage(R.string.msg_something_wrong))
                    Timber.e(throwable)
                })
        addDisposables(disposable)
    }

    /**
     * Reverse lookup from level name to id. It scans genericLevelData in iteration order and
     * returns the first key whose name matches ignoring case, or null when none matches. Two
     * levels sharing a name resolve to whichever comes first.
     */
    private fun findLevelKey(value: String): String? {
        for (i in 0 until genericLevelData.size) {
            val key = genericLevelData.keyAt(i)
            if (value.equals(genericLevelData[key], ignoreCase = true)) {
                return key
            }
        }
        return null
    }

    /**
     * Copies the stored junior into an update body. Sports and levels are split on ';' and paired
     * by position, so the levels string needs at least as many entries as the sports string;
     * otherwise indexing throws and the save fails. A blank sports string leaves sportPreferences
     * unset, and a blank levels string leaves every levelId unset.
     */
    private object MapJuniorToProfileObject : Function<JuniorInfo, Single<JuniorProfileObject>> {
        override fun apply(info: JuniorInfo): Single<JuniorProfileObject> {
            val profile = JuniorProfileObject()
            profile.firstName = info.firstName
            profile.lastName = info.lastName
            profile.dateOfBirth = info.dateOfBirth
            profile.genderId = info.gender
            profile.profilePicUrl = info.profilePic
            //add sport preferences to junior profile object
            val sportPrefs = ArrayList<SportPreference>()
            if (!AppUtils.isNullOrBlank(info.sports)) {
                val sportIds = info.sports.split(";").toTypedArray()
                for (sportId in sportIds) {
                    val preference = SportPreference()
                    preference.sportId = sportId
                    sportPrefs.add(preference)
                }
                if (!AppUtils.isNullOrBlank(info.levels)) {
                    val levelIds = info.levels.split(";").toTypedArray()
                    var i = 0
                    for (sportPreference in sportPrefs) {
                        sportPreference.levelId = levelIds[i]
                        i++
                    }
                }
                profile.sportPreferences = sportPrefs
            }
            return Single.just(profile)
        }
    }

    /**
     * Runs after the cache write succeeds. It posts "back_pressed" to the home feed bus and
     * "junior_sports_changed" to the home event bus, ignoring the Int it receives.
     */
    private object ProfileLoadListener : Consumer<Int> {
        override fun accept(integer: Int) {
            HomeFeedEvents.INSTANCE.post(HomeFeedEvents.HomeFeedEventData("back_pressed", null))
            HomeEventBus.instance.post(HomeEventBus.HomeEvent("junior_sports_changed", null))
        }
    }

    /**
     * Pairs the server response with the profile that was sent.
     */
    private object CombineUpdateWithProfile : BiFunction<UpdateJuniorResponse, JuniorProfileObject, Pair<UpdateJuniorResponse, JuniorProfileObject>> {
        override fun apply(response: UpdateJuniorResponse, profileObject: JuniorProfileObject): Pair<UpdateJuniorResponse, JuniorProfileObject> {
            return Pair.create(response, profileObject)
        }
    }

    /**
     * Pairs the gender record with the junior so MapToJuniorEditInfo sees both.
     */
    private object CombineGenericWithJunior : BiFunction<GenericData, JuniorInfo, Pair<GenericData, JuniorInfo>> {
        override fun apply(first: GenericData, second: JuniorInfo): Pair<GenericData, JuniorInfo> {
            return Pair.create(first, second)
        }
    }

    /**
     * Builds the header info. Gender is the gender record's name. The full name is the first name,
     * plus a space and the last name when the last name is not blank. Age and birthday come from
     * the birth date via AppUtils. Zipping two just values emits the pair at once.
     */
    private object MapToJuniorEditInfo : Function<Pair<GenericData, JuniorInfo>, Single<Pair<JuniorInfo, JuniorEditInfo>>> {
        override fun apply(pair: Pair<GenericData, JuniorInfo>): Single<Pair<JuniorInfo, JuniorEditInfo>> {
            val userInfo: JuniorInfo = pair.second
            val editProfileInfo = JuniorEditInfo()
            editProfileInfo.gender = pair.first.name
            val builder = StringBuilder()
            builder.append(userInfo.firstName)
            if (!AppUtils.isNullOrBlank(userInfo.lastName)) {
                builder.append(" ").append(userInfo.lastName)
            }
            editProfileInfo.name = builder.toString()
            editProfileInfo.age = AppUtils.getAgeInYears(userInfo.dateOfBirth)
            editProfileInfo.birthday = AppUtils.parseJuniorAge(userInfo.dateOfBirth)
            return Single.zip(Single.just(pair.second), Single.just(editProfileInfo), CombineJuniorWithEditInfo)
        }

        private val CombineJuniorWithEditInfo = BiFunction<JuniorInfo, JuniorEditInfo, Pair<JuniorInfo, JuniorEditInfo>> { first: JuniorInfo, second: JuniorEditInfo -> Pair.create(first, second) }
    }

    /**
     * Lets zip emit both catalogues as one pair for the map step in loadJuniorData.
     */
    private object CombineSportsAndGenerics : BiFunction<List<SportsData>, List<GenericData>, Pair<List<SportsData>, List<GenericData>>> {
        override fun apply(sports: List<SportsData>, data: List<GenericData>): Pair<List<SportsData>, List<GenericData>> {
            return Pair.create(sports, data)
        }
    }

    /**
     * Only logs: a failed catalogue load shows no message and skips loadJuniorInfo.
     */
    private object SportsLoadErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }

    /**
     * Only logs. An error from the bus ends the subscription, so refresh events stop until
     * subscribeToJuniorEvents is called again.
     */
    private object EventBusErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }

    /**
     * Logs junior load errors; loadJuniorInfo sets the user-facing message before calling it.
     */
    private object JuniorLoadErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
            Timber.e(throwable)
        }
    }
}
