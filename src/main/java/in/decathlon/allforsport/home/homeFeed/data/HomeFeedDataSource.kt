/*
 * Pages the home feed for the Android Paging library from feed sections that the repository
 * returns. loadInitial zips the available services, the user info and the first feed page, then
 * puts a greeting and services header item ahead of the converted feed items. loadAfter fetches
 * later pages while hasMore is true. toFeedItems turns each section into either one flat item or a
 * carousel parent with children, using buildItem per entry and joinSportNames to turn ids into
 * names through genericData. pageNo and hasMore carry paging state between loads, and a failed
 * load is stored in pendingRetry until retryPending runs it again.
 */
package `in`.decathlon.allforsport.home.homeFeed.data

import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.paging.ItemKeyedDataSource
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import `in`.decathlon.allforsport.R
import `in`.decathlon.allforsport.WeekdayFormatter
import `in`.decathlon.allforsport.common.repo.AppRepository2
import `in`.decathlon.allforsport.home.explore.paging.NetworkState
import `in`.decathlon.allforsport.home.homeFeed.model.ArticleHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.BaseHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.ExploreHomeFeedItem
import `in`.decathlon.allforsport.home.homeFeed.model.ServicesHomeFeedItem
import `in`.decathlon.allforsport.utils.AppUtils
import `in`.decathlon.allforsport.core.rx.SchedulerProvider
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Used both as the page limit and as the offset step, so page 2 starts at offset 40, and only a
 * response of exactly 20 sections signals another page.
 */
private const val PAGE_SIZE = 20

