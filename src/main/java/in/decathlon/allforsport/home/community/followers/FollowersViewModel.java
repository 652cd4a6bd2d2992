/*
 * Runs follow, unfollow and follower-list requests against the tribe repository and publishes the
 * results through two LiveData fields. updateFollowState and followUser share one chain shape:
 * call the follow or unfollow endpoint, zip the returned user with the locally stored user info,
 * adjust its following count, and save it back with updateUserInfo. While a chain runs, the
 * inherited default loader LiveData is switched on, and it is switched off on success or error.
 * updateFollowState reports back by posting to followResult. followUser instead calls
 * refreshFollowers, which converts the fetched users into TrendingUser rows and sets followers.
 * Each subscription is registered through addDisposables.
 */
package in.decathlon.allforsport.home.community.followers;

import androidx.lifecycle.MutableLiveData;

import androidx.core.util.Pair;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.TrendingUser;
import in.decathlon.allforsport.home.community.UserFollow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FollowersViewModel extends BaseViewModel<TribeRepository> {

    /**
     * The same repository serves network calls, the locally stored user info and the preferences
     * that isCurrentUser reads.
     */
    private final TribeRepository repository;
    /**
     * Work is subscribed on the computation scheduler, and results are observed on the main-thread
     * scheduler.
     */
    private final SchedulerProvider schedulers;
    /**
     * Holds the most recent converted list from refreshFollowers; it is replaced as a whole and
     * never appended to.
     */
    private final MutableLiveData<ArrayList<TrendingUser>> followers;
    /**
     * updateFollowState posts here on both success and error, so observers get one UserFollow per
     * call.
     */
    private final MutableLiveData<UserFollow> followResult;

    public FollowersViewModel(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        super(tribeRepository);
        // A null argument throws before any field is assigned, but only after super has already
        // received the repository.
        Intrinsics.checkNotNullParameter(tribeRepository, "tribeRepository");
        Intrinsics.checkNotNullParameter(schedulers, "schedulers");
        this.repository = tribeRepository;
        this.schedulers = schedulers;
        followers = new MutableLiveData<>();
        followResult = new MutableLiveData<>();
    }

    public final boolean isCurrentUser(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        AppPreferences appPreferences = repository.getPreferences();
        Intrinsics.checkNotNullExpressionValue(appPreferences, "tribeRepository.appPreferences");
        // areEqual is null-tolerant, so when no stored id exists the result is false for any
        // userId (userId is already known to be non-null).
        return Intrinsics.areEqual(appPreferences.getHuddleUserId(), userId);
    }
    /**
     * isFollow picks the follow or unfollow endpoint and also the sign of the following-count
     * change. position is not used in the request; it is only echoed back inside the UserFollow
     * posted to followResult.
     */
    public final void updateFollowState(boolean isFollow, TrendingUser userData, int position){
        Intrinsics.checkNotNullParameter(userData, "userData");
        final String tribId = userData.getId();
        Single<User> single = isFollow ? repository.followUser(tribId) : repository.unfollowUser(tribId);
        io.reactivex.disposables.Disposable disposable = single.subscribeOn(schedulers.computationScheduler())
                .flatMap(new Function<User, Single<Pair<User, UserInfo>>>() {
                    @Override
                    public final Single<Pair<User, UserInfo>> apply(User user) {
                        // Inside the zip, a null stored user info fails the check below, which
                        // turns the whole chain into an error that reaches the error consumer.
                        Intrinsics.checkNotNullParameter(user, "user");
                        // pairs the returned user with the locally stored user info
                        return Single.zip(Single.just(user), repository
                                .getLocalUserInfo(), (followedUser, userInfo) -> {
                                    Intrinsics.checkNotNullParameter(followedUser, "u");
                                    Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                                    return Pair.create(followedUser, userInfo);
                        });
                    }
                })
                .flatMap(new Function<Pair<User, UserInfo>, Single<Pair<Integer, User>>>() {
                    @Override
                    public final Single<Pair<Integer, User>> apply(Pair<User, UserInfo> pair) {
                        Intrinsics.checkNotNullParameter(pair, "pair");
                        User user = pair.first;
                        // A null first element throws a NullPointerException inside flatMap, so it
                        // becomes an error emission rather than a crash.
                        if (user == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkNotNullExpressionValue(user, "pair.first!!");
                        UserInfo userInfo = pair.second;
                        if (userInfo != null) {
                            // The stored info is cached before its following count is modified
                            // below.
                            repository.cacheUserInfo(userInfo);
                            Intrinsics.checkNotNullExpressionValue(userInfo, "it");
                        }
                        // adjust the stored following count before saving it back
                        if (isFollow) {
                            // Worked example: a stored count of 10 becomes 11 on follow and 9 on
                            // unfollow. A null info throws, and the chain errors out without
                            // calling updateUserInfo.
                            if (userInfo != null) {
                                userInfo.setFollowingCount(userInfo.getFollowingCount() + 1);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else if (userInfo != null) {
                            userInfo.setFollowingCount(userInfo.getFollowingCount() - 1);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The resulting pair is (Integer from updateUserInfo, server user). The
                        // consumer reads only the second element.
                        return Single.zip(repository.updateUserInfo(userInfo), Single.just(user), (updated, result) -> {
                            Intrinsics.checkNotNullParameter(updated, "a");
                            Intrinsics.checkNotNullParameter(result, "b");
                            return Pair.create(updated, result);
                        });
                    }
                })
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public final void accept(io.reactivex.disposables.Disposable subscription) {
                        // Both doOnSuccess and doOnError reset this flag, so the loader is cleared
                        // whichever way the chain ends.
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(true);
                    }
                })
                .doOnSuccess(new io.reactivex.functions.Consumer<Pair<Integer, User>>() {
                    @Override
                    public final void accept(Pair<Integer, User> result) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(
                        new io.reactivex.functions.Consumer<Pair<Integer, User>>() {
                            @Override
                            public final void accept(Pair<Integer, User> pair) {
                                User user = pair.second;
                                if (user == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                User user2 = user;
                                // The posted row is a fresh TrendingUser built from the server's
                                // profile (id, picture, name, score). Its following flag is left
                                // at its default.
                                TrendingUser trendingUser = new TrendingUser(user2.getId(), user2.getProfile().getPicture(), user2.getProfile().getName(), user2.getProfile().getScore());
                                // The server's followed flag is written onto the caller's userData
                                // object in place, not onto the new row.
                                userData.setFollowing(user2.isFollowed());
                                UserFollow data = new UserFollow(position, trendingUser);
                                FollowersViewModel.this.getFollowResult().postValue(data);
                            }
                        }, error -> {
                            timber.log.Timber.e(error);
                            // On error, the unchanged userData is posted at the same position, so
                            // observers still receive a result for that row.
                            UserFollow data = new UserFollow(position, userData);
                            getFollowResult().postValue(data);
                        });
        Intrinsics.checkNotNullExpressionValue(disposable, "(if (isFollow) tribeRepo\u2026w)\n                    })");
        // Every chain in this class is registered through addDisposables so it is tracked
        // alongside the others.
        addDisposables(disposable);
    }
    /**
     * Always follows and always increments the following count; there is no unfollow branch. The
     * loader is reset on both outcomes, but errors are only logged and nothing is posted to
     * followResult.
     */
    public final void followUser(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        io.reactivex.disposables.Disposable addDisposables = repository.followUser(id)
                .subscribeOn(schedulers.computationScheduler())
                .flatMap(new Function<User, Single<Pair<User, UserInfo>>>() {
                    @Override
                    public final Single<Pair<User, UserInfo>> apply(User user) {
                        Intrinsics.checkNotNullParameter(user, "user");
                        // pairs the returned user with the locally stored user info
                        return Single.zip(Single.just(user), repository
                                .getLocalUserInfo(), (followedUser, userInfo) -> {
                                    Intrinsics.checkNotNullParameter(followedUser, "u");
                                    Intrinsics.checkNotNullParameter(userInfo, "userInfo");
                                    return Pair.create(followedUser, userInfo);
                        });
                    }
                })
                .flatMap(new Function<Pair<User, UserInfo>, Single<Pair<Integer, User>>>() {
                    @Override
                    public final Single<Pair<Integer, User>> apply(Pair<User, UserInfo> pair) {
                        Intrinsics.checkNotNullParameter(pair, "pair");
                        User user = pair.first;
                        if (user == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkNotNullExpressionValue(user, "pair.first!!");
                        UserInfo userInfo = pair.second;
                        if (userInfo != null) {
                            repository.cacheUserInfo(userInfo);
                            Intrinsics.checkNotNullExpressionValue(userInfo, "it");
                        }
                        if (userInfo != null) {
                            // Worked example: a stored count of 4 is saved back as 5.
                            userInfo.setFollowingCount(userInfo.getFollowingCount() + 1);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        return Single.zip(repository.updateUserInfo(userInfo), Single.just(user), (updated, result) -> {
                            Intrinsics.checkNotNullParameter(updated, "a");
                            Intrinsics.checkNotNullParameter(result, "b");
                            return Pair.create(updated, result);
                        });
                    }
                })
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public final void accept(io.reactivex.disposables.Disposable subscription) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(true);
                    }
                })
                .doOnSuccess(new io.reactivex.functions.Consumer<Pair<Integer, User>>() {
                    @Override
                    public final void accept(Pair<Integer, User> result) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<Pair<Integer, User>>() {
                    @Override
                    public final void accept(Pair<Integer, User> pair) {
                        // On success, the follower list (showFollowers true) is reloaded for the
                        // id that was just followed, which updates the followers LiveData.
                        refreshFollowers(true, id);
                    }
                }, error ->  timber.log.Timber.e(error));
        Intrinsics.checkNotNullExpressionValue(addDisposables, "tribeRepository.followUs\u2026r)\n                    })");
        addDisposables(addDisposables);
    }
    /**
     * showFollowers true loads the followers of userId; false loads the accounts userId follows.
     * Both results go to the same followers LiveData.
     */
    public final void refreshFollowers(boolean showFollowers, String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Single<ArrayList<User>> single = showFollowers ? repository.getUserFollowers(userId)
                : repository.getUserFollowing(userId);
        // The loader side effects are attached before subscribeOn. They still fire for this
        // subscription, because subscribeOn affects where the upstream runs wherever it sits in
        // the chain.
        io.reactivex.disposables.Disposable addDisposables = single.doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
            @Override
            public final void accept(io.reactivex.disposables.Disposable subscription) {
                FollowersViewModel.this.getDefaultLoaderLiveData().postValue(true);
            }
        })
                .doOnSuccess(new io.reactivex.functions.Consumer<ArrayList<User>>() {
                    @Override
                    public final void accept(ArrayList<User> it) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().postValue(false);
                    }
                })
                .subscribeOn(schedulers.computationScheduler())
                .observeOn(schedulers.mainThreadScheduler())
                .subscribe(new io.reactivex.functions.Consumer<ArrayList<User>>() {
                    @Override
                    public final void accept(ArrayList<User> it) {
                        ArrayList<TrendingUser> userDataList = toUserDataList(it);
                        // setValue, not postValue, is used because this consumer runs on the
                        // main-thread scheduler.
                        FollowersViewModel.this.getFollowers().setValue(userDataList);
                    }
                }, error -> { timber.log.Timber.e(error); });
        Intrinsics.checkNotNullExpressionValue(addDisposables, "single.doOnSubscribe { d\u2026 }, { e -> Timber.e(e) })");
        addDisposables(addDisposables);
    }
    /**
     * A null or empty input yields an empty list, never null. Otherwise the output keeps the input
     * order, one row per user. Each row copies id, picture, name and score, plus the followed flag
     * and the profile title as the token.
     */
    private final ArrayList<TrendingUser> toUserDataList(ArrayList<User> leaderboardUsers) {
        ArrayList<TrendingUser> userDataList = new ArrayList<TrendingUser>();
        if (leaderboardUsers != null && !leaderboardUsers.isEmpty()) {
            for (User user : leaderboardUsers) {
                Intrinsics.checkNotNullExpressionValue(user, "user");
                TrendingUser trendingUser = new TrendingUser(
                        user.getId(),
                        user.getProfile().getPicture(),
                        user.getProfile().getName(),
                        user.getProfile().getScore()
                );
                trendingUser.setFollowing(user.isFollowed());
                trendingUser.setToken(user.getProfile().getTitle());

                userDataList.add(trendingUser);
            }
        }
        return userDataList;
    }

    /**
     * Returns the mutable holder itself, so callers can both observe it and post to it.
     */
    public final MutableLiveData<UserFollow> getFollowResult() {
        return this.followResult;
    }

    /**
     * Returns the same mutable holder that refreshFollowers replaces, so callers can both observe
     * it and set it.
     */
    public final MutableLiveData<ArrayList<TrendingUser>> getFollowers() {
        return this.followers;
    }


}
