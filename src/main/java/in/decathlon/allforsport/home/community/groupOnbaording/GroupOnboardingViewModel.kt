/*
 * Drives group onboarding: it resolves the signed-in user's tribe profile, stores it locally, and
 * then exposes a paged, searchable list of groups plus the user's sport names. loadUserProfile is
 * the entry point. It calls initGroupLiveData either at once or only after the tribe profile has
 * been fetched and saved. After that, each new searchParams value builds a fresh Listing, and
 * pagedList, networkState and loadingState switch to it. joinGroups sends the selected ids and, on
 * a non-empty reply, goes through updateGroupsCount to write the new count into preferences and
 * user info.
 */
package `in`.decathlon.allforsport.home.community.groupOnbaording

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.reactivex.Single
import `in`.decathlon.allforsport.common.data.apiresponse.tribe.User
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.community.create.GroupItem
import `in`.decathlon.allforsport.home.community.groupOnbaording.model.GroupSearchData
import `in`.decathlon.allforsport.home.community.groupOnbaording.paging.GroupDataSourceFactory
import `in`.decathlon.allforsport.home.explore.paging.Listing
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import timber.log.Timber
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class GroupOnboardingViewModel(
    private val tribeRepository: TribeRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<TribeRepository>(
    tribeRepository
) {
    /**
     * Assigned only by initGroupLiveData, so reading it before that has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagedList: LiveData<PagedList<GroupItem>>
        private set

    private lateinit var listing: LiveData<Listing<GroupItem>>
    val loadingState: LiveData<NetworkState>
        get() = loadingStateLiveData
    val networkState: LiveData<NetworkState>
        get() = networkStateLiveData

    /**
     * These back loadingState and networkState, so both getters throw until initGroupLiveData has
     * run.
     */
    private lateinit var loadingStateLiveData: LiveData<NetworkState>
    private lateinit var networkStateLiveData: LiveData<NetworkState>

    val progressVisible = MutableLiveData<Boolean>()
    val loadingFlag = MutableLiveData(false)
    val searchParams = MutableLiveData<GroupSearchData>()
    /**
     * These four strings stay empty until fetchUserInfo's chain has emitted.
     */
    var sportsNames = ""
    var firstName = ""
    var email = ""
    var mobileNumber = ""
    val hasGroups = MutableLiveData(false)
    val setupComplete = MutableLiveData(false)

    // One pool of five threads is shared by every listing and shut down when the ViewModel is cleared.
    private val executor: ExecutorService = Executors.newFixedThreadPool(5)

    /**
     * The sports field is split on ";" into ids, and a null field becomes an empty list. The
     * resolved names are joined with commas, so two names A and B give "A,B".
     */
    private fun fetchUserInfo() {

        addDisposables(tribeRepository.localUserInfo
            .flatMap { userInfo ->
                tribeRepository.cacheUserInfo(userInfo)
                firstName = userInfo.firstName
                email=userInfo.email
                mobileNumber=userInfo.mobileNumber
                val sportsList: List<String>? = userInfo.sports?.split(";")
                tribeRepository.getSportsByIds(sportsList ?: ArrayList())
            }
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                val sportsString: StringBuilder=StringBuilder()
                // An empty result leaves sportsNames at its previous value.
                if(!it.isEmpty()) {
                    for (count in 0 until it.size) {
                        sportsString.append(it[count])
                        // A comma goes in only between entries, never after the last one.
                        if (count < it.lastIndex) {
                            sportsString.append(",")
                        }
                    }
                    sportsNames = sportsString.toString()
                }

            }, {
                Timber.e(it)
            }))
    }

    fun loadUserProfile() {
        // Without a stored tribe user id, the tribe profile is fetched and saved before the groups load
        if (tribeRepository.preferences.huddleUserId.isNullOrEmpty()) {
            // These chains have no observeOn, so their callbacks may run off the main thread;
            // postValue is used here for that reason.
            setupComplete.postValue(false)
            addDisposables(tribeRepository.tribeUser
                .flatMap { user ->
                    Single.zip(
                        Single.just(
                            user
                        ),
                        tribeRepository.localUserInfo,
                        { first: User, second: UserInfo -> Pair(first, second) })
                }
                .flatMap { pair ->
                    tribeRepository.preferences.huddleUserId = pair.first.id
                    // The user info is saved as read first; only afterwards are the profile fields
                    // copied onto it and written to the database, whose Single carries the chain
                    // on.
                    val userInfo = pair.second
                    tribeRepository.saveUserInfo(userInfo)
                    userInfo.profilePicURL = pair.first.profile.picture
                    userInfo.followersCount = pair.first.profile.counts.followers
                    userInfo.followingCount = pair.first.profile.counts.followings
                    userInfo.isVerified = pair.first.profile.isVerified
                    userInfo.reputation = pair.first.profile.score

                    // With no groups list, groupsCount keeps its local value, and that value is
                    // what goes into preferences.
                    pair.first.groups?.let {
                        userInfo.groupsCount = it.size
                    }
                    tribeRepository.preferences.groupCount = userInfo.groupsCount
                    userInfo.role = pair.first.role
                    tribeRepository.saveUserInfoToDb(userInfo)
                }
                .subscribe({
                    // For example, a stored count of 0 gives hasGroups false, and 3 gives true.
                    hasGroups.postValue((tribeRepository.preferences.groupCount > 0))
                    setupComplete.postValue(true)
                    initGroupLiveData()
                }, {
                    Timber.e(it)
                }))
        } else {
            initGroupLiveData()
        }
        // Runs in both branches, alongside and independent of any profile fetch.
        fetchUserInfo()
    }

    /**
     * Each call makes a new factory and LivePagedList: pages of 10 items, an initial load of 10,
     * placeholders on, and the next page requested when within 5 items of the loaded end.
     */
    private fun createGroupListing(groupSearchData: GroupSearchData): Listing<GroupItem> {
        val sourceFactory =
            GroupDataSourceFactory(groupSearchData, tribeRepository, schedulers, compositeDisposable)
        val config = PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(5)
            .setEnablePlaceholders(true).setInitialLoadSizeHint(10).build()
        // Every listing, and so every new searchParams value, fetches on the shared pool.

        val livePagedList = LivePagedListBuilder(sourceFactory, config).setFetchExecutor(executor).build()

        // The state streams switchMap over sourceLiveData, so they follow whichever data source is
        // current. refresh invalidates that source so the factory builds a new one, and retry
        // hands off to the current source. initialLoadStatus and refreshState both read
        // initialState.
        return Listing(
            pagedList = livePagedList,
            initialLoadStatus = sourceFactory.sourceLiveData.switchMap { it.initialState },
            networkState = sourceFactory.sourceLiveData.switchMap { it.networkState },
            refreshState = sourceFactory.sourceLiveData.switchMap { it.initialState },
            refresh = {
                sourceFactory.sourceLiveData.value?.invalidate()
            },
            retry = {
                sourceFactory.sourceLiveData.value?.retry()
            }
        )

    }

    private fun initGroupLiveData() {

        // map builds one Listing per searchParams value, and the switchMaps below then drop the
        // older listing's streams in favour of the newest.
        listing = searchParams.map { createGroupListing(it) }
        this.pagedList = listing.switchMap { it.pagedList }
        this.networkStateLiveData = listing.switchMap { it.networkState }
        this.loadingStateLiveData = listing.switchMap { it.initialLoadStatus }
        listing.switchMap { it.refreshState }
        // Seeds searchParams with no show-more, an empty query and no selection, which yields the
        // first listing once it is observed.
        updateSearchState(false, "", ArrayList())
    }

    /**
     * The stored count becomes the number of ids passed in, not a total fetched from the server.
     */
    fun updateGroupsCount(groupsIds: Set<String>) {
        addDisposables(tribeRepository.localUserInfo
            .flatMap { userInfo ->
                tribeRepository.cacheUserInfo(userInfo)
                userInfo.groupsCount = groupsIds.size
                tribeRepository.preferences.groupCount = groupsIds.size
                tribeRepository.updateUserInfo(userInfo)
            }.subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                // progressVisible is set to true only after the count update has succeeded.
                progressVisible.setValue(true)
            }, { Timber.e(it) }))
    }

    fun updateSearchState(showMoreData: Boolean, query: String, selectedGroups: ArrayList<GroupItem>) {

        val searchData = GroupSearchData(showMoreData, query)
        searchData.groups = selectedGroups
        // setValue is LiveData's main-thread setter, so this method must be called on the main
        // thread.
        searchParams.setValue(searchData)
    }

    fun joinGroups(groupsIds: Set<String>) {
        var groupsIdsCollection: ArrayList<String> = ArrayList()
        // The set is copied into a list for the repository call; ids are unique because they come
        // from a set.
        groupsIdsCollection.addAll(groupsIds)
        addDisposables(tribeRepository.joinGroups(groupsIdsCollection)
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .doOnSubscribe { publishRequestState(RequestState.LOADING) }
            .doOnSuccess { publishRequestState(RequestState.COMPLETE) }
            .doOnError { publishRequestState(RequestState.ERROR) }
            .subscribe({
                // Only a non-empty groups reply updates the count, and it uses the requested ids
                // rather than the ones returned.
                if (!it.groups.isEmpty()) {
                    updateGroupsCount(groupsIds)
                }
            }, {
                Timber.e(it)
                // On failure, progressVisible is cleared so the UI stops showing progress.
                progressVisible.setValue(false)
            }))
    }

    override fun onCleared() {
        // shutdown lets tasks already submitted finish but refuses new ones.
        executor.shutdown()
        super.onCleared()
    }
}
