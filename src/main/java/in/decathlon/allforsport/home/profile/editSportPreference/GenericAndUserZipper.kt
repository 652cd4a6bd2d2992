/*
 * Combines the gender generic record with the user info in an Android Pair, so the profile save
 * chain keeps both for its next step.
 */
package `in`.decathlon.allforsport.home.profile.editSportPreference

import android.util.Pair

import io.reactivex.functions.BiFunction

import `in`.decathlon.allforsport.common.data.entity.GenericData
import `in`.decathlon.allforsport.common.data.entity.UserInfo

object GenericAndUserZipper : BiFunction<GenericData, UserInfo, Pair<GenericData, UserInfo>> {
    override fun apply(
        genericData: GenericData,
        info: UserInfo
    ): Pair<GenericData, UserInfo> = Pair.create(genericData, info)
}
