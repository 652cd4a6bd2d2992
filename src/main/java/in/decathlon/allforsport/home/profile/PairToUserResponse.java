/*
 * Attaches the tribe user from a zipped pair to the profile response, then re-emits that response
 * as a Single in the profile-loading chain.
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import in.decathlon.allforsport.common.data.apiresponse.UserResponse;
import in.decathlon.allforsport.common.data.apiresponse.tribe.User;

final class PairToUserResponse<T, R> implements Function<Pair<UserResponse, User>, Single<UserResponse>> {
    public static final PairToUserResponse<Object, Object> INSTANCE = new PairToUserResponse<>();

    @Override
    public final Single<UserResponse> apply(Pair<UserResponse, User> pair) {
        // The response is changed in place, so the Single emits the same object that came in as
        // the pair's first element.
        pair.first.setTribeUser(pair.second);
        return Single.just(pair.first);
    }
}
