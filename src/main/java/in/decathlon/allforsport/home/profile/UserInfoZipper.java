/*
 * Pairs a customer search response with the stored UserInfo so that loadCustomerProfile gets both
 * from one zip result. The first element is the search response and the second is the stored info,
 * which may be changed afterwards.
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import in.decathlon.allforsport.common.data.entity.UserInfo;
import in.decathlon.allforsport.common.data.nebulaPojo.OneIdSearchCustomerResponse;

import io.reactivex.functions.BiFunction;

final class UserInfoZipper<T1, T2, R> implements BiFunction<OneIdSearchCustomerResponse, UserInfo, Pair<OneIdSearchCustomerResponse, UserInfo>> {
    public static final UserInfoZipper<Object, Object, Object> INSTANCE = new UserInfoZipper<>();

    @Override
    public final Pair<OneIdSearchCustomerResponse, UserInfo> apply(OneIdSearchCustomerResponse userResponse, UserInfo user) {
        return new Pair<>(userResponse, user);
    }
}
