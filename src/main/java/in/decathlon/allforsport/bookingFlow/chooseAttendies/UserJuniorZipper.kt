/*
 * Pairs the user-info result with the junior list so Single.zip can emit both as one value, read
 * later as first and second.
 */
package `in`.decathlon.allforsport.bookingFlow.chooseAttendies

import `in`.decathlon.allforsport.common.data.entity.JuniorInfo
import `in`.decathlon.allforsport.common.data.entity.UserInfo
import io.reactivex.functions.BiFunction
import kotlin.Pair

internal object UserJuniorZipper : BiFunction<UserInfo, List<JuniorInfo>, Pair<UserInfo, List<JuniorInfo>>> {
    override fun apply(userInfo: UserInfo, juniors: List<JuniorInfo>): Pair<UserInfo, List<JuniorInfo>> = Pair(userInfo, juniors)
}
