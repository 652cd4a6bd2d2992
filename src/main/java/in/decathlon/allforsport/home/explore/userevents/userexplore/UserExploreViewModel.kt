/*
 * Drives an explore screen: it builds a paged events feed for whichever sport id is passed to
 * selectSport, and keeps a catalogue of sports and levels used to resolve the user's saved sport
 * ids. setGenericData must run first, because it assigns the lateinit listing and state LiveData
 * and starts the catalogue load. The catalogue load then fetches the user's sports, so their ids
 * can be looked up. Every Rx subscription, including those made inside the data source factories,
 * goes into the shared CompositeDisposable, so clearing it cancels all of them. Refresh requests
 * arrive through the UserExploreAnalytics bus once subscribeToBus is called.
 */
package `in`.decathlon.allforsport.home.explore.userevents.userexplore

import android.util.ArrayMap
import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.Config
import androidx.paging.PagedList
import androidx.paging.toLiveData
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.SportsData
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.explore.EventsData
import `in`.decathlon.allforsport.home.explore.paging.Listing
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.home.explore.userevents.userexplore.datasource.EventsForYouDataSourceFactory
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class UserExploreViewModel(

    private val dashboardRepository: AppRepository2,
    private val schedulers: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
)
{
    /**
     * Both state feeds are lateinit and only assigned in setGenericData; reading them earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var networkStateLiveData: LiveData<NetworkState>
    lateinit var initialLoadStateLiveDataFeed: LiveData<NetworkState>


    // event fetch listing
    private lateinit var eventsResultLiveData: LiveData<Listing<EventsData>>
    // pagination
    lateinit var eventsPageLiveData: LiveData<PagedList<EventsData>>
    /**
     * Filter values handed to every data source factory; they are read when a sport is selected,
     * so setGenericData must have run before that mapping fires.
     */
    private lateinit var eventsGenericData: ArrayMap<String, String>

    // when selectSport fired, load the events listing for that sport
    private val sportIdTrigger = MutableLiveData<String>()

    // shared by every events listing
    private val fetchExecutor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * Wires a new data source factory into a PagedList LiveData: pages of 20, the next page
     * requested when 15 items from the end, and placeholders for rows not yet loaded. The state
     * feeds switch to whichever data source the factory last created, so after an invalidate they
     * follow the replacement source. retry and refresh act on that current source and do nothing
     * if none exists yet.
     */
    private fun createEventsResult(sportId: String): Listing<EventsData> {
        val eventsDataSourceFactory = EventsForYouDataSourceFactory(sportId, eventsGenericData, dashboardRepository, schedulers, compositeDisposable)
        val pageListConfig = Config(
            pageSize = 20,
            prefetchDistance = 15,
            enablePlaceholders = true,
            initialLoadSizeHint = 20)
        val eventsPagedList = eventsDataSourceFactory.toLiveData(config = pageListConfig, fetchExecutor = fetchExecutor)
        // refreshState and initialLoadState both read the source's initial-load state.
        val refreshState = eventsDataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }
        val networkState = eventsDataSourceFactory.sourceLiveData.switchMap { it.afterLoadState }
        val initialLoadState = eventsDataSourceFactory.sourceLiveData.switchMap { it.initialLoadState }
        val retry: () -> Unit = {
            eventsDataSourceFactory.sourceLiveData.value?.retry()
        }
        val refresh: () -> Unit = {
            eventsDataSourceFactory.sourceLiveData.value?.invalidate()
        }
        return Listing(
            pagedList = eventsPagedList,
            networkState = networkState,
            initialLoadStatus = initialLoadState,
            refreshState = refreshState,
            refresh = refresh,
            retry = retry)
    }

    fun setGenericData(genericData: ArrayMap<String, String>) {
        eventsGenericData = genericData
        loadSportsAndGenerics()

        // A new Listing, with its own data source factory and the shared thread pool, is built each time
        // selectSport emits. The mapping only runs while eventsResultLiveData has an active
        // observer through one of the switchMaps below.
        eventsResultLiveData = sportIdTrigger.map {
            createEventsResult(it)
        }
        eventsPageLiveData = eventsResultLiveData.switchMap { it.pagedList }
        initialLoadStateLiveDataFeed = eventsResultLiveData.switchMap { it.initialLoadStatus }
        networkStateLiveData = eventsResultLiveData.switchMap { it.networkState }
        eventsResultLiveData.switchMap { it.refreshState }
    }

    fun retryInitialLoad() {
        // Null until a sport has been selected and the listing observed, in which case this call
        // does nothing.
        eventsResultLiveData.value?.retry?.invoke()
    }


    // sports data
    private val sportsById = ArrayMap<String, UserSportsPref>()
    val userSportsLiveData = MutableLiveData<ArrayList<UserSportsPref>>()
    // The user's sports handed to onboarding when "add sport" is tapped
    val editPreferencesEvent = MutableLiveData<ArrayList<UserSportsPref>?>()

    fun postNewSportEditEvent() {
        // Falls back to an empty list when the user's sports have not been loaded yet.
        editPreferencesEvent.value = userSportsLiveData.value ?: arrayListOf()
    }
    val forYouSportsLiveData = MutableLiveData<ArrayList<UserSportsPref>>()

    // fetch the user's sports and publish the known ones
    private fun fetchUserSports() {
        // observeOn comes before map, so the mapping, including the direct write to the LiveData
        // value, runs on the main thread.
        track(dashboardRepository.getUserInfoObservable()
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .map { userInfoParams ->
                dashboardRepository.saveUserInfo(userInfoParams)
                if (!AppUtils.isNullOrBlank(userInfoParams.sports)) {
                    // For example "3;7;" splits to "3", "7", "" and the trailing empty entry is
                    // dropped; ids missing from sportsById are skipped, so if only 3 is known the
                    // list holds one item.
                    val ids: Array<String>? = userInfoParams.sports?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    val sports = ArrayList<UserSportsPref>()
                    ids?.forEach {id ->
                        sportsById[id]?.let {
                            // Each match is a new object with an empty category and viewType 100,
                            // leaving the catalogue entry unchanged.
                            val item = UserSportsPref(id, it.name, it.imageUrl, "", 0)
                            item.viewType = 100
                            sports.add(item)
                        }
                    }
                    // When the sports field is null or blank nothing is posted and the previous
                    // list stays.
                    userSportsLiveData.value = sports
                }
            }
            .subscribe({ }, { Timber.e(it) })
        )
    }

    /**
     * Unlike fetchUserSports, this publishes the catalogue entries themselves and posts an empty
     * list when the user has no sports. It does not wait for loadSportsAndGenerics, so ids unknown
     * to sportsById at that moment are left out.
     */
    fun fetchForYouSports() {
        val sports = ArrayList<UserSportsPref>()
        track(dashboardRepository.getUserInfoObservable()
            .subscribeOn(schedulers.computationScheduler())
            .map { userInfoParams: UserInfo ->
                dashboardRepository.saveUserInfo(userInfoParams)
                val userSports = userInfoParams.sports
                if (!AppUtils.isNullOrBlank(userSports)) {
                    val ids: Array<String>? = userSports?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    ids?.forEach { id: String ->
                        sportsById[id]?.let { sports.add(it) }
                    }
                }
                sports
            }
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                forYouSportsLiveData.value = sports
            }, { Timber.e(it) })
        )
    }


    fun loadSportsAndGenerics() {
        // Both requests must succeed before the subscriber runs; an error in either goes to the
        // error handler and the catalogue stays as it was.
        track(Single.zip(dashboardRepository.getAllSports(),
            dashboardRepository.getLevels(),
            BiFunction { sportsData: List<SportsData>, generics: List<GenericData> -> Pair.create(sportsData, generics) })
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ pair ->
                val sportsDataList: List<SportsData> = pair.first
                dashboardRepository.saveSportsLocally(sportsDataList)
                for (sportsData in sportsDataList) {
                    sportsById[sportsData.id] = UserSportsPref(sportsData.id, sportsData.sportName, sportsData.sportImage, sportsData.sportsCategory, 0)
                }
                val genericDataList = pair.second
                for (generic in genericDataList) {
                    // Levels share the map with sports, so a level whose id equals a sport id
                    // replaces that sport's entry.
                    sportsById[generic.id] = UserSportsPref(generic.id, generic.name, "", "", 0)
                }
                fetchUserSports() // this should happen only after sports data has been fetched
            }, { Timber.e(it) }))

    }

    fun selectSport(sportId: String) {
        // Each new id makes the mapping in setGenericData build a fresh Listing, and the
        // switchMaps then drop the previous feed.
        sportIdTrigger.value = sportId
    }

    fun subscribeToBus() {
        // Events are handled on the main thread; a stream error is logged and ends this
        // subscription.
        track(UserExploreAnalytics.INSTANCE.toFlowable()
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ event ->
                onBusEvent(event)
            }, { e: Throwable ->
                Timber.e(e)
            }))
    }

    private fun onBusEvent(busEvent: UserExploreAnalytics.AnalyticsEvent) {
        // Only the refresh key is handled: it invalidates the current data source so paging
        // creates a new one and reloads from the start; other events are ignored.
        when (busEvent.event) {
            "refresh_for_you_service_list" -> {
                eventsResultLiveData.value?.refresh?.invoke()
            }
        }
    }

    private fun track(vararg disposables: Disposable) {
        // Disposables are added to the injected composite, which is also shared with the data
        // source factories.
        compositeDisposable.addAll(*disposables)
    }


}
