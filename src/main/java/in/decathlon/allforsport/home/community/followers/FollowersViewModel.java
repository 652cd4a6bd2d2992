package in.decathlon.allforsport.home.community.followers;

import androidx.lifecycle.u;

import e.h.l.d_2;

import i.b.o_2;
import i.b.w.f_2;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.repo.TribeRepository;
import in.decathlon.allforsport.core.base.BaseViewModel;
import in.decathlon.allforsport.core.preferences.AppPreferences;
import in.decathlon.allforsport.core.rx.SchedulerProvider;
import in.decathlon.allforsport.home.community.TrendingUser;
import in.decathlon.allforsport.home.community.UserFollow;

import j.i0.d.k_2;

import java.util.ArrayList;

/**
 * Backs the followers and following screen. It loads either list for a user and sends follow or
 * unfollow requests. Results come out through the two holders returned by getFollowers and
 * getFollowResult.
 */
public final class FollowersViewModel extends BaseViewModel<TribeRepository> {

    private final TribeRepository repository;
    private final SchedulerProvider schedulers;
    private final u<ArrayList<TrendingUser>> followers;
    private final u<UserFollow> followResult;

    /**
     * Both holders start empty. Nothing is loaded until refreshFollowers or one of the follow
     * methods runs.
     */
    public FollowersViewModel(TribeRepository tribeRepository, SchedulerProvider schedulers) {
        super(tribeRepository);
        k_2.c(tribeRepository, "tribeRepository");
        k_2.c(schedulers, "schedulers");
        this.repository = tribeRepository;
        this.schedulers = schedulers;
        followers = new u<>();
        followResult = new u<>();
    }

