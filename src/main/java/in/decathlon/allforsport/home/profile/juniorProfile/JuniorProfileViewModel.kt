/*
 * Loads junior profiles from the repository, turns their sport and gender ids into names, and
 * exposes the list, empty state, selected junior, delete result and junior-count limit as
 * LiveData. The id-to-name map is filled only by loadJuniorProfiles, so that call must run before
 * refreshJuniors or deleteJunior for names to resolve. Each Rx chain does its work on the
 * computation scheduler and delivers results on the main thread. Every subscription is handed to
 * addDisposables. Every load path ends in populateJuniors, or it sets emptyState to true.
 */
package `in`.decathlon.allforsport.home.profile.juniorProfile

import android.util.ArrayMap
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.JuniorInfo
import `in`.decathlon.allforsport.common.data.entity.SportsData
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.base.BaseViewModel.RequestState
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import timber.log.Timber

class JuniorProfileViewModel(private val repository: AppRepository2,
                             private val schedulers: SchedulerProvider) : BaseViewModel<AppRepository2>(repository) {
    /**
     * Sport ids and gender ids share this one map. Genders are written after sports, so a gender
     * id equal to a sport id replaces that sport's name.
     */
    private val idToName: ArrayMap<String, String> = ArrayMap()
    private val juniors = MutableLiveData<ArrayList<JuniorItem>>()
    private val emptyState = MutableLiveData<Boolean>()
    private val selectedJunior = MutableLiveData<JuniorIDName>()
    private val deleteResult = MutableLiveData<Boolean>()

    fun deleteJunior(juniorID: String) {
        // deleteJunior2 runs first, and deleteJuniorById runs only after it succeeds. A failure in
        // either one publishes ERROR and posts false to deleteResult.
        addDisposables(repository.deleteJunior2(juniorID)
                .subscribeOn(schedulers.computationScheduler())
                .flatMap { repository.deleteJuniorById(juniorID) }
                .doOnSubscribe { publishRequestState(RequestState.LOADING) }
                .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
                .doOnError { publishRequestState(RequestState.ERROR) }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    deleteResult.postValue(true)
                    // This reload reuses the existing idToName and does not fetch sports or
                    // genders again.
                    refreshJuniors()
                }, {
                    Timber.e(it)
                    deleteResult.postValue(false)
                }))
    }

    fun getDeleteResult(): MutableLiveData<Boolean> {
        return deleteResult
    }

    fun loadJuniorProfiles() {
        // zip waits for both lists. If either request fails, the error branch marks the screen
        // empty.
        addDisposables(Single.zip(repository.getAllSports(), repository.getGenders(), BiFunction { sports: List<SportsData>, genericData: List<GenericData> ->
            Pair.create(sports, genericData)
        })
                .subscribeOn(schedulers.computationScheduler())
                .flatMap { data ->
                    for (sportsData in data.first) {
                        idToName[sportsData.id] = sportsData.sportName
                    }
                    for (genericData in data.second) {
                        idToName[genericData.id] = genericData.name
                    }
                    // The map is complete before the junior list is requested, so populateJuniors
                    // can resolve every known id.
                    repository.allJuniorInfo
                }
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    // emptyState is only ever set to true in this class; nothing resets it to
                    // false when juniors appear later.
                    if (it.isEmpty()) {
                        emptyState.value = true
                    } else {
                        populateJuniors(it)
                    }
                }, {
                    Timber.e(it)
                    emptyState.value = true
                }))
    }

    fun selectJunior(juniorID: String) {
        addDisposables(repository.getJuniorById(juniorID)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    // Posts the requested id together with the name built from the stored first
                    // and last name. A failed lookup is only logged and posts nothing.
                    selectedJunior.postValue(JuniorIDName(juniorID, AppUtils.getUserName(it.firstName, it.lastName)))
                }, { Timber.e(it) }))
    }

    /**
     * Builds the display items. A first name "A" with a blank last name gives "A"; with last name
     * "B" it gives "A B". Age comes from the birth date.
     */
    private fun populateJuniors(juniorInfos: List<JuniorInfo>) {
        val juniorItems = ArrayList<JuniorItem>()
        for (juniorInfo in juniorInfos) {
            val name = StringBuilder()
            name.append(juniorInfo.firstName)
            if (!AppUtils.isNullOrBlank(juniorInfo.lastName)) {
                name.append(" ").append(juniorInfo.lastName)
            }
            val age: Int = AppUtils.getAgeInYears(juniorInfo.dateOfBirth)
            // isMale is true only when the gender id maps to "male", ignoring case. An unmapped id
            // yields null, which compares as false.
            val isMale = idToName[juniorInfo.gender].equals("male", true)
            val juniorItem = JuniorItem(juniorInfo.id, name.toString(), isMale, age)
            if (!AppUtils.isNullOrBlank(juniorInfo.sports)) {
                val sportsList = ArrayList<String>()
                // The sports field holds ids separated by semicolons. "3;7" yields ids "3" and
                // "7", and any id missing from idToName is skipped. When the field is blank,
                // setSports is never called.
                for (sports in juniorInfo.sports.split(";").toTypedArray()) {
                    idToName[sports]?.let { sportsList.add(it) }
                }
                juniorItem.setSports(sportsList)
            }
            juniorItems.add(juniorItem)
        }
        // Setting the value directly is valid because every caller runs on the main-thread
        // observer.
        juniors.value = juniorItems
    }

    fun refreshJuniors() {
        addDisposables(repository.allJuniorInfo
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({
                    if (it.isEmpty()) {
                        emptyState.value = true
                    } else {
                        populateJuniors(it)
                    }
                }, {
                    Timber.e(it)
                    emptyState.value = true
                }))
    }

    fun getJuniors(): MutableLiveData<ArrayList<JuniorItem>> {
        return juniors
    }

    fun getEmptyState(): MutableLiveData<Boolean> {
        return emptyState
    }

    fun getSelectedJunior(): MutableLiveData<JuniorIDName> {
        return selectedJunior
    }

    fun getJuniorLimitStatus(): LiveData<Boolean> {
        // Each call creates a new LiveData and starts a new count query. If the query fails, this
        // LiveData never receives a value.
        val limitStatus = MutableLiveData<Boolean>()
        // true while fewer than 5 juniors exist
        addDisposables(repository.juniorCount
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe({ juniorCount: Int -> limitStatus.setValue(juniorCount < 5) }) { e: Throwable? -> Timber.e(e) })
        return limitStatus
    }
}
