/*
 * Loads a club's members page by page for the Android Paging library, 20 per request, and turns
 * the repository's User records into ClubMember rows. loadInitial resets the page counter and
 * fetches page 1. Each later loadAfter fetches the page held in currentPage, and every successful
 * response moves the counter up by one, so the counter is state shared by both loads. Requests run
 * on the computation scheduler and deliver on the main thread, and each subscription goes into the
 * caller's CompositeDisposable so its owner can dispose it. Progress and results are published
 * through two LiveData fields, and nothing is ever loaded before the first item.
 */
package in.decathlon.allforsport.home.community.clubs.clubDetails.datasource;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.ItemKeyedDataSource;

import io.reactivex.disposables.CompositeDisposable;

import in.decathlon.allforsport.common.data.apiresponse.tribe.Profile;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.clubs.clubDetails.ClubMember;
import in.decathlon.allforsport.home.explore.paging.NetworkState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/*
the data source provides a way for fetching the members of a club page by page from the repository
* */
public final class ClubMembersDataSource extends ItemKeyedDataSource<String, ClubMember> {

    /**
     * An empty id makes both load methods return without a request, without a state change and
     * without calling the callback.
     */
    private final String clubId;
    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    /**
     * Set to running when a load starts, then to success with the item count or to failed with the
     * error message; both loadInitial and loadAfter write to it.
     */
    private final MutableLiveData<NetworkState> initialLoadState;
    /**
     * Only loadInitial writes this, with the same values it posts to initialLoadState.
     */
    private final MutableLiveData<NetworkState> loadMoreState;
    /**
     * Holds the number of the next page to request; after a successful loadInitial it is 2.
     */
    private int currentPage = 1; // currentpage starts from 1
    private final CompositeDisposable compositeDisposable;
    /**
     * retry() reads and clears this before running it, so a stored action runs at most once per
     * assignment.
     */
    private Function0<? extends Object> retryAction;

    public ClubMembersDataSource(String clubId, TribeRepository repository, SchedulerProvider schedulers, CompositeDisposable compositeDisposable) {
        Intrinsics.checkNotNullParameter(clubId, "clubId");
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
        this.clubId = clubId;
        this.repository = repository;
        this.schedulers = schedulers;
        this.compositeDisposable = compositeDisposable;
        this.initialLoadState = new MutableLiveData<>();
        this.loadMoreState = new MutableLiveData<>();
    }

    /**
     * Keeps the order of the input and maps one member per user: id, name, picture, score,
     * verified flag and title come from the profile, and the follow flag comes from the user. An
     * empty list gives an empty result.
     */
    private final ArrayList<ClubMember> toClubMemberItems(ArrayList<User> users) {
        ArrayList<ClubMember> clubMembers = new ArrayList<>();

        for (User user : users) {
            // Throws if the list holds a null entry, which fails the whole page through the
            // subscriber's error branch.
            Intrinsics.checkNotNullExpressionValue(user, "user");
            ClubMember clubMember = new ClubMember(user.getId(), user.getProfile().getName());
            clubMember.setImageUrl(user.getProfile().getPicture());
            clubMember.setScore(user.getProfile().getScore());
            clubMember.setVerified(user.getProfile().isVerified());
            clubMember.setFollowing(user.isFollowed());
            clubMember.setAbout(user.getProfile().getTitle());
            // marks the member that is the signed-in user
            clubMember.setSelf(Intrinsics.areEqual(user.getId(), repository.getPreferences().getUserId()));
            clubMembers.add(clubMember);
        }
        return clubMembers;
    }

    /**
     * Does nothing and never calls the callback, so the list never grows at its front.
     */
    @Override
    public void loadBefore(LoadParams<String> params, LoadCallback<ClubMember> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");

    }

    @Override
    public void loadAfter(LoadParams<String> params, LoadCallback<ClubMember> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (clubId.length() > 0){
            initialLoadState.postValue(NetworkState.runningState);
            // The page number comes from the currentPage counter, not from params.key.
            compositeDisposable.add(repository.getClubMembers(clubId,currentPage,20)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(data ->{
                               ArrayList<ClubMember> items = toClubMemberItems(data);
                               initialLoadState.postValue(NetworkState.Companion.success(items.size(), ""));
                               // The counter moves only on success, so after a failure the next
                               // loadAfter asks for the same page again; after page 2 succeeds it
                               // goes from 2 to 3.
                               currentPage++;
                               callback.onResult(items);
                           },
                            throwable->{
                                // On error only the failed state is posted and the callback is not
                                // called.
                                initialLoadState.postValue(NetworkState.Companion.failed(throwable.getMessage()));
                            }));

        }
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, LoadInitialCallback<ClubMember> callback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        if (clubId.length() > 0){
            initialLoadState.postValue(NetworkState.runningState);
            loadMoreState.postValue(NetworkState.runningState);
            // Keeps the counter in step with the page 1 requested below, including when
            // setCurrentPage changed it earlier.
            currentPage = 1;
            compositeDisposable.add(repository.getClubMembers(clubId,1,20)
                    .subscribeOn(schedulers.computationScheduler())
                    .observeOn(schedulers.mainThreadScheduler())
                    .subscribe(data ->{
                                // Moved before the conversion, so the counter is already 2 when
                                // the first loadAfter runs.
                                currentPage++;
                                ArrayList<ClubMember> items = toClubMemberItems(data);
                                initialLoadState.postValue(NetworkState.Companion.success(items.size(), ""));
                                loadMoreState.postValue(NetworkState.Companion.success(items.size(), ""));
                                callback.onResult(items);
                            },
                            throwable->{
                                initialLoadState.postValue(NetworkState.Companion.failed(throwable.getMessage()));
                                loadMoreState.postValue(NetworkState.Companion.failed(throwable.getMessage()));
                            }));

        }
    }

    @Override
    public String getKey(ClubMember item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Each member's id is the key the library passes on to loadAfter and loadBefore.
        return item.getMemberId();
    }


    public final MutableLiveData<NetworkState> getLoadMoreState() {
        return loadMoreState;
    }


    public final MutableLiveData<NetworkState> getInitialLoadState() {
        return initialLoadState;
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    /**
     * Does nothing if no action is stored; otherwise it runs the action on a new single-thread
     * executor, away from the calling thread.
     */
    public final void retry() {
        Function0<? extends Object> local = retryAction;
        this.retryAction = null;
        if (local != null) {
            Executors.newSingleThreadExecutor().execute(new RetryTask(local));
        }
    }

    /**
     * Overrides the next page that loadAfter will request; loadInitial resets it to 1.
     */
    public final void setCurrentPage(int i) {
        currentPage = i;
    }
}
