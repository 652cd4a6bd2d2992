/*
 * Pairs a remote UserResponse with a local UserInfo in a kotlin Pair without changing either;
 * SplashViewModel passes the shared stateless instance to Single.zip when loading the profile.
 */
package in.decathlon.allforsport.splash;

import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.entity.UserInfo;

import io.reactivex.functions.BiFunction;

import kotlin.Pair;

final class UserInfoZipper<T1, T2, R> implements BiFunction<UserResponse, UserInfo, Pair<? extends UserResponse, ? extends UserInfo>> {
    public static final UserInfoZipper<?, ?, ?> instance = new UserInfoZipper<>();

    @Override
    public final Pair<UserResponse, UserInfo> apply(UserResponse plateFormUser, UserInfo userInfo) {
        return new Pair<>(plateFormUser, userInfo);
    }

}
