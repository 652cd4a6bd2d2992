/*
 * Pairs the integer result of a user-info update with the UserInfo that was saved. The shared
 * instance serves as the zip function after the save.
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import io.reactivex.functions.BiFunction;

import in.decathlon.allforsport.common.data.entity.UserInfo;

final class PairWithUserInfo<T1, T2, R> implements BiFunction<Integer, UserInfo, Pair<Integer, UserInfo>> {
    public static final PairWithUserInfo<Object, Object, Object> INSTANCE = new PairWithUserInfo<>();

    @Override
    public Pair<Integer, UserInfo> apply(Integer count, UserInfo userInfoData) {
        return Pair.create(count, userInfoData);
    }
}
