/*
 * On each intent, the service fetches a new token and saves its access token as the session key.
 * It then checks the stored last time. If that time is more than a day old, it clears the sports
 * data, loads generic ids and sports from the repository, and maps them to GenericData and
 * SportsData rows. Both lists are inserted together, and fetch failures are retried using the
 * shared retryCount. Each subscription goes to addDisposable, and progress or failure is reported
 * as OnBoardingBus events.
 */
package `in`.decathlon.allforsport.common.service

import android.content.Intent
import android.util.Pair
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import `in`.decathlon.allforsport.RxIntentService
import `in`.decathlon.allforsport.common.data.apiresponse.PlatformGenericResponse
import `in`.decathlon.allforsport.common.data.apiresponse.SportResponse
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.SportsData
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.onBoarding.OnBoardingBus
import `in`.decathlon.allforsport.onBoarding.OnBoardingBus.OnBoardingEvent
import `in`.decathlon.allforsport.utils.AppUtils
import javax.inject.Inject
import timber.log.Timber

class SportsGenericDataService : RxIntentService(className) {

    companion object {
        private val className = SportsGenericDataService::class.java.name
    }

    /**
     * Starts at 0 and is only incremented, so one instance allows at most three retries in total.
     */
    var retryCount = 0

    @Inject
    lateinit var repository: AppRepository2

    @Inject
    lateinit var dao: SchedulerProvider


    /**
     * Any error from either load, the mapping or either insert reaches the single error consumer
     * below.
     */
    private fun fetchData() {

        val disposable = Single.zip(repository.getGenericIds(), repository.getSports(), PlatformSportsZipper)
            .flatMap { data ->
                val genericDataList = ArrayList<GenericData>()
                // A null response or list makes !! throw inside flatMap, and that error goes to
                // the retry handler.
                for (mData in data.first?.gender!!) {
                    // The type string tells each category apart, because all four categories share
                    // one list.
                    val model = GenericData(mData.id, AppUtils.toTitleCase(mData.name), "gender")
                    genericDataList.add(model)
                }
                for (mData in data.first?.levels!!) {
                    val model = GenericData(mData.id, AppUtils.toTitleCase(mData.name), "level")
                    genericDataList.add(model)
                }
                for (mData in data.first?.organisation!!) {
                    val model = GenericData(mData.id, AppUtils.toTitleCase(mData.name), "organization")
                    genericDataList.add(model)
                }
                for (mData in data.first?.status!!) {
                    val model = GenericData(mData.id, AppUtils.toTitleCase(mData.name), "status")
                    genericDataList.add(model)
                }

                val sportsDataList = ArrayList<SportsData>()
                for (mData in data.second) {
                    // image file name: lowercased sport name with slashes and spaces as underscores
                    var fileName=mData.sportName.lowercase().trim()
                    // For example, "Track / Field" becomes "track / field" and then "track_field".
                    if(fileName.contains(" / "))
                        fileName=fileName.replace(" / ".toRegex(),"_")
                    if(fileName.contains(" "))
                        // Each whitespace character is replaced on its own, so "a  b" becomes
                        // "a__b".
                        fileName=fileName.replace("\\s".toRegex(),"_")

                    val sportsUrl = "https://images.example/sports/$fileName.jpg"

                    val model = SportsData(mData.id,
                        AppUtils.toTitleCase(mData.sportName),
                            sportsUrl,
                            AppUtils.toTitleCase(mData.sportCategory))
                    sportsDataList.add(model)
                }
                // The inserts run only after both lists are fully built, and their id lists are
                // combined by IdListsZipper.
                Single.zip(repository.insertSports(sportsDataList),
                        repository.insertGenericData(genericDataList), IdListsZipper)
            }
            .subscribe(PairConsumer, Consumer { e ->
                Timber.e(e)
                // Trace: the first failure sets the count to 1, then 2, then 3. The fourth failure
                // finds 3 and posts "sport_generic_data_failed". That makes four attempts in all.
                if (retryCount != 3) {
                    retryCount++
                    fetchData()
                    // The in-progress event is posted after the retry has been started.
                    OnBoardingBus.INSTANCE.post(OnBoardingEvent("sport_generic_data_in_progress", null))
                } else {
                    OnBoardingBus.INSTANCE.post(OnBoardingEvent("sport_generic_data_failed", null))
                }
            })
        addDisposable(disposable)
    }

    /**
     * Nothing happens unless the last time is more than a day old. fetchData starts only after
     * clearSportsData completes. A failure while clearing is only logged, and no fetch follows.
     */
    private fun refreshIfExpired() {
        val preferences = repository.getPreferences()
        val lastTime = preferences.getLastTime()
        if (AppUtils.isOlderThanOneDay(lastTime)) {
            val disposable = Completable.fromAction { repository.clearSportsData() }.subscribe(Action
            { fetchData() },
                    ThrowableLogger)
            addDisposable(disposable)
        }
    }

    /**
     * refreshIfExpired runs only after the token call succeeds and its access token has been
     * saved. If the token call fails, the error is just logged.
     */
    override fun onHandleIntent(intent: Intent?) {
        super.onHandleIntent(intent)
        val disposable = repository.getNewToken()
            .subscribe(Consumer { response ->
                repository.saveSessionKey(response?.accessToken)
                refreshIfExpired()
            }, TokenErrorLogger)
        addDisposable(disposable)
    }

    /**
     * The inserted ids are ignored, so success posts no event.
     */
    private object PairConsumer : Consumer<Pair<List<Long>, List<Long>>> {
        override fun accept(pair: Pair<List<Long>, List<Long>>?) {

        }
    }

    private object TokenErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }

    private object IdListsZipper : BiFunction<List<Long>, List<Long>, Pair<List<Long>, List<Long>>> {
        override fun apply(insertedSport: List<Long>, insertedGeneric: List<Long>): Pair<List<Long>, List<Long>> {
            return Pair.create(insertedSport, insertedGeneric)
        }
    }

    /**
     * This pairs the two load results, so flatMap reads the generic data as first and the sports
     * list as second.
     */
    private object PlatformSportsZipper : BiFunction<PlatformGenericResponse,
            ArrayList<SportResponse>, Pair<PlatformGenericResponse, ArrayList<SportResponse>>> {

        override fun apply(platformGeneric: PlatformGenericResponse, sportsList: ArrayList<SportResponse>):
                Pair<PlatformGenericResponse, ArrayList<SportResponse>> {
            return Pair.create(platformGeneric, sportsList)
        }
    }

    /**
     * This logs errors from clearing the sports data in refreshIfExpired.
     */
    private object ThrowableLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }
    }
}