    /**
     * Compares userId with the huddle user id kept in app preferences, so the screen can tell the
     * signed-in user apart from the listed ones.
     */
    public final boolean isCurrentUser(String userId) {
        k_2.c(userId, "userId");
        AppPreferences appPreferences = repository.getPreferences();
        k_2.b(appPreferences, "tribeRepository.appPreferences");
        return k_2.a(appPreferences.getHuddleUserId(), userId);
    }
    /**
     * isFollow picks follow or unfollow for the id of userData. position is passed back unchanged
     * inside the UserFollow result, on success and on failure, so the caller can update the
     * matching row.
     */
    public final void updateFollowState(boolean isFollow, TrendingUser userData, int position){
        k_2.c(userData, "userData");
        final String tribId = userData.getId();
        o_2<User> single = isFollow ? repository.followUser(tribId) : repository.unfollowUser(tribId);
        i.b.u.b disposable = single.r(schedulers.b())
                .j(new f_2<User, o_2<d_2<User, UserInfo>>>() {
                    @Override
                    public final o_2<d_2<User, UserInfo>> apply(User user) {
                        k_2.c(user, "user");
                        // pairs the returned user with the locally stored user info
                        return o_2.u(o_2.l(user), repository
                                .getLocalUserInfo(), (followedUser, userInfo) -> {
                                    k_2.c(followedUser, "u");
                                    k_2.c(userInfo, "userInfo");
                                    return d_2.a(followedUser, userInfo);
                        });
                    }
                })
                .j(new f_2<d_2<User, UserInfo>, o_2<d_2<Integer, User>>>() {
                    @Override
                    public final o_2<d_2<Integer, User>> apply(d_2<User, UserInfo> pair) {
                        k_2.c(pair, "pair");
                        User user = pair.a;
                        if (user == null) {
                            k_2.g();
                            throw null;
                        }
                        k_2.b(user, "pair.first!!");
                        UserInfo userInfo = pair.b;
                        // The user info is cached before the following count below is changed.
                        if (userInfo != null) {
                            repository.cacheUserInfo(userInfo);
                            k_2.b(userInfo, "it");
                        }
                        // adjust the stored following count before saving it back
                        if (isFollow) {
                            // If no local user info was found, the chain stops here with a
                            // NullPointerException. The error handler at the end then posts the
                            // unchanged userData.
                            if (userInfo != null) {
                                userInfo.setFollowingCount(userInfo.getFollowingCount() + 1);
                            } else {
                                k_2.g();
                                throw null;
                            }
                        } else if (userInfo != null) {
                            userInfo.setFollowingCount(userInfo.getFollowingCount() - 1);
                        } else {
                            k_2.g();
                            throw null;
                        }
                        // Joins the stored-count update with the server user so the later stages
                        // get both. Only the user half is read after this point.
                        return o_2.u(repository.updateUserInfo(userInfo), o_2.l(user), (updated, result) -> {
                            k_2.c(updated, "a");
                            k_2.c(result, "b");
                            return d_2.a(updated, result);
                        });
                    }
                })
                .f(new i.b.w.d_2<i.b.u.b>() {
                    // The loader is switched on when the chain starts. It is switched off in both
                    // the success hook and the error hook, so it does not stay on after the
                    // request ends either way.
                    @Override
                    public final void d(i.b.u.b subscription) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(true);
                    }
                })
                .g(new i.b.w.d_2<d_2<Integer, User>>() {
                    @Override
                    public final void d(d_2<Integer, User> result) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .e(new i.b.w.d_2<Throwable>() {
                    @Override
                    public final void d(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .n(schedulers.c())
                .p(
                        new i.b.w.d_2<d_2<Integer, User>>() {
                            @Override
                            public final void d(d_2<Integer, User> pair) {
                                User user = pair.b;
                                if (user == null) {
                                    k_2.g();
                                    throw null;
                                }
                                User user2 = user;
                                // The row posted back is rebuilt from the server response with its
                                // id, picture, name and score. The follow flag from the response
                                // is written onto the caller's userData instead.
                                TrendingUser trendingUser = new TrendingUser(user2.getId(), user2.getProfile().getPicture(), user2.getProfile().getName(), user2.getProfile().getScore());
                                userData.setFollowing(user2.isFollowed());
                                UserFollow data = new UserFollow(position, trendingUser);
                                FollowersViewModel.this.getFollowResult().k(data);
                            }
                        }, error -> {
                            // On failure the original userData is posted at the same position, so
                            // the row keeps the state it had before the request.
                            q.a.a.c(error);
                            UserFollow data = new UserFollow(position, userData);
                            getFollowResult().k(data);
                        });
        k_2.b(disposable, "(if (isFollow) tribeRepo\u2026w)\n                    })");
        addDisposables(disposable);
    }
    /**
     * Follows id, then reloads that user's followers list. Unlike updateFollowState, it always
     * adds one to the local following count and never posts a UserFollow.
     */
    public final void followUser(String id) {
        k_2.c(id, "id");
        i.b.u.b addDisposables = repository.followUser(id)
                .r(schedulers.b())
                .j(new f_2<User, o_2<d_2<User, UserInfo>>>() {
                    @Override
                    public final o_2<d_2<User, UserInfo>> apply(User user) {
                        k_2.c(user, "user");
                        // pairs the returned user with the locally stored user info
                        return o_2.u(o_2.l(user), repository
                                .getLocalUserInfo(), (followedUser, userInfo) -> {
                                    k_2.c(followedUser, "u");
                                    k_2.c(userInfo, "userInfo");
                                    return d_2.a(followedUser, userInfo);
                        });
                    }
                })
                .j(new f_2<d_2<User, UserInfo>, o_2<d_2<Integer, User>>>() {
                    @Override
                    public final o_2<d_2<Integer, User>> apply(d_2<User, UserInfo> pair) {
                        k_2.c(pair, "pair");
                        User user = pair.a;
                        if (user == null) {
                            k_2.g();
                            throw null;
                        }
                        k_2.b(user, "pair.first!!");
                        UserInfo userInfo = pair.b;
                        if (userInfo != null) {
                            repository.cacheUserInfo(userInfo);
                            k_2.b(userInfo, "it");
                        }
                        if (userInfo != null) {
                            userInfo.setFollowingCount(userInfo.getFollowingCount() + 1);
                        } else {
                            k_2.g();
                            throw null;
                        }
                        return o_2.u(repository.updateUserInfo(userInfo), o_2.l(user), (updated, result) -> {
                            k_2.c(updated, "a");
                            k_2.c(result, "b");
                            return d_2.a(updated, result);
                        });
                    }
                })
                .f(new i.b.w.d_2<i.b.u.b>() {
                    @Override
                    public final void d(i.b.u.b subscription) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(true);
                    }
                })
                .g(new i.b.w.d_2<d_2<Integer, User>>() {
                    @Override
                    public final void d(d_2<Integer, User> result) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .e(new i.b.w.d_2<Throwable>() {
                    @Override
                    public final void d(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .n(schedulers.c())
                .p(new i.b.w.d_2<d_2<Integer, User>>() {
                    // This runs only on success. Errors are just logged and the list is not
                    // reloaded.
                    @Override
                    public final void d(d_2<Integer, User> pair) {
                        // true selects the followers list, so after a follow the screen shows who
                        // follows id.
                        refreshFollowers(true, id);
                    }
                }, error ->  q.a.a.c(error));
        k_2.b(addDisposables, "tribeRepository.followUs\u2026r)\n                    })");
        addDisposables(addDisposables);
    }
    /**
     * With showFollowers true it loads the users who follow userId; with false, the users userId
     * follows. Each result replaces the whole list held by getFollowers.
     */
    public final void refreshFollowers(boolean showFollowers, String userId) {
        k_2.c(userId, "userId");
        o_2<ArrayList<User>> single = showFollowers ? repository.getUserFollowers(userId)
                : repository.getUserFollowing(userId);
        i.b.u.b addDisposables = single.f(new i.b.w.d_2<i.b.u.b>() {
            @Override
            public final void d(i.b.u.b subscription) {
                FollowersViewModel.this.getDefaultLoaderLiveData().k(true);
            }
        })
                .d(new i.b.w.d_2<ArrayList<User>>() {
                    @Override
                    public final void d(ArrayList<User> it) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .e(new i.b.w.d_2<Throwable>() {
                    @Override
                    public final void d(Throwable e) {
                        FollowersViewModel.this.getDefaultLoaderLiveData().k(false);
                    }
                })
                .r(schedulers.b())
                .n(schedulers.c())
                .p(new i.b.w.d_2<ArrayList<User>>() {
                    @Override
                    public final void d(ArrayList<User> it) {
                        ArrayList<TrendingUser> userDataList = toUserDataList(it);
                        FollowersViewModel.this.getFollowers().n(userDataList);
                    }
                }, error -> { q.a.a.c(error); });
        k_2.b(addDisposables, "single.doOnSubscribe { d\u2026 }, { e -> Timber.e(e) })");
        addDisposables(addDisposables);
    }
    /**
     * Maps API users to rows in the same order. A null or empty input gives an empty list, never
     * null, so observers can always read the result.
     */
    private final ArrayList<TrendingUser> toUserDataList(ArrayList<User> leaderboardUsers) {
        ArrayList<TrendingUser> userDataList = new ArrayList<TrendingUser>();
        if (leaderboardUsers != null && !leaderboardUsers.isEmpty()) {
            for (User user : leaderboardUsers) {
                k_2.b(user, "user");
                TrendingUser trendingUser = new TrendingUser(
                        user.getId(),
                        user.getProfile().getPicture(),
                        user.getProfile().getName(),
                        user.getProfile().getScore()
                );
                trendingUser.setFollowing(user.isFollowed());
                // The profile title becomes the row's token. Rows built here also carry the follow
                // flag from the response, unlike the row rebuilt in updateFollowState.
                trendingUser.setToken(user.getProfile().getTitle());

                userDataList.add(trendingUser);
            }
        }
        return userDataList;
    }

    public final u<UserFollow> getFollowResult() {
        return this.followResult;
    }

    public final u<ArrayList<TrendingUser>> getFollowers() {
        return this.followers;
    }


}
