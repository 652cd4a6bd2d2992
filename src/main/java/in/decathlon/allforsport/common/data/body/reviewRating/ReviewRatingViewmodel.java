/*
 * Pages reviews for one service and exposes the pages and their load states as LiveData. Calling
 * getReviewRatingComments first maps the service type to a request type. It then builds a paging
 * pipeline through ReviewRatingDataSourceFactory and derives the public LiveData fields from the
 * single Listing that the pipeline posts. The getters return null until that call, and each later
 * call replaces every field with a new chain, so observers must subscribe again. retry reaches the
 * current data source through the stored Listing. onCleared shuts down the fetch pool that every
 * pipeline shares.
 */
package in.decathlon.allforsport.common.data.body.reviewRating;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import in.decathlon.allforsport.common.repo.AppRepository2;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.explore.reviewRating.ReviewRatingDataSource;
import in.decathlon.allforsport.home.explore.reviewRating.ReviewRatingDataSourceFactory;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ReviewRatingViewmodel extends BaseViewModel<AppRepository2> {
	public LiveData<NetworkState> networkStateLiveData;
	public LiveData<PagedList<Reviews>> ratingReviewPageLiveData;
	public LiveData<NetworkState> initialEventsLoadStateLiveData;
	public LiveData<NetworkState> refreshStateLiveData;
	/**
	 * Source for every public LiveData field, and the only route retry has to the Listing.
	 */
	private LiveData<Listing<Reviews>> reviewResultLiveData;

	private final AppRepository2 dashboardRepository;
	private final SchedulerProvider schedulers;
	/**
	 * Five worker threads shared by each paged list this view model builds; they run the
	 * background fetches and are shut down in onCleared.
	 */
	private final ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);

	public ReviewRatingViewmodel(AppRepository2 dashboardRepository, SchedulerProvider schedulers) {
		super(dashboardRepository);
		this.dashboardRepository = dashboardRepository;
		this.schedulers = schedulers;
	}


	/**
	 * Builds a full paging pipeline for one service and wraps its pieces in a Listing. Each call
	 * makes a new data source factory, so pipelines from earlier calls are not reused.
	 */
	private LiveData<Listing<Reviews>> reviewRatingResult(String serviceType, String serviceId) {
		AppRepository2 dashboardRepository = ReviewRatingViewmodel.this.dashboardRepository;
		SchedulerProvider schedulers = ReviewRatingViewmodel.this.schedulers;
		// The factory gets the base class's CompositeDisposable, so requests started by its data
		// sources are tied to this view model's disposables.
		CompositeDisposable compositeDisposable = getCompositeDisposable();

		ReviewRatingDataSourceFactory sourceFactory = new ReviewRatingDataSourceFactory(
				serviceType, serviceId, dashboardRepository, schedulers, compositeDisposable);

		// Pages hold 20 items, and the next page is requested once the user scrolls within 15
		// items of the loaded end. The first load also asks for 20, and placeholders keep slots
		// for items not yet loaded.
		PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(15)
				.setEnablePlaceholders(true).setInitialLoadSizeHint(20).build();

		LiveData<PagedList<Reviews>> pagedList = new LivePagedListBuilder<>(sourceFactory, config).setFetchExecutor(fetchExecutor).build();

		// Each switchMap follows the factory's newest data source, so after an invalidation the
		// state LiveData move over to the replacement source by themselves.
		LiveData<NetworkState> initialEventsLoadState = Transformations.switchMap(sourceFactory.getSourceLiveData(), (ReviewRatingDataSource source) -> source.getInitialState()
		);


		// postValue delivers on the main thread later, so right after this method returns, the
		// result's value can still be null.
		MutableLiveData<Listing<Reviews>> result = new MutableLiveData();
		LiveData initialLoadStatus = Transformations.switchMap(sourceFactory.getSourceLiveData(), (ReviewRatingDataSource source) -> source.getInitialState()
		);

		LiveData networkState = Transformations.switchMap(sourceFactory.getSourceLiveData(), (ReviewRatingDataSource source) -> source.getNetworkState()
		);

		Function0<Unit> retryAction = () -> {
			// The value is null if the factory has not yet created a source, and both actions then
			// do nothing.
			ReviewRatingDataSource dataSource = (ReviewRatingDataSource) sourceFactory.getSourceLiveData().getValue();
			if (dataSource != null) {
				dataSource.retryLastRequest();
			}
			return Unit.INSTANCE;
		};

		Function0<Unit> refreshAction = () -> {
			ReviewRatingDataSource dataSource = (ReviewRatingDataSource) sourceFactory.getSourceLiveData().getValue();
			if (dataSource != null) {
				// Invalidating makes the paging library ask the factory for a fresh source, which
				// reloads from the first page.
				dataSource.invalidate();
			}
			return Unit.INSTANCE;
		};


		LiveData currentPage = Transformations.switchMap(sourceFactory.getSourceLiveData(), (ReviewRatingDataSource source) -> source.getCurrentPageLive()
		);


		// Arguments go in the positional order of Listing's constructor; the initial state appears
		// twice, as two separate switchMap chains over the same source.
		result.postValue(new Listing(pagedList, initialLoadStatus, networkState, initialEventsLoadState, refreshAction, retryAction, currentPage));


		return result;
	}

	public final LiveData<NetworkState> getInitialEventsLoadStateLiveData() {
		return this.initialEventsLoadStateLiveData;
	}

	public final LiveData<NetworkState> getNetworkStateLiveData() {
		return this.networkStateLiveData;
	}

	public final LiveData<PagedList<Reviews>> getRatingReviewPageLiveData() {
		return this.ratingReviewPageLiveData;
	}

	public final LiveData<NetworkState> getRefreshStateLiveData() {
		return this.refreshStateLiveData;
	}


	/**
	 * Must run before retry or before the state getters are read, because it creates the Listing
	 * and every public LiveData field. A null serviceType throws at hashCode.
	 */
	public final void getReviewRatingComments(String serviceType, String serviceId) {
		// Anything other than classpacks or facilities is treated as a facility category
		String type;
		// Each case is chosen by hash and then confirmed with equals. A string whose hash matches
		// but whose text differs still ends up as facility_category: the first case falls through
		// into default and the second has its own else. Traced: "classpacks" gives classpacks,
		// "facilities" gives facilities and "events" gives facility_category.
		switch (serviceType.hashCode()) {
			case -275160318:
				if (serviceType.equals("classpacks")) {
					type = "classpacks";
					break;
				}
			default:
				type = "facility_category";
				break;
			case 536683137:
				if (serviceType.equals("facilities")) {
					type = "facilities";
				} else {
					type = "facility_category";
				}
		}

		LiveData<Listing<Reviews>> reviewResult = reviewRatingResult(type, serviceId);

		this.reviewResultLiveData = reviewResult;


		// Each switchMap below unwraps one piece of the posted Listing, so the field emits only
		// after postValue delivers.
		LiveData ratingReviewPageLives = Transformations.switchMap(reviewResult, (Listing<Reviews> listing) -> {
			LiveData pagedList = listing.getPagedList();
			return pagedList;
		});

		this.ratingReviewPageLiveData = ratingReviewPageLives;


		LiveData reviewResultLiveData = this.reviewResultLiveData;

		LiveData initialEventsLoadStateLives = Transformations.switchMap(reviewResultLiveData, (Listing<Reviews> listing) -> {
			LiveData initialLoadStatus = listing.getInitialLoadStatus();
			return initialLoadStatus;
		});

		this.initialEventsLoadStateLiveData = initialEventsLoadStateLives;

		LiveData reviewResultLiveData1 = this.reviewResultLiveData;

		LiveData networkStateLives = Transformations.switchMap(reviewResultLiveData1, (Listing<Reviews> listing) -> {
			LiveData networkState = listing.getNetworkState();
			return networkState;
		});

		this.networkStateLiveData = networkStateLives;

		LiveData reviewResultLiveData2 = this.reviewResultLiveData;

		// Refresh state follows the same initial-load status as initialEventsLoadStateLiveData.
		LiveData refreshStateLives = Transformations.switchMap(reviewResultLiveData2, (Listing<Reviews> listing) -> {
			LiveData initialLoadStatus = listing.getInitialLoadStatus();
			return initialLoadStatus;
		});
		this.refreshStateLiveData = refreshStateLives;
	}


	/**
	 * Does nothing while the Listing has not been posted yet, but throws if
	 * getReviewRatingComments never ran, since reviewResultLiveData is then null.
	 */
	public final void retry() {
		LiveData retryResult = this.reviewResultLiveData;

		Listing listing = (Listing) retryResult.getValue();
		if (listing != null) {
			Function0 retry = listing.getRetry();
			if (retry != null) {
				Unit unit = (Unit) retry.invoke();
			}
		}
	}


	/**
	 * Replaces the field directly; the next getReviewRatingComments call overwrites whatever is
	 * set here, and the same holds for the setters below.
	 */
	public final void setInitialEventsLoadStateLiveData(LiveData<NetworkState> initialEventsLoadStateLiveData) {
		this.initialEventsLoadStateLiveData = initialEventsLoadStateLiveData;
	}

	public final void setNetworkStateLiveData(LiveData<NetworkState> networkStateLiveData) {
		this.networkStateLiveData = networkStateLiveData;
	}

	public final void setRatingReviewPageLiveData(LiveData<PagedList<Reviews>> ratingReviewPageLiveData) {
		this.ratingReviewPageLiveData = ratingReviewPageLiveData;
	}

	public final void setRefreshStateLiveData(LiveData<NetworkState> refreshStateLiveData) {
		this.refreshStateLiveData = refreshStateLiveData;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// shutdown lets fetches already queued finish but rejects new ones, so paged lists built
		// here can no longer load after clearing.
		fetchExecutor.shutdown();
	}
}
