/*
 * Zip combiner for the worker's first stage: packs the remote user and the local info into one
 * pair.
 */
package in.decathlon.allforsport.jobmanager;

import io.reactivex.functions.BiFunction;

import in.decathlon.allforsport.common.data.apiresponse.tribe.User;
import in.decathlon.allforsport.common.data.entity.UserInfo;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

final class UserAndInfoPairer<T1, T2, R> implements BiFunction<User, UserInfo, Pair<? extends User, ? extends UserInfo>> {
    public static final UserAndInfoPairer INSTANCE = new UserAndInfoPairer();

    UserAndInfoPairer() {
    }

    @Override
    public final Pair<User, UserInfo> apply(User user, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(user, "user");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        // The order is fixed, with the user first and the info second, matching how the next stage
        // unpacks the pair.
        return new Pair<>(user, userInfo);
    }
}
