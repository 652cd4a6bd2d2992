/*
 * Supplies one shared consumer that does nothing, used as the success callback where the saved
 * user-info pair is not needed.
 */
package in.decathlon.allforsport.home.profile;

import android.util.Pair;

import io.reactivex.functions.Consumer;

import in.decathlon.allforsport.common.data.entity.UserInfo;

final class EmptyPairConsumer<T> implements Consumer<Pair<Integer, UserInfo>> {
    public static final EmptyPairConsumer<Object> EMPTY = new EmptyPairConsumer<>();

    @Override
    public final void accept(Pair<Integer, UserInfo> integerUserInfoPair) {
    }
}
