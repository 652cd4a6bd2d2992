/*
 * Pairs the profile response with the tribe user in one zip result. PairToUserResponse then reads
 * the first element as the response and the second as the user to attach to it.
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;

final class UserResponseZipper<T1, T2, R> implements BiFunction<UserResponse, User, Pair<UserResponse, User>> {
    public static final UserResponseZipper<Object, Object, Object> INSTANCE = new UserResponseZipper<>();

    @Override
    public final Pair<UserResponse, User> apply(UserResponse userResponse, User user) {
        return new Pair<>(userResponse, user);
    }
}
