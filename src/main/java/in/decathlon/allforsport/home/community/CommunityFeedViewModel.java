/*
 * Drives the community feed screen. Posting a FeedCategoryParameters value into feedResult builds
 * a new paged listing, and the paged list, initial-load status and network state that the screen
 * reads are switched over to that listing. Item actions such as poll answers, votes, follows and
 * reports call TribeRepository on the computation scheduler. On the main thread they then either
 * change the affected list item and post it with its adapter position to itemUpdateEvent, or post
 * an error event. groupIds only reaches listings built after it is set, so loadJoinedGroups sets
 * it and then reposts the current parameters to rebuild the feed. Every subscription is handed to
 * the base class, and onCleared stops the shared fetch pool.
 */
package in.decathlon.allforsport.home.community;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.R;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Group;
import in.decathlon.allforsport.common.data.apiresponse.tribe.Question;
import in.decathlon.allforsport.common.data.apiresponse.tribe.SuccessOperation;
import in.decathlon.allforsport.common.data.body.huddleReport.ReportPostRequest;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.utils.ErrorHandler;
import in.decathlon.allforsport.utils.AppUtils;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.base.BaseViewModel.RequestState;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.create.GroupItem;
import in.decathlon.allforsport.home.community.paging.CommunityDataSourceFactory;
import in.decathlon.allforsport.home.explore.paging.Listing;
import in.decathlon.allforsport.home.explore.paging.NetworkState;
import in.decathlon.allforsport.home.HomeFeedEvents.HomeFeedEventData;
import in.decathlon.allforsport.home.HomeProfileEvents;
import in.decathlon.allforsport.home.HomeProfileEvents.HomeProfileEventData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import okhttp3.ResponseBody;

/**
 * The repository is passed to BaseViewModel and also kept in tribeRepository, which every call
 * below goes through.
 */
public final class CommunityFeedViewModel extends BaseViewModel<TribeRepository> {
    private final SchedulerProvider schedulers;
    /**
     * Joined groups as id and name items. loadJoinedGroups posts this only when at least one group
     * exists; otherwise it posts true to groupsEmpty.
     */
    private MutableLiveData<ArrayList<GroupItem>> groups = new MutableLiveData();
    private MutableLiveData<Boolean> groupsEmpty = new MutableLiveData();
    /**
     * Input of the whole feed. Every value posted or set here, even the same object again, makes
     * the constructor's map build a new data source factory, listing and PagedList.
     */
    private MutableLiveData<FeedCategoryParameters> feedResult = new MutableLiveData();
    /**
     * These three strings start empty. groupIds receives the comma-joined ids from
     * loadJoinedGroups and is copied into each new data source factory.
     */
    private String sortOrder = "";
    private String searchKeyword = "";
    private String groupIds = "";
    /**
     * Set by loadUserInfo from the user's e-mail address, and false until that call succeeds.
     */
    private boolean staffUser;
    /**
     * Each of these three follows the newest listing through switchMap, so observers keep one
     * LiveData while the listing behind it is replaced.
     */
    private final LiveData<PagedList<CommunityListItem>> pagedList;
    private final LiveData<NetworkState> initialLoadStatus;
    private final LiveData<NetworkState> networkState;
    private final MutableLiveData<HomeFeedEventData> navigationEvent = new MutableLiveData();
    private final MutableLiveData<HomeProfileEventData> huddleEvents = new MutableLiveData();

    /**
     * The same instance is given to every CommunityDataSourceFactory built in buildFeedListing.
     */
    private final MutableLiveData<Integer> selectedPosition = new MutableLiveData();

    /**
     * Posted only by voteAnswer's remove-vote path, when the failure carries a status code other
     * than 400.
     */
    private MutableLiveData<FeedActionApiError> itemFailureEvent = new MutableLiveData();

    /**
     * Carries the adapter position and the mutated item after each successful item action, so the
     * screen can rebind that row.
     */
    private MutableLiveData<FeedActionUpdate> itemUpdateEvent = new MutableLiveData();

    /**
     * Carries the position, the item and a string resource for the kind of item (question, answer
     * or post) when an action fails.
     */
    private MutableLiveData<FeedActionError> errorEvent = new MutableLiveData();


