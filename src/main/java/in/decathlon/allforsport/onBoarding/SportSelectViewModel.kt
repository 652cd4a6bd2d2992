/*
 * Runs the onboarding sport-selection screen. It loads every sport from the repository, groups the
 * sports by category name, and publishes sports, categories, selection counts and summary texts
 * through LiveData. There are two selection stores: selectedSportsMap, filled by setSportSelected,
 * and userSportsPrefsMap, filled by updateUserSports and read on the on_back bus event; the
 * isFromUserSports flags choose which store gets saved. fetchSportsCategories has to finish before
 * selections count per category, because setSportSelected looks up the categories it builds.
 * Saving runs RxJava chains that read the stored user or junior, send a profile with sport
 * preferences, then write the joined sports and levels back locally.
 */
package `in`.decathlon.allforsport.onBoarding

import android.util.ArrayMap
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.UiMessage
import `in`.decathlon.allforsport.common.data.apiresponse.events.UpdateJuniorResponse
import `in`.decathlon.allforsport.common.data.body.JuniorProfileObject
import `in`.decathlon.allforsport.common.data.body.SportPreference
import `in`.decathlon.allforsport.common.data.body.UserProfilePlatformObject
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.JuniorInfo
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.UserSportsPref
import `in`.decathlon.allforsport.onBoarding.userSportSelect.SportCategory
import `in`.decathlon.allforsport.onBoarding.userSportSelect.SportSelectionAction
import `in`.decathlon.allforsport.onBoarding.userSportSelect.SportsItem
import timber.log.Timber
import java.util.ArrayList
import java.util.TreeMap