class HomeFeedDataSource(
    private val genericData: ArrayMap<String, String>,
    private val repository: AppRepository2,
    private val schedulers: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable
) : ItemKeyedDataSource<String, BaseHomeFeedItem>() {
    /**
     * Set only when a load fails. It captures that load's params and callback, and retryPending
     * clears it before rerunning it.
     */
    private var pendingRetry: (() -> Any)? = null
    val networkState = MutableLiveData<NetworkState>()
    val initialState = MutableLiveData<NetworkState>()
    /**
     * Receives the page index that just loaded, posted before pageNo is incremented.
     */
    val pageNumberLive = MutableLiveData<Int>()
    private val tag = HomeFeedDataSource::class.java.simpleName
    /**
     * Index of the next page to request. loadInitial resets it to 0, and each successful load
     * increments it.
     */
    private var pageNo = 0
    /**
     * Stays false until a load returns a full page. While it is false, loadAfter does nothing and
     * never calls its callback.
     */
    var hasMore = false

    /**
     * Maps one feed entry to a list item. Content types 1, 2 and 8 become ExploreHomeFeedItem and
     * are dropped (null) when serviceType is 0. Any other type becomes an ArticleHomeFeedItem. The
     * view type is 1001 or 1000 for explore items and 1003 or 1002 for articles, depending on
     * isCarousel. Explore items keep minPrice in longitude and maxPrice in latitude.
     */
    private fun buildItem(source: String, homeFeed: HomeFeedItem, isCarousel: Boolean): BaseHomeFeedItem? {
        return when (homeFeed.contentTypeId) {
            // event
            1 -> {
                if (homeFeed.serviceType == 0) {
                    return null
                }
                val home = ExploreHomeFeedItem(
                    if (isCarousel) 1001 else 1000,
                    homeFeed.eventId ?: "",
                    source,
                    isCarousel
                )
                home.subtitle = homeFeed.title ?: ""
                homeFeed.imageUrls?.let {
                    if (it.isNotEmpty())
                        // Only the first converted media URL is shown.
                        home.imageUrl = AppUtils.toMediaUrls(it)[0]
                }
                home.longitude = homeFeed.minPrice
                home.latitude = homeFeed.maxPrice

                // The start date and time pair is stored three ways: joined with a bullet in
                // placeName, and separately in bookingStatus and bookingCode.
                AppUtils.formatDateAndTime(homeFeed.startTimestamp)
                    .also { pair ->
                        home.placeName = "${pair.first} • ${pair.second}"
                        home.bookingStatus = pair.first
                        home.bookingCode = pair.second
                    }

                AppUtils.formatDateAndTime(homeFeed.endTimestamp)
                    .also {
                        home.address = it.first
                        home.city = it.second
                    }
                home.country = homeFeed.address
                home.sortOrder = homeFeed.serviceType
                // The booking note lists the sport names followed by the level names.
                home.setBookingNote(joinSportNames(homeFeed.sportIds, homeFeed.levelIds))

                home.isAvailable = homeFeed.isLiked
                home.slotCount = homeFeed.totalLikes
                home.rating = homeFeed.overallRating
                // bookingTime gets sport names only, without levels. For events, price is set only
                // when at least one sport id exists.
                homeFeed.sportIds?.let {
                    if (it.isNotEmpty()) {
                        home.bookingTime = joinSportNames(it, null)
                        home.price = homeFeed.price
                    }
                }

                home

            }

            // facility
            2 -> {
                if (homeFeed.serviceType == 0) {
                    return null
                }
                val home = ExploreHomeFeedItem(
                    if (isCarousel) 1001 else 1000,
                    homeFeed.facilityId ?: "",
                    source,
                    isCarousel
                )
                home.subtitle = homeFeed.title ?: ""
                homeFeed.imageUrls?.let {
                    if (it.isNotEmpty())
                        home.imageUrl = AppUtils.toMediaUrls(it)[0]
                }
                home.longitude = homeFeed.minPrice
                home.latitude = homeFeed.maxPrice
                val tmpState = homeFeed.address.orEmpty()
                val addressSplit = tmpState.split(",")
                // split always returns at least one element, so index 0 exists even for an empty
                // address. For example, "Andheri, Mumbai" yields "Andheri".
                home.country = addressSplit[0]

                AppUtils.formatDateAndTime(homeFeed.startTimestamp)
                    .also { pair ->
                        home.placeName = "${pair.first} • ${pair.second}"
                        home.bookingStatus = pair.first
                        home.bookingCode = pair.second
                    }

                AppUtils.formatDateAndTime(homeFeed.endTimestamp)
                    .also {
                        home.address = it.first
                        home.city = it.second
                    }

                val sb = StringBuilder()
                for (objS in homeFeed.facilities ?: ArrayList()) {
                    sb.append(objS.name).append(" ,")
                }
                // The booking note is set only when the facility has at least one facility entry.
                if (sb.isNotEmpty()) {
                    sb.setLength(sb.length - 1)
                    home.setBookingNote(joinSportNames(homeFeed.sportIds, homeFeed.levelIds))
                }

                home.isAvailable = homeFeed.isLiked
                home.slotCount = homeFeed.totalLikes
                home.rating = homeFeed.overallRating
                homeFeed.sportIds?.let {
                    if (it.isNotEmpty()) {
                        home.bookingTime = joinSportNames(it, null)
                    }
                }

                // Unlike events and class packs, facilities get a price whether or not sport ids
                // exist.
                home.price = homeFeed.price
                home.sortOrder = homeFeed.serviceType

                home

            }

            // class pack
            8 -> {
                if (homeFeed.serviceType == 0) {
                    return null
                }
                val home = ExploreHomeFeedItem(
                    if (isCarousel) 1001 else 1000,
                    homeFeed.classpackId ?: "",
                    source,
                    isCarousel
                )
                home.subtitle = homeFeed.title ?: ""
                homeFeed.imageUrls?.let {
                    if (it.isNotEmpty())
                        home.imageUrl = AppUtils.toMediaUrls(it)[0]
                }
                home.longitude = homeFeed.minPrice
                home.latitude = homeFeed.maxPrice

                // Term text such as termLength followed by termType. It is used as a prefix only
                // when termLength is non-zero.
                val dateTime = "${homeFeed.termLength} ${homeFeed.termType}"
                var strDays = WeekdayFormatter.formatDayRange(homeFeed.classDays)
                // description keeps the plain day range, while placeName below may gain the term
                // prefix.
                home.description = strDays
                
                strDays = if (homeFeed.termLength == 0) strDays
                else "$dateTime • $strDays"

                home.placeName = strDays
                home.sortOrder = homeFeed.serviceType
                home.country = homeFeed.address
                home.sortOrder = homeFeed.serviceType
                home.isAvailable = homeFeed.isLiked
                home.slotCount = homeFeed.totalLikes
                home.rating = homeFeed.overallRating
                homeFeed.sportIds?.let {
                    if (it.isNotEmpty()) {
                        home.bookingTime = joinSportNames(it, null)
                        home.price = homeFeed.price
                    }
                }

                home
            }

            // any other content type is shown as an article
            else -> {
                // No serviceType filter applies here, so every unmatched content type produces an
                // item, keyed by contentId.
                val home = ArticleHomeFeedItem(
                    if (isCarousel) 1003 else 1002,
                    homeFeed.contentId,
                    source,
                    isCarousel
                )
                home.articleAuthorName = homeFeed.title ?: ""
                home.articleShortDescription = homeFeed.articleUrl
                home.articleImageUrl = homeFeed.mainImageUrl
                // A sport feed needs both sportName and webpageUrl to be non-empty. It then
                // replaces the image with a sport picture, the author with the sport name and the
                // description with the web page URL.
                home.isSportFeed = !homeFeed.sportName.isNullOrEmpty() && !homeFeed.webpageUrl.isNullOrEmpty()
                if (home.isSportFeed) {
                    homeFeed.sportName?.let {
                        // trim drops every character at or below a space, including control
                        // characters, not just blanks.
                        var sportName = it.lowercase(Locale.getDefault()).trim { ch -> ch <= ' ' }
                        if (sportName.contains(" / ")) {
                            // " / " is collapsed before single spaces are replaced. "Trail /
                            // Running" becomes "trail_running" rather than "trail_/_running".
                            sportName = sportName.replace(" / ".toRegex(), "_")
                        }
                        if (sportName.contains(" ")) {
                            // Every remaining whitespace character becomes an underscore, so
                            // "Table Tennis" gives "table_tennis".
                            sportName = sportName.replace("\\s".toRegex(), "_")
                        }
                        home.articleImageUrl = "https://assets.example/sports/$sportName.jpg"
                    }
                    home.articleAuthorName = homeFeed.sportName ?: ""
                    home.articleShortDescription = homeFeed.webpageUrl
                }
                // Reading time, post summary, slug and the like and bookmark counts are copied
                // into the article fields that the list item uses for display.
                home.articleLikeCount = homeFeed.readingTime
                home.category = homeFeed.postSummary
                home.articleId = homeFeed.slug
                home.liked = homeFeed.isLiked
                home.bookMarked = homeFeed.isBookmarked
                home.articleShareCount = homeFeed.totalLikes
                home.bookmarkCount = homeFeed.totalBookmarks
                homeFeed.sportIds?.let {
                    if (it.isNotEmpty())
                        home.articlePublishedDate = joinSportNames(it, null)
                }
                home
            }
        }
    }


    /**
     * Builds a bullet-separated label from genericData names. With several sport ids, blank names
     * are skipped. A single sport id is appended directly without the blank check. Level names
     * follow, each preceded by " • " once the builder holds text.
     */
    private fun joinSportNames(sportIds: ArrayList<String>?, levelIds: ArrayList<String>?): String {
        val sb = StringBuilder()
        sportIds?.let {
            if (it.isNotEmpty()) {
                if (it.size > 1) {
                    it.forEach { id ->
                        if (!AppUtils.isNullOrBlank(genericData[id])) {
                            sb.append(genericData[id]).append(" • ")
                        }
                    }
                    // drop the bullet of the trailing separator
                    if (sb.length > 2) {
                        // The deletion removes only the bullet character. For example, "Run • Swim
                        // • " ends as "Run • Swim" followed by two spaces.
                        sb.delete(sb.length - 2, sb.length - 1)
                    }
                } else {
                    sb.append(genericData[it[0]])
                }
            }
        }

        // Levels follow the sports. Sport "Run" plus level "Beginner" gives "Run • Beginner".
        levelIds?.let {
            if (it.isNotEmpty()) {
                for (id in it) {
                    if (sb.isNotEmpty()) {
                        sb.append(" • ")
                    }
                    sb.append(genericData[id])
                }
            }
        }
        return sb.toString()
    }

    /**
     * Flattens sections in order. A carousel becomes one parent carrying every child that
     * buildItem produced. A non-carousel section contributes at most one item, built from its
     * first entry only. Sections whose items are all dropped add nothing.
     */
    private fun toFeedItems(homeFeeds: ArrayList<HomeFeedSection>): ArrayList<BaseHomeFeedItem> {
        val feedItems: ArrayList<BaseHomeFeedItem> = ArrayList()
        for (homeFeed in homeFeeds) {
            if (homeFeed.isCarousel) {
                val childItems: ArrayList<BaseHomeFeedItem> = ArrayList()
                var feedItem: BaseHomeFeedItem? = null
                for (h in homeFeed.data) {
                    var source = homeFeed.title.orEmpty()
                    val item = buildItem(source, h, homeFeed.isCarousel)
                    item?.let {
                        childItems.add(it)
                        source = homeFeed.title.orEmpty()
                        // The parent is rebuilt for every surviving child, so its feedType and id
                        // come from the last child in the section.
                        feedItem = BaseHomeFeedItem(it.feedType, it.id, source)
                        feedItem?.let { item ->
                            item.isEnabled = homeFeed.isShowMore
                            item.isVisible = homeFeed.isRecommended
                            item.isHighlighted = homeFeed.isKidsService
                        }
                    }
                }

                // feedItem stays null when buildItem dropped every entry, so such a carousel is
                // left out of the feed.
                feedItem?.let {
                    it.children = childItems
                    feedItems.add(it)
                }
            } else {
                val source = homeFeed.title.orEmpty()
                val homeFeedItem = homeFeed.data[0]
                val homeFeedSection = buildItem(source, homeFeedItem, homeFeed.isCarousel)
                homeFeedSection?.let {
                    // Section flags map onto item flags: isRecommended to isVisible, isKidsService
                    // to isHighlighted and isShowMore to isEnabled. Carousel parents get the same
                    // mapping.
                    homeFeedSection.isVisible = homeFeed.isRecommended
                    homeFeedSection.isHighlighted = homeFeed.isKidsService
                    homeFeedSection.isEnabled = homeFeed.isShowMore
                    feedItems.add(it)
                }
            }
        }
        return feedItems
    }

    /**
     * Clears pendingRetry before running it, so a second call does nothing unless the retried load
     * fails again. The retry runs on a new single-thread executor. shutdown lets the queued task
     * finish and frees the thread afterwards.
     */
    fun retryPending() {
        val prevRetry = pendingRetry
        pendingRetry = null
        prevRetry?.let {
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                it()
            }
            executor.shutdown()
        }
    }

    /**
     * The feed only grows forward from the initial load, so earlier pages are never requested.
     */
    override fun loadBefore(params: LoadParams<String>, callback: LoadCallback<BaseHomeFeedItem>) {
        // no op
    }

    /**
     * Ignores params.key and pages by pageNo instead. The first argument to getHomeFeeds is true
     * only while pageNo is 0.
     */
    override fun loadAfter(params: LoadParams<String>, callback: LoadCallback<BaseHomeFeedItem>) {
        Timber.tag(tag).i("pageNo $pageNo")
        if (hasMore) {
            networkState.postValue(NetworkState.runningState)
            // With pageNo 1, this requests offset 20 and limit 20.
            val dis = repository.getHomeFeeds(pageNo <= 0, pageNo * PAGE_SIZE, PAGE_SIZE)
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.computationScheduler())
                .subscribe({ homeFeedResponse ->
                    pageNumberLive.postValue(pageNo)
                    networkState.postValue(NetworkState.successState)
                    // Incremented only on success, so a failed page is requested again at the same
                    // offset by the stored retry.
                    pageNo++
                    hasMore = homeFeedResponse.size == PAGE_SIZE
                    val dataSet = toFeedItems(homeFeedResponse)
                    callback.onResult(dataSet)
                }, {
                    Timber.e(it)
                    // The retry reuses the same params and callback and reads pageNo when it runs.
                    pendingRetry = {
                        loadAfter(params, callback)
                    }
                    networkState.postValue(NetworkState.Companion.failed(it.message ?: "unknown error"))
                })
            compositeDisposable.add(dis)
        }
    }

    /**
     * Resets pageNo to 0, so the first feed request gets true, offset 0 and limit 20.
     */
    override fun loadInitial(
        params: LoadInitialParams<String>,
        callback: LoadInitialCallback<BaseHomeFeedItem>,
    ) {
        pageNo = 0
        networkState.postValue(NetworkState.Companion.running(0, "loading"))
        initialState.postValue(
            NetworkState.Companion.running(0, "loading")
        )
        // zip waits for all three sources, and any single failure fails the whole initial load.
        val dis = Single.zip(
            repository.getAvailableServices(),
            repository.getUserInfoObservable(),
            repository.getHomeFeeds(pageNo <= 0, pageNo * PAGE_SIZE, PAGE_SIZE)
        ) { services, user, areas ->
            return@zip Triple(services, user, areas)
        }
            .flatMap { (services, user, areas) ->


                val dataSet: ArrayList<BaseHomeFeedItem> = ArrayList()

                // save user details first
                repository.saveUserInfo(user)
                // Each service is given a background drawable, stored in serviceCount. Inactive
                // services are built but not added to the header.
                val servicesList: ArrayList<ServicesHomeFeedItem> = ArrayList()
                services.forEach {
                    val service =
                        ServicesHomeFeedItem(it.serviceType, it.serviceName, it.serviceName)
                    service.isActive = it.status
                    var sportBg: Int

                    // Service types 1 to 4 have their own backgrounds, and any other type falls
                    // back to huddle_bg.
                    when (it.serviceType) {
                        2 -> sportBg = R.drawable.coaching_bg
                        3 -> sportBg = R.drawable.facility_bg
                        4 -> sportBg = R.drawable.blog_bg
                        1 -> sportBg = R.drawable.event_bg
                        else -> sportBg = R.drawable.huddle_bg
                    }

                    service.serviceCount = sportBg

                    if(service.isActive)
                        servicesList.add(service)
                }

                val title = "Hey ${user?.firstName},"
                // The greeting item uses view type 1004 and is always the first item of the
                // initial page, ahead of the feed items.
                val servicesItem = ServicesHomeFeedItem(1004, title, title)
                servicesItem.services = ArrayList()
                servicesItem.services?.addAll(servicesList)
                dataSet.add(servicesItem)


                // more pages exist only if a full page came back
                hasMore = areas.size == PAGE_SIZE
                dataSet.addAll(toFeedItems(areas))
                // flatMap needs a Single, so the finished list is wrapped again.
                Single.just(dataSet)
            }
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.mainThreadScheduler())
            .subscribe({
                // After the initial success, pageNo becomes 1, so the next loadAfter asks for
                // offset 20.
                pageNumberLive.postValue(pageNo)
                pageNo++
                callback.onResult(it)
                // The count includes the greeting item. Twenty converted feed items report 21.
                networkState.postValue(NetworkState.Companion.success(it.size, "loaded"))
                initialState.postValue(NetworkState.Companion.success(it.size, "loaded"))
            }, {
                // Both state LiveData fields receive the failure, and the stored retry reruns the
                // whole zipped load.
                pendingRetry = {
                    loadInitial(params, callback)
                }
                Timber.e(it)
                networkState.postValue(NetworkState.Companion.failed(it.message ?: "unknown error"))
                initialState.postValue(NetworkState.Companion.failed(it.message ?: "unknown error"))
            })

        // The subscription is added to the shared composite, so disposing it cancels an in-flight
        // load.
        compositeDisposable.add(dis)
    }

    /**
     * Keys are the item ids. loadAfter pages by pageNo and does not read this key.
     */
    override fun getKey(item: BaseHomeFeedItem): String {
        return item.id
    }
}