    /**
     * Derived from feedResult. It holds null until parameters arrive and an observer makes the map
     * run.
     */
    private LiveData<Listing<CommunityListItem>> feedListing;
    private final TribeRepository tribeRepository;
    /**
     * Background executor for page fetches of every PagedList built here. Its five threads are
     * released in onCleared.
     */
    private final ExecutorService fetchExecutor = Executors.newFixedThreadPool(5);


    public CommunityFeedViewModel(TribeRepository tribeRepository,
                                  SchedulerProvider schedulers) {
        super(tribeRepository);
        this.tribeRepository = tribeRepository;
        this.schedulers = schedulers;


        // Every new set of feed parameters builds a fresh paged listing
        LiveData listingLiveData = Transformations.map(feedResult, new Function() {
            public final Listing<CommunityListItem> apply(FeedCategoryParameters feedResult) {

                return buildFeedListing(feedResult);
            }

            @Override
            public Object apply(Object o) {
                return apply((FeedCategoryParameters) o);
            }
        }::apply);
        feedListing = listingLiveData;

        // switchMap stops forwarding the old listing's PagedList when a new listing arrives, so
        // pages from earlier parameters no longer reach the screen.
        LiveData pagedListLiveData = Transformations.switchMap(feedListing, PagedListMapper.INSTANCE::apply);
        this.pagedList = pagedListLiveData;

        // The initial-load status and network state are read from the current listing in the same
        // way as the paged list.
        LiveData initialLoadLiveData = Transformations.switchMap(feedListing, ListingInitialLoadMapper.INSTANCE::apply);
        this.initialLoadStatus = initialLoadLiveData;

        LiveData networkStateLiveData = Transformations.switchMap(feedListing, ListingNetworkStateMapper.INSTANCE::apply);
        this.networkState = networkStateLiveData;
    }

    private final Listing<CommunityListItem> buildFeedListing(FeedCategoryParameters feedResult) {
        // These values are copied when the listing is built, so a later setGroupIds affects only
        // the next listing, not this factory.
        MutableLiveData<Integer> selectedPosition = this.selectedPosition;
        String groupIdsValue = groupIds;
        TribeRepository tribeRepository = this.tribeRepository;
        SchedulerProvider schedulers = this.schedulers;
        CompositeDisposable compositeDisposable = getCompositeDisposable();
        CommunityDataSourceFactory dataSourceFactory = new CommunityDataSourceFactory(selectedPosition, groupIdsValue, tribeRepository,
                schedulers, compositeDisposable, feedResult);
        // Paging config: page size 20, prefetch distance 10, placeholders on, initial load 20
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(10).setEnablePlaceholders(true).setInitialLoadSizeHint(20).build();
        // Every listing shares this view model's pool of five threads for the paged list.
        LiveData pagedListData = new LivePagedListBuilder<>(dataSourceFactory, config).setFetchExecutor(fetchExecutor).build();
        // The factory's data source LiveData changes after each invalidation, so these switchMaps
        // always read the state of the newest FeedDataSource.
        LiveData initialLoadData = Transformations.switchMap(dataSourceFactory.getDataSourceLiveData(), PagerInitialLoadMapper.INSTANCE::apply);
        LiveData paginationStateData = Transformations.switchMap(dataSourceFactory.getDataSourceLiveData(), FeedInitialLoadMapper.INSTANCE::apply);
        LiveData networkStateData = Transformations.switchMap(dataSourceFactory.getDataSourceLiveData(), FeedNetworkStateMapper.INSTANCE::apply);
        // Refresh and retry act on whichever data source the factory holds when they are invoked;
        // the last Listing argument is passed as null.
        return new Listing<>(pagedListData,paginationStateData,networkStateData,initialLoadData,new RefreshFeedAction(dataSourceFactory),new RetryFeedAction(dataSourceFactory),null);
    }

    public final boolean isStaffUser() {
        return this.staffUser;
    }

