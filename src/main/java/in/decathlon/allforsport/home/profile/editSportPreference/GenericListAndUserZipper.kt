/*
 * Combines the organisations list with the user info in an Android Pair, letting the profile save
 * chain read the first organisation and still reach the user.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import android.util.Pair

import io.reactivex.functions.BiFunction

import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.UserInfo

object GenericListAndUserZipper :
    BiFunction<List<GenericData>, UserInfo, Pair<List<GenericData>, UserInfo>> {
    override fun apply(
        genericData: List<GenericData>,
        userInfo: UserInfo
    ): Pair<List<GenericData>, UserInfo> = Pair.create(genericData, userInfo)
}
