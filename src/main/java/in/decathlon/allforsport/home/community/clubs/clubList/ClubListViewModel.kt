package `in`.decathlon.allforsport.home.community.clubs.clubList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import `in`.decathlon.allforsport.common.repo.TribeRepository
import `in`.decathlon.allforsport.core.base.BaseViewModel
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import `in`.decathlon.allforsport.home.community.clubs.clubList.datasource.ClubListDataSourceFactory
import `in`.decathlon.allforsport.home.community.clubs.clubList.events.ClubsListEvents
import `in`.decathlon.allforsport.home.community.create.GroupItem
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import timber.log.Timber

/**
 * The clubs list: the user's clubs and the clubs recommended for the user's sports, both from one
 * load of ClubListDataSource; joining an open club and asking to join a private one. The list loads
 * again on each "refresh_club_list" of ClubsListEvents (a club created, joined or left anywhere).
 */
class ClubListViewModel(
    private val tribeRepository: TribeRepository,
    private val schedulers: SchedulerProvider
) : BaseViewModel<TribeRepository>(tribeRepository) {
    val myClubs = MutableLiveData<ArrayList<GroupItem>>()
    private val sourceFactory = ClubListDataSourceFactory(myClubs, tribeRepository, schedulers, compositeDisposable)
    val recommendations: LiveData<PagedList<GroupItem>> = LivePagedListBuilder(sourceFactory, 100).build()
    val networkState: LiveData<NetworkState> = sourceFactory.sourceLiveData.switchMap { it.networkState }

    /** The row whose request to join a private club was sent. */
    val joinRequested = MutableLiveData<Int>()

    /** The row whose join or request failed. */
    val joinFailed = MutableLiveData<Int>()

    init {
        addDisposables(ClubsListEvents.INSTANCE.toFlowable().observeOn(schedulers.mainThreadScheduler())
            .subscribe { if (it.event == "refresh_club_list") refresh() })
    }

    fun refresh() {
        sourceFactory.sourceLiveData.value?.invalidate()
    }

    /** Joins an open club: the user counts one club more and every clubs list loads again. */
    fun join(position: Int, club: GroupItem) {
        addDisposables(tribeRepository.joinGroups(arrayListOf(club.groupId))
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                tribeRepository.preferences.groupCount = tribeRepository.preferences.groupCount + 1
                ClubsListEvents.INSTANCE.post(ClubsListEvents.ClubsListEvent("refresh_club_list", null))
            }) { error ->
                Timber.e(error)
                joinFailed.value = position
            })
    }

    /** Asks to join a private club: the club stays a recommendation until the request is accepted. */
    fun requestJoin(position: Int, club: GroupItem) {
        addDisposables(tribeRepository.joinGroups(arrayListOf(club.groupId))
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({ joinRequested.value = position }) { error ->
                Timber.e(error)
                joinFailed.value = position
            })
    }
}