    /**
     * baseFeedListItem must be a CommunityPost, otherwise the cast throws ClassCastException
     * before any request starts.
     */
    public final void submitPollAnswer(int position, CommunityListItem baseFeedListItem, String pollOptionId) {
        CommunityPost post = (CommunityPost) baseFeedListItem;
        // Request state moves to LOADING on subscribe, then to COMPLETE or ERROR. These hooks sit
        // before map, so an exception inside PollMapper reaches the error consumer after COMPLETE
        // has already been published.
        Disposable disposable = this.tribeRepository.answerPoll(post.getKey(), pollOptionId).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).doOnSubscribe(new Consumer<Disposable>() {
            public final void accept(Disposable subscription) {
                CommunityFeedViewModel.this.publishRequestState(RequestState.LOADING);
            }
        }).doOnSuccess(new Consumer<Question>() {
            public final void accept(Question question)
            {
                CommunityFeedViewModel.this.publishRequestState(RequestState.COMPLETE);
            }
        }).doOnError(new Consumer<Throwable>() {
            public final void accept(Throwable error) {
                CommunityFeedViewModel.this.publishRequestState(RequestState.ERROR);
            }
        }).map(new PollMapper(post)).subscribe(new Consumer<CommunityPost>() {
            public final void accept(CommunityPost questionList) {
                FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, questionList);
                CommunityFeedViewModel.this.getItemUpdateEvent().postValue(feedActionUpdate);
            }
        }, new Consumer<Throwable>() {
            public final void accept(Throwable error) {
                // On failure the post keeps its previous options, and the error is tagged with
                // R.string.question.
                getErrorEvent().postValue(new FeedActionError( position, post, R.string.question));
            }
        });
        addDisposables( disposable);
    }

    /**
     * Event names other than the two below are ignored. A null event name makes the string switch
     * throw NullPointerException.
     */
    private final void dispatchHuddleEvent(HomeProfileEventData event) {
        switch (event.getEvent()) {
            case ("refresh_huddle_feed"): {
                refreshHuddleFeed();
                break;
            }
            case ("scroll_top"): {
                // setValue is allowed here because subscribeToHuddleEvents observes on the
                // main-thread scheduler.
                huddleEvents.setValue(event);
                break;
            }
        }

    }

    /**
     * Does nothing while no listing exists yet. Otherwise the listing's refresh invalidates the
     * current data source, as RefreshFeedAction shows.
     */
    public final void refreshHuddleFeed() {
        Listing<CommunityListItem> listing = this.feedListing.getValue();
        if (listing != null) {
            Function0<Unit> refreshFunction = listing.getRefresh();
            if (refreshFunction != null) {
                // The returned Unit carries no information.
                Unit unit = refreshFunction.invoke();
            }
        }
    }

    /**
     * Returns a new LiveData for each call. It stays empty until the report request ends, then
     * becomes true on success and false on failure.
     */
    public final MutableLiveData<Boolean> reportPost(String postId, String type, ReportPostRequest reportPostRequest) {
        io.reactivex.Single<ResponseBody> request;
        MutableLiveData result = new MutableLiveData();
        // The case values are String.hashCode results, confirmed by equals. "Answer" reports an
        // answer and "Post" reports a post. Every other type, including a different string with a
        // matching hash, reports a question. A null type throws NullPointerException.
        switch (type.hashCode()) {
            case 1966025694:
                if (type.equals("Answer")) {
                    request = this.tribeRepository.reportAnswer(postId, reportPostRequest);
                    break;
                }
                request = this.tribeRepository.reportQuestion(postId, reportPostRequest);
                break;
            case 2493632:
                if (type.equals("Post")) {
                    request = this.tribeRepository.reportPost(postId, reportPostRequest);
                    break;
                }
                request = this.tribeRepository.reportQuestion(postId, reportPostRequest);
                break;

            default:
                request = this.tribeRepository.reportQuestion(postId, reportPostRequest);
                break;
        }
        // The shared request-state hooks run in addition to the per-call result LiveData.
        Disposable disposable = request.subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).doOnSubscribe(new Consumer<Disposable>() {
            public final void accept(Disposable subscription) {
                publishRequestState(RequestState.LOADING);
            }
        }).doOnSuccess(new Consumer<ResponseBody>() {
            @Override
            public final void accept(ResponseBody response) {
                publishRequestState(RequestState.COMPLETE);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                publishRequestState(RequestState.ERROR);
            }
        }).subscribe(new LoadingOnSuccess(result), new LoadingOnError(result));
        addDisposables( disposable);
        return result;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public final void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public final void setStaffUser(boolean staffUser) {
        this.staffUser = staffUser;
    }

    /**
     * Each call adds another subscription to the shared HomeProfileEvents stream, so two calls
     * dispatch every event twice. An error is logged and ends that subscription.
     */
    public final void subscribeToHuddleEvents() {
        Disposable disposable = HomeProfileEvents.INSTANCE.toFlowable().observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<HomeProfileEventData>() {
            @Override
            public final void accept(HomeProfileEventData it) {
                CommunityFeedViewModel viewModel = CommunityFeedViewModel.this;
                viewModel.dispatchHuddleEvent(it);
            }
        }, HuddleEventErrorLogger.INSTANCE);
        addDisposables( disposable);
    }

    /**
     * baseFeedListItem must be a TribeTopicItem. The default loader is shown before the request
     * and hidden on every outcome of both branches.
     */
    public final void voteAnswer(int position, CommunityListItem baseFeedListItem, String postID, boolean upVote) {
        getDefaultLoaderLiveData().postValue( true);
        TribeTopicItem topic = (TribeTopicItem) baseFeedListItem;
        Disposable disposable = null;
        if (upVote) {
            disposable = this.tribeRepository.upVoteAnswer(postID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    // On success the topic is marked followed and its stored position value rises
                    // by one, for example from 4 to 5. Removing the vote lowers it by one.
                    topic.setFollowed(true);
                    int currentPosition = topic.getPosition();
                    topic.setPosition(currentPosition + 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, topic);
                    getItemUpdateEvent().postValue(feedActionUpdate);
                    getDefaultLoaderLiveData().postValue(false);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // Any upvote failure posts a regular action error; no status code is checked
                    // on this path.
                    getErrorEvent().postValue(new FeedActionError(position, topic, R.string.answer));
                    getDefaultLoaderLiveData().postValue(false);
                }
            });
            addDisposables( disposable);
        } else {
            Disposable disposable2 = CommunityFeedViewModel.this.tribeRepository.removeVoteAnswer(postID)
                    .subscribeOn(CommunityFeedViewModel.this.schedulers.computationScheduler())
                    .observeOn(CommunityFeedViewModel.this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                        @Override
                        public final void accept(SuccessOperation operation) {
                            topic.setFollowed(false);
                            int currentPosition = topic.getPosition();
                            topic.setPosition(currentPosition - 1);
                            FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, topic);
                            getItemUpdateEvent().postValue(feedActionUpdate);
                            getDefaultLoaderLiveData().postValue(false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            // ErrorHandler extracts the status code from the throwable to choose
                            // which event is posted below.
                            ErrorHandler.Builder builder = new ErrorHandler.Builder();
                            builder.withThrowable(error);
                            ErrorHandler errorManager = builder.build();
                            // A 400 response is shown as a regular action error, anything else as an API failure
                            if (errorManager.getStatusCode() == 400) {
                                getErrorEvent().postValue(new FeedActionError( position, topic, R.string.answer));
                            }
                            else
                            {
                                getItemFailureEvent().postValue(new FeedActionApiError(position, topic));
                            }
                            // The loader is hidden whichever of the two error events was posted.
                            getDefaultLoaderLiveData().postValue( false);
                        }
                    });
            addDisposables( disposable2);
        }
    }

    /**
     * baseFeedListItem must be a TribeTopicItem. The follow flag and count are changed on its
     * section, but the topic itself is republished.
     */
    public final void voteQuestionById(int position, CommunityListItem baseFeedListItem, String questionID, boolean upVote) {
        Disposable disposable = null;
        TribeTopicItem topic = (TribeTopicItem) baseFeedListItem;
        if (upVote) {
            disposable = this.tribeRepository.followQuestion(questionID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    // Example: a section with 7 comments shows 8 after a follow, and back to 7
                    // after an unfollow.
                    CommunityPost questionsList = topic.getSection();
                    questionsList.setPinned(true);
                    questionsList.setCommentCount(questionsList.getCommentCount() + 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate(position, topic);
                    CommunityFeedViewModel.this.getItemUpdateEvent().postValue(feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // On failure the section keeps its flag and count.
                    CommunityFeedViewModel.this.getErrorEvent().postValue( new FeedActionError(position, topic, R.string.question));
                }
            });
            addDisposables( disposable);
        } else {
            disposable = this.tribeRepository.removeFollowQuestion(questionID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    CommunityPost question = topic.getSection();
                    question.setPinned(false);
                    question.setCommentCount(question.getCommentCount() - 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, topic);
                    CommunityFeedViewModel.this.getItemUpdateEvent().postValue(feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    CommunityFeedViewModel.this.getErrorEvent().postValue( new FeedActionError( position, topic, R.string.question));
                }
            });
            addDisposables( disposable);
        }
    }

    /**
     * baseFeedListItem must be a PostFeedList. An upvote sets its pinned flag and adds one to its
     * comment count, and a removal does the reverse. Failures post an error tagged with
     * R.string.post and change nothing.
     */
    public final void votePost(int position, CommunityListItem baseFeedListItem, String postID, boolean upVote) {
        Disposable disposable = null;
        PostFeedList postFeed = (PostFeedList) baseFeedListItem;
        if (upVote) {
            disposable  = this.tribeRepository.upVotePost(postID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    postFeed.setPinned(true);
                    int commentCount = postFeed.getCommentCount();
                    postFeed.setCommentCount(commentCount + 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, postFeed);
                    getItemUpdateEvent().postValue(feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    getErrorEvent().postValue( new FeedActionError(position, postFeed, R.string.post));
                }
            });
            addDisposables( disposable);
        } else {
            disposable = this.tribeRepository.removeUpVotePost(postID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    postFeed.setPinned( false);
                    int commentCount = postFeed.getCommentCount();
                    postFeed.setCommentCount(commentCount - 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, postFeed);
                    getItemUpdateEvent().postValue( feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    getErrorEvent().postValue(new FeedActionError(position, postFeed, R.string.post));
                }
            });
            addDisposables( disposable);
        }

    }

    /**
     * baseFeedListItem must be a CommunityPost. Following or unfollowing sets the follow flag (pinned) and moves
     * the comment count by one.
     */
    public final void voteQuestion(int position, CommunityListItem baseFeedListItem, String postID, boolean upVote) {
        Disposable disposable = null;
        CommunityPost post = (CommunityPost) baseFeedListItem;
        if (upVote) {
            disposable = this.tribeRepository.followQuestion(postID).subscribeOn(this.schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    post.setPinned(true);
                    int commentCount = post.getCommentCount();
                    post.setCommentCount(commentCount + 1);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, post);
                    CommunityFeedViewModel.this.getItemUpdateEvent().postValue(feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    // On failure the post keeps its flag and count.
                    getErrorEvent().postValue(new FeedActionError( position, post, R.string.question));
                }
            });
            addDisposables(disposable);
        } else {
            // Unlike voteAnswer, any failure on this path posts the same regular action error,
            // with no status check.
            Disposable disposable2 = CommunityFeedViewModel.this.tribeRepository.removeFollowQuestion(postID)
                    .subscribeOn(CommunityFeedViewModel.this.schedulers.computationScheduler())
                    .observeOn(CommunityFeedViewModel.this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                        @Override
                        public final void accept(SuccessOperation operation) {
                            post.setPinned(false);
                            int commentCount = post.getCommentCount();
                            post.setCommentCount(commentCount - 1);
                            FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, post);
                            getItemUpdateEvent().postValue(feedActionUpdate);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            getErrorEvent().postValue(new FeedActionError( position, post, R.string.question));
                        }
                    });
            addDisposables( disposable2);
        }

    }

    /**
     * baseFeedListItem must be a QuestionFeedList. Following sets its expanded flag and
     * unfollowing clears it. No count changes, and errors leave the flag as it was.
     */
    public final void voteTrending(int position, CommunityListItem baseFeedListItem, String trendingID, boolean upVote) {
        QuestionFeedList question = (QuestionFeedList) baseFeedListItem;
        Disposable disposable = null;
        if (upVote) {
            disposable = this.tribeRepository.followQuestion(trendingID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    question.setExpanded( true);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, question);
                    getItemUpdateEvent().postValue(feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    getErrorEvent().postValue(new FeedActionError( position, question, R.string.question));
                }
            });
            addDisposables( disposable);
        } else {
            disposable = this.tribeRepository.removeFollowQuestion(trendingID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new Consumer<SuccessOperation>() {
                @Override
                public final void accept(SuccessOperation operation) {
                    question.setExpanded( false);
                    FeedActionUpdate feedActionUpdate = new FeedActionUpdate( position, question);
                    getItemUpdateEvent().postValue( feedActionUpdate);
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable error) {
                    getErrorEvent().postValue(new FeedActionError(position, question, R.string.question));
                }
            });
            addDisposables( disposable);
        }

    }

    /**
     * setValue must run on the main thread. Clearing the value keeps LiveData from handing an old
     * event to an observer that subscribes later.
     */
    public final void clearNavigationEvent() {
        this.navigationEvent.setValue(null);
    }

    public final void loadJoinedGroups() {
        // map runs after observeOn, so building the lists and the postValue calls below happen on
        // the main thread.
        Disposable disposable = this.tribeRepository.getJoinedGroups().subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map(new io.reactivex.functions.Function() {
            public final FeedCategoryParameters apply(ArrayList response) {
                // Comma separated ids of all joined groups
                StringBuilder groupIdsBuilder = new StringBuilder();
                int size = response.size();

                // A comma follows every element except the last. Ids a, b, c give "a,b,c", and an
                // empty list gives "".
                for (int groupIndex = 0; groupIndex < size; ++groupIndex) {
                    Object groupObject = response.get(groupIndex);
                    groupIdsBuilder.append(((Group) groupObject).getId());
                    if (groupIndex < CollectionsKt.getLastIndex(response)) {
                        groupIdsBuilder.append(",");
                    }
                }

                // A second pass turns each Group into a GroupItem of id and name, in response
                // order.
                ArrayList groupItems = new ArrayList();
                Iterable groupList = response;
                Iterator iterator = groupList.iterator();

                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    Group group = (Group) next;
                    String id = group.getId();
                    String name = group.getName();
                    GroupItem groupItem = new GroupItem(id, name);
                    groupItems.add(groupItem);
                }

                // Exactly one of groups and groupsEmpty is posted on each load; groupsEmpty is
                // only ever set to true in this class.
                if (!groupItems.isEmpty()) {
                    CommunityFeedViewModel.this.getGroups().postValue(groupItems);
                } else {
                    CommunityFeedViewModel.this.getGroupsEmpty().postValue( true);
                }

                // groupIds must be set before the parameters are returned, because reposting them
                // builds a listing whose factory copies groupIds.
                CommunityFeedViewModel.this.setGroupIds(groupIdsBuilder.toString());
                // If feedResult holds no value, this returns null. RxJava 2 rejects a null mapper
                // result, so the error logger receives the failure and no listing is rebuilt,
                // although groups and groupIds were already updated.
                FeedCategoryParameters feedParameters = CommunityFeedViewModel.this.getFeedResult().getValue();
                return feedParameters;
            }

            @Override
            public Object apply(Object o) {
                return apply((ArrayList) o);
            }
        }).subscribe(new Consumer<FeedCategoryParameters>() {
            @Override
            public final void accept(FeedCategoryParameters feedResult) {
                // Reposting the same parameters still triggers the constructor's map, which
                // rebuilds the listing with the new group ids.
                CommunityFeedViewModel.this.getFeedResult().postValue(feedResult);
            }
        }, JoinedGroupsErrorLogger.INSTANCE);
        addDisposables( disposable);
    }

    public final void loadUserInfo() {
        // The local user info is cached in the repository before the staff flag is derived from
        // it.
        Disposable disposable = this.tribeRepository.getLocalUserInfo().subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).map(new io.reactivex.functions.Function() {
            public final UserInfo cacheInfo(UserInfo it) {
                CommunityFeedViewModel.this.tribeRepository.cacheUserInfo(it);
                return it;
            }

            @Override
            public Object apply(Object o) {
                UserInfo it = (UserInfo) o;
                return cacheInfo(it);
            }
        }).subscribe(new Consumer<UserInfo>() {
            @Override
            public final void accept(UserInfo info) {
                CommunityFeedViewModel viewModel = CommunityFeedViewModel.this;
                UserInfo userInfo = info;
                boolean emailEmpty = AppUtils.isNullOrBlank(userInfo.getEmail());
                // Users with a company e-mail address count as staff
                boolean companyEmail = false;
                if (!emailEmpty) {
                    String email = userInfo.getEmail();
                    if (StringsKt.contains(email, "@company.example", false)) {
                        companyEmail = true;
                    }
                }

                viewModel.setStaffUser(companyEmail);
            }
        }, UserInfoErrorLogger.INSTANCE);
        addDisposables( disposable);
    }

    /**
     * baseFeedListItem must be a TrendingUsersFeedList, and childPosition selects the user inside
     * it. Following and unfollowing each have their own success and error handlers.
     */
    public final void toggleFollow(int position, int childPosition, CommunityListItem baseFeedListItem, String userID, boolean follow) {
        Disposable disposable = null;
        TrendingUsersFeedList usersFeed = (TrendingUsersFeedList) baseFeedListItem;
        if (follow) {
            disposable = this.tribeRepository.followUser(userID).subscribeOn(this.schedulers.computationScheduler()).observeOn(this.schedulers.mainThreadScheduler()).subscribe(new FollowSuccessHandler(usersFeed, childPosition), new FollowErrorHandler(usersFeed, childPosition));
            addDisposables( disposable);
        } else {
            disposable = this.tribeRepository.unfollowUser(userID).subscribeOn(this.schedulers.computationScheduler()).observeOn(schedulers.mainThreadScheduler()).subscribe(new UnfollowSuccessHandler(usersFeed, childPosition), new UnfollowErrorHandler(usersFeed, childPosition));
            addDisposables( disposable);
        }

    }

    /**
     * Posting to this LiveData starts or replaces the feed listing.
     */
    public final MutableLiveData<FeedCategoryParameters> getFeedResult() {
        return this.feedResult;
    }

    public final String getSortOrder() {
        return this.sortOrder;
    }

    public final String getSearchKeyword() {
        return this.searchKeyword;
    }

    public final LiveData<PagedList<CommunityListItem>> getPagedList() {
        return this.pagedList;
    }

    public final String getGroupIds() {
        return this.groupIds;
    }

    public final MutableLiveData<ArrayList<GroupItem>> getGroups() {
        return this.groups;
    }

    public final MutableLiveData<HomeProfileEventData> getHuddleEvents() {
        return this.huddleEvents;
    }

    public final LiveData<NetworkState> getInitialLoadStatus() {
        return this.initialLoadStatus;
    }

    public final LiveData<NetworkState> getNetworkState() {
        return this.networkState;
    }

    public final MutableLiveData<Boolean> getGroupsEmpty() {
        return this.groupsEmpty;
    }

    public final MutableLiveData<Integer> getSelectedPosition() {
        return this.selectedPosition;
    }

    public final MutableLiveData<FeedActionApiError> getItemFailureEvent() {
        return this.itemFailureEvent;
    }

    public final MutableLiveData<FeedActionError> getErrorEvent() {
        return this.errorEvent;
    }

    public final MutableLiveData<FeedActionUpdate> getItemUpdateEvent() {
        return this.itemUpdateEvent;
    }

    // True for new users, or for users with a huddle id whose group count is below one
    public final boolean canPostHuddle() {
        // Example: a user who is not new, has a huddle id and has 2 groups gets false; the same
        // user with 0 groups gets true.
        return tribeRepository.isNewUser() || !tribeRepository.getPreferences().getHuddleUserId().isEmpty() && tribeRepository.getPreferences().getGroupCount() < 1;
    }

    public final boolean hasHuddleUserId() {
        return !tribeRepository.getPreferences().getHuddleUserId().isEmpty();
    }

    @Override
    protected void onCleared() {
        // shutdown lets running fetches finish but refuses new ones, so no PagedList built here
        // can load further pages afterwards.
        super.onCleared();
        fetchExecutor.shutdown();
    }
}