class SportSelectViewModel(
    private val dashboardRepository: AppRepository2,
    private val schedulers: SchedulerProvider
) : BaseViewModel<AppRepository2>(dashboardRepository) {

    /**
     * Category name to the sports in that category. A TreeMap is used, so categories are walked in
     * sorted key order. The map is filled by fetchSportsCategories and never cleared, so
     * categories from earlier fetches stay in it.
     */
    private val sportsCategoryMap = TreeMap<String, ArrayList<SportsItem>>()
    /**
     * Sport id to item for each currently checked sport, kept by setSportSelected. It drives the
     * summary texts and the default save path.
     */
    private val selectedSportsMap = ArrayMap<String, SportsItem>()
    /**
     * Category name to the SportCategory built in fetchSportsCategories. setSportSelected reads it
     * to adjust per-category selected counts; before a fetch, every lookup returns null.
     */
    private val sportCategoriesMap = ArrayMap<String, SportCategory>()

    /**
     * Flat list of every sport, appended category by category in sorted category order. Each fetch
     * appends to it and nothing clears it.
     */
    private val allSportsList = arrayListOf<SportsItem>()
    val sportsLiveData = MutableLiveData<ArrayList<SportsItem>>()
    val categoriesLiveData = MutableLiveData<ArrayList<SportCategory>>()
    val selectedCountLiveData = MutableLiveData<Int>()
    val sportSelectionLiveData = MutableLiveData<SportSelectionAction>()

    val loadingLiveData = MutableLiveData<Boolean>()
    val buttonEnabledLiveData = MutableLiveData<Boolean>()
    val onBoardingEventLiveData = MutableLiveData<OnBoardingBus.OnBoardingEvent>()

    val primaryTextLiveData = MutableLiveData<String>()
    val countTextLiveData = MutableLiveData<String>()
    val subtitleLiveData = MutableLiveData<String>()
    val searchResultsLiveData = MutableLiveData<ArrayList<SportsItem>>()

    val userExploreLiveData = MutableLiveData<ArrayList<UserSportsPref>>()
    /**
     * Sport id to preference for the user-sports flow, kept by updateUserSports. It is rebuilt
     * into userExploreLiveData on on_back and marks search results as checked.
     */
    private val userSportsPrefsMap = ArrayMap<String, UserSportsPref>()


    /**
     * Returns two joined forms of the sport names in map order: first comma-separated, second
     * slash-separated. For example, Football and Tennis give "Football, Tennis" and
     * "Football/Tennis". A null name is appended as the text "null".
     */
    private fun joinSportNames(sportsMap: ArrayMap<String, SportsItem>): Pair<String, String> {

        val sb = StringBuilder()
        val sbPages = StringBuilder()

        for (i in 0 until sportsMap.size) {
            val key = sportsMap.keyAt(i)

            val sports = sportsMap[key]
            sb.append(sports?.sportsName)
            sb.append(", ")
            sbPages.append(sports?.sportsName).append("/")

        }
        // Drops the trailing ", " left by the loop; an empty map gives "".
        if (sb.length > 2) {
            sb.setLength(sb.length - 2)
        }

        // Drops the trailing "/", so a single sport Run gives "Run".
        if (sbPages.length > 2) {
            sbPages.setLength(sbPages.length - 1)
        }
        return Pair(sb.toString(), sbPages.toString())
    }

    private fun handleEvent(value: OnBoardingBus.OnBoardingEvent) {

        // On "on_back", copies each stored preference into a new UserSportsPref with 0 as its last
        // argument and publishes the list. Every other event is passed on unchanged.
        if (value.key == "on_back") {
            val list = arrayListOf<UserSportsPref>()
            for (i in 0 until userSportsPrefsMap.size) {
                val key = userSportsPrefsMap.keyAt(i)
                val userSportsPref = UserSportsPref(
                    key,
                    userSportsPrefsMap[key]?.name,
                    userSportsPrefsMap[key]?.imageUrl,
                    userSportsPrefsMap[key]?.categoryId,
                    0
                )
                list.add(userSportsPref)
            }
            userExploreLiveData.value = list
        } else {
            onBoardingEventLiveData.value = value
        }
    }


    /**
     * Checks every sport whose id matches one of the given preferences, ignoring case. A null list
     * leaves everything unchecked and only publishes the full list.
     */
    private fun applyUserSports(userSportsPrefs: ArrayList<UserSportsPref>?) {

        if (userSportsPrefs != null) {
            allSportsList.forEach { sport ->
                for (userPref in userSportsPrefs) {
                    if (userPref.sportId.compareTo(sport.sportsId, true) == 0) {
                        sport.isChecked = true
                        // Passes isScrolled false so the category count is adjusted, and
                        // updateCount false so the count is published once, after the loop.
                        setSportSelected(sport, isScrolled = false, updateCount = false)
                        // One match is enough for a sport, so the remaining preferences are not
                        // scanned.
                        break
                    }
                }
            }
            selectedCountLiveData.value = selectedSportsMap.size
        }

        sportsLiveData.value = allSportsList
    }


    /**
     * Always enables the button. The primary text changes only when something is selected; with no
     * selection the previous text stays.
     */
    fun updateSelectedSummary() {

        buttonEnabledLiveData.value = true
        if (selectedSportsMap.isNotEmpty()) {
            val sports = joinSportNames(selectedSportsMap).first
            primaryTextLiveData.value = sports
        }
    }

    /**
     * Searches on the computation scheduler and delivers results on the main thread; errors are
     * only logged. Each call adds its own subscription, and earlier searches are not cancelled.
     */
    fun searchSports(searchString: String) {
        val sportSearchSub =
            dashboardRepository.searchSports(searchString).subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler()).subscribe({ sportsData ->

                    dashboardRepository.saveSportsLocally(sportsData)

                    // Sports with a blank category are left out, matching the rule in
                    // fetchSportsCategories.
                    val sportsItems = ArrayList<SportsItem>()

                    sportsData.forEach { data ->
                        if (!AppUtils.isNullOrBlank(data.sportsCategory)) {
                            val sportsItem = SportsItem(data.id, data.sportsCategory).apply {
                                drawableId = data.sportImage
                                sportsName = data.sportName
                            }
                            sportsItems.add(sportsItem)
                        }
                    }

                    if (sportsItems.size > 0) {
                        // Checked state comes from userSportsPrefsMap, not selectedSportsMap, so
                        // search results reflect the user-sports flow.
                        sportsItems.forEach { sports ->
                            if (userSportsPrefsMap.containsKey(sports.sportsId)) {
                                sports.isChecked = true
                            }
                        }
                    }

                    searchResultsLiveData.value = sportsItems

                }, {
                    Timber.e(it)
                })

        addDisposables(sportSearchSub)
    }

    /**
     * Adds or removes the sport in userSportsPrefsMap. A repeated check keeps the first stored
     * preference, and an uncheck of an absent id does nothing.
     */
    fun updateUserSports(
        isChecked: Boolean,
        sportsData: SportsItem,
        updateCount: Boolean
    ) {

        val userSportsPref = UserSportsPref(
            sportsData.sportsId,
            sportsData.sportsName,
            sportsData.drawableId,
            sportsData.catId,
            0
        )
        if (isChecked) {
            if (!userSportsPrefsMap.containsKey(sportsData.sportsId)) {
                userSportsPrefsMap[sportsData.sportsId] = userSportsPref
            }
        } else {
            userSportsPrefsMap.remove(sportsData.sportsId)
        }

        if (updateCount) {
            selectedCountLiveData.value = userSportsPrefsMap.size
        }
    }

    /**
     * Records the item's current isChecked in selectedSportsMap and emits a SportSelectionAction.
     * isScrolled true skips the category count change. If categories are not loaded yet, the
     * action carries a null category.
     */
    fun setSportSelected(
        sportsItem: SportsItem,
        isScrolled: Boolean,
        updateCount: Boolean
    ) {

        SportsItem(sportsItem.sportsId, sportsItem.catId).apply {
            isChecked = sportsItem.isChecked
        }

        val category = sportCategoriesMap[sportsItem.catId]

        if (!isScrolled && category != null) {
            category.adjustSelectedCount(sportsItem.isChecked)
        }

        if (sportsItem.isChecked) {
            selectedSportsMap[sportsItem.sportsId] = sportsItem
        } else {
            selectedSportsMap.remove(sportsItem.sportsId)
        }
        if (updateCount) {
            selectedCountLiveData.value = selectedSportsMap.size
        }
        sportSelectionLiveData.value = SportSelectionAction(category, sportsItem.isChecked, isScrolled)
    }

    /**
     * Delivers bus events to handleEvent on the main thread. Each call adds another subscription,
     * so calling it twice handles each event twice.
     */
    fun observeEvents() {

        val subscription = OnBoardingBus.INSTANCE.toFlowable()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                    handleEvent(it)
            }, { error ->
                Timber.e(error)
            })

        addDisposables(subscription)
    }

    /**
     * Reads the junior and builds a profile with one SportPreference per selected id. It sends the
     * update, then stores the result locally as a JuniorInfo. Success sets the subtitle; failure
     * sets an error message.
     */
    fun updateJuniorProfile(
        fromEdit: Boolean,
        juniorID: String,
        isFromUserSports: Boolean = false
    ) {

        val subscription = dashboardRepository.getJuniorById(juniorID)
            .subscribeOn(schedulers.computationScheduler()).flatMap { junior ->
                val juniorProfile = JuniorProfileObject().apply {
                    firstName = junior.firstName
                    lastName = junior.lastName
                    dateOfBirth = junior.dateOfBirth
                    genderId = junior.gender
                    profilePicUrl = junior.profilePic
                }

                val sportPrefs = arrayListOf<SportPreference>()

                // isFromUserSports switches the source of ids from selectedSportsMap to
                // userSportsPrefsMap; only the keys are read.
                var sportsMap: ArrayMap<String, *> = selectedSportsMap
                if (isFromUserSports) {
                    sportsMap = userSportsPrefsMap
                }

                for (i in 0 until sportsMap.size) {
                    val key = sportsMap.keyAt(i)
                    val sportPreference = SportPreference().apply {
                        sportId = key
                    }

                    // The junior's sports and levels are parallel ";"-separated lists. For
                    // example, sports "s1;s2" with levels "-;L3" give s2 the levelId "L3" and s1
                    // null. A "-" or "null" level becomes null, and an id that is not in the list
                    // keeps the default.
                    if (!AppUtils.isNullOrBlank(junior.sports)) {
                        if (junior.sports.isNotEmpty()) {
                            val sports = junior.sports.split(";".toRegex()).toTypedArray()
                            val levels = junior.levels.split(";".toRegex()).toTypedArray()
                            for (idx in sports.indices) {
                                if (sports[idx].compareTo(key, true) == 0) {
                                    if (levels[idx].equals("-", true) || levels[idx].equals(
                                            "null",
                                            true
                                        )
                                    ) {
                                        sportPreference.levelId = null
                                    } else {
                                        sportPreference.levelId = levels[idx]
                                    }
                                }
                            }
                        } else {
                            sportPreference.levelId = null
                        }
                    } else {
                        sportPreference.levelId = null
                    }
                    sportPrefs.add(sportPreference)
                }

                juniorProfile.sportPreferences = sportPrefs

                val single = dashboardRepository.updateJunior(juniorID, juniorProfile)
                // The zip carries the built profile alongside the server response, so the next
                // step can build the local record from what was sent.
                Single.zip(single, Single.just(juniorProfile),
                    BiFunction<UpdateJuniorResponse, JuniorProfileObject, Pair<UpdateJuniorResponse, JuniorProfileObject>> { t1, t2 ->
                        return@BiFunction Pair.create(t1, t2)
                    }
                )
            }.flatMap { pair ->
                val juniorInfo = JuniorInfo(
                    juniorID,
                    pair.second.firstName,
                    pair.second.dateOfBirth,
                    pair.second.genderId
                ).apply {
                    lastName = pair.second.lastName
                    profilePic = pair.second.profilePicUrl
                }

                // With no preferences, the local record gets sports "" and levels "-".
                if (pair.second.sportPreferences != null && pair.second.sportPreferences.isNotEmpty()) {
                    val joinedPreferences = AppUtils.joinSportPreferences(pair.second.sportPreferences)
                    juniorInfo.sports = joinedPreferences.first
                    juniorInfo.levels = joinedPreferences.second
                } else {
                    juniorInfo.sports = ""
                    juniorInfo.levels = "-"
                }

                dashboardRepository.updateJuniorInfo2(juniorInfo)
            }.observeOn(schedulers.mainThreadScheduler()).doOnSubscribe {

                // observeOn comes before these hooks, so COMPLETE and ERROR are published on the
                // main thread. LOADING runs when subscribe is called.
                publishRequestState(RequestState.LOADING)

            }.doOnSuccess {

                publishRequestState(RequestState.COMPLETE)

            }.doOnError {
                publishRequestState(RequestState.ERROR)
            }
            .subscribe({
                // The subtitle joins slash-separated names and the count, such as
                // "Football/Tennis:2". It always comes from selectedSportsMap, even when
                // isFromUserSports is set.
                val sportsCount = joinSportNames(selectedSportsMap).second
                subtitleLiveData.value = sportsCount + ":" + selectedSportsMap.size
                loadingLiveData.value = true
            }, { e ->
                errorMessageLiveData.value = UiMessage(R.string.msg_erro_something_wrong)
                Timber.e(e)
            }
            )


        addDisposables(subscription)

    }


    /**
     * Builds one UserProfilePlatformObject that is filled in step by step across the chain: stored
     * user info, then gender lookup, organizations, create or update, and finally a local save.
     */
    fun updateUserProfile(isEditMode: Boolean, isFromUserSports: Boolean = false) {

        val userProfile = UserProfilePlatformObject().apply {
            channel = "AFS_ANDROID"
        }


        // The stored user info is saved again before its fields are copied into the profile.
        val subscription = dashboardRepository.getUserInfoObservable().flatMap { userInfo ->
            dashboardRepository.saveUserInfo(userInfo)
            userProfile.firstName = userInfo.firstName
            userProfile.lastName = userInfo.lastName

            val sportPrefs = arrayListOf<SportPreference>()

            var sportsMap: ArrayMap<String, *> = selectedSportsMap
            if (isFromUserSports) {
                sportsMap = userSportsPrefsMap
            }

            for (i in 0 until sportsMap.size) {
                val key = sportsMap.keyAt(i)
                val sportPreference = SportPreference().apply {
                    sportId = key
                }
                // Only in edit mode are levels taken from the stored parallel ";" lists. Here only
                // "-" maps to null; otherwise levelId is left null.
                if (isEditMode) {
                    val levels = userInfo.levels.split(";".toRegex()).toTypedArray()
                    val sports = userInfo.sports.split(";".toRegex()).toTypedArray()
                    for (idx in sports.indices) {
                        if (sports[idx].compareTo(key, true) == 0) {
                            if (levels[idx].equals("-", true)) {
                                sportPreference.levelId = null
                            } else {
                                sportPreference.levelId = levels[idx]
                            }
                        }
                    }
                } else {
                    sportPreference.levelId = null
                }
                sportPrefs.add(sportPreference)
            }
            userProfile.latitude = dashboardRepository.preferences.latitude
            userProfile.longitude = dashboardRepository.preferences.longitude
            userProfile.sportPreferences = sportPrefs

            // The profile picture URL is sent only as the part after its first 30 characters, and
            // only when the URL is non-blank and at least that long.
            if(!AppUtils.isNullOrBlank(userInfo.profilePicURL) && userInfo.profilePicURL.length >= 30){
                userProfile.profilePicUrl = userInfo.profilePicURL.substring(30)
            }
            // A stored gender of "male" is sent as "male" and anything else as "female", both passed
            // through AppUtils.toTitleCase. The response is then read as GenericData, and its id becomes
            // genderId.
            val single = dashboardRepository.getGenericDataByName(AppUtils.toTitleCase(if(userInfo.gender  == "male")"male" else "female"))
            Single.zip(single,
                Single.just(userInfo),
                BiFunction { t1, t2 -> Pair(t1, t2) })
        }.flatMap { pair ->
            userProfile.genderId = (pair.first as GenericData).id
            val single2 = dashboardRepository.organizations
            Single.zip(
                single2,
                Single.just(pair.second),
                BiFunction { t1, t2 -> Pair(t1, t2) })
        }
            .flatMap { response ->
                userProfile.organisationId = response.first[0].id
                val subscription = if (isEditMode) {
                    dashboardRepository.updateUserProfile(userProfile)
                } else {
                    //Create User Profile
                    dashboardRepository.createUserProfile(userProfile)
                }
                // Pairs the create or update response with the stored user info, so the last step
                // can write the joined preferences back to it.
                Single.zip(
                    subscription,
                    Single.just(response.second),
                    BiFunction { t1, t2 -> Pair(t1, t2) })
            }.flatMap {

                val userInfo = it.second
                // Stores what was sent, joined the same way as for juniors, as the local sports
                // and levels.
                val joinedPreferences = AppUtils.joinSportPreferences(userProfile.sportPreferences)
                userInfo.sports = joinedPreferences.first
                userInfo.levels = joinedPreferences.second

                dashboardRepository.updateUserInfo(userInfo)

            }.doOnSubscribe {
                publishRequestState(RequestState.LOADING)
            }.doOnSuccess {
                // On success, the stored count is set to 3 before COMPLETE is published.
                dashboardRepository.setStoredCount(3)
                publishRequestState(RequestState.COMPLETE)
            }.doOnError {
                publishRequestState(RequestState.ERROR)
            }.subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler()).subscribe({

                //saving success. Now update to UI
                val joinedNames = joinSportNames(selectedSportsMap)
                val sports = joinedNames.first
                val sportsCount = joinedNames.second

                primaryTextLiveData.value = sports
                // Uses the same text form as the junior subtitle, for example "Football/Tennis:2".
                // Errors here are only logged and no error message is set.
                countTextLiveData.value = sportsCount + ":" + selectedSportsMap.size
                loadingLiveData.value = true


            }, {
                Timber.e(it)
            })

        addDisposables(subscription)
    }

    /**
     * With isFromUserSports, builds new items from userSportsPrefsMap that hold only id and
     * category, skipping preferences without a category. Otherwise it returns the same item
     * objects held in selectedSportsMap.
     */
    fun getSelectedSports(isFromUserSports: Boolean = false): ArrayList<SportsItem> {

        val selectedSports = arrayListOf<SportsItem>()
        if (isFromUserSports) {
            for (i in 0 until userSportsPrefsMap.size) {
                val key = userSportsPrefsMap.keyAt(i)
                val sportsItem = if (userSportsPrefsMap[key] != null && userSportsPrefsMap[key]!!.categoryId != null) {
                    val categoryId = userSportsPrefsMap[key]!!.categoryId
                    categoryId?.let { SportsItem(key, it) }
                } else {
                    null
                }

                sportsItem?.let { selectedSports.add(it) }
            }
        } else {
            for (i in 0 until selectedSportsMap.size) {
                val key = selectedSportsMap.keyAt(i)
                val sportsItem = selectedSportsMap[key]
                sportsItem?.let { selectedSports.add(it) }
            }
        }

        return selectedSports
    }

    fun fetchSportsCategories(userSportsPrefs: ArrayList<UserSportsPref>?) {

        // The map step runs on the computation scheduler and changes sportsCategoryMap,
        // allSportsList and sportCategoriesMap there. Results are delivered on the main thread.
        val sportsItemCategories = dashboardRepository.allSports.map { sportsData ->
            dashboardRepository.saveSportsLocally(sportsData)

            //prepare a temporary category list
            sportsData.forEach { data ->
                if (!AppUtils.isNullOrBlank(data.sportsCategory)) {
                    // The first pass gives each category present an empty list, so the second pass
                    // can append. This also empties lists left from an earlier fetch.
                    sportsCategoryMap[data.sportsCategory] = arrayListOf()
                }
            }

            //map every sport to category list
            sportsData.forEach { data ->
                if (!AppUtils.isNullOrBlank(data.sportsCategory)) {
                    val sportsItems = sportsCategoryMap[data.sportsCategory]
                    val sportsItem = SportsItem(data.id, data.sportsCategory).apply {
                        drawableId = data.sportImage
                        sportsName = data.sportName
                    }

                    sportsItems?.add(sportsItem)
                }
            }

            val categoryList = arrayListOf<SportCategory>()

            for ((category, sportsItems) in sportsCategoryMap) {
                val sportCategory = SportCategory(category)
                // Count is 0 only while allSportsList is empty; otherwise it is the list size plus
                // one. For categories A with 3 sports and B with 2, on a first fetch A gets 0 and
                // B gets 4.
                if (allSportsList.isEmpty()) {
                    sportCategory.count = 0
                } else {
                    sportCategory.count = allSportsList.size + 1
                }
                // Copies each item, so sportsCategoryMap and allSportsList hold separate objects.
                // Checking a sport in allSportsList does not touch the grouped lists.
                sportsItems.forEach { tempSportsItem ->
                    val sportsItem = SportsItem(tempSportsItem.sportsId, tempSportsItem.catId)
                        .apply {
                            drawableId = tempSportsItem.drawableId
                            sportsName = tempSportsItem.sportsName
                        }
                    allSportsList.add(sportsItem)
                }
                categoryList.add(sportCategory)
                // A category seen again replaces its earlier SportCategory, along with that
                // category's selected count.
                sportCategoriesMap[category] = sportCategory
            }

            return@map categoryList
        }.subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                // Categories are published first. applyUserSports then publishes allSportsList
                // again after marking the user's sports.
                categoriesLiveData.value = it
                sportsLiveData.value = allSportsList
                applyUserSports(userSportsPrefs)

            }, { throwable ->
                Timber.e(throwable)
            })

        addDisposables(sportsItemCategories)
    }
}
